/*
 * Binds the video_trimmer_view layout, which holds a recycler view fed from the view model and a
 * range seek bar exposed by ID. setViewModel sets bit 0x1 and invalidateAll sets 0x2. On the next
 * pass the item binding and adapter are read from the view model and handed to
 * BindingRecyclerViewAdapters, while a horizontal layout manager is set only on full invalidation.
 * The view model is never registered as an observable field, so its getters are read again only
 * after setViewModel or invalidateAll.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.videotrim.widget.RangeSeekBar;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerAdapter;
import com.mivitra.gifmaker.videotrim.widget.VideoTrimmerViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class VideoTrimmerViewBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The range seek bar takes slot 2 by ID; executeBindings never writes it and its tag is
        // left alone.
        viewsWithIds.put(R.id.range_seek_bar, 2);
    }
    // variables
    private VideoTrimmerViewModel mViewModel;
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;
    public final RangeSeekBar rangeSeekBar;
    public final RecyclerView recyclerView;

    public VideoTrimmerViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields, which is why onFieldChange below has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 the recycler view found by tag, and slot 2 the range seek bar
        // from the ID map.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rangeSeekBar = (RangeSeekBar) bindings[2];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ItemBinding itemBinding = null;
        VideoTrimmerAdapter adapter = null;
            // read viewModel
            VideoTrimmerViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model both stay null and are still handed to setAdapter below.
            if (viewModel != null) {
                itemBinding = viewModel.getItemBinding();
                adapter = viewModel.getAdapter();
            }
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // Guarded by 0x2 alone, so replacing the view model keeps the existing layout manager.
            // Items run left to right because reverseLayout is false.
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs when the view model was replaced or on full invalidation, and installs the view
            // model's item binding and adapter on the recycler view.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, (List) null, adapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including from construction until the first pass.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which both masks in executeBindings include, so a full pass
                // follows.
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
            // Id 22 is the only one accepted. A value that is not a VideoTrimmerViewModel throws
            // ClassCastException, and any other id returns false.
            if (22 == variableId) {
                this.setViewModel((VideoTrimmerViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VideoTrimmerViewModel ViewModel) {
        // Stored without updateRegistration. Bit 0x1 makes the next pass reread the item binding
        // and adapter but leaves the layout manager in place.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public VideoTrimmerViewModel getViewModel() {
        return mViewModel;
    }

    public static VideoTrimmerViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoTrimmerViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.video_trimmer_view, null, false), bindingComponent);
    }

    public static VideoTrimmerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoTrimmerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VideoTrimmerViewBinding)DataBindingUtil.inflate(inflater, R.layout.video_trimmer_view, root, attachToRoot, bindingComponent);
    }

    public static VideoTrimmerViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, null included, throws instead of being
        // mapped.
        if (!"layout/video_trimmer_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoTrimmerViewBinding(bindingComponent, view);
    }

    public static VideoTrimmerViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
