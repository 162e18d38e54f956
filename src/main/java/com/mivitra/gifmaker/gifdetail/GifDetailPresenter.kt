/*
 * Runs the GIF detail screen. In edit mode it creates a GIF from the frames and settings passed in
 * the intent, then saves it when the user asks. Otherwise it lists stored GIFs and supports full
 * screen, sharing, deleting and media scans. Long tasks run as Rx streams on background schedulers
 * and report back on the main thread. Their finished flags are kept in the view's retained
 * fragment. The view streams subscribed in init drive the rest: a restored bundle subscribes taps
 * and loads the list, and a permission event resumes any creation or saving left unfinished.
 */
package com.mivitra.gifmaker.gifdetail

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.elvishew.xlog.Logger
import com.elvishew.xlog.XLog
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.jakewharton.rxrelay2.PublishRelay
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter
import com.mivitra.gifmaker.base.Constants
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.media.MediaScanner
import com.mivitra.gifmaker.media.MediaScannerRequest
import com.mivitra.gifmaker.media.MediaScannerResult
import com.mivitra.gifmaker.model.Gif
import com.mivitra.gifmaker.model.GifMetadataSource
import com.mivitra.gifmaker.model.GifSettings
import com.mivitra.gifmaker.util.GifUtils
import dagger.Lazy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import org.parceler.Parcels

@ActivityScope
class GifDetailPresenter(val view: GifDetailViewContract, val adapter: GifRecyclerViewAdapter,
                         val dataSource: GifMetadataSource, val contentResolver: Lazy<ContentResolver>,
                         val compositeDisposable: CompositeDisposable) : GestureDetector.SimpleOnGestureListener(), View.OnSystemUiVisibilityChangeListener, View.OnTouchListener {
    companion object {
        private val logger: Logger = XLog.tag("GifDetailPresenter").build()
    }

    /**
     * Set true by onSeekStarted and false by onSeekStopped.
     */
    var seeking: Boolean = false
    /**
     * Null until attachScanner runs. Scan requests made through ?. are skipped while it is null.
     */
    var mediaScanner: MediaScanner? = null
        private set
    /**
     * Saved with StateSaver. Once set, nothing here clears it, so later save clicks do nothing. It
     * also tells resumeGifState to restart a save that did not finish.
     */
    @State
    var didStartSavingGif = false
    /**
     * Assigning a non-null Single starts the deletion at once through deleteGif. deleteGif assigns
     * null on success, which does not start another deletion because the setter ignores null.
     */
    var pendingDelete: Single<Uri>? = null
        set(value) {
            field = value
            if (value != null) {
                deleteGif()
            }
        }
    /**
     * Each of these three tracks one running task, so starting a new task or cancelling disposes
     * the old one. They are kept apart from compositeDisposable and disposed by hand in
     * clearDisposables.
     */
    private var deleteDisposable: Disposable? = null
    private var createDisposable: Disposable? = null
    private var saveDisposable: Disposable? = null
    /**
     * Cleared once a share scan is requested; set back by the share result or a failed scan.
     */
    var canRequestScan = true
    /**
     * Saved state. It starts true because no deletion is waiting for a scan.
     */
    @State
    var deletedUriScanned = true
    /**
     * Holds the path from the last file the save stream emitted. On completion it becomes the data
     * source filter and the GIF shown.
     */
    @State
    var savedGifPath: String = ""

    private val singleTapRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Carries seek-bar positions from the user. The 200 ms debounce in init passes on only a
     * position held for 200 ms. For example, a quick drag through 10, 20 and 30 gives one
     * seekToFrame(30).
     */
    private val progressRelay: PublishRelay<Int> = PublishRelay.create()

    /**
     * All these subscriptions go into compositeDisposable. So any lifecycleStates emission calls
     * clearDisposables, which clears compositeDisposable and ends these subscriptions as well.
     */
    init {
        compositeDisposable.addAll(
                view.restoreBundles().subscribe(Consumer<Bundle> { this.restoreState(it) }),
                view.observePermissions().subscribe(Consumer { onViewReady() }),
                view.saveBundles().subscribe(Consumer { outState -> StateSaver.saveInstanceState(this, outState) }),
                view.lifecycleStates().subscribe(Consumer { clearDisposables() }),
                progressRelay
                        .debounce(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { progress -> view.seekToFrame(progress) }))
    }

    /**
     * Saves the first adapter item, which is the GIF createGif put there. It returns before
     * showing the dialog if there is no item, no uri, or no stream from the retained fragment.
     */
    private fun saveGif() {
        val currentGif = adapter.items.firstOrNull() ?: return
        val gifFile = currentGif.uri ?: return
        val saveFlowable = view.retainedFragment.saveGif(File(gifFile)) ?: return
        view.showProgressDialog(R.string.progress_saving_title)
        view.progressDialog?.setContent(R.string.progress_please_wait)
        view.progressDialog?.setOnCancelListener { cancelPending() }
        view.setControlsEnabled(false)
        // Disposing the previous subscription leaves only one save observer active.
        saveDisposable?.dispose()
        saveDisposable = saveFlowable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { savedFile ->
                    savedGifPath = savedFile.path
                    logger.i("The saved GIF file: " + savedFile.path)
                },
                        Consumer { throwable ->
                            logger.e("Failed to save a GIF", throwable)
                            // The task is marked finished even on failure, so resumeGifState does
                            // not retry the save. The controls stay disabled and the dialog shows
                            // the error.
                            view.retainedFragment.setSavingGifTaskFinished(true)
                            view.progressDialog?.setContent(R.string.error_failed_save_gif)
                            view.setControlsEnabled(false)
                        },
                        Action {
                            logger.d("The GIF was successfully saved")
                            view.retainedFragment.setSavingGifTaskFinished(true)
                            showProgressDone(0)
                            // Uses the path from the last onNext. If nothing was emitted, it still
                            // holds the restored or empty value.
                            dataSource.setFilter(savedGifPath)
                            view.showSavedGif(savedGifPath)
                        })
    }

    /**
     * delay is passed to hideProgressDelayed, a delayed dismiss: 0 after saving, 500 after creating.
     */
    private fun showProgressDone(delay: Int) {
        view.progressDialog?.setContent(R.string.action_done)
        view.hideProgressDelayed(delay)
        view.setControlsEnabled(true)
    }

    /**
     * Builds the GIF into the files directory from settings and frame paths unwrapped from the
     * intent. If any piece is missing, it returns without showing the dialog.
     */
    private fun createGif() {
        val destinationGifFile = view.filesDirectory ?: return
        val gifSettingsParcel = view.intent?.getParcelableExtra<Parcelable>(Constants.Extras.GIF_SETTINGS) ?: return
        val gifFramesParcel = view.intent?.getParcelableExtra<Parcelable>(Constants.Extras.GIF_FRAMES_LIST) ?: return
        val gifSettings = Parcels.unwrap(gifSettingsParcel) as GifSettings? ?: return
        val frames = Parcels.unwrap(gifFramesParcel) as List<String>? ?: return
        val createFlowable = view.retainedFragment.createGif(gifSettings, frames, destinationGifFile) ?: return
        view.showProgressDialog(R.string.progress_creating_title)
        view.progressDialog?.setContent(R.string.progress_please_wait)
        view.progressDialog?.setOnCancelListener { cancelPending() }
        view.setControlsEnabled(false)
        createDisposable?.dispose()
        // Each emitted file replaces the adapter items with one Gif, so saveGif later finds it at
        // index 0.
        createDisposable = createFlowable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { createdFile ->
                    adapter.updateItems(listOf(Gif(createdFile.path, createdFile.path)))
                },
                        Consumer { throwable ->
                            logger.e("Failed to create a GIF", throwable)
                            // As with saving, a failure still marks creation finished, so
                            // resumeGifState does not create the GIF again.
                            view.retainedFragment.setCreatingGifTaskFinished(true)
                            view.progressDialog?.setContent(R.string.error_failed_create_gif)
                            view.setControlsEnabled(false)
                        },
                        Action {
                            logger.d("The GIF was successfully created")
                            view.retainedFragment.setCreatingGifTaskFinished(true)
                            showProgressDone(500)
                        })
    }

    @Suppress("unused_parameter")
    fun onSaveClicked(menuItem: MenuItem) {
        // Acts only in edit mode and only the first time. Because the flag is saved state, after
        // recreation resumeGifState restarts an unfinished save instead.
        if (view.isInEditMode && !didStartSavingGif) {
            didStartSavingGif = true
            saveGif()
        }
    }

    fun scanCurrentGif(button: View) {
        // The flag blocks repeated taps until handleScanResult gets the share result.
        if (canRequestScan) {
            val pos = view.currentPosition
            // currentPosition is used as an index into adapter.items. Out-of-range values request no
            // scan.
            if (pos >= 0 && pos < adapter.items.size) {
                canRequestScan = false
                                mediaScanner?.scan(MediaScannerRequest(adapter.items[pos].uri, Constants.GIF_MIME_TYPE, Constants.ScanIds.SCAN_ID_SHARE))
            }
        }
    }

    fun onSeekStarted(seekBar: SeekBar) {
        seeking = true
        view.pauseGif()
    }

    fun onSeekProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only changes made by the user feed the relay. Progress set from code is dropped here.
        if (fromUser) {
            progressRelay.accept(progress)
        }
    }

    /**
     * The scanner must be non-null here, because subscribeScanner dereferences it with !!.
     */
    fun attachScanner(scanner: MediaScanner?) {
        this.mediaScanner = scanner
        subscribeScanner()
    }

    /**
     * Uri.EMPTY in a result means the scan failed. A share result shows the GIF on success. A delete
     * result marks the deleted uri as scanned whether or not the scan succeeded.
     */
    fun handleScanResult(result: MediaScannerResult) {
        when (result.id) {
            Constants.ScanIds.SCAN_ID_SHARE -> if (result.uri == Uri.EMPTY) {
                canRequestScan = true
                view.showScanError() //an error occurred during the scan
            } else {
                view.shareGif(result.uri)
            }
            Constants.ScanIds.SCAN_ID_DELETE -> {
                if (result.uri == Uri.EMPTY) {
                    logger.d("Failed to scan the uri")
                }
                deletedUriScanned = true
            }
        }
    }

    fun onSeekStopped(seekBar: SeekBar) {
        seeking = false
        view.onSeekStopped()
    }

    fun onPlayPauseClicked(button: View) {
        view.togglePlayback()
    }

    fun onDeleteClicked(button: View) {
        // Deletion is offered only outside edit mode.
        if (!view.isInEditMode) {
            view.showConfirmDeleteDialog()
        }
    }

    /**
     * True once both the creation and saving flags are finished. Outside edit mode, both getters
     * first set their flag to finished.
     */
    fun canShowGif(): Boolean {
        return isGifCreated() && isGifSaved()
    }

    /**
     * Side effect: outside preview mode, this forces creation to finished, so the method
     * then returns true. isGifSaved does the same for saving.
     */
    fun isGifCreated(): Boolean {
        if (!view.isInEditMode) {
            view.retainedFragment.setCreatingGifTaskFinished(true)
        }
        return view.retainedFragment.isCreatingGifTaskFinished()
    }

    fun isGifSaved(): Boolean {
        if (!view.isInEditMode) {
            view.retainedFragment.setSavingGifTaskFinished(true)
        }
        return view.retainedFragment.isSavingGifTaskFinished()
    }

    fun onViewReady() {
        if (view.isInEditMode) {
            resumeGifState()
        }
    }

    /**
     * Takes one step at most. If creation is not finished it creates; otherwise, if a save was
     * started and is not finished, it saves again. For example, after recreation in the middle of
     * a save, didStartSavingGif is restored as true, creation is finished and saving is not, so
     * saveGif runs again.
     */
    fun resumeGifState() {
        if (!canShowGif()) {
            if (!isGifCreated()) {
                createGif()
            } else {
                if (didStartSavingGif && !isGifSaved()) {
                    saveGif()
                }
            }
        }
    }

    /**
     * An empty bundle skips StateSaver, so the field defaults stay. Taps and the GIF list are
     * subscribed again on every restore emission.
     */
    fun restoreState(inState: Bundle) {
        if (!inState.isEmpty) {
            StateSaver.restoreInstanceState(this, inState)
        }
        subscribeToSingleTaps()
        loadGifList()
    }

    fun loadGifList() {
        // Only browse mode lists stored GIFs. distinctUntilChanged skips a list equal to the last
        // one, and the controls are disabled while the list is empty.
        if (!view.isInEditMode) {
            compositeDisposable.add(dataSource.observeGifs()
                    .distinctUntilChanged()
                    .subscribe(Consumer { gifs ->
                        view.setControlsEnabled(!gifs.isEmpty())
                        adapter.updateItems(gifs)
                    }))
        }
    }

    fun subscribeScanner() {
        // Results are handled on the main thread. An error in the stream shows a scan error.
        compositeDisposable.add(mediaScanner!!
                .observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result -> handleScanResult(result) }, Consumer { throwable ->
                    logger.e("Failed to scan GIF", throwable)
                    view.showScanError()
                }))
    }

    /**
     * Precondition: pendingDelete is non-null. Any running delete is disposed first. An EMPTY uri
     * or an error closes the screen; otherwise the deleted uri is scanned with the delete scan id.
     */
    fun deleteGif() {
        if (pendingDelete == null) {
            throw IllegalStateException("gif delete single must not be null!")
        }
        deleteDisposable?.dispose()
        deleteDisposable = pendingDelete!!.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { uri ->
                    pendingDelete = null
                    if (uri == Uri.EMPTY) {
                        logger.d("There was an error during GIF file removing")
                        view.showDeleteError()
                    } else {
                        logger.d("Successfully deleted GIF at uri " + uri)
                        // The result comes back to handleScanResult with the delete id, which sets
                        // deletedUriScanned back to true.
                        mediaScanner?.scan(MediaScannerRequest(uri.toString(), Constants.GIF_MIME_TYPE, Constants.ScanIds.SCAN_ID_DELETE))
                    }
                },
                        Consumer { throwable ->
                            logger.e("Failed to remove GIF", throwable)
                            view.showDeleteError()
                        })
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        super.onSingleTapUp(motionEvent)
        // Returning true consumes the tap. The relay is throttled in subscribeToSingleTaps.
        singleTapRelay.accept(Unit)
        return true
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        // A cleared fullscreen flag means the system bars are visible. For example, visibility 0
        // calls onSystemUiShown.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.onSystemUiShown()
        } else {
            view.onSystemUiHidden()
        }
    }

    override fun onTouch(touchedView: View, motionEvent: MotionEvent): Boolean {
        // Returns the gesture detector's own result, so a touch is consumed only when the detector
        // handles it.
        return view.gestureDetector.onTouchEvent(motionEvent)
    }

    fun subscribeToSingleTaps() {
        // throttleFirst keeps the first tap in each 500 ms window, so a double tap toggles full
        // screen once. Each restoreState adds another subscription.
        compositeDisposable.add(singleTapRelay
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    view.toggleFullScreen()
                }))
    }

    /**
     * Runs when the progress dialog is cancelled. It stops the create and save observers and marks
     * creation finished, so resumeGifState will not start creation again. The saving flag is left
     * as it is.
     */
    fun cancelPending() {
        createDisposable?.dispose()
        saveDisposable?.dispose()
        view.retainedFragment.setCreatingGifTaskFinished(true)
    }

    /**
     * Disposes the three task subscriptions and clears compositeDisposable, which also ends the
     * init subscriptions. Unlike dispose, clear leaves the container usable for later adds.
     */
    fun clearDisposables() {
        createDisposable?.dispose()
        saveDisposable?.dispose()
        deleteDisposable?.dispose()
        compositeDisposable.clear()
    }

    /**
     * Deletes the adapter item at the view's current position; a position out of range does
     * nothing. Assigning pendingDelete starts deleteGif through its setter.
     */
    fun deleteCurrentGif() {
        val pos = view.currentPosition
        if (pos >= 0 && pos < adapter.items.size) {
            val gif = adapter.items[pos]
            // Stays false until handleScanResult receives the delete scan result for this deletion.
            deletedUriScanned = false
            val deleteSingle = GifUtils.deleteGifFromMediaStore(gif, contentResolver.get())
            pendingDelete = deleteSingle
        }
    }
}
