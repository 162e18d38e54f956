/*
 * Connects the main screen's views to a GifViewModel and a GifMasterPresenter. Setters and view
 * model property changes set bits in mDirtyFlags and request a rebind. executeBindings then reads
 * the view model's adsEnabled value, item binding and adapter, and updates only the views whose
 * bits are set. The presenter is never pushed into views: the two click listeners read it at click
 * time and forward clicks on addButton and actionButton to it. There are no nested layouts, so
 * pending work is just this binding's flags.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivitra.gifmaker.R;

public class ActivityMainBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // There are no included layouts. The four views listed (slots 6 to 9) have ids but no
        // expressions, so they are cast without clearing their tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_layout, 6);
        sViewsWithIds.put(R.id.app_bar_layout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.toolbar_title, 9);
    }
    
    // views
    public final android.support.constraint.ConstraintLayout contentLayout;
    public final android.widget.ImageButton addButton;
    public final android.support.v7.widget.RecyclerView gifRecyclerView;
    public final android.widget.Button actionButton;
    public final android.widget.FrameLayout emptyStateLayout;
    public final android.view.View emptyStateView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;
    // variables
    private com.mivitra.gifmaker.base.GifViewModel mViewModel;
    private com.mivitra.gifmaker.gifmaster.GifMasterPresenter mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    // pending changes as a bit set; -1 marks everything dirty
    private long mDirtyFlags = -1;
    
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    /**
     * Reserves one observable slot, slot 0, for the view model. mapBindings fills ten slots, and
     * each view driven by expressions has its tag cleared after the cast.
     */
    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addButton = (android.widget.ImageButton) bindings[2];
        this.addButton.setTag(null);
        this.emptyStateLayout = (android.widget.FrameLayout) bindings[5];
        this.emptyStateLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[8];
        this.gifRecyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.gifRecyclerView.setTag(null);
        this.toolbarTitle = (android.widget.TextView) bindings[9];
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[7];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[6];
        this.emptyStateView = (android.view.View) bindings[4];
        this.emptyStateView.setTag(null);
        this.contentLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Setting 0x8 here makes the first pass attach the listeners, the add icon and the grid
        // layout even with no view model.
        invalidateAll();
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root's layout tag is still
        // checked.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this exact tag throws a RuntimeException rather than binding the wrong
        // views.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask that executeBindings tests, so this bit alone reruns
                // all view updates.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Only this binding's flags count, because it contains no nested bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 22 takes a GifViewModel and id 15 a GifMasterPresenter. Other ids return false, and a
        // value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((com.mivitra.gifmaker.base.GifViewModel) variable);
        }
        else if (15 == variableId) {
            setPresenter((com.mivitra.gifmaker.gifmaster.GifMasterPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.mivitra.gifmaker.base.GifViewModel ViewModel) {
        // Registering at slot 0 routes the view model's property changes into onFieldChange. Bit
        // 0x1 then refreshes the ads visibility and the list adapter.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPresenter(com.mivitra.gifmaker.gifmaster.GifMasterPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x2, because the presenter is read only when a
            // click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public com.mivitra.gifmaker.base.GifViewModel getViewModel() {
        return mViewModel;
    }
    public com.mivitra.gifmaker.gifmaster.GifMasterPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.mivitra.gifmaker.base.GifViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 (whole object) reuses the replacement bit 0x1, and field 1 sets 0x4, the bit the
     * adsEnabled block tests. Any other field returns false.
     */
    private boolean onChangeViewModel(com.mivitra.gifmaker.base.GifViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during the pass
            // mark a fresh one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAdsEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelAdsEnabled = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
        com.mivitra.gifmaker.gifmaster.GifMasterPresenter presenter = mPresenter;
        com.mivitra.gifmaker.adapters.GifRecyclerViewAdapter viewModelAdapter = null;
        com.mivitra.gifmaker.base.GifViewModel viewModel = mViewModel;

        // 0xd is 0x8 | 0x4 | 0x1: a full refresh, a view model replacement or an adsEnabled
        // change. Example: adsEnabled becomes false and the flags are 0x4. 0x4 & 0xd is non-zero,
        // so both empty-state views get View.GONE, while 0x4 & 0x9 is zero and the adapter is left
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {

                // A null view model reads adsEnabled as false, which hides both empty-state views.
                if (viewModel != null) {
                    // read viewModel.adsEnabled
                    viewModelAdsEnabled = viewModel.getAdsEnabled();
                }
            if ((dirtyFlags & 0xdL) != 0) {
                if(viewModelAdsEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.adsEnabled ? View.VISIBLE : View.GONE
                viewModelAdsEnabledViewVISIBLEViewGONE = ((viewModelAdsEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // The item binding and adapter are re-read only on replacement or a full refresh,
                // not when adsEnabled alone changes.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            itemBinding = viewModel.getItemBinding();
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.getAdapter();
                        }
                }
        }

        // Fixed setup runs once per full refresh: the click listeners, the add icon and a grid
        // layout manager whose span count comes from resources.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addButton.setOnClickListener(mCallback4);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.addButton, getDrawableFromResource(addButton, R.drawable.ic_add_black_24dp));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.gifRecyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(gifRecyclerView.getResources().getInteger(R.integer.gif_master_grid_span_count)));
            this.actionButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.emptyStateLayout.setVisibility(viewModelAdsEnabledViewVISIBLEViewGONE);
            this.emptyStateView.setVisibility(viewModelAdsEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // No item list is bound here. The list gets the view model's item binding and adapter,
            // both null when the view model is null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.gifRecyclerView, itemBinding, (java.util.List) null, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Id 2 is the addButton listener and id 1 the actionButton listener. The presenter is
        // copied once so the null check and the call use the same object, and a click with no
        // presenter set is dropped.
        switch(sourceId) {
            case 2: {
                    // localize variables for thread safety
                    boolean presenterNotNull = false;
                    com.mivitra.gifmaker.gifmaster.GifMasterPresenter presenter = mPresenter;


                    presenterNotNull = (presenter) != (null);
                    if (presenterNotNull) {


                        presenter.onCreateGifClick(view);
                    }
                    break;
                }
            case 1: {
                    // localize variables for thread safety
                    boolean presenterNotNull = false;
                    com.mivitra.gifmaker.gifmaster.GifMasterPresenter presenter = mPresenter;


                    presenterNotNull = (presenter) != (null);
                    if (presenterNotNull) {


                        presenter.onUrlClick(view);
                    }
                    break;
                }
        }
    }
}
