package com.mivitra.gifmaker.gifeditor;

import android.support.annotation.StringRes;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivitra.gifmaker.base.LifecycleNotifier;
import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.model.GifSettings;
import com.mivitra.gifmaker.permissions.PermissionsNotifier;

import java.io.File;
import java.util.List;

/**
 * View side of the frame editor. It exposes the retained fragment so that frame extraction
 * outlives configuration changes of the view.
 */
public interface GifEditorViewContract extends LifecycleNotifier, PermissionsNotifier
{
	ActivityGifEditorBinding getBinding();

	/**
	 * The video selection or the picked images the frames come from.
	 */
	ExtractionInfo getExtractionInfo();

	GifEditorRetainedFragment getRetainedFragment();

	boolean isEditMode();

	void setEditMode(boolean enabled);

	/**
	 * True while frames are being extracted; the controls are disabled meanwhile.
	 */
	void setInProgress(boolean inProgress);

	void setAddEnabled(boolean enabled);

	void showDeletedFramesCount(int count);

	void startGifExport(GifSettings gifSettings, List<String> frames);

	void showInvalidSettings();

	/**
	 * Null when no private directory is available.
	 */
	File getOutputDir();

	void showStorageUnavailable();

	void showProgressDialog(@StringRes int titleRes, int maxProgress);

	/**
	 * Null when no progress dialog is shown.
	 */
	MaterialDialog getProgressDialog();

	void hideProgressDelayed(long delayMillis);

	void scrollToPosition(int position);

	void hideKeyboard(View view);
}
