package com.sankuai.ehwebview.view.parallaxviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * A ViewPager whose pages move with a ParallaxPageTransformer.
 */
public class ParallaxViewPager extends ViewPager {
    private final ParallaxPageTransformer transformer = new ParallaxPageTransformer();

    public ParallaxViewPager(Context context) {
        super(context);
        setPageTransformer(true, transformer);
    }

    /**
     * The share of the page width that the page underneath travels.
     */
    public void setOutsetFraction(float fraction) {
        transformer.setOffsetRatio(fraction);
    }

    public void setMode(ParallaxMode mode) {
        transformer.setOverlayMode(mode);
    }
}
