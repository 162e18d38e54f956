package com.mivitra.gifmaker.gifdetail;

import android.content.Intent;
import android.net.Uri;
import android.view.GestureDetector;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.permissions.PermissionsNotifier;

import java.io.File;

/**
 * View side of the GIF detail screen. It exposes the retained fragment so that creating and saving
 * work outlives configuration changes of the view.
 */
public interface GifDetailViewContract extends LifecycleNotifier, PermissionsNotifier
{
	/**
	 * Owns the creating and saving tasks and their finished flags.
	 */
	GifDetailRetainedFragment getRetainedFragment();

	MaterialDialog getProgressDialog();

	GestureDetector getGestureDetector();

	File getFilesDirectory();

	int getCurrentPosition();

	boolean isGifReady();

	void setProgressVisible(boolean visible);

	void displayGif(final Uri uri);

	void showMessage(String message);

	void showWarningRes(int resId);

	void showInfoRes(int resId);

	void showErrorRes(int resId);

	void finishScreen();

	void showSaveDialog();

	void onGifCreated();

	void onGifCreationFailed();

	void onGifSaved();

	void onGifSaveFailed();

	void shareGif();

	void showLoading();

	void hideLoading();

	Intent getIntent();
}
