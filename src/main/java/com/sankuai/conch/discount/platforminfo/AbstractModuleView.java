/*
 * Base for a screen module that keeps an enabled flag and the owning activity, and inflates the
 * layout that each subclass names through getLayoutId.
 */
package com.sankuai.conch.discount.platforminfo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * @Description [模块抽象类]
 */
public abstract class AbstractModuleView<T> {

    protected boolean enabled;
    protected Activity activity;

    /**
     * 获取当前模块的Layout id
     */
    public abstract int getLayoutId();

    /**
     * 填充layout
     */
    public View inflateView() {
        // Inflates with no parent, so the caller must attach the returned view to a container
        // itself.
        return LayoutInflater.from(this.activity).inflate(this.getLayoutId(), null);
    }

    public AbstractModuleView(boolean enabled, Activity activity) {
        this.enabled = enabled;
        this.activity = activity;
    }
}
