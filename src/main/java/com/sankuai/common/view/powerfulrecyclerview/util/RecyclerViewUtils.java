/*
 * Shared singleton that installs and removes a full-width footer on HeaderFooterAdapter lists and
 * forwards selected touch gestures from a RecyclerView to one target view. The footer methods read
 * the span count from a GridLayoutManager or StaggeredGridLayoutManager, using 1 otherwise, so the
 * footer covers a whole row. attachTouchListener adds a TouchListener whose intercept pass records
 * the down point, hit-tests the target and decides whether to take the gesture. Once the gesture
 * is taken, onTouchEvent passes moves and the closing up or cancel on to the target. Gesture state
 * lives in the outer instance's fields, so all TouchListeners of one RecyclerViewUtils share it.
 * Each method first offers the call to PatchProxy.
 */
package com.sankuai.common.view.powerfulrecyclerview.util;

import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.powerfulrecyclerview.adapter.HeaderFooterAdapter;

public class RecyclerViewUtils {

    /**
     * Y of the last ACTION_DOWN; together with downX it is the origin for the movement test in
     * dispatchIfVerticalHit.
     */
    private float downY;
    private String tag = "RecyclerViewUtils";
    private float downX;
    /**
     * -1 means no gesture is tracked; it is set to pointer 0's id on each event and back to -1 on
     * up or cancel.
     */
    private int activePointerId = -1;
    /**
     * Returned by onInterceptTouchEvent, so true makes RecyclerView route the following events to
     * onTouchEvent.
     */
    private boolean dispatched = false;
    /**
     * Counts intercepted events other than down, up and cancel; cleared only when an up or cancel
     * passes through onInterceptTouchEvent.
     */
    private int tapCount = 0;
    public RecyclerViewUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e0782abfb3df78abcc1d80f59662ce0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e0782abfb3df78abcc1d80f59662ce0", new Class[0], Void.TYPE);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RecyclerViewUtils instance;

    public static RecyclerViewUtils getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9fc96f7de708cde120ee3f1d1a6532c", 4611686018427387904L, new Class[0], RecyclerViewUtils.class)) {
            return (RecyclerViewUtils) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9fc96f7de708cde120ee3f1d1a6532c", new Class[0], RecyclerViewUtils.class);
        }
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each constructing one.
        if (instance == null) {
            synchronized (RecyclerViewUtils.class) {
                if (instance == null) {
                    instance = new RecyclerViewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike addFullSpan, sets the footer even when one already exists, so a changed span count is
     * applied.
     */
    public void updateFullSpan(RecyclerView recyclerView, View footerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, footerView}, this, changeQuickRedirect, false, "84d04995981bc1decc07e61ca7266db7", 4611686018427387904L, new Class[]{RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, footerView}, this, changeQuickRedirect, false, "84d04995981bc1decc07e61ca7266db7", new Class[]{RecyclerView.class, View.class}, Void.TYPE);
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Stays 1 for a plain LinearLayoutManager or none; example: a 3-span grid passes 3 so
            // the footer fills the row.
            int spanCount = 1;
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            headerFooterAdapter.setFooter(footerView, spanCount);
        }
    }

    public void addFullSpan(RecyclerView recyclerView, View footerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, footerView}, this, changeQuickRedirect, false, "647dcb59720186d5f50726ef523cc8da", 4611686018427387904L, new Class[]{RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, footerView}, this, changeQuickRedirect, false, "647dcb59720186d5f50726ef523cc8da", new Class[]{RecyclerView.class, View.class}, Void.TYPE);
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            // An existing footer is left untouched, so repeated LoadMoreHelper.bind calls do not
            // replace it.
            if (!headerFooterAdapter.hasFooter()) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int spanCount = 1;
                if (layoutManager instanceof GridLayoutManager) {
                    spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                }
                headerFooterAdapter.setFooter(footerView, spanCount);
            }
        }
    }

    public void removeFullSpan(RecyclerView recyclerView, View footerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, footerView}, this, changeQuickRedirect, false, "4c904ebfcc11d1893966989915dac5a8", 4611686018427387904L, new Class[]{RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, footerView}, this, changeQuickRedirect, false, "4c904ebfcc11d1893966989915dac5a8", new Class[]{RecyclerView.class, View.class}, Void.TYPE);
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Adapters other than HeaderFooterAdapter are left unchanged.
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            headerFooterAdapter.clearFooter(footerView);
        }
    }



    /**
     * Each call adds a new listener; calling twice on one list adds two.
     */
    public void attachTouchListener(RecyclerView rv, View touchView) {
        if (PatchProxy.isSupport(new Object[]{rv, touchView}, this, changeQuickRedirect, false, "64d54c91d36af3fba7cd7557ab2d47e0", 4611686018427387904L, new Class[]{RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rv, touchView}, this, changeQuickRedirect, false, "64d54c91d36af3fba7cd7557ab2d47e0", new Class[]{RecyclerView.class, View.class}, Void.TYPE);
        } else {
            RecyclerView.OnItemTouchListener touch = new TouchListener(touchView);
            rv.addOnItemTouchListener(touch);
        }
    }

    /**
     * Decides per gesture whether RecyclerView keeps it or hands it to targetView, storing its
     * progress in the outer instance's fields.
     */
    private final class TouchListener implements RecyclerView.OnItemTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View targetView;

        public TouchListener(View target) {
            if (PatchProxy.isSupport(new Object[]{RecyclerViewUtils.this, target}, this, changeQuickRedirect, false, "12d957ea874f49dadae069f34902388e", 4611686018427387904L, new Class[]{RecyclerViewUtils.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{RecyclerViewUtils.this, target}, this, changeQuickRedirect, false, "12d957ea874f49dadae069f34902388e", new Class[]{RecyclerViewUtils.class, View.class}, Void.TYPE);
            } else {
                this.targetView = target;
            }
        }


        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{rv, e}, this, changeQuickRedirect, false, "d04017d4f08536f624e94f458e87e39a", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{rv, e}, this, changeQuickRedirect, false, "d04017d4f08536f624e94f458e87e39a", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // The id comes from pointer index 0, so findPointerIndex below returns 0 whenever the
            // event has a pointer.
            activePointerId = MotionEventCompat.getPointerId(e, 0);
            int action = MotionEventCompat.getActionMasked(e);
            int activePointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
            // default is written before UP and CANCEL, but Java matches by label, so those still
            // reach their own case; each break prevents fall-through.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    // Down is forwarded only inside the target's hit rect, which getHitRect gives
                    // in the target's parent's coordinates; e's coordinates are relative to the
                    // RecyclerView.
                    dispatchIfHit(targetView, e, activePointerIndex);
                    break;
                default:
                    // Example: down at (100, 50) inside the target, move to (130, 55): 30 across
                    // beats 5 down, dispatched turns true and RecyclerView hands over the gesture;
                    // a move to (105, 90) makes it false and RecyclerView keeps scrolling.
                    if(activePointerId!=-1&&activePointerIndex>=0){
                        tapCount++;
                        dispatchIfVerticalHit(targetView,e,activePointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 移动次数少且命中目标视图时才把事件交给它
                    if(tapCount<4&&dispatched){
                        // Example: down, two moves, up gives tapCount 2, so the up is forwarded if
                        // dispatched is still true; with four or more counted events it is not.
                        targetView.dispatchTouchEvent(e);
                    }
                    // Clearing here makes this event return false and lets the next down start
                    // fresh.
                    tapCount = 0;
                    activePointerId = -1;
                    dispatched = false;
                    break;
            }
            return dispatched;
        }

        /**
         * Ignored: a child's disallow request does not change how this listener intercepts.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Runs only after onInterceptTouchEvent returned true for the gesture; forwards moves and
         * the closing up or cancel to the target.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{rv, e}, this, changeQuickRedirect, false, "14c08dc2c0b54cd28bf3a380120a2e82", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rv, e}, this, changeQuickRedirect, false, "14c08dc2c0b54cd28bf3a380120a2e82", new Class[]{RecyclerView.class, MotionEvent.class}, Void.TYPE);
            } else {
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                if (activePointerId == -1) {
                    return;
                }
                int action = MotionEventCompat.getActionMasked(e);
                int actionIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        if (actionIndex >= 0) {
                            // Once the gesture is taken, moves are forwarded even outside the
                            // target's hit rect.
                            targetView.dispatchTouchEvent(e);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if(actionIndex>=0){
                        targetView.dispatchTouchEvent(e);}
                        // tapCount is not cleared here; it keeps its value until an up or cancel
                        // passes through onInterceptTouchEvent.
                        activePointerId = -1;
                        dispatched = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // 抬起的是当前跟踪的手指时，改为跟踪另一根手指
                        int index=MotionEventCompat.getActionIndex(e);
                        if(MotionEventCompat.getPointerId(e,index)==activePointerId){
                            // activePointerId was just read from index 0, so this matches only
                            // when index 0 is lifted, and tracking moves to index 1's id.
                            int newIndex = index == 0 ? 1 : 0;
                            activePointerId = MotionEventCompat.getPointerId(e, newIndex);
                        }
                        break;
                }
        }}

    }

    /**
     * Hit-tests the pointer at actionIndex, truncated to ints; example: a rect of (0, 0, 200, 100)
     * contains (150, 40) but not (150, 120). A hit forwards the event and sets dispatched, a miss
     * clears it.
     */
    private void dispatchIfHit(View targetView,MotionEvent e, int actionIndex) {
        if (PatchProxy.isSupport(new Object[]{targetView,e, new Integer(actionIndex)}, this, changeQuickRedirect, false, "6d07dcfb161675495b1baba03e9fa109", 4611686018427387904L, new Class[]{View.class,MotionEvent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView,e, new Integer(actionIndex)}, this, changeQuickRedirect, false, "6d07dcfb161675495b1baba03e9fa109", new Class[]{View.class,MotionEvent.class, Integer.TYPE}, Void.TYPE);
        } else {
            float x = MotionEventCompat.getX(e,actionIndex);
            float y = MotionEventCompat.getY(e,actionIndex);
            Rect childRect = new Rect();
            targetView.getHitRect(childRect);
            if (childRect.contains((int) x, (int) y)) {
                targetView.dispatchTouchEvent(e);
                dispatched = true;
            } else {
                dispatched = false;
            }
        }
    }

    /**
     * Forwards nothing and only updates dispatched: true when the pointer lies inside the target
     * and has moved farther horizontally than vertically from the down point.
     */
    private void dispatchIfVerticalHit(View targetView,MotionEvent e, int actionIndex) {
        if (PatchProxy.isSupport(new Object[]{targetView,e, new Integer(actionIndex)}, this, changeQuickRedirect, false, "4c95e7c967a6e2d78fc68d5e969210e5", 4611686018427387904L, new Class[]{View.class,MotionEvent.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView,e, new Integer(actionIndex)}, this, changeQuickRedirect, false, "4c95e7c967a6e2d78fc68d5e969210e5", new Class[]{View.class,MotionEvent.class, Integer.TYPE}, Void.TYPE);
        } else {
            float x = MotionEventCompat.getX(e,actionIndex);
            float y = MotionEventCompat.getY(e,actionIndex);
            float moveX = x - downX;
            float moveY = y - downY;
            float absmovex = Math.abs(moveX);
            float absmovey = Math.abs(moveY);
            Rect childRect = new Rect();
            targetView.getHitRect(childRect);
            // Equal horizontal and vertical distances give false, as does any point outside the
            // hit rect.
            if (absmovex>absmovey&&childRect.contains((int) x, (int) y)) {
                dispatched = true;
            } else {
                dispatched = false;
            }
        }
    }
}
