/*
 * Binds one GIF list item: a square GIF image view inside a frame. The frame's size, scaling and
 * background follow a scaleToFit flag and the view model's full-screen state. scaleToFit and
 * view-model notices set bits in mDirtyFlags. executeBindings takes a copy of those bits and
 * updates only the matching views, and bit 0x80 from invalidateAll forces every update. Clicks and
 * touches go to listener objects held in fields, which are read when the event happens, so
 * swapping a listener needs no rebind.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnTouchListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.base.GifViewModel;
import com.mivitra.gifmaker.gifmaster.OnGifClickListener;
import com.mivitra.gifmaker.model.Gif;
import com.mivitra.gifmaker.util.BindingUtils;

public class ItemGifBinding extends ViewDataBinding implements OnClickListener.Listener, OnTouchListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the progress bar is found by id. Slots 0 and 1, the frame and the GIF view, are found
     * by their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 2);
    }
    // views
    public final com.mivitra.gifmaker.views.SquareGifImageView gifImageView;
    public final android.widget.ProgressBar progressBar;
    // variables
    private Gif gif;
    private boolean scaleToFit;
    private OnGifClickListener gifClickListener;
    private int position;
    private View.OnTouchListener userTouchListener;
    private GifViewModel viewModel;
    // listeners
    private final android.view.View.OnTouchListener gifTouchCallback;
    private final android.view.View.OnClickListener gifClickCallback;
    // 0x1 viewModel, 0x2..0x20 plain variables, 0x40 viewModel field, 0x80 everything
    private long mDirtyFlags = -1L;
    public final FrameLayout rootLayout;

    public ItemGifBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // There are 3 slots: the frame, the GIF view and the progress bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gifImageView = (com.mivitra.gifmaker.views.SquareGifImageView) bindings[1];
        this.gifImageView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        setRootTag(root);
        // listeners
        gifTouchCallback = new OnTouchListener(this, 2);
        gifClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static ItemGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGifBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root's tag.
        return bind(inflater.inflate(R.layout.item_gif, null, false), bindingComponent);
    }

    public static ItemGifBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGifBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemGifBinding) DataBindingUtil.inflate(inflater, R.layout.item_gif, root, attachToRoot, bindingComponent);
    }

    public static ItemGifBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGifBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_gif_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGifBinding(bindingComponent, view);
    }

    public Gif getGif() {
        return gif;
    }

    /**
     * gif (0x2), the click listener (0x8) and the touch listener (0x20) are in no mask in
     * executeBindings. The callbacks read them, and position, when an event arrives, so setting
     * them changes no view.
     */
    public void setGif(Gif gif) {
        this.gif = gif;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public boolean getScaleToFit() {
        return scaleToFit;
    }

    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
        // Bit 0x4 is in mask 0x84, so the next pass recomputes the layout size, the scale type and
        // whether the image is forced square.
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public OnGifClickListener getGifClickListener() {
        return gifClickListener;
    }

    public void setGifClickListener(OnGifClickListener gifClickListener) {
        this.gifClickListener = gifClickListener;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only the click callback reads position, so setting it leaves the binding clean: a pending
     * rebind outside layout would make the list adapter report the item as changed.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public View.OnTouchListener getUserTouchListener() {
        return userTouchListener;
    }

    public void setUserTouchListener(View.OnTouchListener userTouchListener) {
        this.userTouchListener = userTouchListener;
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public GifViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(GifViewModel viewModel) {
        // Moves the slot 0 change listener to the new view model. With null, the full-screen flag
        // defaults to false, so both backgrounds turn white on the next pass.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The casts to boolean and int unbox, so passing null for id 12 or 14 throws
        // NullPointerException. Unknown ids return false.
        if (10 == variableId) {
            setGif((Gif) variable);
        } else if (12 == variableId) {
            setScaleToFit((boolean) variable);
        } else if (2 == variableId) {
            setGifClickListener((OnGifClickListener) variable);
        } else if (14 == variableId) {
            setPosition((int) variable);
        } else if (20 == variableId) {
            setUserTouchListener((View.OnTouchListener) variable);
        } else if (22 == variableId) {
            setViewModel((GifViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((GifViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(GifViewModel viewModel, int fieldId) {
        // Id 0 marks the whole view model (0x1) and id 6 marks 0x40. Both bits lie only in mask
        // 0xc1, so either one refreshes just the two backgrounds.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized (this) {
                    mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a notice that arrives mid-pass is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivitra.gifmaker.model.Gif gif = this.gif;
        boolean scaleToFit = this.scaleToFit;
        com.mivitra.gifmaker.gifmaster.OnGifClickListener gifClickListener = this.gifClickListener;
        int position = this.position;
        android.view.View.OnTouchListener userTouchListener = this.userTouchListener;
        com.mivitra.gifmaker.base.GifViewModel viewModel = this.viewModel;
        boolean widthEqualsHeight = false;
        ImageView.ScaleType scaleType = null;
        int layoutSize = 0;
        int rootLayoutColor = 0;
        int gifImageViewColor = 0;

        // Example: scaleToFit true gives MATCH_PARENT, FIT_CENTER and no forced square. False
        // gives WRAP_CONTENT, CENTER_CROP and widthEqualsHeight true, so the image is cropped into
        // a square.
        if ((dirtyFlags & 0x84L) != 0) {
            if ((dirtyFlags & 0x84L) != 0) {
                if(scaleToFit) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

            widthEqualsHeight = !scaleToFit;
            layoutSize = scaleToFit ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            scaleType = scaleToFit ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            boolean viewModelFullScreenEnabled = false;
            // With no view model, the item counts as not full screen and gets white backgrounds.
            if (viewModel != null) {
                viewModelFullScreenEnabled = viewModel.getFullScreenEnabled();
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if(viewModelFullScreenEnabled) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }

            // black background in full screen, white otherwise
            gifImageViewColor = viewModelFullScreenEnabled ? getColorFromResource(gifImageView, android.R.color.black) : getColorFromResource(gifImageView, android.R.color.white);
            rootLayoutColor = viewModelFullScreenEnabled ? getColorFromResource(rootLayout, android.R.color.black) : getColorFromResource(rootLayout, android.R.color.white);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Both colors are wrapped as color drawables and set in the same pass, so the frame
            // and the image change together.
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(rootLayoutColor));
            ViewBindingAdapter.setBackground(this.gifImageView, Converters.convertColorToDrawable(gifImageViewColor));
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The frame and the image get the same size value, so they switch between filling and
            // wrapping together.
            BindingUtils.setLayoutSize(this.rootLayout, layoutSize);
            this.gifImageView.setScaleType(scaleType);
            this.gifImageView.setWidthEqualsHeight(widthEqualsHeight);
            BindingUtils.setLayoutSize(this.gifImageView, layoutSize);
        }
        // Listeners are attached only on a full pass. The callbacks read the current fields, so
        // later setter calls need no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {
            this.gifImageView.setOnClickListener(this.gifClickCallback);
            this.gifImageView.setOnTouchListener(this.gifTouchCallback);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, since 0x80 alone passes every mask below.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    // callback impls
    @Override
    public final boolean _internalCallbackOnTouch(int sourceId, View view, MotionEvent event) {
        android.view.View.OnTouchListener userTouchListener = this.userTouchListener;
        // Returning the user listener's result lets it consume the touch. With no listener, false
        // leaves the event to normal handling, so the click listener can still fire.
        if (userTouchListener != null) {
            return userTouchListener.onTouch(view, event);
        }
        else {
            return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        final com.mivitra.gifmaker.gifmaster.OnGifClickListener gifClickListener = this.gifClickListener;
        final com.mivitra.gifmaker.model.Gif gif = this.gif;
        final int position = this.position;
        // The gif and position passed are whatever the fields hold at click time, and a null gif
        // is passed through as is. With no listener, the click does nothing.
        if (gifClickListener != null) {
            gifClickListener.onGifClick(gif, position);
        }
    }
}
