/*
 * Supplies the video trimmer view's thumbnail adapter, a String item binding that uses the
 * thumbnail item layout, and a view model combining the two, each annotated with the view scope.
 */
package com.mivitra.gifmaker.videotrim.widget.di;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.di.ViewScope;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerAdapter;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class VideoTrimmerViewModule {

    @ViewScope
    public VideoTrimmerAdapter provideVideoTrimmerAdapter() {
        return new VideoTrimmerAdapter();
    }

    @ViewScope
    public VideoTrimmerViewModel provideVideoTrimmerViewModel(ItemBinding<String> itemBinding, VideoTrimmerAdapter adapter) {
        return new VideoTrimmerViewModel(itemBinding, adapter);
    }

    @ViewScope
    public ItemBinding<String> provideVideoTrimmerItemBinding() {
        // 10 is the data-binding variable id each thumbnail item is bound to
        return ItemBinding.of(10, R.layout.item_thumbnail);
    }
}
