/*
 * Binds the toolbar_generic layout and writes a title string, set directly or through setVariable
 * with id 19, into the title view. With no ID map, both the toolbar root and the title view are
 * found by their binding tags. setTitle sets bit 0x1 and invalidateAll sets 0x2, and
 * executeBindings writes the text when either bit is set.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivitra.gifmaker.R;

public class ToolbarGenericBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no ID map, every slot of the mapped array comes from a binding tag, which the
     * constructor then clears on both views.
     */
    private static final SparseIntArray viewsWithIds = null;

    // views
    public final Toolbar toolbar;
    public final TextView titleView;
    // variables
    private String mTitle;
    private long mDirtyFlags = -1L;

    public ToolbarGenericBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the toolbar root and slot 1 the title view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        this.toolbar.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Replaces the initial -1 flags with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
            // read title
            String title = mTitle;

        // 0x3 means either the title changed (0x1) or a full invalidation (0x2). The first pass
        // therefore writes mTitle as it stands, null if setTitle was never called.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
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
                // Assigns 0x2 over any pending bits, which is enough because 0x3 includes it.
                this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable field is registered here, since the constructor passes 0, so nothing calls
        // for a rebind through this path.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any other id returns false, and a value for id 19 that is not a String throws
            // ClassCastException.
            if (19 == variableId) {
                this.setTitle((String) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 19, that setVariable accepts for the title.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public String getTitle() {
        return mTitle;
    }

    public static ToolbarGenericBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarGenericBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.toolbar_generic, null, false), bindingComponent);
    }

    public static ToolbarGenericBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarGenericBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ToolbarGenericBinding) DataBindingUtil.inflate(inflater, R.layout.toolbar_generic, root, attachToRoot, bindingComponent);
    }

    public static ToolbarGenericBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, null included, throws here.
        if (!"layout/toolbar_generic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarGenericBinding(bindingComponent, view);
    }

    public static ToolbarGenericBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
