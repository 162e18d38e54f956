/*
 * Offers to open the app's system settings. The positive button hands the hosting activity to
 * ContextUtils.openAppSettings, and Cancel has no handler of its own.
 */
package com.mivitra.gifmaker.dialogs

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.util.ContextUtils

class SystemSettingsDialogFragment : DialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        super.onCreateDialog(bundle)

        return MaterialDialog
                .Builder(activity!!)
                .title(R.string.systemsettings_title)
                .content(R.string.systemsettings_prompt)
                .positiveText(R.string.systemsettings_open)
                .negativeText(R.string.action_cancel)
                .onPositive { _, _ -> ContextUtils.openAppSettings(activity!!) }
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
