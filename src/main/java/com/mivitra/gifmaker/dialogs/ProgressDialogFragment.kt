/*
 * Shows a progress dialog that can't be cancelled, built from arguments set by newInstance: the
 * title, optional content, indeterminate mode and the maximum progress.
 */
package com.mivitra.gifmaker.dialogs

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.mivitra.gifmaker.R

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        super.onCreateDialog(bundle)

        // Cancellation is turned off on both the fragment and the builder, so back presses and
        // outside taps don't close the dialog.
        isCancelable = false

        val title = arguments!!.getString(titleKey)
        val content = arguments!!.getString(contentKey)
        val indeterminate = arguments!!.getBoolean(indeterminateKey)
        val maxProgress = arguments!!.getInt(maxProgressKey)

        // The title is set even when empty, but content is added only when it has characters.
        val builder = MaterialDialog
                .Builder(activity!!)
                .title(title)
                .negativeText(R.string.action_cancel)
                .progress(indeterminate, maxProgress, true)
                .cancelable(false)

        if (content.length > 0) {
            builder.content(content)
        }

        return builder.build()
    }

    companion object {

        private val titleKey = "TITLE_KEY"

        private val contentKey = "CONTENT_KEY"

        private val indeterminateKey = "INDETERMINATE_KEY"

        private val maxProgressKey = "MAX_PROGRESS_KEY"

        @JvmStatic
        fun newInstance(title: String, content: String, indeterminate: Boolean, maxProgress: Int): ProgressDialogFragment {

            val result = ProgressDialogFragment()

            val args = Bundle()
            args.putString(titleKey, title)
            args.putString(contentKey, content)
            args.putBoolean(indeterminateKey, indeterminate)
            args.putInt(maxProgressKey, maxProgress)

            result.arguments = args

            return result
        }
    }
}
