/*
 * Requests a fixed set of permissions through RxPermissions and maps the combined result to one of
 * three view calls: rationale, denied for good, or granted. Every request subscription goes into
 * the shared CompositeDisposable, which is cleared on each lifecycle value from the view,
 * cancelling any request still in flight.
 */
package com.mivitra.gifmaker.permissions

import com.elvishew.xlog.XLog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.mivitra.gifmaker.di.ActivityScope
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@ActivityScope
open class PermissionsPresenter(
    val permissions: Array<String>,
    val view: PermissionsViewContract,
    val rxPermissions: Lazy<RxPermissions>,
    val compositeDisposable: CompositeDisposable
) : PermissionsPresenterContract {

    init {
        // Every value from the view's lifecycleStates runs compositeDisposable.clear() on the same
        // container that holds this presenter's requests.
        compositeDisposable.add(view.lifecycleStates().subscribe(Consumer { compositeDisposable.clear() }))
    }

    override fun askPermissions() {
        // An empty array makes this a no-op, so the view gets no callback at all.
        if (permissions.isNotEmpty()) {
            // requestEach emits one result per permission; toList waits for all of them, so the
            // decision below sees the whole set at once, on the main thread.
            compositeDisposable.add(rxPermissions.get()
                .requestEach(*permissions)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val denied = it.firstOrNull { permission -> permission.granted.not() }

                    if (denied != null) {
                        // This scans every result, not just the denied ones: with A granted and B
                        // denied but rationale allowed, the rationale path is taken.
                        val rationaleAllowed = it.firstOrNull { permission -> permission.shouldShowRequestPermissionRationale }

                        if (rationaleAllowed != null) {
                            logger.d("Permissions denied without `Do not ask again` option")
                            view.showPermissionRationale()
                        } else {
                            logger.d("Permissions denied with `Do not ask again` option")
                            logger.d("Need to go to the settings")
                            view.showPermissionDenied()
                        }
                    } else {
                        logger.d("Permissions $it granted")
                        view.showPermissionGranted()
                    }
                }, Consumer { e -> logger.e("There was an error during permissions request", e) }))
        }
    }

    companion object {
        private val logger = XLog.tag(PermissionsPresenter::class.java.simpleName).build()
    }
}
