/*
 * Adds an animated show and hide of a tab strip to an app bar that must hold exactly a Toolbar
 * followed by a MainTabLayout. hideTabLayout and showTabLayout call startAnimation, which marks
 * the animation PENDING and requests layout. The next onMeasure takes a full measurement as
 * originalHeight and switches to RUNNING. Each later frame sets the height to originalHeight plus
 * a growing or shrinking share of the tab height, and onLayout keeps the tabs pinned to the
 * bottom. When the time runs out, stopAnimation applies the final visibility.
 */
package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlin.math.max

class AppBarLayoutWithTabs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
        AppBarLayout(context, attrs) {
    lateinit var toolbar: Toolbar
    lateinit var tabLayout: MainTabLayout
    /**
     * Moves STOPPED to PENDING in startAnimation, PENDING to RUNNING in onMeasure, and back to
     * STOPPED in stopAnimation.
     */
    private var animationStatus: AnimationStatus = AnimationStatus.STOPPED
    private var originalHeight = 0
    private var startTime = 0L
    private var stopTime = 0L
    /**
     * fromValue and toValue are multiples of the tab height added to originalHeight: -1 removes
     * the whole strip and 0 keeps it.
     */
    private var fromValue = 0F
    private var toValue = 0F
    /**
     * Forces a fresh super.onMeasure during a running animation after new tabs are set.
     */
    private var tabsWasChanged = false
    private var targetVisibility = GONE
    private val animationDurationMs = 250
    private var drawingOrder: IntArray? = null

    init {
        setChildrenDrawingCacheEnabled(true)
        // Lets getChildDrawingOrder below decide the order.
        isChildrenDrawingOrderEnabled = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount != 2 || getChildAt(0) !is Toolbar || getChildAt(1) !is MainTabLayout) {
            throw IllegalStateException("Must be 2 children: 0 - Toolbar, 1 - MainTabLayout")
        }
        toolbar = getChildAt(0) as Toolbar
        tabLayout = getChildAt(1) as MainTabLayout
    }

    // The tab layout is drawn first, beneath the other children.
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        // The cached order is rebuilt only when its size differs from childCount. With two
        // children and the tabs at index 1, the order becomes [1, 0], so the tabs are drawn first.
        val order = drawingOrder?.size ?: 0
        if (order != childCount) {
            val tabsPosition = (0 until childCount).indexOfFirst { getChildAt(it) == tabLayout }
            if (tabsPosition < 0) {
                drawingOrder = IntArray(childCount) { it }
            } else {
                drawingOrder =
                        IntArray(childCount) { if (it < tabsPosition) it + 1 else if (it > tabsPosition) it else 0 }
            }
        }
        return drawingOrder?.get(drawingPosition) ?: drawingPosition
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // While RUNNING, the full measure is skipped unless the toolbar asks for layout, so
        // originalHeight keeps the height measured with the tabs still taking space.
        if (animationStatus != AnimationStatus.RUNNING || toolbar.isLayoutRequested) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            originalHeight = measuredHeight
            if (animationStatus == AnimationStatus.PENDING) {
                animationStatus = AnimationStatus.RUNNING
            }
        }
        val tabs = tabLayout
        // The stopTime > startTime check keeps the fraction's divisor above zero.
        if (animationStatus == AnimationStatus.RUNNING && stopTime > startTime) {
            val currentTime = System.currentTimeMillis()
            if (currentTime < stopTime) {
                // With startTime 1000, stopTime 1250 and the time now 1125, fraction is 0.5. A
                // hide from 0 to -1 then gives value -0.5, so the height is originalHeight minus
                // half the tab height.
                val fraction = (currentTime - startTime).toFloat() / (stopTime - startTime)
                val value = fromValue + (toValue - fromValue) * fraction
                if (tabsWasChanged) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
                setMeasuredDimension(measuredWidth,
                        (originalHeight + tabs.measuredHeight * value).toInt())
                // Requesting layout again on the next animation frame drives the animation forward
                // until stopTime.
                postOnAnimation {
                    requestLayout()
                }
            } else {
                // stopAnimation runs first so the final measure sees the tabs' target visibility.
                stopAnimation()
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
        tabsWasChanged = false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val tabs = tabLayout
        if (animationStatus == AnimationStatus.RUNNING) {
            val lParams = tabs.layoutParams as? ViewGroup.MarginLayoutParams
            // Aligns the tabs' bottom with the inner bottom edge, so as the bar shrinks the tabs
            // slide under the toolbar, which is drawn above them.
            val bottom =
                    b - t - paddingBottom - (lParams?.bottomMargin ?: 0) - tabs.measuredHeight
            tabs.layout(tabs.left, bottom,
                    tabs.right, bottom + tabs.measuredHeight)
        }
    }

    fun addOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(listener)
    }

    fun removeOnTabSelectedListener(listener: TabLayout.OnTabSelectedListener) {
        tabLayout.removeOnTabSelectedListener(listener)
    }

    fun getTabCount() = tabLayout.tabCount

    fun getTabAt(pos: Int) = tabLayout.getTabAt(pos)

    fun getSelectedTabPosition(): Int? = tabLayout.selectedTabPosition

    fun setTabScrollPosition(pos: Int, progress: Float, updateSelectedText: Boolean) {
        tabLayout.setScrollPosition(pos, progress, updateSelectedText)
    }

    fun setTabs(tabs: Collection<String>) {
        tabsWasChanged = true
        tabLayout.setTabs(tabs)
    }

    fun hideTabLayout() {
        startAnimation(GONE, 0F, -1F)
    }

    fun showTabLayout() {
        startAnimation(VISIBLE, -1F, 0F)
    }

    private fun startAnimation(targetVisibility: Int, fromVal: Float, toVal: Float) {
        // Does nothing if the tabs already have the target visibility, or if a running animation
        // already heads there.
        if (tabLayout.visibility != targetVisibility &&
                (animationStatus != AnimationStatus.RUNNING || this.targetVisibility != targetVisibility)) {
            val currentTime = System.currentTimeMillis()
            // A reversal shortens the new run. Say a hide runs from 1000 to 1250 and show is
            // called at 1100: remainingFraction is 0.6, fromValue becomes -0.6, and stopTime
            // becomes 1250.
            val remainingFraction: Float = if (animationStatus != AnimationStatus.RUNNING) {
                1F
            } else {
                if (stopTime > startTime) {
                    max(0f, (stopTime - currentTime).toFloat() / (stopTime - startTime))
                } else {
                    1F
                }
            }
            if (animationStatus != AnimationStatus.RUNNING) {
                // INVISIBLE keeps the tabs in the measurement that becomes originalHeight.
                // Disabling the tabs blocks input until stopAnimation enables them again.
                tabLayout.visibility = INVISIBLE
                tabLayout.isEnabled = false
                animationStatus = AnimationStatus.PENDING
            }
            this.targetVisibility = targetVisibility
            fromValue = fromVal + (toVal - fromVal) * (1 - remainingFraction)
            toValue = toVal
            startTime = currentTime
            stopTime = currentTime + (animationDurationMs * remainingFraction).toLong()
            // A remaining fraction of zero finishes at once, without a layout pass.
            if (stopTime <= currentTime) {
                stopAnimation()
            } else {
                requestLayout()
            }
        }
    }

    private fun stopAnimation() {
        tabLayout.visibility = targetVisibility
        tabLayout.isEnabled = true
        animationStatus = AnimationStatus.STOPPED
    }

    private enum class AnimationStatus {
        STOPPED, PENDING, RUNNING
    }
}
