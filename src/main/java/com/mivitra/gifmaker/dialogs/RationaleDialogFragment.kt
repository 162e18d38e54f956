/*
 * Shows a dialog with a fixed title and caller-supplied content, and signals through one
 * Completable when the user is done with it. Cancelling and pressing OK complete the same subject,
 * so callers can't tell the two apart.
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

class RationaleDialogFragment : DialogFragment() {

    /**
     * As a BehaviorSubject, its completion reaches late subscribers too.
     */
    private val cancelNotifier = BehaviorSubject.create<Unit>()

    fun cancelCompletable(): Completable = cancelNotifier.ignoreElements()

    override fun onCancel(di: DialogInterface) {

        super.onCancel(di)
        cancelNotifier.onComplete()
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        super.onCreateDialog(bundle)

        // newInstance always sets the content, and a fragment without arguments fails here on !!.
        val content = arguments!!.getString(contentKey);

        val result = MaterialDialog
                .Builder(activity!!)
                .title(R.string.rationale_title)
                .content(content)
                .positiveText(R.string.action_ok)
                .onPositive { _, _ -> cancelNotifier.onComplete() }
                .build()

        return result
    }

    companion object {

        private val contentKey = "RATIONALE_DIALOG_CONTENT_KEY"

        @JvmStatic
        fun newInstance(content: String): RationaleDialogFragment {

            val result = RationaleDialogFragment()

            val args = Bundle()
            args.putString(contentKey, content)

            result.arguments = args
            return result
        }
    }
}
