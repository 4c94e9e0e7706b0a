/*
 * Keeps an ordered list of canvas animations and paints them onto a Canvas. A CleanCacheAnimator
 * built for the given View supplies the animations. refresh rebuilds the list from the animator's
 * loading, circle and check animations, with the check delayed by the loading duration. draw
 * paints the entries in list order, so later entries are drawn over earlier ones. Before the first
 * refresh the list is empty and draw paints nothing.
 */
package com.sankuai.conch.main.mine.cleancache;

import android.graphics.Canvas;
import android.view.View;

import com.meituan.android.paybase.common.view.animation.CanvasAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class CacheCanvasDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CanvasAnimation> items;
    private CleanCacheAnimator stats;

    public CacheCanvasDrawer(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "49bec5e502f897064bce9c0f11f13f6b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "49bec5e502f897064bce9c0f11f13f6b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.items = new ArrayList<>();
        this.stats = new CleanCacheAnimator(view);
    }

    public final void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01cacb080ce97f67ea31773b164aacbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01cacb080ce97f67ea31773b164aacbb", new Class[0], Void.TYPE);
            return;
        }
        // Clearing first keeps repeated refresh calls from stacking copies: after this body the
        // list holds exactly three entries.
        this.items.clear();
        this.items.add(this.stats.getLoadingDrawable());
        this.items.add(this.stats.createCircleDrawable());
        // The check waits for the loading duration, the same delay CleanCacheDialog uses before
        // switching to its done text.
        this.items.add(this.stats.createCheckDrawable().setStartDelay(CleanCacheAnimator.durations.getLoadingDuration()));
    }

    public final void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3c64549f73ddd8d40114362db6f390c9", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3c64549f73ddd8d40114362db6f390c9", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        for (CanvasAnimation it : this.items) {
            // Entries are added without a null check in refresh, so null ones are skipped here.
            if (it != null) {
                it.draw(canvas);
            }
        }
    }
}
