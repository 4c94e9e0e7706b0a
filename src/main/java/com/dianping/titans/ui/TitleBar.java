/*
 * Declares the operations a page's title bar must offer: a progress value, title text and
 * visibility, a shadow, a background color, and image or text buttons in left, center, right and
 * extra slots, each paired with a click listener. It also exposes its title content through a
 * second interface.
 */
package com.dianping.titans.ui;

import android.graphics.Bitmap;
import android.view.View;

import org.json.JSONObject;

public interface TitleBar {

    void setProgress(int progress);

    void setTitleVisible(boolean visible);

    void setShadowVisible(boolean visible);

    void setWebTitle(String title);

    void setTitleContentParams(JSONObject params);

    void setBackgroundColor(int color);

    void setLeftImageButton(Bitmap image, View.OnClickListener clickListener);

    /**
     * Unlike the int background color, text button colors arrive as strings, and each text setter
     * also takes a boolean flag.
     */
    void setLeftTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener);

    void setCenterImageButton(Bitmap image, View.OnClickListener clickListener);

    void setCenterTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener);

    void setRightImageButton(Bitmap image, View.OnClickListener clickListener);

    void setRightTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener);

    void setExtraImageButton(Bitmap image, View.OnClickListener clickListener);

    void setExtraTextButton(String text, String color, boolean image, View.OnClickListener clickListener);

    /**
     * Gives callers the richer title content, which adds title clicks and image titles.
     */
    TitleContentV2 getTitleContentV2();
}
