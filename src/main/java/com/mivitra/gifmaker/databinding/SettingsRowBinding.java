/*
 * Binds one settings row made of a title, a value label, an edit text and a seek bar. The text,
 * the seek bar's range and the seek bar's position come from the label, hint, progress, raw max
 * and position variables, and the enabled state follows the view model. Each setter, and each view
 * model property change arriving through onFieldChange, sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then writes only the views whose bits are set. User input comes back
 * through the five listener stubs built in the constructor, and each overload of a forwards its
 * event to the presenter current at that moment, or drops it when none is set.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.AfterTextChanged;
import android.databinding.generated.callback.OnBackPressListener;
import android.databinding.generated.callback.OnEditorActionListener;
import android.databinding.generated.callback.OnFocusChangeListener;
import android.databinding.generated.callback.OnProgressChanged;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.adapters.SeekBarBindingAdapters;
import com.mivitra.gifmaker.gifeditor.GifEditorPresenter;
import com.mivitra.gifmaker.gifeditor.GifEditorViewModel;
import com.mivitra.gifmaker.views.BackPressInterceptorEditText;
import com.mivitra.gifmaker.views.MaxWidthSeekBar;

public class SettingsRowBinding extends ViewDataBinding implements AfterTextChanged.Listener, OnBackPressListener.Listener, OnFocusChangeListener.Listener, OnEditorActionListener.Listener, OnProgressChanged.Listener {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The error label and the seek bar's parent frame are found by ID in slots 5 and 6.
        // executeBindings never writes them, and the constructor leaves their tags as they are.
        viewsWithIds.put(R.id.error_label, 5);
        viewsWithIds.put(R.id.seek_bar_parent, 6);
    }
    // variables
    private String mHint;
    private String mLabel;
    private GifEditorViewModel mViewModel;
    private int mPosition;
    private int mProgress;
    private int mTextRes;
    private int mRawMax;
    private GifEditorPresenter mPresenter;
    /**
     * Bits as the setters and onChangeViewModel set them: 0x1 view model replaced or all its
     * properties changed, 0x2 presenter, 0x4 raw max, 0x8 label, 0x10 hint, 0x20 text res, 0x40
     * position, 0x80 progress, 0x100 view model property 8, 0x200 full invalidation. The initial
     * -1 is replaced by 0x200 in the constructor.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView errorLabel;
    public final TextView valueLabel;
    public final BackPressInterceptorEditText editText;
    private final ConstraintLayout rootLayout;
    public final MaxWidthSeekBar seekBar;
    public final FrameLayout seekBarParent;
    public final TextView titleText;
    // listeners
    private final View.OnFocusChangeListener focusChangeCallback;
    private final TextViewBindingAdapter.AfterTextChanged afterTextChangedCallback;
    private final SeekBarBindingAdapter.OnProgressChanged progressChangedCallback;
    private final BackPressInterceptorEditText.OnBackPressListener backPressCallback;
    private final TextView.OnEditorActionListener editorActionCallback;

    public SettingsRowBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding tracks: the view model, registered
        // as local field 0 in setViewModel.
        super(bindingComponent, root, 1);
        // Seven slots: 0 root, 1 title, 2 value label, 3 edit text, 4 seek bar, and 5 and 6 from
        // the ID map.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.errorLabel = (TextView) bindings[5];
        this.valueLabel = (TextView) bindings[2];
        this.valueLabel.setTag(null);
        this.editText = (BackPressInterceptorEditText) bindings[3];
        this.editText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar = (MaxWidthSeekBar) bindings[4];
        this.seekBar.setTag(null);
        this.seekBarParent = (FrameLayout) bindings[6];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.setRootTag(root);
        // The callback ids 1 to 5 are never read by the a overloads, because each overload serves
        // a single listener type. The stubs exist before invalidateAll, so the first pass can
        // attach them.
        focusChangeCallback = new OnFocusChangeListener(this, 2);
        afterTextChangedCallback = new AfterTextChanged(this, 1);
        progressChangedCallback = new OnProgressChanged(this, 5);
        backPressCallback = new OnBackPressListener(this, 4);
        editorActionCallback = new OnEditorActionListener(this, 3);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a setter on another thread during the pass set
        // bits for the next pass instead of having them wiped here.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int seekBarMax = 0;
        String progressText = null;
        boolean inputEnabled = false;
            // read rawMax
            int rawMax = mRawMax;
            // read label
            String label = mLabel;
            // read hint
            String hint = mHint;
            // read textRes
            int textRes = mTextRes;
            // read position
            int position = mPosition;
            // read presenter
            GifEditorPresenter presenter = mPresenter;
            // read progress
            int progress = mProgress;
            // read viewModel
            GifEditorViewModel viewModel = mViewModel;

        // Example: with a raw max of 100 and a min resource of, say, 10, the seek bar max becomes
        // 90, so the bar's 0..90 covers values 10..100.
        if ((dirtyFlags & 0x204L) != 0) {
            // read rawMax - @integer/settings_seek_bar_min_value
            seekBarMax = rawMax - this.seekBar.getResources().getInteger(R.integer.settings_seek_bar_min_value);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // read String.valueOf(progress)
            progressText = String.valueOf(progress);
        }
        // 0x301 covers a replaced view model (0x1), its property 8 (0x100) and full invalidation;
        // property 8 affects nothing else in this pass.
        if ((dirtyFlags & 0x301L) != 0) {
            // read !viewModel.getInProgress(); enabled while there is no view model
            inputEnabled = viewModel != null ? !viewModel.getInProgress() : true;
        }
        if ((dirtyFlags & 0x210L) != 0) {
            TextViewBindingAdapter.setText(this.valueLabel, hint);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // Tagging both inputs with the row position lets a handler that receives one of these
            // views through the presenter tell which row it belongs to.
            this.editText.setTag(Integer.valueOf((position)));
            this.seekBar.setTag(Integer.valueOf((position)));
        }
        // Listeners and white tints are attached only on full invalidation. Because the callbacks
        // read mPresenter when an event arrives, a later setPresenter takes effect without
        // reattaching anything.
        if ((dirtyFlags & 0x200L) != 0) {
            this.editText.setOnFocusChangeListener(focusChangeCallback);
            this.editText.setOnEditorActionListener(editorActionCallback);
            this.editText.setBackPressListener(backPressCallback);
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, afterTextChangedCallback, (InverseBindingListener) null);
            SeekBarBindingAdapters.setProgressColor(this.seekBar, getColorFromResource(seekBar, android.R.color.white));
            SeekBarBindingAdapters.setThumbColor(this.seekBar, getColorFromResource(seekBar, android.R.color.white));
            // Because the progress callback is attached here, it also fires for the setProgress
            // call below, with fromUser false. Likewise, the text watcher sees the setText call
            // below.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, (SeekBarBindingAdapter.OnStartTrackingTouch) null,
                    (SeekBarBindingAdapter.OnStopTrackingTouch) null, progressChangedCallback, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.editText.setEnabled(inputEnabled);
            this.seekBar.setEnabled(inputEnabled);
        }
        // The max comes first, so no value is clamped to the seek bar's default max of 100.
        if ((dirtyFlags & 0x204L) != 0) {
            this.seekBar.setMax(seekBarMax);
        }
        // The edit text and the seek bar take the same progress value in one pass, the seek bar
        // offset by the min value as its max is, so both show the same number.
        if ((dirtyFlags & 0x280L) != 0) {
            TextViewBindingAdapter.setText(this.editText, progressText);
            // Example: progress 25 with a min of, say, 10 puts "25" in the edit text and the bar
            // at 15.
            SeekBarBindingAdapter.setProgress(this.seekBar, progress - this.seekBar.getResources().getInteger(R.integer.settings_seek_bar_min_value));
        }
        if ((dirtyFlags & 0x220L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.editText, textRes);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, label);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean a(int callbackId, TextView view, int actionId, KeyEvent event) {
        // presenter
        GifEditorPresenter presenter = mPresenter;
        // presenter != null
        boolean hasPresenter = false;
        // presenter.onEditorAction(view, actionId, event)
        boolean handled = false;



        // Returns false when no presenter is set, so the edit text's own handling of the action
        // still runs; otherwise the presenter's result decides.
        hasPresenter = (presenter) != (null);
        if (hasPresenter) {


            handled = presenter.onEditorAction(view, actionId, event);
        }
        return handled;
    }
    @Override
    public final void a(int callbackId, TextView view) {
        // presenter
        GifEditorPresenter presenter = mPresenter;
        // presenter != null
        boolean hasPresenter = false;



        // Hands the text view to the presenter as done; without a presenter the event is dropped.
        hasPresenter = (presenter) != (null);
        if (hasPresenter) {


            presenter.onTextInputDone(view);
        }
    }
    @Override
    public final void a(int callbackId, View view, boolean hasFocus) {
        // presenter != null
        boolean hasPresenter = false;
        // presenter
        GifEditorPresenter presenter = mPresenter;

        hasPresenter = (presenter) != (null);
        if (hasPresenter) {


            // Only the edit text carries this focus listener, so the view here is always that edit
            // text.
            presenter.onFocusChanged(view, hasFocus);
        }
    }
    @Override
    public final void a(int callbackId, SeekBar seekBar, int progress, boolean fromUser) {
        // presenter
        GifEditorPresenter presenter = mPresenter;
        // presenter != null
        boolean hasPresenter = false;



        hasPresenter = (presenter) != (null);
        if (hasPresenter) {


            // The progress here is the bar's offset value, the row value minus the min resource,
            // not the row value itself.
            presenter.onSeekBarChanged(seekBar, progress, fromUser);
        }
    }
    @Override
    public final void a(int callbackId, Editable textEditable) {
        // presenter
        GifEditorPresenter presenter = mPresenter;
        // presenter != null
        boolean hasPresenter = false;



        hasPresenter = (presenter) != (null);
        if (hasPresenter) {


            // Passes the editText field, because the after-text hook supplies only the Editable
            // and no view.
            presenter.onTextChanged(editText, textEditable);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction until the first pass
            // runs.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is enough because 0x200 is part of every mask
                // checked in executeBindings.
                this.mDirtyFlags = 0x200L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model registered in setViewModel, and returning true
                // makes the framework schedule a rebind.
                return onChangeViewModel((GifEditorViewModel) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GifEditorViewModel ViewModel, int fieldId) {
        // 0 stands for a change of all properties
        if (fieldId == 0) {
                // Property id 0 sets the same bit as replacing the view model, which only the
                // enabled state reads.
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        else if (fieldId == 8) {
                // Property 8 sets 0x100, which only the 0x301 mask reads. Any other property id
                // returns false and causes no rebind.
                synchronized(this) {
                        this.mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Ids match those the setters pass to notifyPropertyChanged, and an unknown id returns
            // false. Ids 18, 4, 11 and 16 need an Integer: null fails on unboxing with
            // NullPointerException, and any other type throws ClassCastException.
            if (22 == variableId) {
                this.setViewModel((GifEditorViewModel) variable);
            }
            else if (9 == variableId) {
                this.setHint((String) variable);
            }
            else if (17 == variableId) {
                this.setLabel((String) variable);
            }
            else if (18 == variableId) {
                this.setPosition((int) variable);
            }
            else if (4 == variableId) {
                this.setProgress((int) variable);
            }
            else if (11 == variableId) {
                this.setTextRes((int) variable);
            }
            else if (16 == variableId) {
                this.setRawMax((int) variable);
            }
            else if (15 == variableId) {
                this.setPresenter((GifEditorPresenter) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHint(String Hint) {
        // Every setter follows the same order: store the value, set its bit under the lock, notify
        // observers with its setVariable id, then request a rebind. Setters called back to back
        // end up in one pass that sees all their bits.
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public String getHint() {
        return mHint;
    }
    public void setLabel(String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public String getLabel() {
        return mLabel;
    }
    public void setViewModel(GifEditorViewModel ViewModel) {
        // updateRegistration stops listening to the previous view model and listens to this one as
        // local field 0, so its property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public GifEditorViewModel getViewModel() {
        return mViewModel;
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public int getPosition() {
        return mPosition;
    }
    /**
     * Bit 0x80 rewrites both the edit text and the seek bar position together.
     */
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public int getProgress() {
        return mProgress;
    }
    public void setTextRes(int TextRes) {
        this.mTextRes = TextRes;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public int getTextRes() {
        return mTextRes;
    }
    /**
     * Bit 0x4 resets only the seek bar max; the bar position is written again only when the
     * progress bit is also set.
     */
    public void setRawMax(int RawMax) {
        this.mRawMax = RawMax;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public int getRawMax() {
        return mRawMax;
    }
    public void setPresenter(GifEditorPresenter Presenter) {
        // Bit 0x2 is checked by no mask in executeBindings, because the listener stubs read
        // mPresenter directly.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public GifEditorPresenter getPresenter() {
        return mPresenter;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.settings_row, null, false), bindingComponent);
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SettingsRowBinding)DataBindingUtil.inflate(inflater, R.layout.settings_row, root, attachToRoot, bindingComponent);
    }

    public static SettingsRowBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag, null included, throws instead of being
        // mapped.
        if (!"layout/settings_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsRowBinding(bindingComponent, view);
    }

    public static SettingsRowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
