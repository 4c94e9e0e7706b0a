/*
 * Builds a fixed set of vector paths sized from one dimension resource, and hands out
 * PathAnimation objects that animate them as a ring, stroked shapes and dots. The constructor
 * computes the stroke width, a scale factor and every Path once, in initPaths. Each getter wraps
 * one of those shared Path objects, or no path at all for the three filled dots, in an anonymous
 * PathAnimation. Its prepare sets the paint and the keyframe tracks, and it may override getValue
 * and draw. getSpinAnimation, getRingAnimation and getFadeAnimation keep their result in a field
 * and return that same instance later, while every other getter builds a new one per call. Each
 * method first asks PatchProxy.isSupport and, when that is true, returns what
 * PatchProxy.accessDispatch gives instead of running its own body.
 */
package com.meituan.android.cashier.base.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.meituan.android.cashier.R;
import com.meituan.android.paybase.common.view.animation.AnimationHelper;
import com.meituan.android.paybase.common.animation.path.PathAnimation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds geometry shared by all the animations it creates: the paths, the colors, strokeWidth and
 * scale are written only during construction and read afterwards by the anonymous subclasses
 * through FlashPayIconAnimator.this.
 */
public class FlashPayIconAnimator {
    /**
     * Passed to every PatchProxy call in this class; each anonymous PathAnimation subclass
     * declares its own field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two opposite arcs of circleBound joined into one closed outline; read only by
     * getFrameAnimation.
     */
    private Path arcPath;
    /**
     * Closed outline made of a curve, a line and a 305-degree arc; read only by getSweepAnimation.
     */
    private Path checkPath;
    /**
     * Three-point polyline with its middle vertex lowest; read only by getCheckAnimation.
     */
    private Path chevronPath;
    /**
     * Full circle centered in the square view, the base of eight getters: circle, spin, chevron,
     * ring, fade, color, arc and spinner.
     */
    private Path circlePath;
    /**
     * Small circle placed near the origin, moved to its final spot by each animation's translate
     * tracks in getDotsAnimation, getPulseAnimation and getExpandAnimation.
     */
    private Path dotPath;
    /**
     * Vertical segment used by getTickAnimation and getLoopAnimation.
     */
    private Path linePath;
    /**
     * Set in initPaths; getChevronAnimation, getCheckAnimation, getArcAnimation and
     * getSpinnerAnimation write the same number as a literal, so changing this field alone does
     * not recolor those four.
     */
    private int primaryColor;
    /**
     * Set in initPaths; the color track in getColorAnimation starts from the same number written
     * as a literal.
     */
    private int secondaryColor;
    /**
     * Paint stroke width in pixels for every stroked animation, derived in initPaths as the
     * dimension divided by 50.
     */
    private float strokeWidth;
    /**
     * Factor that turns the literal shape coordinates below into pixels; equals the ring diameter
     * divided by baseSize.
     */
    private float scale;

    /**
     * Filled lazily by getRingAnimation and then returned on every later call.
     */
    private PathAnimation cachedRingAnimator;
    /**
     * Filled lazily by getSpinAnimation; callers share one instance and its playback state.
     */
    private PathAnimation cachedSpinAnimator;
    /**
     * Filled lazily by getFadeAnimation, as with the other two cache fields.
     */
    private PathAnimation cachedFadeAnimator;
    /**
     * Size of the coordinate space that the literal shape points are written in; scale maps it
     * onto the ring diameter.
     */
    private float baseSize;

    /**
     * Uses the view only to reach its resources; all geometry is fixed here, so a later change in
     * the dimension is not seen by an existing instance.
     */
    public FlashPayIconAnimator(View respondingView) {
        if (PatchProxy.isSupport(new Object[]{respondingView}, this, changeQuickRedirect, false, "63a8687015735fa4d739bfb35f30192a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{respondingView}, this, changeQuickRedirect, false, "63a8687015735fa4d739bfb35f30192a", new Class[]{View.class}, Void.TYPE);
        } else {
            // This 4.0 survives only if initPaths takes its redirect branch; otherwise initPaths
            // replaces it with the dimension divided by 50.
            this.strokeWidth = 4.0f;
            initPaths(respondingView);
        }
    }

    /**
     * Derives every size from one dimension. For a 100px dimension: strokeWidth 2, m 99, dm 48.5,
     * center (50, 50), scale 97/94 ≈ 1.032, circleBound (2, 2)–(97, 97), ring radius 47.5.
     */
    private void initPaths(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "60f880d69001f74090a18fcd0c165e7e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "60f880d69001f74090a18fcd0c165e7e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.primaryColor = -13517651;
        this.secondaryColor = -1646375;
        this.baseSize = 94.0f;
        // Width and height read the same resource, so they are always equal, and the comparison on
        // the m line gives the same value whichever branch it takes.
        float mWidth = view.getResources().getDimension(R.dimen.cashier__flash_pay_anim_size);
        float mHeight = view.getResources().getDimension(R.dimen.cashier__flash_pay_anim_size);
        // One fiftieth of the size, so the stroke grows with the icon: 100px gives 2px.
        this.strokeWidth = view.getResources().getDimension(R.dimen.cashier__flash_pay_anim_size) / 50.0f;
        // The size less half a stroke, 99 for 100px; the bounding rectangle below is inset from
        // this value.
        float m = mWidth < mHeight ? mWidth - (this.strokeWidth / 2.0f) : mHeight - (this.strokeWidth / 2.0f);
        // Half of m less another half stroke: 49.5 - 1 = 48.5 for 100px.
        float dm = (m / 2.0f) - (this.strokeWidth / 2.0f);
        float mx2 = mWidth / 2.0f;
        float my2 = mHeight / 2.0f;
        // Scale uses the full diameter 2 * dm, so with 100px the point (77, 28) lands near (79.5,
        // 28.9).
        this.scale = (dm * 2.0f) / this.baseSize;
        // Square inset by strokeWidth on the top and left and ending at m - strokeWidth; both
        // arc-based paths sweep along this oval.
        RectF circleBound = new RectF(this.strokeWidth, this.strokeWidth, m - this.strokeWidth, m - this.strokeWidth);
        this.circlePath = new Path();
        // Its radius takes off a further half stroke (48.5 - 1 = 47.5 for 100px), so the stroke's
        // outer edge stays inside dm.
        this.circlePath.addCircle(mx2, my2, dm - (this.strokeWidth / 2.0f), Path.Direction.CW);
        this.chevronPath = new Path();
        // Polyline (7, 28) → (42, 63) → (77, 28) in base units.
        this.chevronPath.moveTo(7.0f * this.scale, 28.0f * this.scale);
        this.chevronPath.lineTo(this.scale * 42.0f, this.scale * 63.0f);
        this.chevronPath.lineTo(this.scale * 77.0f, this.scale * 28.0f);
        this.checkPath = new Path();
        // The curve appended next begins with this same point as its first coordinate pair.
        this.checkPath.moveTo(this.scale * 2.0f, this.scale * 47.0f);
        // appendCurve returns a Path that is written back to checkPath, so the lineTo, arcTo and
        // close that follow act on that returned object.
        this.checkPath = AnimationHelper.appendCurve(this.checkPath, this.scale * 2.0f, 47.0f * this.scale, this.scale * 4.0f, 70.0f * this.scale, 1.0f * this.scale, this.scale * 86.0f);
        this.checkPath.lineTo(22.0f * this.scale, this.scale * 87.0f);
        // The three-argument arcTo does not force a move, so a straight line joins (22, 87) to the
        // arc start at 122.5 degrees, and the negative sweep runs 305 degrees counterclockwise.
        this.checkPath.arcTo(circleBound, 122.5f, -305.0f);
        // Closing adds the last side, back to the moveTo point (2, 47) in base units.
        this.checkPath.close();
        // Four base units, about 4.13px for a 100px dimension.
        float radius = 4.0f * this.scale;
        this.dotPath = new Path();
        // Centered at (strokeWidth/2, strokeWidth/2), which is (1, 1) for 100px; each dot getter
        // supplies the real position through translate tracks.
        this.dotPath.addCircle(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, radius, Path.Direction.CW);
        // Angle in degrees from the arcsine of a fixed ratio; it is half the span of each arc
        // drawn below.
        float startDegree = (float) Math.toDegrees(Math.asin(0.5425531914893617d));
        this.arcPath = new Path();
        // On an empty path this first arcTo starts the contour; it sweeps from +startDegree back
        // through 0 to -startDegree, around the oval's right side.
        this.arcPath.arcTo(circleBound, startDegree, (-startDegree) * 2.0f);
        // Same span mirrored onto the left side, starting at 180 + startDegree; arcTo joins it to
        // the first arc's end with a straight line, and close joins its end back to the start.
        this.arcPath.arcTo(circleBound, 180.0f + startDegree, (-startDegree) * 2.0f);
        this.arcPath.close();
        this.linePath = new Path();
        // Vertical segment at x = 32, running 38.5 base units from y = 66.5 up to y = 28.
        this.linePath.moveTo(32.0f * this.scale, 66.5f * this.scale);
        this.linePath.lineTo(32.0f * this.scale, this.scale * 28.0f);
    }

    /**
     * Returns a new instance on every call, over the shared circlePath.
     */
    public PathAnimation getCircleAnimation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "581a466166f306e6f952b72e9ea8cd36", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "581a466166f306e6f952b72e9ea8cd36", new Class[0], PathAnimation.class) : new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                // Reports the last entry of the trim-start keyframe array; indexing length - 1
                // needs that array to be non-empty, as prepare's between(0, 400) makes it.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2244be2642fe31621dac0ae0e491f263", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2244be2642fe31621dac0ae0e491f263", new Class[0], Integer.TYPE)).intValue() : getTrimStart().getKeyframes()[getTrimStart().getKeyframes().length - 1];
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4f0b23ade75564bc481e048b9b905c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4f0b23ade75564bc481e048b9b905c3", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStyle(Paint.Style.STROKE);
                // The start falls from 1.0 to 0.82 while the end stays at 1.0, so the shown part
                // grows from zero length to the last 18% of the circle over 0–400.
                getTrimStart().between(0, 400).animate(1.0f, 0.82f);
                getTrimEnd().between(new int[]{0}).animate(1.0f);
                // A single keyframe at 0 holds the rotation at -90 degrees for the whole run.
                getRotation().between(new int[]{0}).animate(-90.0f);
            }
        };
    }

    /**
     * Lazily built and cached, so every caller gets one instance whose keyframes and paint are set
     * up once.
     */
    public PathAnimation getSpinAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0132aed5bcfe61438482d6e8c348dc8", 4611686018427387904L, new Class[0], PathAnimation.class)) {
            return (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0132aed5bcfe61438482d6e8c348dc8", new Class[0], PathAnimation.class);
        }
        // After the first call this returns early, and the anonymous class below is never built
        // again.
        if (this.cachedSpinAnimator != null) {
            return this.cachedSpinAnimator;
        }
        this.cachedSpinAnimator = new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                // Reports the last entry of the rotation keyframe array, which needs at least one
                // keyframe there.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82f03006e2ad02985b38ecec24dd9eb9", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82f03006e2ad02985b38ecec24dd9eb9", new Class[0], Integer.TYPE)).intValue() : getRotation().getKeyframes()[getRotation().getKeyframes().length - 1];
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95f239e6024e9a05d9d6b499a527d97b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95f239e6024e9a05d9d6b499a527d97b", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getPaint().setStyle(Paint.Style.STROKE);
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                // Going from -180 to -540 over 0–530 is exactly one full turn of 360 degrees.
                getRotation().between(0, 530).animate(-180.0f, -540.0f);
                getTrimStart().between(new int[]{0}).animate(0.0f);
                // With the start fixed at 0, the drawn arc is a constant 17% of the circle as it
                // turns.
                getTrimEnd().between(new int[]{0}).animate(0.17f);
            }
        };
        return this.cachedSpinAnimator;
    }

    public PathAnimation getChevronAnimation() {
        // Builds a new instance over circlePath; chevronPath is used by getCheckAnimation instead.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "361ca55686ff3d6a461559ae542cf53f", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "361ca55686ff3d6a461559ae542cf53f", new Class[0], PathAnimation.class) : new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                // Reports the last entry of the trim-end keyframe array.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4017c5be7416c57054ef990d37c52d9", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4017c5be7416c57054ef990d37c52d9", new Class[0], Integer.TYPE)).intValue() : getTrimEnd().getKeyframes()[getTrimEnd().getKeyframes().length - 1];
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d7ecde75b9f2ad4151fba024d7cb600", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d7ecde75b9f2ad4151fba024d7cb600", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                // Same number as primaryColor, written as a literal.
                getPaint().setColor(-13517651);
                getRotation().between(new int[]{0}).animate(-90.0f);
                getTrimStart().between(new int[]{0}).animate(0.83f);
                // The start stays at 0.83 while the end falls from 1.0 to 0.83 over 0–110, so a
                // 17% arc (the length the spin animation shows) shrinks to nothing.
                getTrimEnd().between(0, 110).animate(1.0f, 0.83f);
            }
        };
    }

    public PathAnimation getCheckAnimation() {
        // Animates chevronPath: draws part of it, then rotates it and changes its color.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5e7e8a6345d84aabbb7cde11f53c059", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5e7e8a6345d84aabbb7cde11f53c059", new Class[0], PathAnimation.class) : new PathAnimation(this.chevronPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                // A constant -1, as in every getter here that has no track-based getValue.
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2802282cfcfccf25146adffa306ebab8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2802282cfcfccf25146adffa306ebab8", new Class[0], Void.TYPE);
                    return;
                }
                // Only color and stroke width are set; this prepare leaves the paint style as it
                // is.
                getPaint().setColor(-13517651);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimStart().between(new int[]{0}).animate(0.0f);
                // The end moves from 0 to 0.63 over 0–160, so about two thirds of the polyline is
                // drawn before anything else happens.
                getTrimEnd().between(0, 160).animate(0.0f, 0.63f);
                // The rotation to 101 degrees begins at 160, just as the trim finishes.
                getRotation().between(160, 280).animate(0.0f, 101.0f);
                // The color change covers 200–280, ending together with the rotation; its last
                // color is also where getColorAnimation's color track ends.
                getColors().between(200, 280).animateColors(new int[]{-13517651, -9584254});
            }
        };
    }

    /**
     * Lazily built and cached like getSpinAnimation; it sets no keyframe tracks, only paint.
     */
    public PathAnimation getRingAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1676b12a50b11e7ba3951757d54d368", 4611686018427387904L, new Class[0], PathAnimation.class)) {
            return (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1676b12a50b11e7ba3951757d54d368", new Class[0], PathAnimation.class);
        }
        if (this.cachedRingAnimator != null) {
            return this.cachedRingAnimator;
        }
        this.cachedRingAnimator = new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            // Empty override, so calls to onAlpha do nothing here.
            @Override
            public void onAlpha(int start) {
            }

            @Override
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3eb1d3803b4f79c7638bf2c286ec6c9f", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3eb1d3803b4f79c7638bf2c286ec6c9f", new Class[]{Canvas.class}, Void.TYPE);
                } else {
                    // Draws the current path with the paint set in prepare; no per-frame color or
                    // alpha change is made.
                    canvas.drawPath(getCurrentPath(), getPaint());
                }
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45dd51e1fb3da37f477f301c5d749fdf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45dd51e1fb3da37f477f301c5d749fdf", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.secondaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
            }
        };
        return this.cachedRingAnimator;
    }

    /**
     * Lazily built and cached; it fades the circle out through the opacity track read in draw.
     */
    public PathAnimation getFadeAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15ca0e6ecbecc98d48b37d101c44e006", 4611686018427387904L, new Class[0], PathAnimation.class)) {
            return (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15ca0e6ecbecc98d48b37d101c44e006", new Class[0], PathAnimation.class);
        }
        if (this.cachedFadeAnimator != null) {
            return this.cachedFadeAnimator;
        }
        this.cachedFadeAnimator = new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void onAlpha(int alpha) {
            }

            @Override
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "482e4dda554eab639f3ad384bc999ba3", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "482e4dda554eab639f3ad384bc999ba3", new Class[]{Canvas.class}, Void.TYPE);
                    return;
                }
                // Opacity is copied into the paint only when the path field is non-null; an
                // opacity of 0.5 gives (int) 127.5 = 127.
                if (this.path != null) {
                    getPaint().setAlpha((int) (getOpacity().getValueAt(getPlayTime()) * 255.0f));
                }
                canvas.drawPath(getCurrentPath(), getPaint());
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a413addcf1ee99dd1a2940d25cca7b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a413addcf1ee99dd1a2940d25cca7b8", new Class[0], Void.TYPE);
                    return;
                }
                // Opacity falls from 1.0 to 0.0 over 0–360.
                getOpacity().between(0, 360).animate(1.0f, 0.0f);
                getPaint().setColor(FlashPayIconAnimator.this.secondaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
            }
        };
        return this.cachedFadeAnimator;
    }

    public PathAnimation getColorAnimation() {
        // New instance over circlePath; its color is taken from the color track on each draw.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46aba9d26e42bd1a8188ed09d6dec01a", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46aba9d26e42bd1a8188ed09d6dec01a", new Class[0], PathAnimation.class) : new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            // Empty override, so calls to onAlpha do nothing here.
            @Override
            public void onAlpha(int start) {
            }

            @Override
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "6474b0c080650514e8131e730a973b25", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "6474b0c080650514e8131e730a973b25", new Class[]{Canvas.class}, Void.TYPE);
                    return;
                }
                // The color is read at the current play time and set just before drawing, so the
                // track overrides the color set in prepare.
                getPaint().setColor(getColors().getColorAt(getPlayTime()));
                canvas.drawPath(getCurrentPath(), getPaint());
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae6c14bcb825e38f2863228193b102f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae6c14bcb825e38f2863228193b102f9", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.secondaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                // The first color equals secondaryColor's value and the second is the last color
                // of getCheckAnimation's track, moving from one to the other over 0–120.
                getColors().between(0, 120).animateColors(new int[]{-1646375, -9584254});
            }
        };
    }

    public PathAnimation getSweepAnimation() {
        // New instance over checkPath; the end grows from 0 to 1 over 0–320, so the closed outline
        // is drawn progressively.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "821de491e16ebbd8f2fea1848722ea2c", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "821de491e16ebbd8f2fea1848722ea2c", new Class[0], PathAnimation.class) : new PathAnimation(this.checkPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01cf9c8f4be0831dd0bf9c06e1dbaded", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01cf9c8f4be0831dd0bf9c06e1dbaded", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimEnd().between(0, 320).animate(0.0f, 1.0f);
            }
        };
    }

    /**
     * First of three dot getters that differ only in translateX: each draws dotPath, revealed as
     * the start falls from 1 to 0 over 0–80.
     */
    public PathAnimation getDotsAnimation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17ada77b912e3e2ec5e6ae68a4677136", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17ada77b912e3e2ec5e6ae68a4677136", new Class[0], PathAnimation.class) : new PathAnimation(this.dotPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45b3b13c94c9d5fea2f0c27318fcb329", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45b3b13c94c9d5fea2f0c27318fcb329", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimStart().between(0, 80).animate(1.0f, 0.0f);
                getTrimEnd().between(new int[]{0}).animate(1.0f);
                // Moves the dot to (25, 47) in base units, about (25.8, 48.5) px for 100px.
                getTranslateX().between(new int[]{0}).animate(25.0f * FlashPayIconAnimator.this.scale);
                getTranslateY().between(new int[]{0}).animate(47.0f * FlashPayIconAnimator.this.scale);
            }
        };
    }

    /**
     * Same as getDotsAnimation, except the dot sits at x = 48 base units.
     */
    public PathAnimation getPulseAnimation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b805a07842f2a59c3307898bb3318f1f", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b805a07842f2a59c3307898bb3318f1f", new Class[0], PathAnimation.class) : new PathAnimation(this.dotPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfb8d634e8c166ad46c1029f5e0ed00a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfb8d634e8c166ad46c1029f5e0ed00a", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimStart().between(0, 80).animate(1.0f, 0.0f);
                getTrimEnd().between(new int[]{0}).animate(1.0f);
                getTranslateX().between(new int[]{0}).animate(48.0f * FlashPayIconAnimator.this.scale);
                getTranslateY().between(new int[]{0}).animate(47.0f * FlashPayIconAnimator.this.scale);
            }
        };
    }

    /**
     * Same as getDotsAnimation, except the dot sits at x = 70 base units.
     */
    public PathAnimation getExpandAnimation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfd336ec0e1da6449884c3994cb5a633", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfd336ec0e1da6449884c3994cb5a633", new Class[0], PathAnimation.class) : new PathAnimation(this.dotPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f09fbdceee057df6f5d7173ee397f41b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f09fbdceee057df6f5d7173ee397f41b", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimStart().between(0, 80).animate(1.0f, 0.0f);
                getTrimEnd().between(new int[]{0}).animate(1.0f);
                getTranslateX().between(new int[]{0}).animate(70.0f * FlashPayIconAnimator.this.scale);
                getTranslateY().between(new int[]{0}).animate(47.0f * FlashPayIconAnimator.this.scale);
            }
        };
    }

    /**
     * New instance over circlePath with rotation and both trims animated together.
     */
    public PathAnimation getArcAnimation() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d058d0c13da2b8f80bd03ac94cded84", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d058d0c13da2b8f80bd03ac94cded84", new Class[0], PathAnimation.class) : new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                // Reports the last entry of the trim-end keyframe array.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30614a921dea894e318db4e983704eb7", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30614a921dea894e318db4e983704eb7", new Class[0], Integer.TYPE)).intValue() : getTrimEnd().getKeyframes()[getTrimEnd().getKeyframes().length - 1];
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b66792d928ca06ea2a9762c3ccaa229", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b66792d928ca06ea2a9762c3ccaa229", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getPaint().setColor(-13517651);
                // Rotation eases from -119 to -134 degrees over 0–400.
                getRotation().between(0, 400).animate(-119.0f, -134.0f);
                // The start rises from 0.83 to 0.87 over 0–400.
                getTrimStart().between(0, 400).animate(0.83f, 0.87f);
                // The end holds at 1.0 until 280, then falls to 0.87 at 440, so by 440 start and
                // end both sit at 0.87.
                getTrimEnd().between(0, 280, 440).animate(1.0f, 1.0f, 0.87f);
            }
        };
    }

    public PathAnimation getFrameAnimation() {
        // New instance over arcPath; the end grows from 0 to 1 over 0–440, tracing both arcs and
        // their joining lines.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54e4f6490d68fe8b29bef3a09355dcb4", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54e4f6490d68fe8b29bef3a09355dcb4", new Class[0], PathAnimation.class) : new PathAnimation(this.arcPath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93a9166aa442344ce9e0847857b40282", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93a9166aa442344ce9e0847857b40282", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimStart().between(new int[]{0}).animate(0.0f);
                getTrimEnd().between(0, 440).animate(0.0f, 1.0f);
            }
        };
    }

    public PathAnimation getTickAnimation() {
        // New instance over linePath; the end grows 0 to 1 over 0–320, drawing the vertical
        // segment.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ba6eee9a8aa5853ee7fa48c76cb4fef", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ba6eee9a8aa5853ee7fa48c76cb4fef", new Class[0], PathAnimation.class) : new PathAnimation(this.linePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41e0162209130530c9d7b2f0a9dca5f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41e0162209130530c9d7b2f0a9dca5f1", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimEnd().between(0, 320).animate(0.0f, 1.0f);
            }
        };
    }

    public PathAnimation getLoopAnimation() {
        // Same trim as getTickAnimation, plus a fixed horizontal shift.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fce0f4d1fb4a8224f569be0f28064cb", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fce0f4d1fb4a8224f569be0f28064cb", new Class[0], PathAnimation.class) : new PathAnimation(this.linePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5465fd5dbc4164e2bb9030c56fa2548d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5465fd5dbc4164e2bb9030c56fa2548d", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getTrimEnd().between(0, 320).animate(0.0f, 1.0f);
                // Moves the segment right by 32 base units, 33px for 100px.
                getTranslateX().between(new int[]{0}).animate(32.0f * FlashPayIconAnimator.this.scale);
            }
        };
    }

    public PathAnimation getDotAnimation() {
        // Built with a null path; draw below paints a filled circle at fixed scaled coordinates
        // instead of a path.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79285460e1208173c5cd7245e5f4324f", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79285460e1208173c5cd7245e5f4324f", new Class[0], PathAnimation.class) : new PathAnimation(null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "3856eb6035c7411e5373289280362da7", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "3856eb6035c7411e5373289280362da7", new Class[]{Canvas.class}, Void.TYPE);
                    return;
                }
                // Opacity goes into the paint only when the path field is non-null; the circle
                // below is drawn in either case.
                if (this.path != null) {
                    getPaint().setAlpha((int) (getOpacity().getValueAt(getPlayTime()) * 255.0f));
                }
                // Center (16, 46), radius 3, in base units: about (16.5, 47.5) and 3.1px for
                // 100px.
                canvas.drawCircle(16.0f * FlashPayIconAnimator.this.scale, 46.0f * FlashPayIconAnimator.this.scale, 3.0f * FlashPayIconAnimator.this.scale, getPaint());
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e31e823c0109a0f563e749e6c2e95e2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e31e823c0109a0f563e749e6c2e95e2e", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                // FILL, unlike the stroked animations, so the circle is solid.
                getPaint().setStyle(Paint.Style.FILL);
                // Opacity reaches 1 by 200, falls back to 0 at 720 and reaches 1 again at 920.
                getOpacity().between(0, 200, 720, 920).animate(0.0f, 1.0f, 0.0f, 1.0f);
            }
        };
    }

    public PathAnimation getMiddleDotAnimation() {
        // Same as getDotAnimation, with the circle at x = 47 base units.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2fce4c54f1dc65e76dd92ff26a92bb7", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2fce4c54f1dc65e76dd92ff26a92bb7", new Class[0], PathAnimation.class) : new PathAnimation(null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "986b2630a3a3b22cc7ae8f745220896e", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "986b2630a3a3b22cc7ae8f745220896e", new Class[]{Canvas.class}, Void.TYPE);
                    return;
                }
                if (this.path != null) {
                    getPaint().setAlpha((int) (getOpacity().getValueAt(getPlayTime()) * 255.0f));
                }
                // Middle of three dots spaced 31 base units apart along y = 46.
                canvas.drawCircle(47.0f * FlashPayIconAnimator.this.scale, 46.0f * FlashPayIconAnimator.this.scale, 3.0f * FlashPayIconAnimator.this.scale, getPaint());
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dcee4c338ad67afa46cf53f6d0018e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dcee4c338ad67afa46cf53f6d0018e9", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStyle(Paint.Style.FILL);
                getOpacity().between(0, 200, 720, 920).animate(0.0f, 1.0f, 0.0f, 1.0f);
            }
        };
    }

    public PathAnimation getEndDotAnimation() {
        // Same as getDotAnimation, with the circle at x = 78 base units.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfb855eda5ad4b75d05ae6853200a5f7", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfb855eda5ad4b75d05ae6853200a5f7", new Class[0], PathAnimation.class) : new PathAnimation(null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                return -1;
            }

            @Override
            public void draw(Canvas canvas) {
                if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "ba3474f80c1cb4ff56bad3fa005c66fd", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "ba3474f80c1cb4ff56bad3fa005c66fd", new Class[]{Canvas.class}, Void.TYPE);
                    return;
                }
                if (this.path != null) {
                    getPaint().setAlpha((int) (getOpacity().getValueAt(getPlayTime()) * 255.0f));
                }
                // Last dot of the row, 31 base units right of the middle one.
                canvas.drawCircle(78.0f * FlashPayIconAnimator.this.scale, 46.0f * FlashPayIconAnimator.this.scale, 3.0f * FlashPayIconAnimator.this.scale, getPaint());
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfe04d12a212afb8589eccb2dc656554", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfe04d12a212afb8589eccb2dc656554", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setColor(FlashPayIconAnimator.this.primaryColor);
                getPaint().setStyle(Paint.Style.FILL);
                getOpacity().between(0, 200, 720, 920).animate(0.0f, 1.0f, 0.0f, 1.0f);
            }
        };
    }

    public PathAnimation getSpinnerAnimation() {
        // New instance over circlePath; a fixed 20% arc that shrinks late in the timeline.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58c473c268b90e20e24dc6a00b421736", 4611686018427387904L, new Class[0], PathAnimation.class) ? (PathAnimation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58c473c268b90e20e24dc6a00b421736", new Class[0], PathAnimation.class) : new PathAnimation(this.circlePath) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getValue() {
                // Reports the last entry of the trim-end keyframe array.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3aa0af1a3d24ff81d1895ec9b505b376", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3aa0af1a3d24ff81d1895ec9b505b376", new Class[0], Integer.TYPE)).intValue() : getTrimEnd().getKeyframes()[getTrimEnd().getKeyframes().length - 1];
            }

            @Override
            public void prepare() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22a326eb3f2065e98288d9fb43240ce9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22a326eb3f2065e98288d9fb43240ce9", new Class[0], Void.TYPE);
                    return;
                }
                getPaint().setStrokeWidth(FlashPayIconAnimator.this.strokeWidth);
                getPaint().setColor(-13517651);
                getRotation().between(new int[]{0}).animate(-90.0f);
                getTrimStart().between(new int[]{0}).animate(0.8f);
                // With the start fixed at 0.8, the end falls from 1.0 to 0.8 between 280 and 390,
                // so the 20% arc shrinks to zero length.
                getTrimEnd().between(280, 390).animate(1.0f, 0.8f);
            }
        };
    }
}
