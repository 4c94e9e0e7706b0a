package com.meituan.android.paybase.widgets.label;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * A small tag shown beside a pay option (a discount, a limit); top labels go above the option.
 */
@JsonBean
public class Label implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private boolean top;

    public String getContent() {
        return content;
    }

    public boolean isTop() {
        return top;
    }
}
