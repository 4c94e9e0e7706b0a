package com.meituan.android.quickpass.qrcode;

/**
 * View side of a presenter pair: the presenter hands itself over when it is created.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
