package com.sankuai.ehwebview.presenter;

import android.app.Activity;
import android.view.View;

import com.sankuai.ehwebview.view.EHViewGroup;
import com.sankuai.ehwebview.view.PageViewProvider;

/**
 * The presenter of an enhanced page inside a fragment (a tab): the page stack without the
 * screen's open and close animations.
 */
public class EhFragmentPresenter extends EhPresenterBase {
    private EHViewGroup pages;

    public EhFragmentPresenter(Activity activity, PageViewProvider pageViewProvider, EhPresenterListener listener) {
        super(activity, pageViewProvider, listener);
    }

    @Override
    public View createView() {
        pages = new EHViewGroup(activity, pageViewProvider);
        return pages;
    }

    @Override
    public void onWebProgressChanging(int step) {
        if (isReady() && pages != null && pages.canGoBack(step)) {
            pages.onWebContentChanging(step);
        }
    }

    @Override
    public void onWebContentChanged(int step, boolean animated) {
        if (isReady() && pages != null) {
            pages.onWebContentChanged(step, animated);
        }
    }
}
