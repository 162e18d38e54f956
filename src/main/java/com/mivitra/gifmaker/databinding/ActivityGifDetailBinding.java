/*
 * Binds the GIF detail screen's views to a GifViewModel and forwards clicks and seek-bar events to
 * a GifDetailPresenter. Setters and observed property changes OR bits into mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose masks match. Bit 0x40 comes from invalidateAll and falls inside every mask, so the
 * first pass sets up listeners, icons, colors and the layout manager. The presenter is read when
 * an event fires rather than bound, and the included toolbar is refreshed at the end of every
 * pass.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnProgressChanged;
import android.databinding.generated.callback.OnStartTrackingTouch;
import android.databinding.generated.callback.OnStopTrackingTouch;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivitra.gifmaker.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Receives the click and seek-bar callbacks created in the constructor and routes them to the
 * presenter.
 */
public class ActivityGifDetailBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener, OnProgressChanged.Listener, OnStartTrackingTouch.Listener, OnStopTrackingTouch.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // The toolbar_generic include inside root slot 0 lands in slot 6 of the nine-slot bindings
        // array. The two id-only views go to slots 7 and 8.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0, new String[]{"toolbar_generic"}, new int[]{6}, new int[]{R.layout.toolbar_generic});
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.gif_controls_toolbar, 7);
        SPARSE_VIEW_IDS.put(R.id.frame_number_text_view, 8);
    }

    public final ConstraintLayout constraintLayout;
    public final ImageButton deleteButton;
    public final TextView frameNumberTextView;
    public final Toolbar gifControlsToolbar;
    public final RecyclerView recyclerView;
    public final com.mivitra.gifmaker.databinding.ToolbarGenericBinding toolbarGeneric;
    /**
     * The seek-bar wrappers use ids 4 for start, 5 for stop and 6 for progress; the three click
     * wrappers use ids 1 to 3.
     */
    private final SeekBarBindingAdapter.OnStopTrackingTouch mCallback6;
    private final SeekBarBindingAdapter.OnProgressChanged mCallback7;
    private final View.OnClickListener mCallback8;
    private final SeekBarBindingAdapter.OnStartTrackingTouch mCallback9;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    public final ImageButton playButton;
    public final SeekBar seekBar;
    public final ImageButton shareButton;
    /**
     * Both may be null. executeBindings then falls back to defaults, and the callbacks do nothing.
     */
    private com.mivitra.gifmaker.base.GifViewModel mViewModel;
    private com.mivitra.gifmaker.gifdetail.GifDetailPresenter mPresenter;
    /**
     * Bits: 0x1 toolbar, 0x2 whole view model, 0x4 presenter, 0x8 controlsEnabled, 0x10 playing,
     * 0x20 inEditMode, 0x40 invalidate all. Bits 0x80 to 0x400 record which branch a ternary took.
     */
    private long mDirtyFlags = -1L;

    public ActivityGifDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed slots: 0 for the included toolbar binding and 1 for the view
        // model, matching onFieldChange.
        super(bindingComponent, root, 2);
        // mapBindings walks the inflated tree once and fills nine slots by tag, include and id.
        // The casts below depend on these slot numbers matching the layout.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 9, INCLUDES, SPARSE_VIEW_IDS);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Views found through their binding tag have that tag cleared. The id-only views in slots
        // 7 and 8 are left as they are.
        this.constraintLayout.setTag(null);
        this.deleteButton = (android.widget.ImageButton) bindings[3];
        this.deleteButton.setTag(null);
        this.frameNumberTextView = (android.widget.TextView) bindings[8];
        this.gifControlsToolbar = (android.support.v7.widget.Toolbar) bindings[7];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.recyclerView.setTag(null);
        this.toolbarGeneric = (com.mivitra.gifmaker.databinding.ToolbarGenericBinding) bindings[6];
        setContainedBinding(this.toolbarGeneric);
        this.playButton = (android.widget.ImageButton) bindings[2];
        this.playButton.setTag(null);
        this.seekBar = (android.widget.SeekBar) bindings[4];
        this.seekBar.setTag(null);
        this.shareButton = (android.widget.ImageButton) bindings[1];
        this.shareButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback6 = new OnStopTrackingTouch(this, 5);
        this.mCallback7 = new OnProgressChanged(this, 6);
        this.mCallback8 = new OnClickListener(this, 3);
        this.mCallback9 = new OnStartTrackingTouch(this, 4);
        this.mCallback10 = new OnClickListener(this, 1);
        this.mCallback11 = new OnClickListener(this, 2);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * These overloads fall back to DataBindingUtil's default component when none is given.
     */
    public static com.mivitra.gifmaker.databinding.ActivityGifDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attaches nothing, so no parent layout params are applied.
     */
    public static com.mivitra.gifmaker.databinding.ActivityGifDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_gif_detail, null, false), bindingComponent);
    }

    public static com.mivitra.gifmaker.databinding.ActivityGifDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, inflation goes through DataBindingUtil, which attaches the view when
     * attachToRoot is true.
     */
    public static com.mivitra.gifmaker.databinding.ActivityGifDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<com.mivitra.gifmaker.databinding.ActivityGifDetailBinding>inflate(inflater, R.layout.activity_gif_detail, root, attachToRoot, bindingComponent);
    }

    public static com.mivitra.gifmaker.databinding.ActivityGifDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view throws, including one
        // whose tag is null.
        if (!"layout/activity_gif_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.mivitra.gifmaker.databinding.ActivityGifDetailBinding(bindingComponent, view);
    }

    public static ActivityGifDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step. Bits set by another thread during this
        // pass therefore start the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
        com.mivitra.gifmaker.base.GifViewModel viewModel = mViewModel;
        // Defaults when the view model is null: delete button visible, controls disabled, play
        // icon, and no item binding or adapter.
        int viewViewModelInEditModeViewGoneViewVisible = 0;
        boolean viewModelControlsEnabled = false;
        ItemBinding viewModelItemBinding = null;
        com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter viewModelAdapter = null;
        boolean viewModelInEditMode = false;
        android.graphics.drawable.Drawable viewModelPlayingPlayButtonAndroidDrawableIcPlayArrowBlack24dpPlayButtonAndroidDrawableIcPauseBlack24dp = null;
        boolean viewModelPlaying = false;

        // 0x7a is the union of every view-model mask (0x02, 0x08, 0x10, 0x20, 0x40), so nothing is
        // read when only the toolbar or presenter bit is set.
        if (((dirtyFlags & 0x7aL) != 0)) {


            // Example: inEditMode changes and onChangeViewModel sets 0x20. Since 0x20 & 0x62 is
            // nonzero, only this block and the delete-button visibility update run.
            if (((dirtyFlags & 0x62L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.inEditMode
                    viewModelInEditMode = viewModel.getInEditMode();
                }
                // The 0x200 and 0x400 bits go into the local copy only; they are never written
                // back to mDirtyFlags.
                if (((dirtyFlags & 0x62L) != 0)) {
                    if (viewModelInEditMode) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read viewModel.inEditMode ? View.GONE : View.VISIBLE
                viewViewModelInEditModeViewGoneViewVisible = ((viewModelInEditMode) ? (View.GONE) : (View.VISIBLE));
            }
            if (((dirtyFlags & 0x42L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
            }
            // When only playing changes (0x10), this block and the play-button image run. 0x10 &
            // 0x4a is zero, so enabled states are left alone.
            if (((dirtyFlags & 0x52L) != 0)) {


                if (viewModel != null) {
                    // read viewModel.playing
                    viewModelPlaying = viewModel.getPlaying();
                }
                if (((dirtyFlags & 0x52L) != 0)) {
                    if (viewModelPlaying) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.playing ? ic_pause_black_24dp : ic_play_arrow_black_24dp
                viewModelPlayingPlayButtonAndroidDrawableIcPlayArrowBlack24dpPlayButtonAndroidDrawableIcPauseBlack24dp = ((viewModelPlaying) ? (getDrawableFromResource(playButton, R.drawable.ic_pause_black_24dp)) : (getDrawableFromResource(playButton, R.drawable.ic_play_arrow_black_24dp)));
            }
            // controlsEnabled drives the enabled state and alpha of all four controls together.
            if (((dirtyFlags & 0x4aL) != 0)) {


                if (viewModel != null) {
                    // read viewModel.controlsEnabled
                    viewModelControlsEnabled = viewModel.getControlsEnabled();
                }
            }
        }
        // 0x40 comes only from invalidateAll. Listeners, static icons, layout manager, toolbar
        // title and seek-bar tints are applied on the first pass and again only after another
        // invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            this.deleteButton.setOnClickListener(mCallback8);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.deleteButton, getDrawableFromResource(deleteButton, R.drawable.ic_delete_black_24dp));
            // LayoutManagers.linear(0, false) gives a horizontal, non-reversed list.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(0, false));
            this.toolbarGeneric.setTitle(getRoot().getResources().getString(R.string.gifdetail_title));
            this.playButton.setOnClickListener(mCallback11);
            // Resolved color ints go straight into the helpers, which apply them as SRC_IN
            // filters.
            com.mivitra.gifmaker.adapters.SeekBarBindingAdapters.setProgressColor(this.seekBar, getColorFromResource(seekBar, android.R.color.white));
            com.mivitra.gifmaker.adapters.SeekBarBindingAdapters.setThumbColor(this.seekBar, getColorFromResource(seekBar, android.R.color.white));
            // One listener carries the start, stop and progress callbacks. No inverse-binding
            // listener is set, so progress is not written back to a variable.
            android.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, mCallback9, mCallback6, mCallback7,
                    (android.databinding.InverseBindingListener)null);
            this.shareButton.setOnClickListener(mCallback10);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, getDrawableFromResource(shareButton, R.drawable.ic_share_black_24dp));
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.deleteButton, viewModelControlsEnabled);
            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.playButton, viewModelControlsEnabled);
            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.seekBar, viewModelControlsEnabled);
            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.shareButton, viewModelControlsEnabled);
        }
        // When inEditMode is true, GONE hides the delete button and it takes no layout space.
        if ((dirtyFlags & 0x62L) != 0) {

            this.deleteButton.setVisibility(viewViewModelInEditModeViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Item binding and adapter are applied together, and the items list argument is passed
            // as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding,
                    (java.util.List) null, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, viewModelPlayingPlayButtonAndroidDrawableIcPlayArrowBlack24dpPlayButtonAndroidDrawableIcPauseBlack24dp);
        }
        // The included toolbar runs its own pending bindings on every pass, whatever bits were set
        // here.
        executeBindingsOn(this.toolbarGeneric);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs: 0x40 alone is inside every mask, so other pending
                // bits add nothing.
                mDirtyFlags = 0x40L;
        }
        // Invalidation spreads to the included toolbar before the rebind is requested.
        toolbarGeneric.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, matching the executeBindingsOn call in
        // executeBindings.
        if (toolbarGeneric.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(com.mivitra.gifmaker.base.GifViewModel ViewModel) {
        // Registers the new view model as observed slot 1 so its property events reach
        // onChangeViewModel. Bit 0x2 then refreshes every view that depends on the view model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 22 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * The presenter is not observed, and its 0x4 bit is tested by no mask, because the callbacks
     * read mPresenter when they fire.
     */
    public void setPresenter(com.mivitra.gifmaker.gifdetail.GifDetailPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 22 and 15 match the notifyPropertyChanged calls in the two setters. Any other id
        // returns false, so the caller knows the variable is not part of this layout.
        switch(variableId) {
            case 22 :
                setViewModel((com.mivitra.gifmaker.base.GifViewModel) variable);
                return true;
            case 15 :
                setPresenter((com.mivitra.gifmaker.gifdetail.GifDetailPresenter) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 for the toolbar, 1 for the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarGeneric((com.mivitra.gifmaker.databinding.ToolbarGenericBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.mivitra.gifmaker.base.GifViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarGeneric(com.mivitra.gifmaker.databinding.ToolbarGenericBinding ToolbarGeneric, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 is in no executeBindings mask; the toolbar refreshes itself through
                    // executeBindingsOn.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.mivitra.gifmaker.base.GifViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 3: {
                // controls enabled
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 13: {
                // playing
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // fieldId 0 stands for a change to all properties. It sets 0x2 like a new view model,
            // so every view-model view rebinds.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 7: {
                // in edit mode
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards to onSeekStopped; the int argument is not used.
     */
    @Override
    public final void a(int progress, SeekBar seekBar) {
        // localize variables for thread safety
        // presenter
        com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
        // The presenter is copied to a local once, so a concurrent setPresenter cannot null it
        // between the check and the call.
        boolean presenterNonNull = (presenter != null);


        if (presenterNonNull) {




            presenter.onSeekStopped(seekBar);
        }
    }
    /**
     * changed1 and changed2 pass through to onSeekProgressChanged; the leading int is ignored.
     */
    @Override
    public final void a(int progress, SeekBar seekBar, int changed1, boolean changed2) {
        // localize variables for thread safety
        // presenter
        com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onSeekProgressChanged(seekBar, changed1, changed2);
        }
    }
    /**
     * Forwards to onSeekStarted when a presenter is set; the int argument is not used.
     */
    @Override
    public final void b(int progress, SeekBar seekBar) {
        // localize variables for thread safety
        // presenter
        com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
        boolean presenterNonNull = (presenter != null);


        if (presenterNonNull) {




            presenter.onSeekStarted(seekBar);
        }
    }
    /**
     * flag is the click id: 1 is share, calling scanCurrentGif; 2 is play, calling onPlayPauseClicked;
     * 3 is delete, calling onDeleteClicked.
     */
    @Override
    public final void _internalCallbackOnClick(int flag, View view) {
        // localize variables for thread safety
        switch(flag) {
            // Each case reads mPresenter on its own. With no presenter the click is dropped, and
            // an unknown flag does nothing.
            case 1: {
                // presenter
                com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
                boolean presenterNonNull = (presenter != null);


                if (presenterNonNull) {




                    presenter.scanCurrentGif(view);
                }
                break;
            }
            case 2: {
                // presenter
                com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
                boolean presenterNonNull = (presenter != null);


                if (presenterNonNull) {




                    presenter.onPlayPauseClicked(view);
                }
                break;
            }
            case 3: {
                // presenter
                com.mivitra.gifmaker.gifdetail.GifDetailPresenter presenter = mPresenter;
                boolean presenterNonNull = (presenter != null);


                if (presenterNonNull) {




                    presenter.onDeleteClicked(view);
                }
                break;
            }
        }
    }
    /**
     * These return whatever was last set, possibly null.
     */
    public com.mivitra.gifmaker.gifdetail.GifDetailPresenter getPresenter() {
        return mPresenter;
    }
    public com.mivitra.gifmaker.base.GifViewModel getViewModel() {
        return mViewModel;
    }
}
