/*
 * Builds the online-shopping offer module from a PlatformInfo, as a titled header with a "more"
 * link above at most two activity cards placed in left and right containers. createModuleView
 * drives the flow: it drops the module when there is nothing to show, inflates the module layout,
 * and calls createActiveView for each shown activity. createActiveView fills one card, caps the
 * abbreviation width once layout is known, and delegates the bank badge to bindBankTag. One view
 * event is logged per built module, and one click event is logged per card tap.
 */
package com.sankuai.conch.discount.platforminfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.image.ImageLoadCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.sankuai.conch.discount.R;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.conch.discount.common.util.ImageLoadUtils;
import com.sankuai.conch.discount.common.util.ScreenUtils;
import com.sankuai.conch.discount.platforminfo.bean.PlatformActive;
import com.sankuai.conch.discount.platforminfo.bean.PlatformBankDiscountTag;
import com.sankuai.conch.discount.platforminfo.bean.PlatformInfo;

import java.util.Collection;
import java.util.List;

/**
 * @Description [网购特惠卡位模块view]
 */
public class PlatformInfoModuleView extends AbstractModuleView<PlatformInfo> {

    public PlatformInfoModuleView(boolean enabled, Activity activity) {
        super(enabled, activity);
    }

    /**
     * Builds one card, using the activity given to the constructor as inflater context and router
     * source.
     */
    private View createActiveView(PlatformActive platformActive) {

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.conch_discount_platform_info_item, null);
        final TextView actAbbr = (TextView) view.findViewById(R.id.tv_actAbbr);
        ImageView paTag = (ImageView) view.findViewById(R.id.iv_paTag);
        TextView platformName = (TextView) view.findViewById(R.id.tv_platformName);
        ImageView actLogo = (ImageView) view.findViewById(R.id.iv_actLogo);
        actAbbr.setText(platformActive.getActAbbreviation());
        CollectionUtils.normalize(platformActive.getActTags());
        // Only the first tag's image is loaded; when there are no tags, paTag keeps its layout
        // default.
        if (!CollectionUtils.isEmpty((Collection) platformActive.getActTags())) {
            ImageLoadUtils.loadImageWithPlaceholder(paTag, platformActive.getActTags().get(0).getImgUrl(), R.drawable.conch_imageview_default_bg);
        }

        // item宽度= （屏幕宽度-左右间隔-中间间隔）/2 - item左右padding
        final int screenWidth = ScreenUtils.getScreenWidth(activity);
        final int margin = (int) activity.getResources().getDimension(R.dimen.conch_discount_platform_info_item_margin_far);
        final int marginBetween = (int) activity.getResources().getDimension(R.dimen.conch_discount_platform_item_margin_between);
        final int padding = (int) activity.getResources().getDimension(R.dimen.conch_discount_platform_item_padding);
        // Integer division truncates; for example, a 1080 px screen with margin 30, between 20 and
        // padding 10 gives (1080 - 60 - 20) / 2 - 20 = 480.
        final int itemWidth = (screenWidth - margin * 2 - marginBetween) / 2 - padding * 2;

        final int actLogoSize = (int) activity.getResources().getDimension(R.dimen.conch_discount_platform_item_act_logo_size);
        final int actAbbrActLogoMarginSize = (int) activity.getResources().getDimension(R.dimen.conch_discount_platform_item_actAbbr_actLogo_between);

        // 计算actAbbr的宽度，超宽时限制其宽度
        actAbbr.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs once; setWidth below triggers another layout
                // pass that would otherwise call this again.
                actAbbr.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // With itemWidth 480, logo 60 and gap 10, any abbreviation wider than 410 is
                // clamped to 410 so it fits beside the logo.
                if (actAbbr.getWidth() + actLogoSize + actAbbrActLogoMarginSize > itemWidth) {
                    actAbbr.setWidth(itemWidth - actLogoSize - actAbbrActLogoMarginSize);
                }
            }
        });
        platformName.setText(platformActive.getPlatformName());
        ImageLoadUtils.loadImageWithPlaceholder(actLogo, platformActive.getActLogo(), R.drawable.conch_imageview_default_bg);
        // bindBankTag calls getters on this value without a null check, so every activity needs
        // bank info.
        bindBankTag(view, platformActive.getBankInfo());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(activity, platformActive.getJumpUrl());
                EventReporter.logEventWithCustom("b_6wrbjuc0",
                        "DiscountFragment",
                        "点击网购特惠卡位",
                        "click",
                        new EventReporter.EventBuilder()
                                .addItem(platformActive.getPlatformName())
                                .build());
            }
        });
        return view;
    }

    /**
     * Two modes: a non-empty name shows a text badge whose background loads asynchronously;
     * otherwise the text is hidden and only an image badge is shown.
     */
    private void bindBankTag(RelativeLayout view, PlatformBankDiscountTag bankTag) {
        ImageView tagBg = view.findViewById(R.id.act_tag_bg);
        TextView tvTag = view.findViewById(R.id.act_tag_txt);
        if (!TextUtils.isEmpty(bankTag.getName())) {
            tagBg.setVisibility(View.GONE);
            // An unparsable or missing colour makes parseColor throw; the text is already set, so
            // it keeps its layout colour.
            try {
                tvTag.setText(bankTag.getName());
                tvTag.setTextColor(Color.parseColor(bankTag.getNameColor()));
            } catch (Exception e) {

            }
            ImageLoadCallback callback = new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The callback is held as the view's tag while loading, and the tag is cleared
                    // once either outcome arrives.
                    tvTag.setTag(null);
                    if (bitmap != null) {
                        BitmapDrawable d = new BitmapDrawable(bitmap);
                        tvTag.setBackground(d);
                    } else {
                        // A null bitmap gets the same default badge background as a failed load.
                        tvTag.setBackground(tvTag.getResources().getDrawable(R.drawable.conch_discount_merchant_activities_tag_bg));
                    }
                }

                @Override
                public void onFailure() {
                    tvTag.setTag(null);
                    tvTag.setBackground(tvTag.getResources().getDrawable(R.drawable.conch_discount_merchant_activities_tag_bg));
                }
            };
            tvTag.setTag(callback);
            ImageLoadUtils.loadImageWithCallback(bankTag.getBackgroundUrl(), callback);
        } else {
            tvTag.setVisibility(View.GONE);
            // With neither a name nor a background URL, tagBg stays in its layout state and
            // nothing is loaded.
            if (!TextUtils.isEmpty(bankTag.getBackgroundUrl())) {
                ImageLoadUtils.loadImageWithPlaceholder(tagBg, bankTag.getBackgroundUrl(), R.drawable.conch_discount_merchant_activities_tag_bg);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.conch_discount_platform_info_module;
    }

    /**
     * Returns null when there is no info or no activities, so the caller can skip the module
     * entirely. Activities beyond the second are ignored.
     */
    public View createModuleView(final PlatformInfo platformInfo) {
        if (platformInfo == null) {
            return null;
        }

        List<PlatformActive> list = platformInfo.getPlatformActivities();

        // 活动为空，不展示模块
        CollectionUtils.normalize(list);
        if (CollectionUtils.isEmpty((Collection) list)) {
            return null;
        }

        View view = inflateView();

        TextView title = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout moreArea = (LinearLayout) view.findViewById(R.id.rl_more_area);

        title.setText(platformInfo.getTitleName());
        moreArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(activity, platformInfo.getMoreLinkUrl());
            }
        });

        EventReporter.EventBuilder itemsBuilder = new EventReporter.EventBuilder();

        final RelativeLayout leftContainer = (RelativeLayout) view.findViewById(R.id.container_left);
        leftContainer.setVisibility(View.VISIBLE);
        // The list is non-empty here, so the left card is always filled.
        View childView = createActiveView(list.get(0));
        leftContainer.addView(childView);
        itemsBuilder.addItem(list.get(0).getPlatformName());
        // 大于一个活动的，展示右侧卡位
        if (list.size() >= 2) {
            final RelativeLayout rightContainer = (RelativeLayout) view.findViewById(R.id.container_right);
            rightContainer.setVisibility(View.VISIBLE);
            rightContainer.addView(createActiveView(list.get(1)));
            itemsBuilder.addItem(list.get(1).getPlatformName());
        }

        // The builder holds the names of the cards actually shown, one or two, and the event fires
        // on each call.
        EventReporter.logEventWithCustom("b_71wr38vj",
                "DiscountFragment",
                "展示网购特惠卡位",
                "view",
                itemsBuilder.build());

        return view;
    }


}
