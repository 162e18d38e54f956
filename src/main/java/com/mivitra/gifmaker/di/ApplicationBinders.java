/*
 * Declares how each subcomponent builder enters the application graph: the four activity
 * subcomponent builders are typed as AndroidInjector factories for activities, while the video
 * trimmer view's builder is typed as a plain SubcomponentBuilder.
 */
package com.mivitra.gifmaker.di;

import android.app.Activity;

import com.mivitra.gifmaker.gifdetail.di.GifDetailSubcomponent;
import com.mivitra.gifmaker.gifeditor.di.GifEditorSubcomponent;
import com.mivitra.gifmaker.gifmaster.di.GifMasterSubcomponent;
import com.mivitra.gifmaker.videotrim.di.VideoTrimmerActivitySubcomponent;
import com.mivitra.gifmaker.videotrim.widget.di.VideoTrimmerViewSubcomponent;

import dagger.android.AndroidInjector;

public interface ApplicationBinders {

    AndroidInjector.Factory<? extends Activity>
    bindGifMasterSubcomponent(GifMasterSubcomponent.Builder builder);

    AndroidInjector.Factory<? extends Activity>
    bindGifEditorSubcomponent(GifEditorSubcomponent.Builder builder);

    AndroidInjector.Factory<? extends Activity>
    bindGifDetailSubcomponent(GifDetailSubcomponent.Builder builder);

    AndroidInjector.Factory<? extends Activity>
    bindVideoTrimmerActivitySubcomponent(VideoTrimmerActivitySubcomponent.Builder builder);

    /**
     * The view builder is not an AndroidInjector factory; its return type matches the value type
     * of the builder map that ApplicationComponent exposes.
     */
    SubcomponentBuilder<?>
    bindVideoTrimmerViewSubcomponent(VideoTrimmerViewSubcomponent.Builder builder);
}
