// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout): a FrameLayout round one
// scrolling child. Pulling down past the top refreshes, pulling up past the end loads more; the content
// follows the finger and springs back.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshLayout {

    private var listener: OnRefreshLoadMoreListener? = null
    private var enableRefresh = true
    private var enableLoadMore = true
    private var refreshing = false
    private var loading = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /** How far the finger must pull (in px) to start a refresh or a load. */
    private val triggerDistance = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var dragging = false

    override val isRefreshing: Boolean
        get() = refreshing

    override val isLoading: Boolean
        get() = loading

    override fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?): RefreshLayout {
        this.listener = listener
        return this
    }

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout {
        enableRefresh = enabled
        return this
    }

    override fun setEnableLoadMore(enabled: Boolean): RefreshLayout {
        enableLoadMore = enabled
        return this
    }

    /**
     * Calls onRefresh at once on the calling thread, while the real layout first animates its
     * header open and calls the listener when that ends.
     */
    override fun autoRefresh(): Boolean {
        if (!enableRefresh || refreshing || loading) return false
        refreshing = true
        listener?.onRefresh(this)
        return true
    }

    override fun autoLoadMore(): Boolean {
        if (!enableLoadMore || refreshing || loading) return false
        loading = true
        listener?.onLoadMore(this)
        return true
    }

    /**
     * Only clears the flag, while the real layout also animates its header closed and brings the
     * content back to rest.
     */
    override fun finishRefresh(): RefreshLayout {
        refreshing = false
        return this
    }

    override fun finishLoadMore(): RefreshLayout {
        loading = false
        return this
    }

    private fun content(): View? = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val child = content()
                if (dy > touchSlop && enableRefresh && child?.canScrollVertically(-1) != true) dragging = true
                if (dy < -touchSlop && enableLoadMore && child?.canScrollVertically(1) != true) dragging = true
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - downY
                content()?.translationY = when {
                    dy > 0 && enableRefresh -> dy / 2
                    dy < 0 && enableLoadMore -> dy / 2
                    else -> 0f
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dy = event.y - downY
                dragging = false
                content()?.animate()?.translationY(0f)?.setDuration(200)?.start()
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    if (dy / 2 >= triggerDistance) autoRefresh()
                    else if (-dy / 2 >= triggerDistance) autoLoadMore()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
