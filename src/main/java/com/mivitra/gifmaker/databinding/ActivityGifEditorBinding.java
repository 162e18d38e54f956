/*
 * Connects the GIF editor screen's views to a GifEditorViewModel and a GifEditorPresenter and
 * keeps them in step. Changes arrive through setViewModel, setPresenter or onFieldChange, which
 * only set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those
 * bits and updates only the views whose bits are set. The three SettingsRowBinding rows and the
 * toolbar binding are nested bindings: this binding hands them the presenter, view model and fixed
 * settings, then executes them after its own work. Clicks on the action and menu buttons come back
 * through _internalCallbackOnClick and go to the presenter that is current at click time.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivitra.gifmaker.R;

/**
 * Implementing the click Listener lets both OnClickListener instances built in the constructor
 * route back to _internalCallbackOnClick with their own source id.
 */
public class ActivityGifEditorBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Twelve slots, one per bound view. Slot 5 (actionsLayout) hosts three settings_row
        // includes that fill slots 7, 8 and 9. Slot 1 (appBarLayout) hosts toolbar_generic in slot
        // 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(5, new String[]{"settings_row", "settings_row", "settings_row"}, new int[]{7, 8, 9}, new int[]{com.mivitra.gifmaker.R.layout.settings_row, com.mivitra.gifmaker.R.layout.settings_row, com.mivitra.gifmaker.R.layout.settings_row});
        sIncludes.setIncludes(1, new String[]{"toolbar_generic"}, new int[]{6}, new int[]{com.mivitra.gifmaker.R.layout.toolbar_generic});
        // These views have ids but no expressions of their own, so the constructor casts them from
        // slots 10 and 11 without clearing their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mivitra.gifmaker.R.id.bottom_sheet, 10);
        sViewsWithIds.put(com.mivitra.gifmaker.R.id.bottom_toolbar, 11);
    }
    
    // views
    public final android.widget.Button actionButton;
    public final android.widget.LinearLayout actionsLayout;
    public final android.widget.FrameLayout bottomSheet;
    public final android.support.v7.widget.Toolbar bottomToolbar;
    public final com.mivitra.gifmaker.databinding.SettingsRowBinding delayRow;
    public final com.mivitra.gifmaker.databinding.SettingsRowBinding heightRow;
    public final com.mivitra.gifmaker.views.DrawingOrderRecyclerView gifEditorList;
    public final android.widget.ImageButton menuButton;
    public final com.mivitra.gifmaker.databinding.SettingsRowBinding widthRow;
    // variables
    private com.mivitra.gifmaker.gifeditor.GifEditorViewModel mViewModel;
    private com.mivitra.gifmaker.gifeditor.GifEditorPresenter mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    // pending changes as a bit set; -1 marks everything dirty
    private long mDirtyFlags = -1;
    
    public final com.mivitra.gifmaker.databinding.ToolbarGenericBinding toolbarInclude;
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.support.design.widget.AppBarLayout appBarLayout;
    /**
     * The root must carry this layout's tag, which bind checks. Five observable slots are
     * reserved, matching the local field ids 0 to 4 that onFieldChange handles. Each
     * expression-driven view has its tag cleared after the cast. Each included row is registered
     * as a contained binding so its work is tracked with this one.
     */
    public ActivityGifEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomSheet = (android.widget.FrameLayout) bindings[10];
        this.bottomToolbar = (android.support.v7.widget.Toolbar) bindings[11];
        this.delayRow = (com.mivitra.gifmaker.databinding.SettingsRowBinding) bindings[9];
        this.setContainedBinding(delayRow);
        this.heightRow = (com.mivitra.gifmaker.databinding.SettingsRowBinding) bindings[8];
        this.setContainedBinding(heightRow);
        this.gifEditorList = (com.mivitra.gifmaker.views.DrawingOrderRecyclerView) bindings[2];
        this.gifEditorList.setTag(null);
        this.widthRow = (com.mivitra.gifmaker.databinding.SettingsRowBinding) bindings[7];
        this.setContainedBinding(widthRow);
        this.toolbarInclude = (com.mivitra.gifmaker.databinding.ToolbarGenericBinding) bindings[6];
        this.setContainedBinding(toolbarInclude);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        this.appBarLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[4];
        this.actionButton.setTag(null);
        this.menuButton = (android.widget.ImageButton) bindings[3];
        this.menuButton.setTag(null);
        this.actionsLayout = (android.widget.LinearLayout) bindings[5];
        this.actionsLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // invalidateAll replaces the initial flag value with 0x100, so the first executeBindings
        // fills labels, listeners and the grid even before any view model or presenter is set.
        invalidateAll();
    }

    public static ActivityGifEditorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGifEditorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so bind still checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_gif_editor, null, false), bindingComponent);
    }

    public static ActivityGifEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGifEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds here, and its result is cast to this type.
        return (ActivityGifEditorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_gif_editor, root, attachToRoot, bindingComponent);
    }

    public static ActivityGifEditorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGifEditorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this exact tag, including one with no tag, throws a RuntimeException
        // instead of binding the wrong views.
        if (!"layout/activity_gif_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGifEditorBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // Bit 0x100 is part of every mask that executeBindings tests, so this one bit reruns all
        // of it. The nested bindings are invalidated separately because their flags are kept apart
        // from these.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        toolbarInclude.invalidateAll();
        widthRow.invalidateAll();
        heightRow.invalidateAll();
        delayRow.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any nested one still has dirty bits, checking in
        // the order shown.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (widthRow.hasPendingBindings()) {
            return true;
        }
        if (heightRow.hasPendingBindings()) {
            return true;
        }
        if (delayRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 22 sets the view model and id 15 the presenter. Any other id returns false and
        // changes nothing, and a value of the wrong type fails on the cast.
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((com.mivitra.gifmaker.gifeditor.GifEditorViewModel) variable);
        }
        else if (15 == variableId) {
            setPresenter((com.mivitra.gifmaker.gifeditor.GifEditorPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.mivitra.gifmaker.gifeditor.GifEditorViewModel ViewModel) {
        // Registering the new view model as observable slot 4 makes its property changes reach
        // onFieldChange case 4.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 marks the view model as replaced. The next pass then refreshes the list
            // adapter, the button text, the enabled state and the rows' view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPresenter(com.mivitra.gifmaker.gifeditor.GifEditorPresenter Presenter) {
        // The presenter is not observed, so only replacing it sets 0x20, and the next pass hands
        // the new one to the three rows.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public com.mivitra.gifmaker.gifeditor.GifEditorViewModel getViewModel() {
        return mViewModel;
    }
    public com.mivitra.gifmaker.gifeditor.GifEditorPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observable slot: 4 is the view model, 3 the toolbar, 2 the width row, 1
        // the height row and 0 the delay row. A false return means the change needs no rebind.
        switch (localFieldId) {
            case 4 :
                return onChangeViewModel((com.mivitra.gifmaker.gifeditor.GifEditorViewModel) object, fieldId);
            case 3 :
                return onChangeToolbar((com.mivitra.gifmaker.databinding.ToolbarGenericBinding) object, fieldId);
            case 2 :
                return onChangeWidthRow((com.mivitra.gifmaker.databinding.SettingsRowBinding) object, fieldId);
            case 1 :
                return onChangeHeightRow((com.mivitra.gifmaker.databinding.SettingsRowBinding) object, fieldId);
            case 0 :
                return onChangeDelayRow((com.mivitra.gifmaker.databinding.SettingsRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.mivitra.gifmaker.gifeditor.GifEditorViewModel object, int fieldId) {
        // Field 0 means the whole object changed and reuses the replacement bit 0x10. Field 8 sets
        // 0x40, the bit executeBindings ties to inProgress. Field 5 sets 0x80, the bit tied to
        // editModeEnabled. Any other field is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each nested binding reports only a whole-object change (field 0), which sets its own bit:
     * 0x8 for the toolbar, 0x4 for width, 0x2 for height and 0x1 for delay.
     */
    private boolean onChangeToolbar(com.mivitra.gifmaker.databinding.ToolbarGenericBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWidthRow(com.mivitra.gifmaker.databinding.SettingsRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeightRow(com.mivitra.gifmaker.databinding.SettingsRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelayRow(com.mivitra.gifmaker.databinding.SettingsRowBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textString = null;
        boolean inProgress = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
        boolean viewModelInProgress = false;
        // Both fields are read once into locals so the whole pass works with the same presenter
        // and view model.
        com.mivitra.gifmaker.gifeditor.GifEditorPresenter presenter = mPresenter;
        boolean viewModelEditModeEnabled = false;
        com.mivitra.gifmaker.gifeditor.GifEditorViewModel viewModel = mViewModel;
        com.mivitra.gifmaker.gifeditor.GifEditorAdapter viewModelAdapter = null;

        // 0x1d0 is the union of the view model bits (0x10, 0x40, 0x80) and 0x100. When none of
        // them is set, no view model getter runs.
        if ((dirtyFlags & 0x1d0L) != 0) {

                // The item binding and adapter are read only on replacement or a full refresh. A
                // null view model leaves both null.
                if ((dirtyFlags & 0x110L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            itemBinding = viewModel.getItemBinding();
                            // read viewModel.adapter
                            viewModelAdapter = viewModel.getAdapter();
                        }
                }
                // Example: editModeEnabled fires and the flags are 0x80. 0x80 & 0x190 is non-zero,
                // so the flag is read; true picks delete_button_title and false picks
                // preview_button_title. With a null view model the flag stays false and the
                // preview title is shown.
                if ((dirtyFlags & 0x190L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.editModeEnabled
                            viewModelEditModeEnabled = viewModel.getEditModeEnabled();
                        }
                    if ((dirtyFlags & 0x190L) != 0) {
                        if(viewModelEditModeEnabled) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read viewModel.editModeEnabled ? @string/delete_button_title : @string/preview_button_title
                        textString = (viewModelEditModeEnabled) ? actionButton.getResources().getString(R.string.delete_button_title) : actionButton.getResources().getString(R.string.preview_button_title);
                }
                // The enabled state is the negation of inProgress, so both buttons are disabled
                // while work runs. A null view model reads as false and leaves them enabled.
                if ((dirtyFlags & 0x150L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.inProgress
                            viewModelInProgress = viewModel.getInProgress();
                        }

                        // read !viewModel.inProgress
                        inProgress = !viewModelInProgress;
                }
        }

        // 0x120 covers a presenter change or a full refresh. Only the three rows receive the
        // presenter; the buttons read mPresenter when clicked.
        if ((dirtyFlags & 0x120L) != 0) {

            this.delayRow.setPresenter(presenter);
            this.heightRow.setPresenter(presenter);
            this.widthRow.setPresenter(presenter);
        }
        // No item list is passed here, only the view model's item binding and adapter, so
        // replacing the view model swaps both on the list together.
        if ((dirtyFlags & 0x110L) != 0) {

            this.delayRow.setViewModel(viewModel);
            this.heightRow.setViewModel(viewModel);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.gifEditorList, itemBinding, (java.util.List) null, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
            this.widthRow.setViewModel(viewModel);
        }
        // These fixed values are applied only on a full refresh. Each row gets a label, a hint, a
        // default progress and a maximum from resources, plus the literal text resource and
        // position values shown (width 1, height 2, delay 3). The list gets a grid whose span
        // count comes from resources, and both click listeners are attached.
        if ((dirtyFlags & 0x100L) != 0) {

            this.delayRow.setLabel(getRoot().getResources().getString(R.string.delay_label));
            this.delayRow.setHint(getRoot().getResources().getString(R.string.delay_label_hint));
            this.delayRow.setProgress(getRoot().getResources().getInteger(R.integer.default_gif_delay));
            this.delayRow.setRawMax(getRoot().getResources().getInteger(R.integer.output_gif_max_delay));
            this.delayRow.setTextRes(5);
            this.delayRow.setPosition(3);
            this.heightRow.setLabel(getRoot().getResources().getString(R.string.height_label));
            this.heightRow.setHint(getRoot().getResources().getString(R.string.height_label_hint));
            this.heightRow.setProgress(getRoot().getResources().getInteger(R.integer.default_gif_height));
            this.heightRow.setRawMax(getRoot().getResources().getInteger(R.integer.output_gif_max_height));
            this.heightRow.setTextRes(4);
            this.heightRow.setPosition(2);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.gifEditorList, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(gifEditorList.getResources().getInteger(R.integer.gif_editor_grid_span_count)));
            this.widthRow.setLabel(getRoot().getResources().getString(R.string.width_label));
            this.widthRow.setHint(getRoot().getResources().getString(R.string.width_label_hint));
            this.widthRow.setProgress(getRoot().getResources().getInteger(R.integer.default_gif_width));
            this.widthRow.setRawMax(getRoot().getResources().getInteger(R.integer.output_gif_max_width));
            this.widthRow.setTextRes(4);
            this.widthRow.setPosition(1);
            this.toolbarInclude.setTitle(getRoot().getResources().getString(R.string.gifeditor_title));
            this.actionButton.setOnClickListener(mCallback2);
            this.menuButton.setOnClickListener(mCallback1);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.menuButton, getDrawableFromResource(menuButton, R.drawable.ic_menu_black_24dp));
        }
        // The button text is set only when edit mode or the view model changed, reusing the
        // textString computed above.
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, textString);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            this.actionButton.setEnabled(inProgress);
            this.menuButton.setEnabled(inProgress);
        }
        // The nested bindings run after this binding has pushed the presenter, view model and
        // fixed values into them, so they bind with current inputs.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(widthRow);
        executeBindingsOn(heightRow);
        executeBindingsOn(delayRow);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Source id 2 is the listener attached to actionButton and 1 the one attached to
        // menuButton.
        switch(sourceId) {
            case 2: {
                    // localize variables for thread safety
                    boolean presenterNotNull = false;
                    // The presenter is copied once so the null check and the call see the same
                    // object. A click with no presenter set does nothing.
                    com.mivitra.gifmaker.gifeditor.GifEditorPresenter presenter = mPresenter;


                    presenterNotNull = (presenter) != (null);
                    if (presenterNotNull) {


                        presenter.onSettingChanged(view);
                    }
                    break;
                }
            case 1: {
                    // localize variables for thread safety
                    boolean presenterNotNull = false;
                    com.mivitra.gifmaker.gifeditor.GifEditorPresenter presenter = mPresenter;


                    presenterNotNull = (presenter) != (null);
                    if (presenterNotNull) {


                        presenter.onToggleSheet(view);
                    }
                    break;
                }
        }
    }
}
