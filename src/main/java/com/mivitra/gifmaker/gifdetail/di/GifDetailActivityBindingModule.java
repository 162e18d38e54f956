/*
 * Dagger module that sets the gif detail layout as the activity's content and derives the screen's
 * view objects from that binding: the typed binding, the same object under its base type, its
 * recycler view, a per-item binding for Gif rows, a fixed page snap flag and a tinted save icon.
 * Every method is activity scoped, so within one component the layout is inflated once and all
 * consumers share that binding.
 */
package com.mivitra.gifmaker.gifdetail.di;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.databinding.ActivityGifDetailBinding;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifdetail.GifDetailActivity;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.util.DrawableUtils;

import dagger.Module;
import dagger.Provides;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

@Module
public class GifDetailActivityBindingModule {

    @ActivityScope
    @Provides
    public ViewDataBinding provideBaseDataBinding(ActivityGifDetailBinding binding){
        return binding;
    }

    @ActivityScope
    @Provides
    public ActivityGifDetailBinding provideGifDetailActivityBinding(GifDetailActivity activity) {
        // Inflates the layout and makes it the activity's content view as a side effect of being
        // injected.
        return DataBindingUtil.setContentView(activity, R.layout.activity_gif_detail);
    }

    @ActivityScope
    @Provides
    Boolean providePageSnapMode() {
        return true;
    }

    @ActivityScope
    @Provides
    public ItemBinding<Gif> provideItemBinding(View.OnTouchListener onTouchListener, Boolean pageSnapMode) {
        // 10, 12 and 20 are the data binding variable ids of the item, the page snap mode and the touch listener
        return ItemBinding.<Gif>of(10, R.layout.item_gif)
                .bindExtra(12, pageSnapMode)
                .bindExtra(20, onTouchListener);
    }

    @ActivityScope
    @Provides
    public Drawable provideSaveDrawable(GifDetailActivity activity) {
        return DrawableUtils.loadTintedDrawable(activity, R.drawable.ic_save_black_24dp, R.color.widgetTintColor);
    }

    @ActivityScope
    @Provides
    public RecyclerView provideRecyclerView(ActivityGifDetailBinding binding) {
        return binding.recyclerView;
    }

}
