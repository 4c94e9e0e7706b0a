/*
 * Turns taps and long presses on a RecyclerView's rows into ItemTouchCallback calls, and gives
 * some rows a pressed highlight while the finger is down. onInterceptTouchEvent feeds each event
 * to a GestureDetector built in the constructor with this object as its listener, then lets the
 * event pass on. The detector then calls onDown and onShowPress, which highlight the row under the
 * finger, and onSingleTapUp, onLongPress, onScroll and onFling, which clear it. Positions given to
 * the callback leave out header rows when the adapter is a HeaderFooterAdapter. Each method first
 * asks PatchProxy, and when it reports support the call is dispatched there and the body is
 * skipped.
 */
package com.sankuai.common.view.powerfulrecyclerview.gesture;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.view.powerfulrecyclerview.adapter.HeaderFooterAdapter;
import com.sankuai.common.view.powerfulrecyclerview.callback.ItemTouchCallback;
import com.sankuai.conch.R;

public class ItemGestureListener extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {

    /**
     * Static, so it is shared by all instances, and it is passed to every PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once from the list's context; it turns the raw events passed in by
     * onInterceptTouchEvent into calls to this object's gesture methods.
     */
    private GestureDetector gestureDetector;
    private ItemTouchCallback listener;
    private RecyclerView recyclerView;

    /**
     * Both arguments are required because every gesture path uses the list and the tap paths call
     * the listener.
     */
    public ItemGestureListener(RecyclerView recyclerView, ItemTouchCallback listener) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, listener}, this, changeQuickRedirect, false, "fcaaa2619441ef48c537d418670bf094", 4611686018427387904L, new Class[]{RecyclerView.class, ItemTouchCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, listener}, this, changeQuickRedirect, false, "fcaaa2619441ef48c537d418670bf094", new Class[]{RecyclerView.class, ItemTouchCallback.class}, Void.TYPE);
            return;
        }
        // The check runs only after the PatchProxy check, so a dispatched call skips it and leaves
        // all three fields null.
        if (recyclerView == null || listener == null) {
            throw new IllegalArgumentException("RecyclerView and Listener arguments can not be null");
        }
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), this);
    }

    /**
     * On the normal path this returns false for every event, so the listener only watches the
     * stream and never takes it over, and RecyclerView keeps scrolling and dispatching to its
     * children as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, e}, this, changeQuickRedirect, false, "19b293e1be485554f5208b11c841bfb7", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, e}, this, changeQuickRedirect, false, "19b293e1be485554f5208b11c841bfb7", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
        } else {
            gestureDetector.onTouchEvent(e);
            return false;
        }
    }

    /**
     * Left empty because RecyclerView sends events here only after onInterceptTouchEvent returns
     * true, which it does not do on the normal path.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    /**
     * Ignored; nothing here keeps state that depends on the request.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
    }

    /**
     * With two header rows, a tap on adapter position 5 looks up the holder at 5 and reports
     * position 3. A tap on the header at adapter position 1 gives -1, so nothing is reported and
     * false is returned.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "61071b7b118caf540dc5e866c90384f2", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "61071b7b118caf540dc5e866c90384f2", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        View child = findChildView(event);
        if (child != null) {
            // If the child has no adapter position, this is RecyclerView.NO_POSITION (-1), which
            // stays negative after the header shift, so the callback is skipped.
            int position = recyclerView.getChildAdapterPosition(child);
            // The holder is looked up before headers are subtracted because
            // findViewHolderForAdapterPosition takes the raw adapter position.
            RecyclerView.ViewHolder vh = getViewHolder(position);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof HeaderFooterAdapter) {
                position -= ((HeaderFooterAdapter) adapter).getHeaderCount();
            }
            if (position >= 0) {
                // The highlight is cleared only after the callback has run. The true return marks
                // the tap as handled for the detector.
                listener.onItemClick(vh, position);
                releaseItem(event);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "e6c6737b81de0e60bfcbe38c9f59a0ec", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "e6c6737b81de0e60bfcbe38c9f59a0ec", new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        View child = findChildView(event);
        if (child != null) {
            // The mapping is the same as for a tap: the holder comes from the raw position, and
            // headers and rows with no position are filtered out.
            int position = recyclerView.getChildAdapterPosition(child);
            RecyclerView.ViewHolder vh = getViewHolder(position);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof HeaderFooterAdapter) {
                position -= ((HeaderFooterAdapter) adapter).getHeaderCount();
            }
            if (position >= 0) {
                // The raw coordinates are relative to the screen, not to the list. The boolean the
                // callback returns is not used.
                listener.onItemLongPress(vh, position, event.getRawX(), event.getRawY());
                releaseItem(event);
            }
        }
    }

    /**
     * The highlight goes on at finger-down. The result from super is returned, but
     * onInterceptTouchEvent ignores the detector's result.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "a7916dd849a570dd91b36d99e6e3d90d", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "a7916dd849a570dd91b36d99e6e3d90d", new Class[]{MotionEvent.class}, Boolean.TYPE);
        } else {
            pressItem(e);
            return super.onDown(e);
        }
    }

    /**
     * This reapplies the highlight from onDown, so running it twice gives the same look.
     */
    @Override
    public void onShowPress(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "212492c4d12b1a77b6957f3aff10f651", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "212492c4d12b1a77b6957f3aff10f651", new Class[]{MotionEvent.class}, Void.TYPE);
        } else {
            pressItem(e);
        }
    }

    /**
     * This clears the highlight on the row under e2, the last event of the fling, rather than the
     * row where the press began.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, "f5f06981fad0662a090fb992223ab691", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, "f5f06981fad0662a090fb992223ab691", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        } else {
            releaseItem(e2);
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Once the detector counts the movement as a scroll, the row under the current event loses its
     * highlight, so dragging the list does not keep it looking pressed.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "0c90f9cb1ede78f43a0d729e4c6b48ae", 4611686018427387904L, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, false, "0c90f9cb1ede78f43a0d729e4c6b48ae", new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        } else {
            releaseItem(e2);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * The view with id R.id.iv_right_arrow must be an ImageView or the cast throws. The row's
     * pressed state is set even if it has no R.id.rl_bg view. The background is then shown at
     * alpha 0.1 as a light overlay.
     */
    private void pressItem(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "c5327d3ec072d6d5c2536f3b42160d94", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "c5327d3ec072d6d5c2536f3b42160d94", new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }

        View child = findChildView(e);
        if (child != null) {
            ImageView arrowView = (ImageView) child.findViewById(R.id.iv_right_arrow);
            View bgView = child.findViewById(R.id.rl_bg);
            // only items that show the right arrow get the pressed highlight
            if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
                child.setPressed(true);
                if (bgView != null) {
                    bgView.setVisibility(View.VISIBLE);
                    bgView.setAlpha(0.1f);
                }
            }
        }
    }

    /**
     * Clearing does not check the arrow, so it also resets rows that were never highlighted. The
     * background is set to GONE, but the alpha of 0.1 from pressItem stays on the view.
     */
    private void releaseItem(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "6fd5f10f675ff77bd9b5f7fc3460a968", 4611686018427387904L, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "6fd5f10f675ff77bd9b5f7fc3460a968", new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
        View child = findChildView(event);
        if (child != null) {
            child.setPressed(false);
            View bgView = child.findViewById(R.id.rl_bg);
            if (bgView != null) {
                bgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The event's x and y are relative to the list because events come through its intercept hook.
     * The result is null when the point falls on padding or a gap between rows.
     */
    private View findChildView(MotionEvent event) {
        return PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "25a1e123aeb09aa569d9fd2c36f42530", 4611686018427387904L, new Class[]{MotionEvent.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "25a1e123aeb09aa569d9fd2c36f42530", new Class[]{MotionEvent.class}, View.class) : recyclerView.findChildViewUnder(event.getX(), event.getY());
    }

    /**
     * Returns null when no bound holder exists at that adapter position, for example NO_POSITION,
     * so the callback can receive a null holder.
     */
    private RecyclerView.ViewHolder getViewHolder(int position) {
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e15184f1b22f6ccfdc95bb820f15189b", 4611686018427387904L, new Class[]{Integer.TYPE}, RecyclerView.ViewHolder.class) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e15184f1b22f6ccfdc95bb820f15189b", new Class[]{Integer.TYPE}, RecyclerView.ViewHolder.class) : recyclerView.findViewHolderForAdapterPosition(position);
    }
}// end of ItemGestureListener
