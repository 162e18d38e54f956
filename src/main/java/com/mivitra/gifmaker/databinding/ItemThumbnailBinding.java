/*
 * Inflates or attaches the item_thumbnail layout and exposes its image view as a public field.
 * That image view is found through the ID map. Every static inflate and bind method ends in the
 * constructor, which maps the views and calls invalidateAll to schedule a first binding pass. A
 * thumbnail path can be set directly or through setVariable with id 10, and getThumbnailPath
 * returns it.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivitra.gifmaker.R;

public class ItemThumbnailBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the image view's ID to slot 1 of the array mapBindings returns, so that view is located
     * by its ID.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.thumb_image_view, 1);
    }
    // views
    private final FrameLayout rootFrame;
    public final ImageView thumbImageView;
    // variables
    private String mThumbnailPath;
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root frame and slot 1 the image view, and 2 is the array length. The
        // root's tag is cleared below, while the image view, found by ID, keeps its own tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.thumbImageView = (ImageView) bindings[1];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the same lock that invalidateAll takes means a call
        // made during a pass marks the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any id other than 10 leaves the binding untouched and returns false. A value that is
            // not a String for id 10 throws ClassCastException.
            if (10 == variableId) {
                this.setThumbnailPath((String) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setThumbnailPath(String ThumbnailPath) {
        this.mThumbnailPath = ThumbnailPath;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, and then checks the
        // root's tag in bind.
        return bind(inflater.inflate(R.layout.item_thumbnail, null, false), bindingComponent);
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemThumbnailBinding) DataBindingUtil.inflate(inflater, R.layout.item_thumbnail, root, attachToRoot, bindingComponent);
    }

    public static ItemThumbnailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, a null tag included, throws here instead
        // of being mapped as the wrong view tree.
        if (!"layout/item_thumbnail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemThumbnailBinding(bindingComponent, view);
    }

    public static ItemThumbnailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
