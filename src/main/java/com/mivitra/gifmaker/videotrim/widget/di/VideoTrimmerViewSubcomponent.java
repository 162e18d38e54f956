/*
 * Declares a view-scoped component that injects dependencies into a VideoTrimmerView and is
 * obtained through its nested Builder.
 */
package com.mivitra.gifmaker.videotrim.widget.di;

import com.mivitra.gifmaker.di.SubcomponentBuilder;
import com.mivitra.gifmaker.di.ViewScope;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerView;

@ViewScope
public interface VideoTrimmerViewSubcomponent {

    void inject(VideoTrimmerView view);

    interface Builder extends SubcomponentBuilder<VideoTrimmerViewSubcomponent> {}
}
