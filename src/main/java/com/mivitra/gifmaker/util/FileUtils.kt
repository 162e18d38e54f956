package com.mivitra.gifmaker.util

import android.graphics.Bitmap
import io.reactivex.Completable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object FileUtils {

    /**
     * A running counter keeps names made in the same millisecond (frames extracted in parallel)
     * apart.
     */
    private val counter = AtomicInteger()

    @JvmStatic
    fun createTimestampedName(prefix: String, extension: String): String {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return "${prefix}_${timestamp}_${counter.incrementAndGet()}$extension"
    }

    /**
     * Deletes everything inside the directory; the directory itself stays.
     */
    @JvmStatic
    fun clearDirectory(directory: File): Completable {
        return Completable.fromAction {
            directory.listFiles()?.forEach { file ->
                if (!file.deleteRecursively()) {
                    throw IOException("Failed to delete $file")
                }
            }
        }
    }

    /**
     * Creates the file [name] in [root]/[subDirectory]. Returns null on failure.
     */
    @JvmStatic
    fun createFile(name: String, root: File, subDirectory: String): File? {
        val directory = File(root, subDirectory)
        if (!directory.mkdirs() && !directory.isDirectory) {
            return null
        }
        val file = File(directory, name)
        return try {
            if (file.exists() || file.createNewFile()) file else null
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun saveBitmapAsPng(bitmap: Bitmap, file: File): Boolean {
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Copies [source] into [directory] under [name]. Returns the new file, or null on failure.
     */
    @JvmStatic
    fun copyFile(source: File, directory: File, name: String): File? {
        if (!directory.mkdirs() && !directory.isDirectory) {
            return null
        }
        return try {
            source.copyTo(File(directory, name), true)
        } catch (e: Exception) {
            null
        }
    }
}
