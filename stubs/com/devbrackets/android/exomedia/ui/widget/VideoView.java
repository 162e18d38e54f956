// Stand-in for the ExoMedia library: a video widget; plays through a plain android.widget.VideoView it holds.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class VideoView extends FrameLayout {
    /** Options read when the view is set up. */
    public static class AttributeContainer {
        /** Whether the default playback controls are shown. */
        public boolean useDefaultControls = true;

        public AttributeContainer(Context context, AttributeSet attrs) {
            if (attrs != null) {
                useDefaultControls = attrs.getAttributeBooleanValue(null, "useDefaultControls", true);
            }
        }
    }

    protected AudioManager audioManager;
    protected android.widget.VideoView videoView;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private boolean prepared;

    public VideoView(Context context) {
        super(context);
        setup(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    /** Called by the constructors. */
    protected void setup(Context context, AttributeSet attrs) {
        if (isInEditMode()) return;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        AttributeContainer container = new AttributeContainer(context, attrs);
        initView(context, container);
        postInit(container);
    }

    /** Creates and adds the inner video surface. */
    protected void initView(Context context, AttributeContainer attributeContainer) {
        if (videoView != null) return;
        videoView = new android.widget.VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            Exception e = new IOException("Playback error what=" + what + " extra=" + extra);
            return onErrorListener != null && onErrorListener.onError(e);
        });
        videoView.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        });
    }

    /** Applies the options after the view exists. */
    protected void postInit(AttributeContainer attributeContainer) {
        if (attributeContainer.useDefaultControls && videoView != null) {
            MediaController controller = new MediaController(getContext());
            controller.setAnchorView(this);
            videoView.setMediaController(controller);
        }
    }

    public void setVideoPath(String path) {
        prepared = false;
        videoView.setVideoPath(path);
    }

    public void setVideoURI(Uri uri) {
        prepared = false;
        videoView.setVideoURI(uri);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    /** Stops playback; the video must be set again to play. */
    public void stopPlayback() {
        prepared = false;
        videoView.stopPlayback();
    }

    /** Frees the player; the view can not play until a video is set again. */
    public void release() {
        stopPlayback();
        videoView.suspend();
    }

    /** Stops and forgets the current video. */
    public void reset() {
        stopPlayback();
        videoView.setVideoURI(null);
    }

    /** Frees the decoder but keeps the video for resume(). */
    public void suspend() {
        videoView.suspend();
    }

    public void resume() {
        videoView.resume();
    }

    /** Plays the video again from its start. */
    public boolean restart() {
        videoView.seekTo(0);
        videoView.start();
        return true;
    }

    public void seekTo(long milliSeconds) {
        videoView.seekTo((int) Math.min(Integer.MAX_VALUE, Math.max(0, milliSeconds)));
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return prepared ? Math.max(0, videoView.getDuration()) : 0;
    }
}
