package com.mivitra.gifmaker.gifeditor

import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.util.DiffUtil
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.evernote.android.state.bundlers.BundlerListInteger
import com.evernote.android.state.bundlers.BundlerListString
import com.jakewharton.rxrelay2.PublishRelay
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.base.Preconditions
import com.mivitra.gifmaker.databinding.SettingsRowBinding
import com.mivitra.gifmaker.di.ActivityScope
import com.mivitra.gifmaker.model.GifSettings
import com.mivitra.gifmaker.util.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.util.concurrent.TimeUnit

/**
 * Presenter for the frame editor screen. It keeps the frame list and its removal flags, drives the
 * three settings rows and the bottom sheet, and runs frame extraction.
 */
@ActivityScope
class GifEditorPresenter(
    val view: GifEditorViewContract,
    val adapter: GifEditorAdapter,
    val itemBinding: ItemBinding<String>,
    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
    val compositeDisposable: CompositeDisposable
) {

    companion object {
        private val logger = XLog.tag("GifEditorPresenter").build()

        /**
         * These tags are the keys of settingRows and are read back from each row's views with `tag
         * as Int`, so the views must carry the same Int values.
         */
        private const val WIDTH_TAG = 1
        private const val HEIGHT_TAG = 2
        private const val DELAY_TAG = 3
    }

    // frame paths and their removal flags (non-zero means the frame is checked for removing)
    @State(BundlerListString::class) var frames = mutableListOf<String>()
    /**
     * Parallel to frames: entry i is the flag for frames[i]. appendFrames and removeCheckedFrames
     * keep both lists the same length.
     */
    @State(BundlerListInteger::class) var framesForRemoving = mutableListOf<Int>()
    /**
     * This is lazy, so extractionRate, which is declared further down, is already set when it
     * first runs. It is empty unless start >= 0 and end > 0.
     */
    val times by lazy {
        if (view.getExtractionInfo().startTime >= 0 && view.getExtractionInfo().endTime > 0) {
            GifFramesExtractor.calculateFrameTimes(view.getExtractionInfo().startTime, view.getExtractionInfo().endTime, extractionRate)
        }
        else {
            emptyList<Long>()
        }
    }

    // seek bar minimum and input limits
    val seekBarMin = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.settings_seek_bar_min_value)
    val maxWidth = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.output_gif_max_width)
    val maxHeight = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.output_gif_max_height)
    val maxDelay = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.output_gif_max_delay)
    // last saved GIF settings
    @State var outputGifWidth = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.default_gif_width)
    @State var outputGifHeight = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.default_gif_height)
    @State var outputGifDelay = view.getBinding().bottomSheet.context.resources.getInteger(R.integer.default_gif_delay)

    @State var bottomSheetExpanded = false
    // the tag of the focused TextView
    @State var focusedTextViewTag = -1

    // disposables
    private var videoDisposable: Disposable? = null
    private var imageDisposable: Disposable? = null

    private val extractionRate = 10
    private val debounceRelay = PublishRelay.create<Unit>()
    /**
     * Captured at construction, before peekAtFullHeight can change it, so resetPeekHeight always
     * goes back to the original height.
     */
    private val collapsedPeekHeight = bottomSheetBehavior.peekHeight
    private val settingRows: Map<Int, SettingsRowBinding> = mapOf(
        WIDTH_TAG to view.getBinding().widthRow,
        HEIGHT_TAG to view.getBinding().heightRow,
        DELAY_TAG to view.getBinding().delayRow
    )

    /**
     * Binds the presenter to the item layout and subscribes to the view events.
     */
    init {
        // Exposes this presenter to each item layout so item callbacks such as onCheckboxClicked
        // reach it.
        itemBinding.bindExtra(15, this)

        compositeDisposable.addAll(

                // restore bundles
                view.restoreBundles().subscribe(
                    Consumer { inState -> if (!inState.isEmpty) { StateSaver.restoreInstanceState(this, inState) } }
                ),

                // re-draw all the views
                view.observePermissions().subscribe(
                    Consumer { refreshAll() }
                ),

                // save bundles
                view.saveBundles().subscribe(
                    Consumer { outState -> saveState(outState) }
                ),

                // dispose observables, release adapter
                view.lifecycleStates().subscribe(
                    Consumer { release() }
                ),

                // submit the settings after the button clicks
                debounceRelay.debounce(750, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer { submitSettings() }
                )
        )
    }

    /**
     * Validates all settings EditTexts, gets current values from their text views and starts a new GIF file generation.
     */
    private fun submitSettings() {
        val isEditMode = view.isEditMode()

        // In edit mode the same submit removes checked frames instead of exporting. With no frames
        // and edit mode off, nothing happens.
        if (isEditMode) {
            // remove checked frames
            val removed = removeCheckedFrames()
            if (removed > 0) {
                view.showDeletedFramesCount(removed)
            }

            // all frames were deleted
            if (frames.isEmpty()) {
                view.setAddEnabled(false)
            }
        }
        else if (!isEditMode && frames.isNotEmpty()) {
            val width = parseValue(WIDTH_TAG)
            val height = parseValue(HEIGHT_TAG)
            val delay = parseValue(DELAY_TAG)

            // parseValue only checks that the text is an integer. The 1..max range comes from
            // validateInputs, so both are required.
            if (validateInputs() && width != null && height != null && delay != null) {
                val gifSettings = GifSettings(width, height, delay)
                view.startGifExport(gifSettings, frames)
            }
            else {
                // failed to parse the input
                view.showInvalidSettings()
                // The sheet is expanded so the error labels set by validateInputs are visible.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * Retrieves the tag of the focused TextView, or -1 if none has focus.
     */
    private fun focusedTag(): Int {
        for ((tag, settingsRow) in settingRows) {
            if (settingsRow.editText.hasFocus()) {
                return tag
            }
        }
        // -1 matches the default of focusedTextViewTag. restoreFocus then finds no row and leaves
        // everything unfocused.
        return -1
    }

    /**
     * Set saved GIF settings to the views.
     */
    private fun showSettingsValues() {
        view.getBinding().widthRow.editText.setText(outputGifWidth.toString())
        view.getBinding().heightRow.editText.setText(outputGifHeight.toString())
        view.getBinding().delayRow.editText.setText(outputGifDelay.toString())
    }

    /**
     * Look for incorrect input among all the EditTexts.
     */
    private fun validateInputs(): Boolean {
        var valid = true
        for ((_, settingsRow) in settingRows) {
            if (!isValidText(settingsRow.editText)) {
                settingsRow.errorLabel.visibility = View.VISIBLE
                valid = false
            }
            else {
                settingsRow.errorLabel.visibility = View.GONE
            }
        }
        return valid
    }

    /**
     * Return focus to the TextView with [focusedTextViewTag].
     */
    private fun restoreFocus() {
        clearAllFocus()
        // This must run after showSettingsValues, so focus lands on a field that already holds its
        // restored text.
        settingRows[focusedTextViewTag]?.editText?.requestFocus()
    }

    /**
     * Drop focus from all the TextViews.
     */
    private fun clearAllFocus() {
        for ((_, settingsRow) in settingRows) {
            settingsRow.editText.clearFocus()
        }
    }

    /**
     * Expand bottom sheet if it was expanded before and no TextView has focus.
     */
    private fun expandSheetIfNeeded() {
        // The sheet is not expanded while a field is focused. The state change waits until after
        // layout, so the sheet's height is known.
        if (bottomSheetExpanded && !isInputFocused()) {
            view.getBinding().bottomSheet.requestLayout()

            ViewUtils.runAfterLayout(view.getBinding().bottomSheet, Runnable {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            })
        }
    }

    /**
     * Show TextView value labels for those settings that has focus.
     */
    private fun updateValueLabels() {
        for ((_, settingsRow) in settingRows) {
            settingsRow.valueLabel.visibility = if (settingsRow.editText.hasFocus()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Set bottom sheet peek height to the default value.
     */
    private fun resetPeekHeight() {
        bottomSheetBehavior.setPeekHeight(collapsedPeekHeight)
    }

    /**
     * Set bottom sheet peek height to full height.
     */
    private fun peekAtFullHeight() {
        // While a field is focused, the peek height equals the full sheet, so a collapsed sheet
        // still shows the whole input.
        bottomSheetBehavior.setPeekHeight(view.getBinding().bottomSheet.height)
    }

    /**
     * Retrieve whether at least one of the setting EditText has focus.
     */
    private fun isInputFocused(): Boolean {
        return focusedTag() != -1
    }

    /**
     * Start frame extraction/processing.
     */
    private fun startLoadingIfNeeded() {
        // initiate the extraction
        if (!isFrameDataReady()) {
            // Without an output directory, nothing is extracted and the user sees a storage
            // message instead.
            if (view.getOutputDir() == null) {
                view.showStorageUnavailable()
                return
            }

            // frames should be extracted from the video
            if (!isVideoProcessed()) {
                // show horizontal progress dialog
                extractVideoFrames()
            }
            // frames should be extracted from the image
            else if (!areImagesProcessed()) {
                // show horizontal progress dialog
                extractImageFrames(false)
            }
        }
    }

    /**
     * Extracts frames from the provided video file.
     */
    private fun extractVideoFrames() {
        val outputDir = view.getOutputDir() ?: return

        val observable = view.getRetainedFragment().extractVideoFrames(view.getExtractionInfo().videoPath, outputDir, times) ?: return

        showProgress(R.string.progress_extracting_title, times.size)
        view.setInProgress(true)

        // After recreation the dialog may already show progress. The first `remaining` frames only
        // count down before the dialog is touched. For example, with the dialog at 4, the first
        // four frames only decrement `remaining`.
        var remaining = currentProgress()
        // Slots are filled by frame index, so frames that arrive out of order still end up in
        // sequence. An index outside 0 until times.size throws.
        val paths = Array<GifFrame?>(times.size, { index: Int -> null })

        // Dropping the earlier subscription stops two extractions from filling the same frame
        // list.
        videoDisposable?.dispose()

        videoDisposable = observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { gifFrame ->
                paths[gifFrame.index] = gifFrame

                if (remaining != 0) {
                    remaining--
                }
                else {
                    view.getProgressDialog()?.incrementProgress(1)
                }
            },
            Consumer { throwable ->
                logger.e("Failed to extract video frames", throwable)

                // Marking the video processed on failure keeps startLoadingIfNeeded from
                // restarting the extraction on the next refresh.
                view.getRetainedFragment().didFinishVideoFramesExtraction = true

                view.getProgressDialog()?.setContent(R.string.error_failed_extract_frames)

                view.setInProgress(false)
            },
            Action {
                // GifFrames extraction has been completed successfully
                appendFrames(paths.mapNotNull { it?.path })
                view.getRetainedFragment().didFinishVideoFramesExtraction = true

                view.getProgressDialog()?.setContent(R.string.action_done)
                view.hideProgressDelayed(500)

                view.setInProgress(false)
            }
        )
    }

    private fun currentProgress(): Int {
        // A missing dialog, or a reading of -1 or below, counts as 0.
        return view.getProgressDialog()?.currentProgress?.let { if (it <= -1) { 0 } else { it } } ?: 0
    }

    private fun showProgress(titleRes: Int, max: Int) {
        // An empty extraction, such as a zero-length times list, is rejected here before the
        // dialog is shown.
        Preconditions.checkArgument(max > 0, "The given max progress value must be greater than 0")

        view.showProgressDialog(titleRes, max)
        view.getProgressDialog()?.setProgress(currentProgress())
        // Cancelling the dialog stops the work and marks everything processed.
        view.getProgressDialog()?.setOnCancelListener { cancelAndReset() }
    }

    /**
     * Validates EditText input.
     *
     * @return true if the given value is a valid integer that is greater than 0 and limit
     */
    private fun isValidInput(text: String, limit: Int): Boolean {
        val number = text.toIntOrNull()
        return when {
            // Accepts 1..limit inclusive. With limit 500, "500" passes, while "0", "501" and "abc"
            // fail.
            number == null || number < 1 || number > limit -> false
            else -> true
        }
    }

    /**
     * Set progress from EditText input checking the current value.
     */
    private fun syncSeekBar(tv: TextView) {
        if (isValidText(tv)) {
            val tag = tv.tag as Int
            val settingsRow = settingRows[tag]

            if (settingsRow != null) {
                parseValue(tag)?.let { value ->
                    if (settingsRow.seekBar.progress != value - seekBarMin) {
                        settingsRow.seekBar.progress = value - seekBarMin
                    }
                }
            }
        }
    }

    private fun isValidText(tv: TextView): Boolean {
        val text = tv.text.toString()
        val tag = tv.tag as Int
        return isValidInput(text, maxFor(tag))
    }

    private fun parseValue(tag: Int): Int? {
        val editable = settingRows[tag]?.editText?.text ?: return null

        return try {
            editable.toString().toInt()
        }
        catch (e: NumberFormatException) {
            logger.d("Failed to parse the text view input $editable, tag $tag")
            null
        }
    }

    private fun maxFor(tag: Int) = when (tag) {
        WIDTH_TAG -> maxWidth
        HEIGHT_TAG -> maxHeight
        DELAY_TAG -> maxDelay
        else -> Int.MAX_VALUE
    }

    /**
     * We should remember which EditText was focused and what is the current GIF settings.
     */
    fun saveState(bundle: Bundle) {
        // remember the focused TextView
        focusedTextViewTag = focusedTag()

        // check whether bottom sheet should be expanded or collapsed after restoring
        bottomSheetExpanded = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

        // parse the last known setting values
        parseValue(WIDTH_TAG)?.let { outputGifWidth = it }
        // Text that does not parse keeps the previous value. Values that parse are stored even if
        // out of range, and validateInputs flags them after restore.
        parseValue(HEIGHT_TAG)?.let { outputGifHeight = it }
        parseValue(DELAY_TAG)?.let { outputGifDelay = it }

        StateSaver.saveInstanceState(this, bundle)
    }

    /* ===============================================================================================================
    Callbacks from the view: EVENT HANDLERS
    =============================================================================================================== */

    /**
     * Called from the HEADER of the bottom sheet.
     */
    fun onToggleSheet(button: View) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    /**
     * Called when a checkbox is clicked.
     */
    fun onCheckboxClicked(view: View, position: Int) {
        // Removal flags only change in edit mode. Out-of-range positions are logged and ignored.
        if (this.view.isEditMode()) {  // otherwise we do not need to do anything ...
            if (view !is CheckBox) {
                logger.d("The given view is not a check box!")
            }
            else if (position < 0 || position >= framesForRemoving.size) {
                // log this error
                logger.d("The incorrect position $position has been passed to onCheckboxClicked callback")
            }
            else {
                // Any non-zero value marks the frame for removal in removeCheckedFrames.
                framesForRemoving[position] = (if (view.isChecked) 1 else 0)
            }
        }
    }

    /**
     * Hide/show value labels, hide/show controls of the bottom sheet depending on the focus of EditTexts.
     */
    fun onFocusChanged(editText: View, hasFocus: Boolean) {
        updateValueLabels()

        if (isInputFocused()) {
            peekAtFullHeight()
        }
        else {
            resetPeekHeight()
        }
        // The seek bar is synced when the field loses focus, also to another field, because
        // onTextChanged skips syncing while a field is focused.
        if (!hasFocus) {
            editText.let { if (it is TextView) syncSeekBar(it) }
        }
    }

    /**
     * User is changing seek bar position.
     */
    fun onSeekBarChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // This is the inverse of syncSeekBar. Progress 9 with seekBarMin 1 gives 10. The text is
        // rewritten whether or not fromUser is set.
        val value = progress + seekBarMin

        val settingsRow = (seekBar.tag as? Int)?.let { settingRows[it] }

        settingsRow?.let {
            it.errorLabel.visibility = View.GONE
            it.editText.setText(value.toString())
        }
    }

    /**
     * User tapped DONE on the soft keyboard.
     */
    fun onTextInputDone(textView: TextView) {
        validateInputs()
        clearAllFocus()
    }

    /**
     * TextView value was changed.
     */
    fun onTextChanged(textView: TextView, text: Editable) {
        // While the user types, the seek bar stays put. The sync happens in onFocusChanged when
        // focus leaves.
        if (isInputFocused() == false) {
            syncSeekBar(textView)
        }
    }

    /**
     * User tapped DONE on the soft keyboard and, if EditText is valid, clear all the focus.
     * @return true if we don't need further propagation
     */
    fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateInputs()

            // Returning true consumes the action, so the keyboard and focus stay on the invalid
            // field. Returning false lets the default DONE handling continue.
            if (isValidText(textView) == false) {
                return true
            }

            // this is done by user from the soft keyboard
            view.hideKeyboard(textView)
            clearAllFocus()
        }

        return false
    }

    /**
     * User tapped a button to submit new settings to regenerate the GIF file.
     */
    fun onSettingChanged(button: View) {
        // Each click goes through debounceRelay. submitSettings runs from that subscription, not
        // from here.
        debounceRelay.accept(Unit)
    }

    /* ===============================================================================================================
    Extraction
    =============================================================================================================== */

    /**
     * Extracts frames from the source image.
     */
    fun extractImageFrames(clean: Boolean) {
        val outputDir = view.getOutputDir() ?: return
        val observable = view.getRetainedFragment().extractImageFrames(view.getExtractionInfo().images, outputDir, clean) ?: return

        showProgress(R.string.progress_processing_title, view.getExtractionInfo().images.size)
        view.setInProgress(true)

        var remaining = currentProgress()
        val paths = Array<GifFrames?>(view.getExtractionInfo().images.size, { index: Int -> null })

        imageDisposable?.dispose()
        imageDisposable = observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            Consumer { gifFrames ->
                paths[gifFrames.index] = gifFrames

                if (remaining != 0) {
                    remaining--
                }
                else {
                    view.getProgressDialog()?.incrementProgress(1)
                }
            },
            Consumer { throwable ->
                logger.e("Failed to extract image frames", throwable)

                view.getRetainedFragment().didFinishImageFramesExtraction = true

                view.getProgressDialog()?.setContent(R.string.error_failed_extract_frames)

                view.setInProgress(false)
            },
            Action {
                // GifFrames processing has been completed successfully
                val flat = paths.mapNotNull { it?.frames }.flatten()
                appendFrames(flat.mapNotNull { it.path })
                view.getRetainedFragment().didFinishImageFramesExtraction = true

                view.getProgressDialog()?.setContent(R.string.action_done)
                view.hideProgressDelayed(500)

                view.setInProgress(false)

                if (frames.isNotEmpty()) {
                    view.scrollToPosition(frames.size -1)
                }
            }
        )
    }

    /**
     * Add just extracted frames to the adapter.
     *
     * @param newFrames the collection of paths to just extracted frames
     */
    fun appendFrames(newFrames: List<String>) {
        view.getBinding().executePendingBindings()

        val oldSize = frames.size
        frames.addAll(newFrames)
        // New rows start at the old size. With 3 frames plus 2 new ones, positions 3 and 4 are
        // inserted.
        adapter.notifyItemRangeInserted(oldSize, newFrames.size)

        // append zeros to framesForRemoving for the new frames
        framesForRemoving.addAll(Array<Int>(newFrames.size, { i -> 0 }))
    }

    fun isFrameDataReady(): Boolean {
        // Because of `&&`, areImagesProcessed and its side effect run only once the video counts as
        // processed.
        return isVideoProcessed() && areImagesProcessed()
    }

    fun isVideoProcessed(): Boolean {
        // nothing to extract without a video
        if (view.getExtractionInfo().videoPath.isEmpty()) {
            view.getRetainedFragment().didFinishVideoFramesExtraction = true
        }

        return view.getRetainedFragment().didFinishVideoFramesExtraction
    }

    fun areImagesProcessed(): Boolean {
        // nothing to process without images
        if (view.getExtractionInfo().images.isEmpty()) {
            view.getRetainedFragment().didFinishImageFramesExtraction = true
        }

        return view.getRetainedFragment().didFinishImageFramesExtraction
    }

    /**
     * Restore views' states and start the extraction if needed.
     */
    fun refreshAll() {
        // The order matters: values first, then sheet expansion, focus, validation of the restored
        // text, the adapter, and finally extraction.
        showSettingsValues()
        expandSheetIfNeeded()

        // restore previous focus at the end of setup
        restoreFocus()

        validateInputs()
        refreshAdapter()

        startLoadingIfNeeded()
    }

    /**
     * Refresh adapter with the current frames and checked states.
     */
    fun refreshAdapter() {
        adapter.setItems(frames)
        adapter.checkedStates = framesForRemoving
        adapter.notifyDataSetChanged()
    }

    /**
     * Removes marked frames and returns their count.
     */
    fun removeCheckedFrames(): Int {
        var removed = 0

        if (frames.isNotEmpty()) {
            // A set of paths is used, so a path listed twice is removed everywhere if either copy
            // is checked, but counted once.
            val itemsToRemove = mutableSetOf<String>()
            for ((i, value) in framesForRemoving.withIndex()) {
                if (value != 0) {
                    itemsToRemove.add(frames[i])
                }
            }

            if (itemsToRemove.isNotEmpty()) {
                removed = itemsToRemove.size

                // old is a snapshot taken before mutation, so DiffUtil can compare the before and
                // after lists.
                val old = frames.toList()
                val kept = frames.filter { !itemsToRemove.contains(it) }
                frames.clear()
                frames.addAll(kept)

                framesForRemoving.clear()
                // All flags reset to 0 because positions shift after removal. For example, frames
                // [a, b, c] with flags [0, 1, 1] become [a] with [0], and 2 is returned.
                framesForRemoving.addAll(Array<Int>(frames.size, { i -> 0 }))

                val diffCallback = GifEditorDiffCallback(old, frames)
                DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter)

                adapter.refreshAllFrames()

                // Files are deleted only after the list and adapter are updated.
                view.getRetainedFragment().deleteFrames(itemsToRemove.toList())
            }
        }

        return removed
    }

    /**
     * Clean up local resources and disposable list.
     */
    fun release() {
        compositeDisposable.clear()

        videoDisposable?.dispose()
        imageDisposable?.dispose()

        adapter.cancelLoads()
    }

    /**
     * Resets current UI state.
     */
    fun cancelAndReset() {
        videoDisposable?.dispose()
        imageDisposable?.dispose()

        // Marking both sources processed keeps refreshAll from restarting extraction. Frames
        // gathered so far are dropped, because the completion callback that appends them never
        // runs after dispose.
        view.getRetainedFragment().didFinishVideoFramesExtraction = true
        view.getRetainedFragment().didFinishImageFramesExtraction = true

        view.setInProgress(false)
    }
}
