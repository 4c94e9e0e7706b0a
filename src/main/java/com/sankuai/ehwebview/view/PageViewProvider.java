/*
 * Lets a holder hand out its PageView, so callers reach the page through that interface alone.
 */
package com.sankuai.ehwebview.view;

/**
 * 提供PageView的接口
 */
public interface PageViewProvider {

  public PageView getPageView();
}
