/*
 * Builds the pages of a lottery-status carousel from a Dynamic's child modules. The pager reports
 * a very large page count when there are two or more modules, and instantiateItem folds each page
 * position back onto a module index with modulo, so swiping wraps around. createModuleView
 * inflates one module view and decodes that module's child JSON with Gson into a
 * LotteryChildModule. It then fills the logo, the status title and two stacked subtitle lines. If
 * the JSON fails to parse, no view is produced and the pager adds nothing for that page.
 */
package com.sankuai.conch.main.index.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.common.util.DensityUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.main.index.model.Dynamic;
import com.sankuai.conch.main.index.model.DynamicModule;
import com.sankuai.conch.main.index.model.LotteryChildModule;

import java.util.List;

public class LotteryModulePagerAdapter extends PagerAdapter {

    /**
     * Only compared or reported through the members shown here when non-static; kept as a
     * class-level constant.
     */
    private static String pageTypeTag = "2";
    /**
     * Value of getGetAwardStatus that selects the received colour for the award line; any other
     * value gets the waiting-to-receive colour.
     */
    public static int awardReceivedStatus = 1;
    private Activity activity;
    private Dynamic dynamic;
    private List<DynamicModule> dynamicModules;

    public LotteryModulePagerAdapter(Activity activity, Dynamic dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
        // The module list is taken once here, so later changes to the Dynamic's list object are
        // not re-read.
        this.dynamicModules = dynamic.getChildDynamics();
    }

    /**
     * Position is already a module index (the caller applies modulo), but the range check still
     * guards it; out of range yields an empty inflated layout rather than an exception.
     */
    private View createModuleView(final int position) {
        View moduleView = LayoutInflater.from(activity).inflate(R.layout.conch_index_dynamic_lottery_list_item_module, null);
        if (position < getModuleCount() && position > -1) {
            final DynamicModule dynamicModule = dynamicModules.get(position);
            if (!TextUtils.isEmpty(dynamicModule.getJumpUrl())) {
                // The click handler is attached only when a jump URL exists, so modules without
                // one are not clickable.
                moduleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriUtils.openUrl(activity, dynamicModule.getJumpUrl());
                        //动态列表 点击模块 头部点击上报
                        EventReporter.logEventWithIndex("b_05kgtjm1", "IndexFragment", "点击动态区", "click", new EventReporter.EventBuilder().addParam("project", dynamic.getModelName()).addParam("part", String.valueOf(position + 1)).addItem("头部").build(),String.valueOf(dynamic.getModelType()));
                    }
                });
            }
            dynamicModule.getModuleTitle();
            String modules = dynamicModule.getChildModules();
            LotteryChildModule lotteryChildModule;
            try {
                // The child modules arrive as a JSON string; a null or empty string makes Gson
                // return null, which skips all filling below.
                lotteryChildModule = new Gson().fromJson(modules, LotteryChildModule.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Returning null tells instantiateItem not to add a view for this page.
                return null;
            }
            if (lotteryChildModule != null) {

                ImageView logoImage = (ImageView) moduleView.findViewById(R.id.area_logo_small);
                ImageUtils.displayWithFallback(logoImage, lotteryChildModule.getLogo(), R.drawable.conch_imageview_default_bg);

                TextView mainTitle = (TextView) moduleView.findViewById(R.id.mainTitle);
                LinearLayout layoutSubTitle = (LinearLayout) moduleView.findViewById(R.id.layout_subtitle);

                mainTitle.setText(lotteryChildModule.getStatusDesc());

                TextView lotteryDesc = (TextView) LayoutInflater.from(activity).inflate(R.layout.conch_index_dynamic_subtitle, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first subtitle line sits 1dp below the title; the second, added below, sits
                // 3dp below the first.
                layoutParams.setMargins(0, DensityUtils.dp2px(activity, 1.0F), 0, 0);
                lotteryDesc.setText(lotteryChildModule.getLotteryDesc());
                layoutSubTitle.addView(lotteryDesc, layoutParams);

                TextView lotteryTime = (TextView) LayoutInflater.from(activity).inflate(R.layout.conch_index_dynamic_subtitle, null);
                // With no award text the module is treated as not yet drawn and shows the lottery
                // time; otherwise it shows the award text, coloured by whether the award was
                // received.
                if (TextUtils.isEmpty(lotteryChildModule.getAwardDesc())) {
                    mainTitle.setTextColor(activity.getResources().getColor(R.color.conch_index_dynamic_lottery_title_not_open));
                    lotteryTime.setText(lotteryChildModule.getLotteryTime());
                    lotteryTime.setTextColor(activity.getResources().getColor(R.color.conch_index_dynamic_lottery_time_wait_open));
                } else {
                    mainTitle.setTextColor(activity.getResources().getColor(R.color.conch_index_dynamic_lottery_title_win_prize));
                    lotteryTime.setText(lotteryChildModule.getAwardDesc());
                    if (lotteryChildModule.getGetAwardStatus() == awardReceivedStatus) {
                        lotteryTime.setTextColor(activity.getResources().getColor(R.color.conch_index_dynamic_lottery_time_received));
                    } else {
                        lotteryTime.setTextColor(activity.getResources().getColor(R.color.conch_index_dynamic_lottery_time_wait_receive));
                    }
                }
                // A fresh params object is built so the first subtitle keeps its own 1dp margin.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtils.dp2px(activity, 3.0F), 0, 0);
                layoutSubTitle.addView(lotteryTime, layoutParams);
            }

        }
        return moduleView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the possibly huge page position onto a module, e.g. position 10 with 4 modules
        // shows module 2.
        View moduleView = createModuleView(position % getModuleCount());
        if (moduleView != null) {
            container.addView(moduleView);
        }
        return moduleView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // One or zero modules give a plain count so a single page cannot be swiped; more give
        // Integer.MAX_VALUE to allow endless wrapping.
        return dynamicModules.size() <= 1 ? dynamicModules.size() : Integer.MAX_VALUE;
    }

    public int getModuleCount() {
        return dynamicModules.size();
    }
}
