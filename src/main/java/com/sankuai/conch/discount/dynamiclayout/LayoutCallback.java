package com.sankuai.conch.discount.dynamiclayout;

/**
 * onSuccess also runs when no layout was found, so callers should check data.layoutString.
 */
public interface LayoutCallback {
    /**
     * 获取布局成功时回调
     * @param data 仅返回PicassoData用作后续渲染Layout使用
     */
    void onSuccess(PicassoData data);

    /**
     * 获取布局失败时回调
     * @param errMsg 错误信息
     */
    void onError(String errMsg);
}
