/*
 * Drives the video trimming screen by wiring the trimmer view, the video player and saved-state
 * bundles together through Rx subscriptions created at construction. Thumb moves update the time
 * labels and seek the player, and player events switch readiness, errors and the play state.
 * loadVideo starts loading; the prepared event then runs onVideoReady, which applies any saved
 * position and playback through restoreState. The videoReady, restoring and loading flags are
 * shared by these paths, and resetState clears all three. Every subscription lives in one
 * CompositeDisposable, cleared on any lifecycle-state emission.
 */
package com.mivitra.gifmaker.videotrim

import android.view.View
import com.elvishew.xlog.XLog
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.media.VideoPlayer
import com.mivitra.gifmaker.model.VideoSelectionInfo
import com.mivitra.gifmaker.util.ContextUtils
import com.mivitra.gifmaker.util.TimeUtils
import com.mivitra.gifmaker.util.ViewUtils
import com.mivitra.gifmaker.videotrim.widget.Thumb
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

@ActivityScope
class VideoTrimmerPresenter(
        val view: VideoTrimmerViewContract,
        val videoPlayer: VideoPlayer
) {
    /**
     * This flag is saved with the state, so the load error dialog appears at most once, even after
     * recreation.
     */
    @field:State var didShowError = false

    private val fadeDurationMs = 300L
    var videoReady = false
        private set
    var restoring = false
        private set
    private var loading = false

    @field:State var needResumePlayback = false
    /**
     * A value of -1 means there is no position to restore.
     */
    @field:State var timeToRestore: Long = -1

    private val disposables = CompositeDisposable()

    init {
        disposables.addAll(
                view.restoreBundles().subscribe { inState ->
                    if (!inState.isEmpty) {
                        StateSaver.restoreInstanceState(this, inState)
                    }
                },

                view.saveBundles().subscribe { outState ->
                    StateSaver.saveInstanceState(this, outState)
                },

                view.lifecycleStates().subscribe {
                    disposeSubscriptions()
                },

                view.binding.trimmerView.observeChanges().subscribe { changeInfo ->
                    val thumbType = changeInfo.thumbType
                    val thumbTimeMillis = changeInfo.time
                    val simultaneousChange = changeInfo.isSimultaneousChange
                    // The labels show whole seconds: 61999 ms truncates to 61 s and is shown as
                    // 00:01:01.
                    val seconds = TimeUtils.millisToSeconds(thumbTimeMillis)

                    when (thumbType) {
                        Thumb.Type.LEFT -> view.binding.startTimeText.text = TimeUtils.formatTime(seconds)
                        Thumb.Type.RIGHT -> view.binding.endTimeText.text = TimeUtils.formatTime(seconds)
                    }

                    // The duration is the difference of each thumb's truncated seconds, so thumbs
                    // at 1900 ms and 3100 ms show 00:00:02.
                    val durationSeconds =
                            TimeUtils.millisToSeconds(view.binding.trimmerView.rightThumbTime) -
                                    TimeUtils.millisToSeconds(view.binding.trimmerView.leftThumbTime)

                    view.binding.totalTimeText.text = TimeUtils.formatTime(durationSeconds)

                    // Every left-thumb change seeks, but a right-thumb change flagged as
                    // simultaneous does not.
                    if (thumbType != Thumb.Type.RIGHT || !simultaneousChange) {
                        videoPlayer.requestSeek(thumbTimeMillis)
                    }
                },

                videoPlayer.observePrepared().subscribe {
                    onVideoReady()
                },

                videoPlayer.observeErrors().subscribe { e ->
                    showLoadError(e)
                },

                videoPlayer.observeCompleted().subscribe {
                    // If the player reports prepared again after completing, onVideoReady then
                    // skips fading in the play button.
                    restoring = true
                },

                videoPlayer.observePlayStatus()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { isPlaying ->
                            view.setVideoPlaying(isPlaying)
                        },

                videoPlayer.observeCurrentPosition()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { newPosition ->
                            // keep the playback inside the selected range
                            if (newPosition < view.binding.trimmerView.leftThumbTime
                                    || newPosition >= view.binding.trimmerView.rightThumbTime
                            ) {
                                videoPlayer.requestSeek(view.binding.trimmerView.leftThumbTime)
                            }
                        }
        )
    }

    private fun showLoadError(e: Exception) {
        logger.e("An error occurred during the video loading", e)

        // This returns to the unloaded state, disables the controls and hides the player, spinner
        // and play button at once; a duration of 0 sets alpha and visibility directly.
        resetState()

        view.setControlsEnabled(false)

        ViewUtils.fadeOut(videoPlayer, 0)
        ViewUtils.fadeOut(view.binding.progressBar, 0)
        ViewUtils.fadeOut(view.binding.playPauseButton, 0)

        if (!didShowError) {
            didShowError = true
            view.showLoadError()
        }
    }

    private fun onVideoReady() {
        // videoReady is set first because restoreState does nothing without it.
        videoReady = true
        loading = false

        ViewUtils.fadeIn(videoPlayer, fadeDurationMs)
        ViewUtils.fadeOut(view.binding.progressBar, 0)
        // The trimmer gets the player's duration before restoreState seeks inside it.
        view.binding.trimmerView.setVideoDuration(videoPlayer.duration)
        view.setControlsEnabled(true)

        if (!restoring) {
            ViewUtils.fadeIn(view.binding.playPauseButton, fadeDurationMs)
        }

        restoreState()

        // restoring is cleared only after the play-button check, so one completion affects only
        // one prepared event.
        restoring = false
    }

    fun onPlayPauseClicked(button: View) {
        // Clicks do nothing until the prepared event arrives; otherwise they toggle between pause
        // and start.
        if (videoReady) {
            val playing = videoPlayer.isPlaying

            when {
                playing -> videoPlayer.pause()
                !playing -> videoPlayer.start()
            }
        }
    }

    fun onTrimConfirmed(button: View) {
        val videoPath = this.view.videoMedia.path

        val leftThumbTime = this.view.binding.trimmerView.leftThumbTime
        val rightThumbTime = this.view.binding.trimmerView.rightThumbTime

        // The selection carries the path and both thumb times, which the rest of the code treats
        // as milliseconds; the editor also gets an empty list.
        val selectionInfo = VideoSelectionInfo(videoPath, leftThumbTime, rightThumbTime)

        ContextUtils.startGifEditor(videoPlayer.context, selectionInfo, arrayListOf())
    }

    fun loadVideo() {
        // Repeated calls are ignored while loading; onVideoReady and showLoadError both clear the
        // flag.
        if (!loading) {
            resetState()
            loading = true
            val videoSelectionInfo = view.videoMedia

            videoPlayer.setVideoPath(videoSelectionInfo.path)
            view.binding.trimmerView.setVideoPath(videoSelectionInfo.path)
        }
    }

    fun saveState() {
        needResumePlayback = videoPlayer.isPlaying
        // When the video is not ready, -1 keeps restoreState from seeking.
        timeToRestore = if (videoReady) videoPlayer.currentPosition else -1
    }

    fun resetState() {
        restoring = false
        videoReady = false
        loading = false
    }

    /**
     * Each saved value is used once: the position goes back to -1 and the resume flag to false.
     * Before the video is ready this does nothing, and onVideoReady calls it again.
     */
    fun restoreState() {
        if (videoReady) {
            if (timeToRestore >= 0) {
                videoPlayer.seekTo(timeToRestore)
                timeToRestore = -1
            }

            if (needResumePlayback) {
                needResumePlayback = false
                videoPlayer.start()
            }
        }
    }

    fun disposeSubscriptions() {
        disposables.clear()
    }

    companion object {
        private val logger = XLog.tag("VideoTrimmerPresenter").build()
    }
}
