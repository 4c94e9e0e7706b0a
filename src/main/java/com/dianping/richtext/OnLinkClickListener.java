/*
 * Callback interface whose single method receives a text and a URL string.
 */
package com.dianping.richtext;

public interface OnLinkClickListener {

    void onClick(String text, String url);
}
