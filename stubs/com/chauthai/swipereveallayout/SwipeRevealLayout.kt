/*
 * Imitates the library's swipe-to-reveal row with a ViewDragHelper that slides the second child
 * left over the first. It passes its attributes to ViewGroup and reads none of them. The library
 * reads its drag edge and mode from those attributes, so here the secondary view always sits at
 * the right, under the main view.
 */
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * Stand-in for SwipeRevealLayout of the swipe-reveal-layout library (com.chauthai.swipereveallayout), which no
 * registry here serves; only the members the app calls, written for this app. A row of two children: the
 * secondary view (first child, e.g. a delete menu) sits at the right edge under the main view (second child).
 * Dragging the main view to the left opens the row and reveals the secondary view; dragging it back closes it.
 * States: 0 closed, 1 closing, 2 open, 3 opening, 4 dragging.
 */
class SwipeRevealLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /** Told of every change of the row's state. */
    fun interface DragStateChangeListener {
        fun onDragStateChanged(state: Int)
    }

    /** The number of layout passes so far. */
    var layoutCount = 0
        private set

    /** While set, state changes (such as the one an abort of [dragHelper] makes) are not told; open, close and
     * the next layout pass clear it. */
    var aborted = false

    var dragHelper: ViewDragHelper? = null
        private set

    private var state = STATE_CLOSE
    private var openOnLayout = false
    private var lockDrag = false
    private var listener: DragStateChangeListener? = null

    private val mainView: View get() = getChildAt(1)
    private val secondaryView: View get() = getChildAt(0)
    private val closedLeft: Int get() = paddingLeft
    private val openLeft: Int get() = paddingLeft - secondaryView.measuredWidth

    init {
        dragHelper = ViewDragHelper.create(this, 1f, DragCallback())
    }

    fun setDragStateChangeListener(listener: DragStateChangeListener?) {
        this.listener = listener
    }

    /** A locked row cannot be dragged. */
    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    fun open(animate: Boolean) = moveTo(true, animate)

    fun close(animate: Boolean) = moveTo(false, animate)

    private fun moveTo(open: Boolean, animate: Boolean) {
        aborted = false
        openOnLayout = open
        if (childCount < 2) return
        val left = if (open) openLeft else closedLeft
        if (animate) {
            setState(if (open) STATE_OPENING else STATE_CLOSING)
            dragHelper!!.smoothSlideViewTo(mainView, left, mainView.top)
        } else {
            dragHelper!!.abort()
            mainView.offsetLeftAndRight(left - mainView.left)
            setState(if (open) STATE_OPEN else STATE_CLOSE)
        }
        ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun setState(newState: Int) {
        if (newState == STATE_OPEN || newState == STATE_CLOSE) openOnLayout = newState == STATE_OPEN
        if (newState != state) {
            state = newState
            if (!aborted) listener?.onDragStateChanged(newState)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(mainView, widthMeasureSpec, heightMeasureSpec)
        val height = mainView.measuredHeight
        // A secondary view that matches its parent's height takes the main view's.
        val secondaryHeight = if (secondaryView.layoutParams.height == LayoutParams.MATCH_PARENT)
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        measureChild(secondaryView, widthMeasureSpec, secondaryHeight)
        setMeasuredDimension(
            resolveSize(mainView.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        aborted = false
        val right = r - l - paddingRight
        secondaryView.layout(right - secondaryView.measuredWidth, paddingTop, right,
            paddingTop + secondaryView.measuredHeight)
        val left = if (openOnLayout) openLeft else closedLeft
        mainView.layout(left, paddingTop, left + mainView.measuredWidth, paddingTop + mainView.measuredHeight)
        layoutCount++
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !lockDrag && dragHelper!!.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag) return super.onTouchEvent(event)
        dragHelper!!.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper!!.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = !lockDrag && child === mainView

        override fun getViewHorizontalDragRange(child: View) = secondaryView.measuredWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = left.coerceIn(openLeft, closedLeft)

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = child.top

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val fling = dragHelper!!.minVelocity
            openOnLayout = if (xvel < -fling) true else if (xvel > fling) false
                else mainView.left < (openLeft + closedLeft) / 2
            dragHelper!!.settleCapturedViewAt(if (openOnLayout) openLeft else closedLeft, mainView.top)
            ViewCompat.postInvalidateOnAnimation(this@SwipeRevealLayout)
        }

        override fun onViewDragStateChanged(dragState: Int) {
            when (dragState) {
                ViewDragHelper.STATE_DRAGGING -> {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    setState(STATE_DRAGGING)
                }
                ViewDragHelper.STATE_SETTLING -> setState(if (openOnLayout) STATE_OPENING else STATE_CLOSING)
                else -> setState(if (mainView.left == closedLeft) STATE_CLOSE else STATE_OPEN)
            }
        }
    }

    companion object {
        const val STATE_CLOSE = 0
        const val STATE_CLOSING = 1
        const val STATE_OPEN = 2
        const val STATE_OPENING = 3
        const val STATE_DRAGGING = 4
    }
}
