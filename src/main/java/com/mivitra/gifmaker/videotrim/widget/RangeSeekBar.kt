/*
 * Implements a two-thumb range selector over a media timeline, drawing a translucent shade outside
 * the chosen span and a thumb bitmap at each end. Setting duration picks a visible duration and a
 * scrolling timeline width, resets the thumbs and lays them out. Later size changes re-run the
 * same layout. Touches capture thumbs by pointer id and turn pointer deltas into pixel positions,
 * which moveThumbs keeps inside bounds and within the min/max distance. onTouchEvent then converts
 * those pixels back to times and publishes them on thumbChanges. timelineWidthChanges emits each
 * positive scrolling width so outside code can size a matching strip.
 */
package com.mivitra.gifmaker.videotrim.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvishew.xlog.XLog
import com.jakewharton.rxrelay2.PublishRelay
import com.mivitra.gifmaker.R
import com.mivitra.gifmaker.base.Preconditions
import com.mivitra.gifmaker.util.DrawableUtils
import com.mivitra.gifmaker.videotrim.widget.MoveInfo.MoveDirection
import io.reactivex.Observable
import kotlin.math.abs

/**
 * Both thumbs keep pixel positions in a padding-relative space. The right thumb's space is shifted
 * by leftThumb.remainingWidth, so toViewX and fromViewX must be used for every conversion to or
 * from view x.
 */
class RangeSeekBar : View {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Width left for thumb travel: the measured width minus both paddings and both thumbs'
     * remainingWidth.
     */
    var visibleTimelineWidth: Int = 0
        private set
    /**
     * Full width of the scrollable timeline in pixels. It can exceed visibleTimelineWidth for long
     * media, and it is 0 when duration or the visible width is not positive.
     */
    var timelineWidth: Int = 0
        private set
    /**
     * Created in init(), which every constructor calls, so both thumbs exist before the duration
     * setter or a layout pass uses them.
     */
    lateinit var leftThumb: Thumb
    lateinit var rightThumb: Thumb
    var timelineHeight: Int = 0
        private set
    private val shadowPaint = Paint()
    var thumbPaddingBottom: Int = 0
        private set
    /**
     * Upper pixel bound for the right thumb, used by clampThumbsToBounds and the pushing logic in
     * moveThumbs.
     */
    var maxVisibleX: Int = 0
        private set
    var duration: Long = 0
        set(value) {
            // The equality guard means setting the same duration again keeps the current thumb
            // times instead of resetting them.
            if (field != value) {
                field = value

                // Must run before rightThumb.time is assigned, because the right thumb starts at
                // the newly computed visibleDuration.
                updateVisibleDuration(value)

                leftThumb.time = 0
                rightThumb.time = visibleDuration

                // updateLayout converts the reset times into pixels and emits the new timeline
                // width.
                updateLayout()
            }
        }
    /**
     * Length of media that fits in the visible width; derived by updateVisibleDuration.
     */
    var visibleDuration: Long = 0
        private set

    /**
     * PublishRelay has no terminal events and keeps no last value, so late subscribers only see
     * later widths.
     */
    private val timelineWidthChangesRelay = PublishRelay.create<Int>()
    /**
     * Emits only from ACTION_MOVE in onTouchEvent, once for each thumb whose time changed.
     */
    private val thumbChangesRelay = PublishRelay.create<ChangeInfo>()

    fun timelineWidthChanges(): Observable<Int> = timelineWidthChangesRelay.hide()

    fun thumbChanges(): Observable<ChangeInfo> = thumbChangesRelay.hide()

    /**
     * Reads pixel dimensions and builds one tinted bitmap shared by both thumbs. The alpha of 120
     * makes the shade partly transparent.
     */
    private fun init() {
        timelineHeight = context.resources.getDimensionPixelOffset(R.dimen.timeline_height)
        thumbPaddingBottom = context.resources.getDimensionPixelOffset(R.dimen.thumb_bottom_offset)

        val thumbBitmap = DrawableUtils.toBitmap(
                DrawableUtils.loadTintedDrawable(context, R.drawable.ic_timeline_thumb, R.color.colorAccent))
        leftThumb = Thumb(Thumb.Type.LEFT, thumbBitmap)
        rightThumb = Thumb(Thumb.Type.RIGHT, thumbBitmap)
        // The same touch/drawing offset applies to both thumbs; it widens their hit areas in
        // findTouchedThumbs and shifts their bitmaps in drawThumbs.
        val offset = context.resources.getDimensionPixelOffset(R.dimen.thumb_width_offset)
        leftThumb.offset = offset
        rightThumb.offset = offset

        val shadowColor = ContextCompat.getColor(context, R.color.shadow_color)
        shadowPaint.isAntiAlias = true
        shadowPaint.color = shadowColor
        shadowPaint.alpha = 120
    }

    /**
     * Three cases, given visibleTimelineWidth 1000. Duration 20000 goes through Thumb.timeToPixel
     * with 30000 as the total, and the thumbs can only reach the resulting width. Duration 60000
     * gives a timelineWidth of 1000*60000/30000 = 2000, with maxVisibleX 1000. Duration 10,000,000
     * has visibleDuration 1,000,000 and gives 10000.
     */
    private fun updateTimelineWidths() {
        if (duration > 0 && visibleTimelineWidth > 0) {
            if (duration < defaultMaxDuration) {
                timelineWidth = Thumb.timeToPixel(duration, defaultMaxDuration, visibleTimelineWidth.toFloat()).toInt()
                maxVisibleX = timelineWidth
            } else if (duration in defaultMaxDuration..maxTotalDuration) {
                maxVisibleX = visibleTimelineWidth
                // visibleTimelineWidth is an Int and duration a Long, so the product is computed
                // as a Long before the division.
                timelineWidth = (visibleTimelineWidth * duration / defaultMaxDuration).toInt()
            } else {
                maxVisibleX = visibleTimelineWidth
                timelineWidth = (visibleTimelineWidth * duration / visibleDuration).toInt()
            }
        } else {
            // With no duration or no usable width, everything collapses to zero and both thumbs
            // sit at pixel 0.
            resetThumbs()
        }
    }

    fun resetThumbs() {
        timelineWidth = 0
        maxVisibleX = 0
        leftThumb.setPixelPosition(0f)
        rightThumb.setPixelPosition(maxVisibleX.toFloat())
    }

    /**
     * Examples: 20000 stays 20000; 60000 becomes 30000; 10,000,000 becomes 1,000,000 (a tenth);
     * zero or negative becomes 0.
     */
    fun updateVisibleDuration(duration: Long) {
        when {
            duration <= 0 -> visibleDuration = 0
            duration < defaultMaxDuration -> visibleDuration = duration
            duration in defaultMaxDuration..maxTotalDuration -> visibleDuration = defaultMaxDuration
            else -> visibleDuration = (duration * defaultMinRatio).toLong()
        }
    }

    fun updateLayout() {
        // This local shadows the property, so the later check uses this.timelineWidth for the
        // scrolling width.
        val timelineWidth = measuredWidth - paddingLeft - paddingRight
        visibleTimelineWidth = timelineWidth - leftThumb.remainingWidth - rightThumb.remainingWidth
        // Widths must be known before applyThumbPositions, which maps thumb times onto
        // timelineWidth.
        updateTimelineWidths()
        applyThumbPositions()
        invalidate()

        // Emits only when a real width exists, so observers never receive 0.
        if (duration > 0 && this.timelineWidth > 0) {
            timelineWidthChangesRelay.accept(this.timelineWidth)
        }
    }

    /**
     * Works in time units. A span that is too short first widens leftward by moving the left thumb
     * back, and otherwise moves the right thumb forward. A span that is too long is trimmed from
     * the right.
     */
    private fun enforceDurationLimits() {
        if (maxDurationBetweenThumbs < minDurationBetweenThumbs) {
            logger.d("The range seek bar thumbs bounds are invalid")
        } else {
            // Example with a minimum of 1000: left 500 and right 900 give a diff of 600. newLeft
            // would be -100, so the right thumb moves to 1500 if that is within visibleDuration.
            val currentDuration = rightThumb.time - leftThumb.time

            if (currentDuration < minDurationBetweenThumbs) {
                // move the left thumb back, or else the right thumb forward
                val diff = minDurationBetweenThumbs - currentDuration
                val newLeft = leftThumb.time - diff
                val newRight = rightThumb.time + diff

                // If neither adjusted time fits, both thumbs stay as they are.
                if (newLeft >= 0) {
                    leftThumb.setTimeAndPixel(newLeft, duration, timelineWidth.toFloat())
                } else if (newRight <= visibleDuration) {
                    rightThumb.setTimeAndPixel(newRight, duration, timelineWidth.toFloat())
                }
            } else if (currentDuration > maxDurationBetweenThumbs) {
                // fix right bound
                val diff = currentDuration - maxDurationBetweenThumbs
                rightThumb.setTimeAndPixel(rightThumb.time - diff, duration, timelineWidth.toFloat())
            }
        }
    }

    /**
     * Works only in pixels. It does not touch the thumbs' time values; onTouchEvent re-derives
     * those from pixels afterwards.
     */
    private fun clampThumbsToBounds() {
        if (leftThumb.pixelPosition < 0) {
            leftThumb.setPixelPosition(0f)
        }

        if (rightThumb.pixelPosition > maxVisibleX) {
            rightThumb.setPixelPosition(maxVisibleX.toFloat())
        }
    }

    /**
     * Recomputes pixels from the stored times after any layout or duration change. Then the time
     * limits are applied, and clamping comes last so pixel bounds have the final say.
     */
    fun applyThumbPositions() {
        if (duration > 0 && timelineWidth > 0) {
            leftThumb.setTimeAndPixel(leftThumb.time, duration, timelineWidth.toFloat())
            rightThumb.setTimeAndPixel(rightThumb.time, duration, timelineWidth.toFloat())

            enforceDurationLimits()
            clampThumbsToBounds()
        }
    }

    /**
     * Inverse of toViewX. With paddingLeft 16 and leftThumb.remainingWidth 24, a right-thumb view
     * x of 140 maps to position 100.
     */
    fun fromViewX(viewX: Float, thumbType: Thumb.Type): Float {
        return if (thumbType == Thumb.Type.LEFT) {
            viewX - paddingLeft
        } else {
            viewX - paddingLeft - leftThumb.remainingWidth
        }
    }

    fun toViewX(position: Float, thumbType: Thumb.Type): Float {
        return if (thumbType == Thumb.Type.LEFT) {
            paddingLeft + position
        } else {
            paddingLeft + position + leftThumb.remainingWidth
        }
    }

    /**
     * A thumb is hit when the touch x lies within its drawn span widened by offset on both sides.
     * Only x is tested. Each map value is null when no pointer hit that thumb.
     */
    fun findTouchedThumbs(event: MotionEvent): Map<Thumb.Type, TouchInfo?> {
        var leftThumbTouchInfo: TouchInfo? = null
        var rightThumbTouchInfo: TouchInfo? = null

        // iterate through each touch point
        for (i in 0 until event.pointerCount) {
            // Stops scanning once both thumbs are claimed; later pointers are ignored.
            if (leftThumbTouchInfo != null && rightThumbTouchInfo != null) {
                break
            }

            val pointerId = event.getPointerId(i)
            val touchX = event.getX(i)
            val touchY = event.getY(i)

            if (leftThumbTouchInfo == null) {
                val leftThumbLeft = leftThumbLeftEdgeX - leftThumb.offset
                val leftThumbRight = leftThumbLeftEdgeX + leftThumb.remainingWidth + leftThumb.offset
                val leftThumbIsTouched = touchX in leftThumbLeft..leftThumbRight
                if (leftThumbIsTouched) {
                    // touchX - leftThumbLeft is the pointer's distance from the hit area's left
                    // edge. findMovedThumbs keeps this distance fixed so the thumb does not jump
                    // to the finger.
                    leftThumbTouchInfo = TouchInfo(PointF(touchX, touchY), touchX - leftThumbLeft, pointerId, Thumb.Type.LEFT)
                    // a pointer grabs only one thumb
                    continue
                }
            }

            if (rightThumbTouchInfo == null) {
                val rightThumbLeft = rightThumbLeftEdgeX - rightThumb.offset
                val rightThumbRight = rightThumbLeftEdgeX + rightThumb.remainingWidth + rightThumb.offset
                val rightThumbIsTouched = touchX in rightThumbLeft..rightThumbRight
                if (rightThumbIsTouched) {
                    rightThumbTouchInfo = TouchInfo(PointF(touchX, touchY), touchX - rightThumbLeft, pointerId, Thumb.Type.RIGHT)
                }
            }
        }

        return mapOf(Thumb.Type.LEFT to leftThumbTouchInfo, Thumb.Type.RIGHT to rightThumbTouchInfo)
    }

    /**
     * Matches pointers to thumbs only by the pointer id stored at touch-down. A pointer that has
     * not moved since the last event produces no MoveInfo and leaves its stored touch point
     * unchanged.
     */
    fun findMovedThumbs(event: MotionEvent): Map<Thumb.Type, MoveInfo?> {
        var leftThumbMoveInfo: MoveInfo? = null
        var rightThumbMoveInfo: MoveInfo? = null

        var searchForLeftThumb = true
        var searchForRightThumb = true

        for (i in 0 until event.pointerCount) {
            if (!searchForLeftThumb && !searchForRightThumb) {
                break
            }

            val pointerId = event.getPointerId(i)
            val pointerX = event.getX(i)
            val pointerY = event.getY(i)

            if (leftThumbMoveInfo == null && searchForLeftThumb) {
                val leftThumbTouchInfo = leftThumb.touchInfo

                if (leftThumbTouchInfo != null && pointerId == leftThumbTouchInfo.pointerId) {
                    searchForLeftThumb = false
                    // The current x is passed first, so a pointer further right than before gives
                    // RIGHT.
                    val moveDirection = resolveMoveDirection(pointerX, leftThumbTouchInfo.touchPoint.x)
                    if (moveDirection != null) {
                        // Example: left edge 100, offset 10, first touch at 95 gives a stored
                        // offset of 5. A move to 125 gives 120 here, and adding offset gives a
                        // view x of 130: the thumb moves the same 30 pixels as the finger.
                        val newLeftEdge = pointerX - leftThumbTouchInfo.touchLeftEdgeOffset
                        val newThumbCenter = newLeftEdge + leftThumb.offset
                        leftThumbMoveInfo = MoveInfo(leftThumbLeftEdgeX, newThumbCenter, moveDirection)
                        // Stores the latest point, so the next event's direction is measured from
                        // here and not from the first touch.
                        leftThumbTouchInfo.touchPoint = PointF(pointerX, pointerY)
                    }
                    // this pointer belongs to the left thumb
                    continue
                }
            }

            if (rightThumbMoveInfo == null && searchForRightThumb) {
                val rightThumbTouchInfo = rightThumb.touchInfo
                if (rightThumbTouchInfo != null && pointerId == rightThumbTouchInfo.pointerId) {
                    searchForRightThumb = false
                    val moveDirection = resolveMoveDirection(pointerX, rightThumbTouchInfo.touchPoint.x)
                    if (moveDirection != null) {
                        val newLeftEdge = pointerX - rightThumbTouchInfo.touchLeftEdgeOffset
                        val newThumbCenter = newLeftEdge + rightThumb.offset
                        rightThumbMoveInfo = MoveInfo(rightThumbLeftEdgeX, newThumbCenter, moveDirection)
                        rightThumbTouchInfo.touchPoint = PointF(pointerX, pointerY)
                    }
                }
            }
        }

        return mapOf(Thumb.Type.LEFT to leftThumbMoveInfo, Thumb.Type.RIGHT to rightThumbMoveInfo)
    }

    /**
     * Returns null for no horizontal change; callers treat that as no movement.
     */
    private fun resolveMoveDirection(oldPosition: Float, newPosition: Float): MoveDirection? {
        return when {
            oldPosition > newPosition -> MoveDirection.RIGHT
            oldPosition < newPosition -> MoveDirection.LEFT
            else -> null
        }
    }

    /**
     * Applies the proposed view positions, clamps them, and then restores the pixel distance
     * limits. The direction of each moving thumb decides which thumb yields. It returns true
     * whenever at least one MoveInfo was given, even if corrections undo the motion.
     */
    fun moveThumbs(leftThumbMoveInfo: MoveInfo?, rightThumbMoveInfo: MoveInfo?): Boolean {
        var moved = false

        if (leftThumbMoveInfo != null || rightThumbMoveInfo != null) {
            // put both thumbs back where they were before this move
            fun applyMoveInfos() {
                // Only reached from branches that require both MoveInfos to have a direction, so
                // both are non-null here.
                leftThumb.setPixelPosition(fromViewX(leftThumbMoveInfo!!.oldPosition, Thumb.Type.LEFT))
                rightThumb.setPixelPosition(fromViewX(rightThumbMoveInfo!!.oldPosition, Thumb.Type.RIGHT))
            }

            // update pixel positions
            if (leftThumbMoveInfo != null) {
                leftThumb.setPixelPosition(fromViewX(leftThumbMoveInfo.newPosition, Thumb.Type.LEFT))
            }

            if (rightThumbMoveInfo != null) {
                rightThumb.setPixelPosition(fromViewX(rightThumbMoveInfo.newPosition, Thumb.Type.RIGHT))
            }

            // Clamping happens before the distance is measured, so the distance checks see
            // positions within the bounds.
            clampThumbsToBounds()

            // Measured once; the max-distance check below uses this value, not the result of any
            // min-distance correction.
            val distanceBetweenThumbs = rightThumb.pixelPosition - leftThumb.pixelPosition

            // check whether they became closer than min duration
            if (distanceBetweenThumbs < minDistanceBetweenThumbs) {
                // Example: minimum distance 50, left moved right to 480, right at 500. The
                // shortfall is 30, so the right thumb goes to 530. If maxVisibleX is 520, it stops
                // there and the extra 10 pulls the left thumb back to 470.
                val offset = minDistanceBetweenThumbs - distanceBetweenThumbs

                when {
                    // Both thumbs moving toward each other cannot be settled by pushing either
                    // one, so both return to their pre-move positions.
                    leftThumbMoveInfo?.direction == MoveDirection.RIGHT && rightThumbMoveInfo?.direction == MoveDirection.LEFT ->
                        applyMoveInfos()

                    leftThumbMoveInfo?.direction == MoveDirection.RIGHT || rightThumbMoveInfo?.direction == MoveDirection.RIGHT -> {
                        rightThumb.setPixelPosition(rightThumb.pixelPosition + offset)
                        val additional = if (rightThumb.pixelPosition > maxVisibleX) {
                            val off = rightThumb.pixelPosition - maxVisibleX
                            rightThumb.setPixelPosition(maxVisibleX.toFloat())
                            off
                        } else {
                            0f
                        }
                        val leftThumbPixelPosition = leftThumb.pixelPosition - additional
                        leftThumb.setPixelPosition(if (leftThumbPixelPosition < 0) 0f else leftThumbPixelPosition)
                    }

                    // Mirrors the rightward case: the left thumb is pushed back, and any amount
                    // lost at 0 moves the right thumb forward, capped at maxVisibleX.
                    leftThumbMoveInfo?.direction == MoveDirection.LEFT || rightThumbMoveInfo?.direction == MoveDirection.LEFT -> {
                        leftThumb.setPixelPosition(leftThumb.pixelPosition - offset)
                        val additional = if (leftThumb.pixelPosition < 0) {
                            val off = abs(leftThumb.pixelPosition)
                            leftThumb.setPixelPosition(0f)
                            off
                        } else {
                            0f
                        }
                        val rightThumbPixelPosition = rightThumb.pixelPosition + additional
                        rightThumb.setPixelPosition(if (rightThumbPixelPosition > maxVisibleX) {
                            maxVisibleX.toFloat()
                        } else {
                            rightThumbPixelPosition
                        })
                    }
                }
            }

            // check whether they became farther than max duration
            if (distanceBetweenThumbs > maxDistanceBetweenThumbs) {
                // Here the non-dragging side follows the drag: a rightward move pulls the left
                // thumb along, and a leftward move pulls the right thumb along.
                val offset = distanceBetweenThumbs - maxDistanceBetweenThumbs

                when {
                    // Both thumbs moving apart reverts both to their pre-move positions.
                    leftThumbMoveInfo?.direction == MoveDirection.LEFT && rightThumbMoveInfo?.direction == MoveDirection.RIGHT ->
                        applyMoveInfos()

                    leftThumbMoveInfo?.direction == MoveDirection.RIGHT || rightThumbMoveInfo?.direction == MoveDirection.RIGHT ->
                        leftThumb.setPixelPosition(leftThumb.pixelPosition + offset)

                    leftThumbMoveInfo?.direction == MoveDirection.LEFT || rightThumbMoveInfo?.direction == MoveDirection.LEFT ->
                        rightThumb.setPixelPosition(rightThumb.pixelPosition - offset)
                }
            }

            moved = true
        }

        return moved
    }

    /**
     * Shades only the areas outside the selection: from the left padding to the left thumb's
     * middle, and from the right thumb's middle to the right padding. Both bands are
     * timelineHeight tall.
     */
    fun drawTimeline(canvas: Canvas) {
        canvas.drawRect(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                leftThumbLeftEdgeX + leftThumb.remainingWidth / 2,
                (paddingTop + timelineHeight).toFloat(),
                shadowPaint)

        canvas.drawRect(
                rightThumbLeftEdgeX + rightThumb.remainingWidth / 2,
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (paddingTop + timelineHeight).toFloat(),
                shadowPaint)
    }

    fun drawThumbs(canvas: Canvas) {
        // Bitmaps are shifted left by half the offset from each thumb's left edge.
        canvas.drawBitmap(leftThumb.bitmap, leftThumbLeftEdgeX - leftThumb.offset / 2, paddingTop.toFloat(), null)
        canvas.drawBitmap(rightThumb.bitmap, rightThumbLeftEdgeX - rightThumb.offset / 2, paddingTop.toFloat(), null)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.let {
            drawTimeline(canvas)
            drawThumbs(canvas)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val desiredWidth = paddingLeft + paddingRight + suggestedMinimumWidth
        // The height leaves room for the timeline plus the space below the thumbs; the width only
        // asks for padding plus the suggested minimum.
        val desiredHeight = paddingBottom + paddingTop + timelineHeight + thumbPaddingBottom

        val measuredWidth = View.resolveSizeAndState(desiredWidth, widthMeasureSpec, 1)
        val measuredHeight = View.resolveSizeAndState(desiredHeight, heightMeasureSpec, 1)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Each size change recomputes the visible width, and therefore the thumb pixels, from the
     * stored times.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        updateLayout()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without a duration or a positive timeline width there is nothing to drag, so the event
        // is reported as unhandled.
        if (event == null || duration <= 0 || timelineWidth <= 0)
            return false

        var handled = false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture replaces both captures, including with null for a thumb that was
                // not hit.
                val touchedThumbs = findTouchedThumbs(event)
                leftThumb.touchInfo = touchedThumbs[Thumb.Type.LEFT]
                rightThumb.touchInfo = touchedThumbs[Thumb.Type.RIGHT]
                handled = leftThumb.touchInfo != null || rightThumb.touchInfo != null

            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val touchedThumbs = findTouchedThumbs(event)
                // Extra pointers can only claim a thumb that is still free; an existing capture is
                // kept.
                if (leftThumb.touchInfo == null) {
                    leftThumb.touchInfo = touchedThumbs[Thumb.Type.LEFT]
                }

                if (rightThumb.touchInfo == null) {
                    rightThumb.touchInfo = touchedThumbs[Thumb.Type.RIGHT]
                }

                handled = touchedThumbs[Thumb.Type.LEFT] != null || touchedThumbs[Thumb.Type.RIGHT] != null
            }

            MotionEvent.ACTION_MOVE -> {
                if (leftThumb.touchInfo != null || rightThumb.touchInfo != null) {
                    val movedThumbs = findMovedThumbs(event)
                    if (moveThumbs(movedThumbs[Thumb.Type.LEFT], movedThumbs[Thumb.Type.RIGHT])) {
                        handled = true
                        // Pixels are converted back to times after moving, and each thumb whose
                        // time changed is reported separately.
                        val prevLeft = leftThumb.time
                        val prevRight = rightThumb.time
                        leftThumb.setPixelAndTime(leftThumb.pixelPosition, duration, timelineWidth.toFloat())
                        rightThumb.setPixelAndTime(rightThumb.pixelPosition, duration, timelineWidth.toFloat())

                        // True only when both times changed in this event. It is passed with each
                        // of the emitted changes.
                        val isTimeChanged = prevLeft != leftThumb.time && prevRight != rightThumb.time
                        if (prevLeft != leftThumb.time) {
                            thumbChangesRelay.accept(ChangeInfo(Thumb.Type.LEFT, leftThumb.time, isTimeChanged))
                        }

                        if (prevRight != rightThumb.time) {
                            thumbChangesRelay.accept(ChangeInfo(Thumb.Type.RIGHT, rightThumb.time, isTimeChanged))
                        }
                        invalidate()
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Both captures are cleared on ACTION_UP or ACTION_CANCEL. The return value only
                // reports whether the lifted pointer had held a thumb.
                val pointerId = event.getPointerId(event.actionIndex)
                if (pointerId == leftThumb.touchInfo?.pointerId || pointerId == rightThumb.touchInfo?.pointerId)
                    handled = true

                leftThumb.touchInfo = null
                rightThumb.touchInfo = null
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // A null touchInfo yields a null branch value, which never equals an Int pointer
                // id, so free thumbs never match.
                when (pointerId) {
                    leftThumb.touchInfo?.pointerId -> {
                        handled = true
                        leftThumb.touchInfo = null
                    }
                    rightThumb.touchInfo?.pointerId -> {
                        handled = true
                        rightThumb.touchInfo = null
                    }
                }
            }
        }

        return handled
    }

    /**
     * View x of the left thumb's left edge; used for hit testing, shading and drawing.
     */
    val leftThumbLeftEdgeX: Float
        get() = toViewX(leftThumb.pixelPosition, Thumb.Type.LEFT)

    val rightThumbLeftEdgeX: Float
        get() = toViewX(rightThumb.pixelPosition, Thumb.Type.RIGHT)

    /**
     * The two setters check each other. To raise the minimum above the current maximum, raise the
     * maximum first, or the check rejects the change.
     */
    var maxDurationBetweenThumbs = defaultMaxDuration
        set(value) {
            Preconditions.checkArgument(value >= minDurationBetweenThumbs,
                    "The maximum duration between the thumbs must be greater than or equal to the minimum duration")
            field = value
        }

    var minDurationBetweenThumbs: Long = 1000
        set(value) {
            // The minimum must be at least 1 and no greater than the current maximum, so 0 is
            // rejected.
            Preconditions.checkArgument(value in 1..maxDurationBetweenThumbs,
                    "The minimum duration between the thumbs must be less than or equal to the maximum duration")
            field = value
        }

    /**
     * The time is capped at duration first. With duration 500 and a minimum of 1000, the pixel
     * distance for 500 is used.
     */
    val minDistanceBetweenThumbs: Float
        get() = Thumb.timeToPixel(
                if (minDurationBetweenThumbs > duration) duration else minDurationBetweenThumbs,
                duration,
                timelineWidth.toFloat())

    /**
     * Same capping as minDistanceBetweenThumbs, applied to the maximum duration.
     */
    val maxDistanceBetweenThumbs: Float
        get() = Thumb.timeToPixel(
                if (maxDurationBetweenThumbs > duration) duration else maxDurationBetweenThumbs,
                duration,
                timelineWidth.toFloat())

    companion object {
        private val logger = XLog.tag("RangeSeekBar").build()
        // 30 seconds
        private var defaultMaxDuration = 30000L
        // 120 minutes
        private var maxTotalDuration = 7200000L
        // Share of a very long duration (over maxTotalDuration) that fits in the visible width.
        private var defaultMinRatio = 0.1f
    }
}
