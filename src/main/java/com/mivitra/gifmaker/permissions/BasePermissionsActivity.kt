/*
 * Bridges a permissions presenter to the UI: the presenter's result calls one of three view
 * methods, which shows a rationale dialog, shows a system-settings dialog, or pushes true into a
 * relay that callers read through observePermissions. Cancelling the rationale dialog asks for the
 * permissions again, so a denial loops back through the presenter. A fresh start asks at once,
 * while a restored activity reattaches to a surviving rationale dialog instead.
 */
package com.mivitra.gifmaker.permissions

import android.os.Bundle
import android.os.Handler
import com.elvishew.xlog.XLog
import com.jakewharton.rxrelay2.BehaviorRelay
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.base.BaseActivity
import com.mivitra.gifmaker.dialogs.RationaleDialogFragment
import com.mivitra.gifmaker.dialogs.SystemSettingsDialogFragment
import com.mivitra.gifmaker.util.hasFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class BasePermissionsActivity : BaseActivity(), PermissionsViewContract, PermissionsNotifier {

    /**
     * Must be assigned by the time super.onCreate returns, since onCreate reads it right after;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    internal lateinit var permissionsPresenter: PermissionsPresenter

    var rationaleDisposable: Disposable? = null

    /**
     * Replays the latest value, so a subscriber that arrives after the grant still receives true.
     */
    private val permissionsRelay = BehaviorRelay.create<Boolean>()

    private val handler = Handler()

    override fun showPermissionRationale() {
        // show() commits asynchronously; flushing pending transactions first lets the tag check
        // see a dialog added by an earlier call.
        supportFragmentManager.executePendingTransactions()

        if (supportFragmentManager.hasFragment(readStorageRationaleTag).not()) {
            val rationaleContent = getString(R.string.rationale_content)
            val rationaleDialogFragment = RationaleDialogFragment.newInstance(rationaleContent)
            rationaleDialogFragment.show(supportFragmentManager, readStorageRationaleTag)

            subscribeToCancelNotifierOf(rationaleDialogFragment)
        }
    }

    fun subscribeToCancelNotifierOf(rationaleDialogFragment: RationaleDialogFragment) {
        // Disposing the previous subscription keeps only one cancel listener alive, so one cancel
        // cannot trigger askPermissions twice.
        rationaleDisposable?.dispose()
        rationaleDisposable = rationaleDialogFragment.cancelCompletable()
            .subscribe(
                Action { permissionsPresenter.askPermissions() },
                Consumer { throwable -> logger.e("There was an error during rationale dialog cancellation", throwable) }
            )
    }

    override fun showPermissionDenied() {
        // As with the rationale, a restored settings dialog is not stacked on.
        if (supportFragmentManager.hasFragment(systemSettingsDialogTag).not()) {
            SystemSettingsDialogFragment.newInstance().show(supportFragmentManager, systemSettingsDialogTag)
        }
    }

    override fun showPermissionGranted() {
        // Posting defers the emission to a later pass of the Looper on the thread that built this
        // activity.
        handler.post {
            permissionsRelay.accept(true)
        }
    }

    override fun observePermissions(): Observable<Boolean> =
            permissionsRelay.hide()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            permissionsPresenter.askPermissions()
        } else {
            // For cases like rotation when we need to restore to
            // the previous state
            (supportFragmentManager.findFragmentByTag(readStorageRationaleTag) as? RationaleDialogFragment)?.run {
                // subscribeToCancelNotifierOf returns Unit, which is non-null, so the elvis branch
                // runs only when no RationaleDialogFragment carries the tag.
                subscribeToCancelNotifierOf(this)
            } ?: permissionsPresenter.askPermissions()
        }
    }

    override fun onDestroy() {
        // Stops a later cancel callback from reaching the presenter after the activity is gone.
        rationaleDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private val logger = XLog.tag(BasePermissionsActivity::class.java.simpleName).build()

        val readStorageRationaleTag = "READ_STORAGE_RATIONALE_TAG"
        val systemSettingsDialogTag = "SYSTEM_SETTINGS_DIALOG_TAG"
    }
}
