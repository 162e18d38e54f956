/*
 * Describes one file to scan: its path, MIME type and caller id.
 */
package com.mivitra.gifmaker.media

data class MediaScannerRequest(val path: String, val mime: String, val id: String)
