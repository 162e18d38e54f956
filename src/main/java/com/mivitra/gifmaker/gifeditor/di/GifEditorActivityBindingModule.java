/*
 * Supplies the editor screen's view objects, all bound to one activity scope. The layout binding
 * comes first: the adapter, the bottom sheet behaviour and the touch helper are all taken from
 * views inside that binding, so a single binding instance feeds all of them. The four drawable
 * methods load icons tinted with the same colour and differ only by resource.
 */
package com.mivitra.gifmaker.gifeditor.di;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.FrameLayout;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.databinding.ActivityGifEditorBinding;
import com.mivitra.gifmaker.di.ActivityScope;
import com.mivitra.gifmaker.gifeditor.GifEditorActivity;
import com.mivitra.gifmaker.gifeditor.GifEditorAdapter;
import com.mivitra.gifmaker.gifeditor.SimpleItemTouchHelperCallback;
import com.mivitra.gifmaker.util.DrawableUtils;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * {@link GifEditorActivity} related dependencies
 */
public class GifEditorActivityBindingModule {

    @ActivityScope
    public ActivityGifEditorBinding provideGifEditorActivityBinding(GifEditorActivity activity) {
        return DataBindingUtil.setContentView(activity, R.layout.activity_gif_editor);
    }

    @ActivityScope
    public GifEditorAdapter provideGifEditorAdapter(ActivityGifEditorBinding binding) {
        // The adapter is handed the list view from the binding, so it is tied to that one
        // RecyclerView.
        return new GifEditorAdapter(binding.gifEditorList);
    }

    @ActivityScope
    public ItemBinding<String> provideGifEditorItemBinding() {
        // 10 is the data binding variable id of the frame item
        return ItemBinding.of(10, R.layout.item_gif_frame);
    }

    @ActivityScope
    public Drawable provideAddFramesDrawable(GifEditorActivity activity) {
        return DrawableUtils
                .loadTintedDrawable(activity, R.drawable.ic_add_black_24dp, R.color.widgetTintColor);
    }

    @ActivityScope
    public BottomSheetBehavior<FrameLayout> provideBottomSheetBehavior(
            ActivityGifEditorBinding binding) {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the bottomSheet view's
        // layout params are CoordinatorLayout params carrying a BottomSheetBehavior.
        return BottomSheetBehavior.from(binding.bottomSheet);
    }

    @ActivityScope
    public Drawable provideCloseDrawable(GifEditorActivity activity) {
        return DrawableUtils
                .loadTintedDrawable(activity, R.drawable.ic_close_black_24dp, R.color.widgetTintColor);
    }

    @ActivityScope
    public Drawable provideEditDrawable(GifEditorActivity activity) {
        return DrawableUtils
                .loadTintedDrawable(activity, R.drawable.ic_mode_edit_black_24dp, R.color.widgetTintColor);
    }

    @ActivityScope
    public Drawable provideDoneDrawable(GifEditorActivity activity) {
        return DrawableUtils
                .loadTintedDrawable(activity, R.drawable.ic_done_black_24dp, R.color.widgetTintColor);
    }

    @ActivityScope
    public ItemTouchHelper provideTouchHelper(SimpleItemTouchHelperCallback callback, ActivityGifEditorBinding binding) {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // Attaching before returning means the helper is already handling drag and swipe on the
        // list when any caller receives it.
        itemTouchHelper.attachToRecyclerView(binding.gifEditorList);

        return itemTouchHelper;
    }
}
