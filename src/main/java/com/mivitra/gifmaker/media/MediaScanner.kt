/*
 * Queues files for the platform media scanner and publishes each finished scan as a result keyed
 * by its request id. A scan starts at once only when the connection is up and idle. Otherwise the
 * request waits in pendingRequests, which scanNextPending drains one at a time after connecting
 * and after each completion. currentId ties the single scan in flight to its result, and results
 * that finish while nobody observes are held in a cache until observeResults is next called.
 */
package com.mivitra.gifmaker.media

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.jakewharton.rxrelay2.PublishRelay
import com.mivitra.gifmaker.base.Preconditions
import com.mivitra.gifmaker.di.ActivityScope
import io.reactivex.Observable

@ActivityScope
class MediaScanner(
    val context: Context,
    val pendingRequests: MutableMap<String, MediaScannerRequest>
) : MediaScannerConnection.MediaScannerConnectionClient {

    private var scanInProgress = false

    private var connected = false

    private var currentId = ""

    /**
     * The connection opens as soon as the object is built, and onMediaScannerConnected later sets
     * connected and starts any queued request.
     */
    private val connection = MediaScannerConnection(context, this).apply { connect() }

    private val relay = PublishRelay.create<MediaScannerResult>()

    /**
     * Keyed by id, so a second unobserved result for the same id replaces the first.
     */
    private val cache = mutableMapOf<String, MediaScannerResult>()

    fun scan(request: MediaScannerRequest) {
        if (connected && !scanInProgress) {
            scanInProgress = true
            currentId = request.id
            connection.scanFile(request.path, request.mime)
        } else {
            // Clearing currentId here means the completion of the scan in flight is published to
            // nobody and only triggers scanNextPending, while this request is queued again below.
            if (currentId == request.id) {
                currentId = ""
            }
            pendingRequests[request.id] = request
        }
    }

    fun isScanInProgress() = scanInProgress

    fun isConnected() = connected

    fun getCurrentId() = currentId

    fun observeResults(): Observable<MediaScannerResult> {
        // The cache is read and cleared when this method is called, not on subscription, so cached
        // results go only to the first caller's stream and are followed by live results.
        val cacheRelay = if (cache.isNotEmpty()) {
            Observable.fromArray(*cache.values.toTypedArray()).also {
                cache.clear()
            }
        } else {
            Observable.empty<MediaScannerResult>()
        }
        return relay.hide().startWith(cacheRelay)
    }

    fun disconnect() {
        connected = false
        pendingRequests.clear()
        connection.disconnect()
    }

    fun scanNextPending() {
        if (pendingRequests.isNotEmpty()) {
            scanInProgress = true
            // Destructures in the data class order path, mime, id. Which request comes first
            // follows the map's iteration order, which is insertion order for the map made by
            // create.
            val (path, mime, id) = pendingRequests.values.first()
            currentId = id
            connection.scanFile(path, mime)
            pendingRequests.remove(id)
        }
    }

    override fun onMediaScannerConnected() {
        Preconditions.checkState(
            !scanInProgress,
            "The scanning must not be started before media scanner is connected"
        )
        connected = true
        scanNextPending()
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        scanInProgress = false
        if (currentId.isNotEmpty()) {
            val result = if (uri == null) {
                MediaScannerResult("", Uri.EMPTY, currentId)
            } else {
                MediaScannerResult(path.orEmpty(), uri, currentId)
            }
            if (!relay.hasObservers()) {
                cache[currentId] = result
            } else {
                relay.accept(result)
            }
            currentId = ""
            scanNextPending()
        } else {
            scanNextPending()
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): MediaScanner {
            return MediaScanner(context, mutableMapOf())
        }
    }
}
