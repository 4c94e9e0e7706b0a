/*
 * Holds what the container is built with: setters store resource ids and a title bar, and getters
 * return them unchanged. Its IconResources methods let the same object answer the JS handlers'
 * icon lookups.
 */
package com.dianping.titans.ui;

import com.dianping.titans.widget.BaseTitleBar;

/**
 * The icons, layouts and title bar a web container is built with.
 */
public class UiSettings implements IconResources {
    /**
     * Each id is 0 until its setter runs, and titleBar is null until setTitleBar.
     */
    private int backIcon;
    private int customBackIcon;
    private int closeIcon;
    private int progressDrawable;
    private int errorLayout;
    private int shareIcon;
    private int searchIcon;
    private BaseTitleBar titleBar;

    public void setBackIcon(int resId) {
        backIcon = resId;
    }

    public void setCustomBackIcon(int resId) {
        customBackIcon = resId;
    }

    public void setCloseIcon(int resId) {
        closeIcon = resId;
    }

    public void setProgressDrawable(int resId) {
        progressDrawable = resId;
    }

    public void setErrorLayout(int resId) {
        errorLayout = resId;
    }

    public void setShareIcon(int resId) {
        shareIcon = resId;
    }

    public void setSearchIcon(int resId) {
        searchIcon = resId;
    }

    public void setTitleBar(BaseTitleBar bar) {
        titleBar = bar;
    }

    public int getCloseIconId() {
        return closeIcon;
    }

    public int getProgressDrawableId() {
        return progressDrawable;
    }

    public int getErrorLayoutId() {
        return errorLayout;
    }

    public BaseTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Only the share, back, search and custom back icons are reachable through IconResources; the
     * close, progress and error layout ids are reachable only through UiSettings.
     */
    @Override
    public int getShareIconId() {
        return shareIcon;
    }

    @Override
    public int getBackIconId() {
        return backIcon;
    }

    @Override
    public int getSearchIconId() {
        return searchIcon;
    }

    @Override
    public int getCustomBackIconId() {
        return customBackIcon;
    }
}
