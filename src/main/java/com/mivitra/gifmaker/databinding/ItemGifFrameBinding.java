/*
 * Binds one frame cell of the GIF editor: a check box over a frame image. The check box is shown
 * only while the view model reports edit mode, and clicks on it go to the presenter along with the
 * cell's position. Setters and view-model notices set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, then applies the listener and the visibility for
 * whichever bits are set.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.gifeditor.GifEditorPresenter;
import com.mivitra.gifmaker.gifeditor.GifEditorViewModel;

public class ItemGifFrameBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These ids cover the image, the number label and the progress indicator, which have no
     * bindings. Slots 0 and 1, the frame and the check box, are found by their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gif_frame_image_view, 2);
        sViewsWithIds.put(R.id.gif_frame_number_label, 3);
        sViewsWithIds.put(R.id.progress_indicator, 4);
    }
    // views
    public final android.widget.CheckBox checkBox;
    public final com.mivitra.gifmaker.views.SquareImageView frameImageView;
    public final android.widget.TextView frameNumberLabel;
    public final android.widget.ProgressBar progressIndicator;
    // variables
    private String frameNumber;
    private GifEditorPresenter presenter;
    private int position;
    private GifEditorViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener checkBoxClickCallback;
    // 0x1 viewModel, 0x4 presenter, 0x8 position, 0x10 viewModel field, 0x20 everything
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;

    public ItemGifFrameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // There are 5 slots: the frame, the check box, the image, the label and the progress
        // indicator.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.checkBox = (android.widget.CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.frameImageView = (com.mivitra.gifmaker.views.SquareImageView) bindings[2];
        this.frameNumberLabel = (android.widget.TextView) bindings[3];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressIndicator = (android.widget.ProgressBar) bindings[4];
        setRootTag(root);
        // listeners
        checkBoxClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    public static ItemGifFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGifFrameBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_gif_frame, null, false), bindingComponent);
    }

    public static ItemGifFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGifFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemGifFrameBinding) DataBindingUtil.inflate(inflater, R.layout.item_gif_frame, root, attachToRoot, bindingComponent);
    }

    public static ItemGifFrameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGifFrameBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/item_gif_frame_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGifFrameBinding(bindingComponent, view);
    }

    public GifEditorPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(GifEditorPresenter presenter) {
        this.presenter = presenter;
        // Bits 0x4 and 0x8 lie outside masks 0x31 and 0x20, so setting the presenter or the
        // position triggers a rebind that changes no view. The click callback reads both fields
        // when the click happens.
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public GifEditorViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(GifEditorViewModel viewModel) {
        // Moves the slot 0 change listener to the new view model so its edit-mode notices reach
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 unboxes an int, so passing null throws NullPointerException. Unknown ids return
        // false.
        if (15 == variableId) {
            setPresenter((GifEditorPresenter) variable);
        } else if (14 == variableId) {
            setPosition((int) variable);
        } else if (22 == variableId) {
            setViewModel((GifEditorViewModel) variable);
        } else if (10 == variableId) {
            setFrameNumber((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((GifEditorViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(GifEditorViewModel viewModel, int fieldId) {
        // Id 0 (the whole view model, 0x1) and id 5 (0x10) both lie in mask 0x31, so either one
        // recomputes the check box's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized (this) {
                    mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a notice that arrives during the
        // pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivitra.gifmaker.gifeditor.GifEditorPresenter presenter = this.presenter;
        int position = this.position;
        int checkBoxVisibility = 0;
        com.mivitra.gifmaker.gifeditor.GifEditorViewModel viewModel = this.viewModel;
        boolean viewModelEditModeEnabled = false;

        // Example: edit mode on gives VISIBLE. Edit mode off, or no view model, gives GONE, which
        // also frees the check box's layout space.
        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    viewModelEditModeEnabled = viewModel.getEditModeEnabled();
                }
            if ((dirtyFlags & 0x31L) != 0) {
                if(viewModelEditModeEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // viewModel.editModeEnabled ? View.VISIBLE : View.GONE
                checkBoxVisibility = viewModelEditModeEnabled ? View.VISIBLE : View.GONE;
        }
        // The click listener is set only on a full pass from invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            this.checkBox.setOnClickListener(this.checkBoxClickCallback);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20 alone is enough, since it passes both masks.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the first executeBindings, and again after any setter, because even bits that
        // select no view leave mDirtyFlags nonzero.
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        final int position = this.position;
        final com.mivitra.gifmaker.gifeditor.GifEditorPresenter presenter = this.presenter;
        // The position is read at click time, so a cell given a new position through setPosition
        // reports the new one. With no presenter, the click is dropped.
        if (presenter != null) {
            presenter.onCheckboxClicked(view, position);
        }
    }

}
