/*
 * Holds app-wide values: thread counts derived from the processor count, the gif MIME type,
 * directory and file names, and string or integer keys for intent extras, scan ids and activity
 * request codes, grouped in nested classes.
 */
package com.mivitra.gifmaker.base

object Constants {
    var THREAD_POOL_SIZE = 0
    var CORE_COUNT = 0
    val MAX_CORE_TASKS: Int

    init {
        // Computed once, when the object is first used. Example: 4 available processors give
        // THREAD_POOL_SIZE 5, CORE_COUNT 4 and MAX_CORE_TASKS 8.
        THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1
        CORE_COUNT = Runtime.getRuntime().availableProcessors()
        MAX_CORE_TASKS = CORE_COUNT * 2
    }

    const val GIF_MIME_TYPE = "image/gif"
    const val VIDEO_FRAME_NAME : String = "videoframe"
    /**
     * Standard prefix of file URIs that point into the app's assets.
     */
    const val ASSET_URI_PREFIX = "file:///android_asset/"
    const val EXTRACTED_FRAMES_DIR = "ExtractedGifFrames"
    const val TEMP_GIFS_DIR = "TempGifs"
    const val ANIMATIONS_DIR = "GIF Factory Animations"
    const val GIF_FRAME_KEY = "GIF_FRAME"

    const val GIF_FILE_PREFIX = "GIF_"
    const val GIF_FILE_EXTENSION = ".gif"

    /**
     * Keys for intent extras; a GIF_SETTINGS extra marks a gif collection screen as started in
     * edit mode.
     */
    class Extras {

        companion object {
            const val GIF_LIST = "EXTRA_GIF_LIST"
            const val GIF_FRAMES_LIST = "EXTRA_GIF_FRAMES_LIST"
            const val GIF_POSITION = "EXTRA_GIF_POSITION"
            const val GIF_SETTINGS = "EXTRA_GIF_SETTINGS"
            const val VIDEO_ASSET = "EXTRA_VIDEO_ASSET"
            const val VIDEO_SELECTION_INFO = "EXTRA_VIDEO_SELECTION_INFO"
            const val IMAGE_MEDIAS = "EXTRA_IMAGE_MEDIAS"
            const val SAVED_GIF_FLAG = "EXTRA_SAVED_GIF_FLAG"
            const val SAVED_GIF_PATH = "EXTRA_SAVED_GIF_PATH"

            const val SAVED_GIF_ID = "EXTRA_SAVED_GIF_ID"
        }

    }

    class ScanIds {

        companion object {
            const val SCAN_ID_SHARE = "10"
            const val SCAN_ID_DELETE = "11"
            const val SCAN_ID_SAVE = "12"
        }
    }

    /**
     * Distinct codes so activity results can be told apart.
     */
    class RequestCodes {

        companion object {
            const val REQUEST_CODE_GIF_DETAIL = 1
            const val REQUEST_CODE_SHARE = 2
            const val REQUEST_CODE_PICK_VIDEO = 3
            const val REQUEST_CODE_PICK_IMAGES = 4
            const val REQUEST_CODE_ADD_FRAMES = 5
        }


    }

}
