/*
 * Connects the video trimmer screen's views to a presenter and a view model. It finds the views in
 * the inflated layout, sends clicks on three of them to the presenter, and redraws the play/pause
 * icon and the enabled state of the controls from the view model. Setters and view-model change
 * notices only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. The presenter is read when a
 * click arrives, not when it is set.
 */
package com.mivitra.gifmaker.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivitra.gifmaker.R;
import com.mivitra.gifmaker.videotrim.VideoTrimmerActivityViewModel;
import com.mivitra.gifmaker.videotrim.VideoTrimmerPresenter;

public class ActivityVideoTrimmerBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no binding expression to its slot in the array that mapBindings
     * fills. Slots 0 to 3 hold the root and the three bound views, which are found by their layout
     * tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.trimmer_view, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.trimmer_times_view, 8);
        sViewsWithIds.put(R.id.start_time_text_view, 9);
        sViewsWithIds.put(R.id.total_time_text_view, 10);
        sViewsWithIds.put(R.id.end_time_text_view, 11);
    }
    // views
    public final android.widget.ImageButton doneButton;
    public final android.widget.TextView endTimeText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageButton playPauseButton;
    public final android.widget.TextView startTimeText;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView toolbarTitle;
    public final android.widget.TextView totalTimeText;
    public final View trimmerTimesView;
    public final com.mivitra.gifmaker.videotrim.widget.VideoTrimmerView trimmerView;
    public final com.mivitra.gifmaker.media.VideoPlayer videoPlayer;
    // variables
    private VideoTrimmerPresenter presenter;
    private VideoTrimmerActivityViewModel viewModel;
    // listeners
    private final android.view.View.OnClickListener videoPlayerClickCallback;
    private final android.view.View.OnClickListener doneClickCallback;
    private final android.view.View.OnClickListener playPauseClickCallback;
    // 0x1 viewModel, 0x2 presenter, 0x4 and 0x8 viewModel fields, 0x10 everything
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ActivityVideoTrimmerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable objects this binding can watch; the view model takes
        // local slot 0.
        super(bindingComponent, root, 1);
        // There are 12 slots: four tagged views (slots 0 to 3) plus the eight ids placed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.doneButton = (android.widget.ImageButton) bindings[1];
        // mapBindings has already found these views, so their binding tags are cleared. setRootTag
        // then stores this binding on the root so it can be looked up from that view.
        this.doneButton.setTag(null);
        this.endTimeText = (android.widget.TextView) bindings[11];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playPauseButton = (android.widget.ImageButton) bindings[3];
        this.playPauseButton.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[7];
        this.startTimeText = (android.widget.TextView) bindings[9];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.toolbarTitle = (android.widget.TextView) bindings[5];
        this.totalTimeText = (android.widget.TextView) bindings[10];
        this.trimmerTimesView = (android.view.View) bindings[8];
        this.trimmerView = (com.mivitra.gifmaker.videotrim.widget.VideoTrimmerView) bindings[6];
        this.videoPlayer = (com.mivitra.gifmaker.media.VideoPlayer) bindings[2];
        this.videoPlayer.setTag(null);
        setRootTag(root);
        // listeners
        videoPlayerClickCallback = new OnClickListener(this, 2);
        doneClickCallback = new OnClickListener(this, 1);
        playPauseClickCallback = new OnClickListener(this, 3);
        // Sets the full-pass bit and asks for the first rebind, so the listeners, the done icon
        // and the initial states are applied.
        invalidateAll();
    }

    public static ActivityVideoTrimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVideoTrimmerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so the root must carry this layout's tag or
        // bind throws.
        return bind(inflater.inflate(R.layout.activity_video_trimmer, null, false), bindingComponent);
    }

    public static ActivityVideoTrimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVideoTrimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityVideoTrimmerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_video_trimmer, root, attachToRoot, bindingComponent);
    }

    public static ActivityVideoTrimmerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVideoTrimmerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // check tag
        if (!"layout/activity_video_trimmer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoTrimmerBinding(bindingComponent, view);
    }

    public VideoTrimmerPresenter getPresenter() {
        return presenter;
    }

    public void setPresenter(VideoTrimmerPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x2 is in none of the masks in executeBindings, so this rebind changes no view.
            // Clicks pick up the new presenter from the field when they arrive.
            mDirtyFlags |= 2;
        }
        // Tells observers of this binding that variable 15 changed; the same id selects
        // setPresenter in setVariable.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public VideoTrimmerActivityViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(VideoTrimmerActivityViewModel viewModel) {
        // Moves the change listener at local slot 0 to the new view model, so its property notices
        // reach onFieldChange. Passing null just stops the notices.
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
        // Ids 15 and 22 match the ids passed to notifyPropertyChanged. Any other id returns false,
        // so callers learn the variable is not in this layout. A value of the wrong type throws
        // ClassCastException at the cast.
        if (15 == variableId) {
            setPresenter((VideoTrimmerPresenter) variable);
        } else if (22 == variableId) {
            setViewModel((VideoTrimmerActivityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0, the view model, is ever registered, so any other slot is reported as
        // unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((VideoTrimmerActivityViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(VideoTrimmerActivityViewModel viewModel, int fieldId) {
        // Field id 0 means the whole view model changed and sets bit 0x1, which is in both masks.
        // Id 3 sets 0x4, which only the enabled-state mask 0x15 holds. Id 21 sets 0x8, which only
        // the play/pause mask 0x19 holds. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                    mDirtyFlags |= 4;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized (this) {
                    mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change reported while bindings run
        // sets a fresh bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable playPauseDrawable = null;
        com.mivitra.gifmaker.videotrim.VideoTrimmerPresenter presenter = this.presenter;
        boolean viewModelPlaying = false;
        com.mivitra.gifmaker.videotrim.VideoTrimmerActivityViewModel viewModel = this.viewModel;
        boolean viewModelControlsEnabled = false;

        // Example: a notice for field 21 leaves dirtyFlags at 0x8. Since 0x8 & 0x19 is nonzero,
        // the play state is read and the icon is reset. Since 0x8 & 0x15 is zero, the enabled
        // state of the three controls is left alone.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // With no view model, playing stays false and the play icon is shown.
                if (viewModel != null) {
                    viewModelPlaying = viewModel.getVideoPlaying();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if(viewModelPlaying) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // viewModel.playing ? @drawable/ic_video_click_pause_selector : @drawable/ic_video_click_play_selector
                playPauseDrawable = viewModelPlaying ? getDrawableFromResource(playPauseButton, R.drawable.ic_video_click_pause_selector) : getDrawableFromResource(playPauseButton, R.drawable.ic_video_click_play_selector);
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    // Without a view model the controls come out disabled, because the flag keeps
                    // its false default.
                    if (viewModel != null) {
                        viewModelControlsEnabled = viewModel.getControlsEnabled();
                    }
            }
        }

        // Bit 0x10 is set only by invalidateAll, so listeners and the done icon are attached once
        // per full pass, not on every view-model change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.doneButton.setOnClickListener(this.doneClickCallback);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.doneButton, getDrawableFromResource(doneButton, R.drawable.ic_done_black_24dp));
            this.playPauseButton.setOnClickListener(this.playPauseClickCallback);
            this.videoPlayer.setOnClickListener(this.videoPlayerClickCallback);
            // View.setAlpha exists from API level 11, so older builds skip this step. On newer
            // builds it makes the play/pause button and the video player fully transparent.
            if (getBuildSdkInt() >= 11) {

                this.playPauseButton.setAlpha(0.0f);
                this.videoPlayer.setAlpha(0.0f);
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // One flag drives all three controls, so they are enabled or disabled together.
            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.doneButton, viewModelControlsEnabled);
            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.playPauseButton, viewModelControlsEnabled);
            com.mivitra.gifmaker.adapters.ViewBindingAdapters.setViewEnabled(this.videoPlayer, viewModelControlsEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, playPauseDrawable);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending bits, which costs nothing because
            // 0x10 alone passes every mask.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings. It becomes true again after
            // any setter or view-model notice, even one whose bit selects no view.
            return mDirtyFlags != 0L;
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Reads the presenter once so the switch works on a single instance. With no presenter
        // set, every click is dropped.
        final com.mivitra.gifmaker.videotrim.VideoTrimmerPresenter presenter = this.presenter;
        if (presenter != null) {
            switch(sourceId) {
                case 3: {
                    presenter.onPlayPauseClicked(view);
                    break;
                }
                case 1: {
                    presenter.onTrimConfirmed(view);
                    break;
                }
                case 2: {
                    // A tap on the video player toggles playback the same way as the play/pause
                    // button.
                    presenter.onPlayPauseClicked(view);
                    break;
                }
            }
        }
    }

}
