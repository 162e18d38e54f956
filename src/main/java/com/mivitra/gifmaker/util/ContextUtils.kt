/*
 * Static helpers that start the app's screens and some system screens, building each Intent with
 * extras keyed by Constants.Extras. The GIF detail launcher calls getSystemBarViews so the status
 * and navigation bar backgrounds join its shared-element transition. Version checks keep the
 * Lollipop-only transition calls and the KitKat immersive flag off older devices. Both
 * immersive-mode helpers replace the decor view's whole system UI visibility rather than adding
 * flags to it.
 */
package com.mivitra.gifmaker.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.View
import android.view.Window
import com.bilibili.boxing.model.entity.impl.VideoMedia
import com.mivitra.gifmaker.base.Constants
import com.mivitra.gifmaker.gifdetail.GifDetailActivity
import com.mivitra.gifmaker.gifeditor.GifEditorActivity
import com.mivitra.gifmaker.gifmaster.MainActivity
import com.mivitra.gifmaker.model.Gif
import com.mivitra.gifmaker.model.VideoSelectionInfo
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivity
import org.parceler.Parcels
import java.io.File

object ContextUtils {

    /**
     * The app's private files directory, or null when it cannot be made.
     */
    @JvmStatic
    fun getFilesDirectory(context: Context): File? {
        // The elvis return covers a null directory from the platform before any directory check.
        val directory = context.filesDir ?: return null
        // isDirectory is tested first, so mkdirs, which returns false for a directory that already
        // exists, runs only when the directory is missing.
        return if (directory.isDirectory || directory.mkdirs()) directory else null
    }

    /**
     * Opens the detail screen for [gifs] at [position] (request code 1). The selected item view is
     * shared under the GIF's id, with the system bars and [sharedViews] under their transition
     * names.
     */
    @JvmStatic
    fun startGifDetailWithTransition(activity: Activity, view: View, gifs: List<Gif>, position: Int,
                                     sharedViews: Collection<View>) {
        val intent = Intent(activity, GifDetailActivity::class.java)
        // The list is copied into an ArrayList before Parceler wraps it, so the extra holds that
        // concrete type whichever List the caller passed.
        intent.putExtra(Constants.Extras.GIF_LIST, Parcels.wrap(ArrayList(gifs)))
        intent.putExtra(Constants.Extras.GIF_POSITION, position)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pairs = ArrayList<Pair<View, String>>()
            // position must be a valid index into gifs, otherwise this line throws before any
            // activity starts.
            view.transitionName = gifs[position].id
            pairs.add(Pair.create(view, view.transitionName))
            for ((name, systemBarView) in getSystemBarViews(activity)) {
                pairs.add(Pair.create(systemBarView, name))
            }
            for (sharedView in sharedViews) {
                // Views without a transition name are skipped, since a shared element is paired by
                // that name.
                sharedView.transitionName?.let { pairs.add(Pair.create(sharedView, it)) }
            }
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs.toTypedArray())
            // The options bundle carries the scene transition; the pre-Lollipop branch starts the
            // same intent with the same request code but no shared elements.
            activity.startActivityForResult(intent, Constants.RequestCodes.REQUEST_CODE_GIF_DETAIL, options.toBundle())
        } else {
            activity.startActivityForResult(intent, Constants.RequestCodes.REQUEST_CODE_GIF_DETAIL)
        }
    }

    @JvmStatic
    fun startVideoTrimmer(activity: Activity, videoMedia: VideoMedia) {
        val intent = Intent(activity, VideoTrimmerActivity::class.java)
        intent.putExtra(Constants.Extras.VIDEO_ASSET, videoMedia)
        activity.startActivity(intent)
    }

    /**
     * Opens the editor for a trimmed video ([selectionInfo]) or for picked images ([imageMedias]).
     */
    @JvmStatic
    fun startGifEditor(context: Context, selectionInfo: VideoSelectionInfo?,
                       imageMedias: ArrayList<Parcelable>) {
        val intent = Intent(context, GifEditorActivity::class.java)
        if (selectionInfo != null) {
            intent.putExtra(Constants.Extras.VIDEO_SELECTION_INFO, Parcels.wrap(selectionInfo))
        }
        // The image list is always added, even with a video selection, so in that case the editor
        // receives both extras.
        intent.putParcelableArrayListExtra(Constants.Extras.IMAGE_MEDIAS, imageMedias)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Returns the main screen (singleTop) with the saved GIF's path.
     */
    @JvmStatic
    fun startMainWithSavedGif(activity: Activity, savedGifPath: String) {
        val intent = Intent(activity, MainActivity::class.java)
        // With an existing main screen in the task, CLEAR_TOP finishes the activities above it and
        // SINGLE_TOP delivers this intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(Constants.Extras.SAVED_GIF_PATH, savedGifPath)
        activity.startActivity(intent)
    }

    /**
     * Shares the GIF through a chooser, started for result with request code 2.
     */
    @JvmStatic
    fun shareGif(activity: Activity, gifUri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = Constants.GIF_MIME_TYPE
        intent.putExtra(Intent.EXTRA_STREAM, gifUri)
        // The read grant lets whichever app is chosen open gifUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title leaves the chooser its default heading.
        activity.startActivityForResult(Intent.createChooser(intent, null),
                Constants.RequestCodes.REQUEST_CODE_SHARE)
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        // The package: scheme uri selects this app's own details page in system settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    /**
     * The status and navigation bar backgrounds that exist, keyed by their transition names.
     */
    @JvmStatic
    fun getSystemBarViews(activity: Activity): Map<String, View> {
        val views = HashMap<String, View>()
        // Below Lollipop the map is returned empty, so callers can iterate it without their own
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // findViewById returns null when the bar background view is absent; that entry is then
            // left out of the map.
            activity.findViewById<View>(android.R.id.statusBarBackground)?.let {
                views[Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME] = it
            }
            activity.findViewById<View>(android.R.id.navigationBarBackground)?.let {
                views[Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME] = it
            }
        }
        return views
    }

    @JvmStatic
    fun enterImmersiveMode(activity: Activity) {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        // SYSTEM_UI_FLAG_IMMERSIVE exists from KitKat on, so it is only added there; it keeps the
        // bars hidden until the user swipes from an edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
        activity.window.decorView.systemUiVisibility = flags
    }

    @JvmStatic
    fun exitImmersiveMode(activity: Activity) {
        // The three LAYOUT flags stay set so content keeps its full-screen layout, while dropping
        // the HIDE_NAVIGATION and FULLSCREEN flags shows the bars again.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
