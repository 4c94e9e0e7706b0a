/*
 * Vertical layout with a header above a refreshable view that subclasses create.
 * onInterceptTouchEvent takes the gesture from the children once a downward drag passes the touch
 * slop while the subclass reports it is ready. onTouchEvent then turns half the finger's travel
 * into header height and, on release, either starts a refresh or collapses the header. A refresh
 * stays on until onRefreshComplete, and no new pull starts meanwhile.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view that can be pulled down from its top to refresh: a header above the refreshable view
 * shows the pull, and a pull past the header's height calls the refresh listener.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    public enum Mode {
        PULL_FROM_START
    }

    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase view);
    }

    private final View refreshableView;
    private final HeaderLayout headerLayout;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both factories run inside this constructor, before any subclass constructor body, so
        // overrides can't use fields the subclass sets there.
        headerLayout = createHeaderLayout(context, Mode.PULL_FROM_START);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the refreshable view all the space the header leaves.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Starts collapsed; addView has just set the layout params, so the height change takes
        // effect.
        headerLayout.setPull(0);
    }

    public abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract ScrollDirection getPullToRefreshScrollDirection();

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public HeaderLayout createHeaderLayout(Context context, Mode mode) {
        return new HeaderLayout(context, mode);
    }

    public HeaderLayout getHeaderLayout() {
        return headerLayout;
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the user had pulled. */
    public void setRefreshing() {
        // The listener is called synchronously; the header stays at full height until
        // onRefreshComplete resets it to 0.
        refreshing = true;
        headerLayout.setRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.setPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move of more than the slop counts, so taps and upward scrolls
                // still reach the child.
                if (!refreshing && isReadyForPullStart() && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming the down only when ready keeps later moves coming here when no child
                // took the touch.
                return !refreshing && isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && isReadyForPullStart() && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                if (pulling) {
                    headerLayout.setPull(pullOf(event));
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return false;
                }
                pulling = false;
                // Example: down at y 100 and up at 500 give a pull of 200, which beats the 180 px
                // full height at density 3 and starts a refresh; up at 400 gives 150 and collapses
                // the header.
                if (pullOf(event) >= headerLayout.getFullHeight()) {
                    setRefreshing();
                } else {
                    headerLayout.setPull(0);
                }
                return true;
            default:
                return pulling;
        }
    }

    private int pullOf(MotionEvent event) {
        // Half the travel, never negative, so dragging back above the start point keeps the header
        // closed.
        return (int) Math.max(0, (event.getY() - downY) / 2);
    }
}
