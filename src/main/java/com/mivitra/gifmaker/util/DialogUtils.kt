package com.mivitra.gifmaker.util

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

object DialogUtils {
    /**
     * Shows the dialog under the tag. With allowStateLoss the transaction is committed even after
     * the activity state was saved, so results arriving late can still show their dialog.
     */
    @JvmStatic
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String, allowStateLoss: Boolean) {
        if (allowStateLoss) {
            fragmentManager.beginTransaction()
                    .add(dialog, tag)
                    .commitAllowingStateLoss()
        } else {
            dialog.show(fragmentManager, tag)
        }
    }
}
