/*
 * Builds a settings-style row by inflating a layout into this LinearLayout and keeping references
 * to its title, tips, icon, red dot, arrow and two divider views. The XML constructor reads styled
 * attributes and passes each one through the public setters, so layout inflation and later code
 * calls change the same child views. Every setter relies on those child references, which both
 * constructors fill by calling getLinearLayout before anything else.
 */
package com.sankuai.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.utils.DensityUtils;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.conch.R;

public class UCUniversalItemView extends LinearLayout {
    private TextView tipsView;
    private TextView titleView;
    private View topDividerView;
    private View bottomDividerView;
    private ImageView iconView;
    private ImageView redDotView;
    private ImageView arrowView;

    public UCUniversalItemView(Context context) {
        super(context);
        // This constructor reads no attributes, so each child keeps the visibility and text the
        // inflated layout gives it.
        addView(getLinearLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public UCUniversalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(getLinearLayout(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by fixed index, so each index must match that attribute's position
        // in the generated styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.user_center_item_view);
        // A value of -1 means no icon resource was given, and updateIcon then leaves the icon's
        // image unchanged.
        int res = typedArray.getResourceId(3, -1);
        // The default true keeps the icon visible, and only false hides it.
        boolean hideIcon = typedArray.getBoolean(5, true);
        String title = typedArray.getString(0);
        String tips = typedArray.getString(1);
        int dividerMode = typedArray.getInt(2, 0);
        boolean red_dot_show = typedArray.getBoolean(4, true);
        boolean arrow_show = typedArray.getBoolean(6, true);
        // Recycling is safe here because every value has already been copied into a local.
        typedArray.recycle();

        //设置分隔符模式
        setDividerMode(dividerMode);
        //标题
        setTitleText(title);
        //副标题
        setTipsText(tips);
        //icon
        updateIcon(res, hideIcon);
        //红点显示
        setRetDotShow(red_dot_show);
        //箭头显示
        setArrowShow(arrow_show);
    }

    private LinearLayout getLinearLayout() {
        // Inflating with a null root drops the layout root's own params, and the addView calls
        // supply match-parent width and wrap-content height instead.
        LinearLayout linearLayout = (LinearLayout) inflate(getContext(), R.layout.conch_user_center_item, null);
        topDividerView = linearLayout.findViewById(R.id.user_center_item_top_divider);
        bottomDividerView = linearLayout.findViewById(R.id.user_center_item_bottom_divider);
        titleView = linearLayout.findViewById(R.id.user_center_item_title);
        tipsView = linearLayout.findViewById(R.id.user_center_item_tips);
        iconView = linearLayout.findViewById(R.id.user_center_item_icon);
        redDotView = linearLayout.findViewById(R.id.user_center_item_red_dot);
        arrowView = linearLayout.findViewById(R.id.user_center_item_arrow);
        return linearLayout;
    }

    public void updateIcon(int res, boolean hideIcon) {
        // This only hides the icon, so passing true never brings back an icon that an earlier call
        // hid.
        if (!hideIcon)
            iconView.setVisibility(GONE);

        if (res != -1)
            iconView.setImageResource(res);
    }

    /**
     * 红点View
     *
     * @return 红点View
     */
    public ImageView getRedDotView() {
        return redDotView;
    }

    /**
     * 获得副标题
     *
     * @return 副标题
     */
    public TextView getTipsTextView() {
        return tipsView;
    }

    public void setArrowShow(boolean arrowShow) {
        // This only hides the arrow, and passing true later restores neither the arrow nor the old
        // padding.
        if (!arrowShow) {
            arrowView.setVisibility(GONE);
            // The tips view gets 8dp of right padding, and its left, top and bottom padding are
            // set to 0.
            tipsView.setPadding(0, 0, DensityUtils.dip2px(getContext(), 8.0f), 0);
        }
    }

    /**
     * 分隔线模式
     *
     * @param dividerMode 0 都不显示, 1 上分隔线, 2 下分隔线, 3 上下都显示
     */
    public void setDividerMode(int dividerMode) {
        // Values outside 0 to 3, for example 5, take the default branch and hide both dividers.
        switch (dividerMode) {
            case 0://都不显示
                topDividerView.setVisibility(GONE);
                bottomDividerView.setVisibility(GONE);
                break;
            case 1://上分隔线
                topDividerView.setVisibility(VISIBLE);
                bottomDividerView.setVisibility(GONE);
                break;
            case 2://下分隔线
                topDividerView.setVisibility(GONE);
                bottomDividerView.setVisibility(VISIBLE);
                break;
            case 3://上下都显示分隔线
                topDividerView.setVisibility(VISIBLE);
                bottomDividerView.setVisibility(VISIBLE);
                break;
            default://都不显示
                topDividerView.setVisibility(GONE);
                bottomDividerView.setVisibility(GONE);
                break;
        }
    }

    public void setIconImageView(String url) {
        // Only the image changes here, so an icon hidden by updateIcon stays hidden after this
        // call.
        ImageUtils.display(iconView, url);
    }

    /**
     * 红点显示
     *
     * @param show 是否显示
     */
    public void setRetDotShow(boolean show) {
        // Unlike the icon and arrow setters, this one switches visibility in both directions.
        if (show)
            redDotView.setVisibility(VISIBLE);
        else
            redDotView.setVisibility(GONE);
    }

    /**
     * 副标题
     *
     * @param tips 副标题文字, 为空时隐藏
     */
    public void setTipsText(String tips) {
        // Null and empty strings both hide the view, and its previous text is kept though it is
        // not shown.
        if (TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(tips);
        }
    }

    /**
     * 标题
     *
     * @param title 标题文字
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

}
