// Stand-in for the QQ SDK (QQ is a host app that can't be had here): how a QQ call ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
