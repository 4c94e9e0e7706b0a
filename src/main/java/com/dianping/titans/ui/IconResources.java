package com.dianping.titans.ui;

/**
 * Drawable ids of the title bar's named icons.
 */
public interface IconResources {
    int getShareIconId();

    int getBackIconId();

    int getSearchIconId();

    int getCustomBackIconId();
}
