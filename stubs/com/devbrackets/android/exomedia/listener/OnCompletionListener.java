// Stand-in for the ExoMedia library: video player listener.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
