/*
 * Builds the drawables of the clean-cache animation from two paths computed once from dimension
 * resources: a ring and a three-point check mark. The constructor runs initPaths, which fills
 * circlePath, checkPath and loadingWidth. Every drawable made afterwards shares those paths and
 * reads its stroke width through getLoadingWidth. getLoadingDrawable caches one ring drawn plainly
 * in black. createCircleDrawable and createCheckDrawable make a new white element on each call,
 * with trimEnd keyframes running from 0 to 1 over durations held in static fields and read through
 * the Durations instance.
 */
package com.sankuai.conch.main.mine.cleancache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.meituan.android.paybase.common.drawing.path.PathElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

public final class CleanCacheAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of grid units across the ring's diameter, set to 90 in initPaths, so the check mark's
     * coordinates from 21 to 71 fall inside the grid.
     */
    private float unitCount;
    /**
     * Side of one grid unit in pixels: twice f2 divided by unitCount.
     */
    private float unitSize;
    /**
     * Stroke width in pixels, read from a dimension resource. It both shrinks the ring's radius
     * and is the stroke width of all three drawables.
     */
    private float loadingWidth;
    private Path circlePath;
    private Path checkPath;

    /**
     * Cache for getLoadingDrawable, null until its first call.
     */
    private PathElement loadingDrawable;
    /**
     * The check and circle drawables read their durations through this instance in onSetup, so it
     * must be non-null before either onSetup runs.
     */
    public static Durations durations;

    /**
     * 400 for the check stroke and 600 for the ring stroke once the static block runs, in the time
     * units of the trimEnd keyframes.
     */
    private static int shortDuration;
    private static int longDuration;

    static {
        // When PatchProxy reports a replacement, it runs instead and none of the statics below are
        // assigned; the same isSupport/accessDispatch guard fronts the methods of this file.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1ef5fa81e2d1f7f14c26657a829a0a9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1ef5fa81e2d1f7f14c26657a829a0a9d", new Class[0], Void.TYPE);
        } else {
            durations = new Durations(null);
            longDuration = 600;
            shortDuration = 400;
        }
    }

    public CleanCacheAnimator(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a4deaeab826c4e6be77c48d49b66ea6e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a4deaeab826c4e6be77c48d49b66ea6e", new Class[]{View.class}, Void.TYPE);
        } else {
            initPaths(view);
        }
    }

    private final void initPaths(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "71d18b7d3cbc8fde60f68c51a52c0c95", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "71d18b7d3cbc8fde60f68c51a52c0c95", new Class[]{View.class}, Void.TYPE);
        } else {
            this.unitCount = 90.0f;
            this.loadingWidth = view.getResources().getDimension(R.dimen.conch_clean_cache_loading_width);
            float dimension = view.getResources().getDimension(R.dimen.conch_clean_cache_width_height);
            float dimension2 = view.getResources().getDimension(R.dimen.conch_clean_cache_width_height);
            // Width and height come from the same resource, so f is that size less loadingWidth;
            // for example a 100 px size and a 4 px stroke give f = 96.
            float f = dimension < dimension2 ? dimension - this.loadingWidth : dimension2 - this.loadingWidth;
            // f2 halves f and takes off another half-stroke: 48 - 2 = 46 in the example, so
            // unitSize becomes 92 / 90 ≈ 1.02 px.
            float f2 = (f / 2) - (this.loadingWidth / 2);
            this.unitSize = (f2 * 2) / this.unitCount;
            this.circlePath = new Path();
            Path path = this.circlePath;
            if (path != null) {
                // The ring is centred in the size box with radius f2 less a half-stroke, 46 - 2 =
                // 44 in the example, which puts the stroke's outer edge 46 from the centre.
                path.addCircle(dimension / 2, dimension2 / 2, f2 - (this.loadingWidth / 2), Path.Direction.CW);
            }
            // check mark, laid out on a grid of unitCount units
            this.checkPath = new Path();
            Path path2 = this.checkPath;
            if (path2 != null) {
                // Points are grid units measured from the origin: start (21, 43), elbow (40, 63),
                // end (71, 30), about (21.5, 43.9), (40.9, 64.4) and (72.6, 30.7) px in the
                // example.
                path2.moveTo(this.unitSize * 21.0f, this.unitSize * 43.0f);
            }
            Path path3 = this.checkPath;
            if (path3 != null) {
                path3.lineTo(this.unitSize * 40.0f, this.unitSize * 63.0f);
            }
            Path path4 = this.checkPath;
            if (path4 != null) {
                path4.lineTo(this.unitSize * 71.0f, this.unitSize * 30.0f);
            }
        }
    }

    // created once and cached
    public final PathElement getLoadingDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b07e823a314fde866170bd712663938", 4611686018427387904L, new Class[0], PathElement.class)) {
            return (PathElement) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b07e823a314fde866170bd712663938", new Class[0], PathElement.class);
        }
        // Later calls return this same element, so every caller shares its paint and path.
        if (this.loadingDrawable != null) {
            return this.loadingDrawable;
        }
        final Path path = this.circlePath;
        // This element uses circlePath as it is: its onSetup sets no paint style and no keyframes,
        // and draw paints the whole path with the element's own paint.
        this.loadingDrawable = new PathElement(path) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public int getTotalDuration() {
                return -1;
            }

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "028d4f1e1ac03cfa1988a1400c785f64", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "028d4f1e1ac03cfa1988a1400c785f64", new Class[]{Canvas.class}, Void.TYPE);
                    return;
                }
                canvas.drawPath(getPath(), getPaint());
            }

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public void onSetup() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0f12d46d907bb6b0d5774235319250c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0f12d46d907bb6b0d5774235319250c", new Class[0], Void.TYPE);
                    return;
                }
                Paint paint = getPaint();
                // -16777216 is 0xFF000000, opaque black as an ARGB int.
                paint.setColor(-16777216);
                Paint paint2 = getPaint();
                // The stroke width is the same dimension that was taken off the ring's radius, so
                // the stroke stays inside the size box.
                paint2.setStrokeWidth(CleanCacheAnimator.getLoadingWidth(CleanCacheAnimator.this));
            }
        };
        return this.loadingDrawable;
    }

    public final PathElement createCheckDrawable() {
        // Each call builds a new element over the shared checkPath, so separate elements keep
        // their own paint and keyframes.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "beb2aec80d64cba29da30e30fb6d153b", 4611686018427387904L, new Class[0], PathElement.class) ? (PathElement) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "beb2aec80d64cba29da30e30fb6d153b", new Class[0], PathElement.class) : new PathElement(this.checkPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public int getTotalDuration() {
                return -1;
            }

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public void onSetup() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56c88bcd7f650a000bff6725fea89a51", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56c88bcd7f650a000bff6725fea89a51", new Class[0], Void.TYPE);
                    return;
                }
                Paint paint = getPaint();
                // -1 is 0xFFFFFFFF, opaque white.
                paint.setColor(-1);
                Paint paint2 = getPaint();
                paint2.setStrokeWidth(CleanCacheAnimator.getLoadingWidth(CleanCacheAnimator.this));
                // Keyframes pair times with values: trimStart and rotation are fixed at 0 from
                // time 0, and trimEnd goes from 0 at time 0 to 1 at the short duration, 400.
                trimStart().times(new int[]{0}).values(0.0f);
                trimEnd().times(0, CleanCacheAnimator.durations.getShortDuration()).values(0.0f, 1.0f);
                rotation().times(new int[]{0}).values(0.0f);
            }
        };
    }

    public final PathElement createCircleDrawable() {
        // A new element per call, like the check drawable, here over circlePath.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40814ea5a61908cc54139637be0fc0c5", 4611686018427387904L, new Class[0], PathElement.class) ? (PathElement) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40814ea5a61908cc54139637be0fc0c5", new Class[0], PathElement.class) : new PathElement(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public int getTotalDuration() {
                return -1;
            }

            @Override // com.meituan.android.paybase.common.drawing.path.PathElement
            public void onSetup() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c95d3bd96884d4ef8100405d7406734c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c95d3bd96884d4ef8100405d7406734c", new Class[0], Void.TYPE);
                    return;
                }
                Paint paint = getPaint();
                paint.setStrokeWidth(CleanCacheAnimator.getLoadingWidth(CleanCacheAnimator.this));
                Paint paint2 = getPaint();
                paint2.setColor(-1);
                Paint paint3 = getPaint();
                // Of the three drawables, only this one sets a paint style.
                paint3.setStyle(Paint.Style.STROKE);
                // Rotation is held at -90 from time 0 while trimEnd runs from 0 to 1 over the long
                // duration, 600, which is 200 longer than the check's.
                rotation().times(new int[]{0}).values(-90.0f);
                trimStart().times(new int[]{0}).values(0.0f);
                trimEnd().times(0, CleanCacheAnimator.durations.getLongDuration()).values(0.0f, 1.0f);
            }
        };
    }

    /**
     * Static readers of the durations, called by the Durations instance methods.
     */
    public static final int getShortDuration() {
        return shortDuration;
    }

    public static final int getLongDuration() {
        return longDuration;
    }

    /**
     * Instance-side view of the static durations; it keeps no state of its own.
     */
    public static final class Durations {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Durations() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17100df909e3e9b136ad1887ba7085f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17100df909e3e9b136ad1887ba7085f9", new Class[0], Void.TYPE);
            }
        }

        /**
         * The marker argument is not used; this() runs the plain constructor, with its own
         * PatchProxy check, before this one's.
         */
        public Durations(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "e37ceb96c98df7a1909b3a7965d86ad8", 4611686018427387904L, new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "e37ceb96c98df7a1909b3a7965d86ad8", new Class[]{kotlin.jvm.internal.DefaultConstructorMarker.class}, Void.TYPE);
            }
        }

        public final int getShortDuration() {
            return CleanCacheAnimator.getShortDuration();
        }

        public final int getLongDuration() {
            return CleanCacheAnimator.getLongDuration();
        }

        // the dialog and drawer name them by phase: loading runs the long ring, done the short check
        public final int getLoadingDuration() {
            return getLongDuration();
        }

        public final int getDoneDuration() {
            return getShortDuration();
        }
    }

    /**
     * Static accessor through which the anonymous PathElement subclasses read loadingWidth of
     * their enclosing instance, the value initPaths set.
     */
    public static final float getLoadingWidth(CleanCacheAnimator cleanCacheAnimator) {
        return cleanCacheAnimator.loadingWidth;
    }
}
