/*
 * Shows a confirm dialog built from fragment arguments and reports the user's choice as
 * Completables. newInstance packs the title, the content and a cancel-button flag into the
 * arguments. onCreateDialog reads them back and leaves out an empty title or empty content.
 * Pressing OK completes the ok stream, and cancelling the dialog completes the cancel stream.
 */
package com.mivitra.gifmaker.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.mivitra.gifmaker.R
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class ConfirmDialogFragment : DialogFragment() {

    /**
     * A completed BehaviorSubject keeps its completion, so a subscriber that arrives after the
     * choice still gets onComplete; no values are ever emitted.
     */
    private val cancelNotifier = BehaviorSubject.create<Unit>()

    private val okNotifier = BehaviorSubject.create<Unit>()

    fun cancelCompletable(): Completable = cancelNotifier.ignoreElements()

    fun okCompletable(): Completable = okNotifier.ignoreElements()

    override fun onCancel(di: DialogInterface) {

        super.onCancel(di)

        cancelNotifier.onComplete()
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        super.onCreateDialog(bundle)

        // Only newInstance sets the arguments, so a fragment created any other way fails here on
        // !!.
        val title = arguments!!.getString(titleKey)
        val content = arguments!!.getString(contentKey)
        val cancelButtonEnabled = arguments!!.getBoolean(cancelButtonEnabledKey)

        val builder = MaterialDialog
                .Builder(activity!!)
                .positiveText(R.string.action_ok)
                .onPositive { _, _ -> okNotifier.onComplete() }

        if (title.length > 0) {
            builder.title(title)
        }

        if (content.isNotEmpty()) {
            builder.content(content)
        }

        // Without this flag the dialog has only an OK button.
        if (cancelButtonEnabled) {
            builder.negativeText(R.string.action_cancel)
        }

        return builder.build()
    }

    companion object {

        private val titleKey = "TITLE_KEY"

        private val contentKey = "CONTENT_KEY"

        private val cancelButtonEnabledKey = "CANCEL_BUTTON_ENABLED_KEY"

        @JvmStatic
        fun newInstance(title: String, content: String, cancelButtonEnabled: Boolean): ConfirmDialogFragment {

            val result = ConfirmDialogFragment()

            val args = Bundle()
            args.putString(titleKey, title)
            args.putString(contentKey, content)
            args.putBoolean(cancelButtonEnabledKey, cancelButtonEnabled)

            result.arguments = args

            return result
        }
    }
}
