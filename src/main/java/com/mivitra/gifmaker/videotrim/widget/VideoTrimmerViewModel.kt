/*
 * Pairs the item binding for path strings with the thumbnail adapter, both view-scoped.
 */
package com.mivitra.gifmaker.videotrim.widget

import com.mivitra.gifmaker.di.ViewScope
import me.tatarka.bindingcollectionadapter2.ItemBinding

@ViewScope
class VideoTrimmerViewModel(val itemBinding: ItemBinding<String>, val adapter: VideoTrimmerAdapter)
