package com.mivitra.gifmaker.dialogs

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.util.ContextUtils

/**
 * Takes no arguments, so there is nothing to restore after recreation.
 */
class SystemSettingsDialogFragment : DialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        super.onCreateDialog(bundle)

        return MaterialDialog
                .Builder(activity!!)
                .a(R.string.systemsettings_title)
                .b(R.string.systemsettings_prompt)
                .c(R.string.systemsettings_open)
                .d(R.string.action_cancel)
                .a { _, _ -> ContextUtils.openAppSettings(activity!!) }
                .build()
    }

    companion object {

        @JvmStatic
        fun newInstance(): SystemSettingsDialogFragment {

            val result = SystemSettingsDialogFragment()

            return result
        }
    }
}
