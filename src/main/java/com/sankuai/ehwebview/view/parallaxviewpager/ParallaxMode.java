package com.sankuai.ehwebview.view.parallaxviewpager;

/**
 * Which of two neighbouring pages stays on top while the other slides under it.
 */
public enum ParallaxMode {
    LEFT_OVERLAY,
    RIGHT_OVERLAY
}
