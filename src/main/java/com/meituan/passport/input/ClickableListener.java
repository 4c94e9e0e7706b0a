/*
 * A View.OnClickListener under another name; it adds no methods of its own.
 */
package com.meituan.passport.input;

import android.view.View;

public interface ClickableListener extends View.OnClickListener {
}
