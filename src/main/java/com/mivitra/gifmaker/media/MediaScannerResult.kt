/*
 * Outcome of one scan, matched to its request through id.
 */
package com.mivitra.gifmaker.media

import android.net.Uri

data class MediaScannerResult(val path: String, val uri: Uri, val id: String)
