/*
 * Carries the chosen frame images, the source video path, and the start and end times.
 */
package com.mivitra.gifmaker.gifeditor

import com.bilibili.boxing.model.entity.impl.ImageMedia

data class ExtractionInfo(
        val images: List<ImageMedia>,
        val videoPath: String,
        val startTime: Long,
        val endTime: Long
)
