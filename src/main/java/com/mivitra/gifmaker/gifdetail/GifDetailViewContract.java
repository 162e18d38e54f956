/*
 * Lists what the GIF detail screen offers to the code that drives it. This includes access to the
 * retained fragment, progress dialog, gesture detector, files directory and launching intent, plus
 * calls to show results and errors, seek, control playback and toggle full screen. Lifecycle and
 * permission notifications come through the two extended interfaces.
 */
package com.mivitra.gifmaker.gifdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.permissions.PermissionsNotifier;

import java.io.File;

public interface GifDetailViewContract extends LifecycleNotifier, PermissionsNotifier
{
	GifDetailRetainedFragment getRetainedFragment();

	MaterialDialog getProgressDialog();

	GestureDetector getGestureDetector();

	File getFilesDirectory();

	int getCurrentPosition();

	boolean isInEditMode();

	void setControlsEnabled(boolean enabled);

	void shareGif(final Uri uri);

	void showSavedGif(String path);

	void hideProgressDelayed(int delayMillis);

	void showProgressDialog(int titleRes);

	void seekToFrame(int frame);

	void showDeleteError();

	void onSeekStopped();

	void showConfirmDeleteDialog();

	void onSystemUiShown();

	void showScanError();

	void onSystemUiHidden();

	void pauseGif();

	void togglePlayback();

	void toggleFullScreen();

	Intent getIntent();
}
