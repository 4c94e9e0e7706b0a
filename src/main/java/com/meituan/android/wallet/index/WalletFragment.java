/*
 * Runs a wallet home screen. onCreateView inflates the layout, reads a cached WalletInfo from a
 * per-app cache folder and binds it without sending view events. Each onResume then requests fresh
 * data under request code 199; on success the result is stamped with the current user id, written
 * back to the cache and bound again with view events. Binding fans out to the banner, the service
 * grid, up to four head functions, up to two settings, a notice, a service guide block and a
 * Picasso-driven dynamic view. Head and setting items carry their bean and hot-tag id as view
 * tags, which onClick reads to track the click, report the hot tag and open the link.
 */
package com.meituan.android.wallet.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.picasso.PicassoView;
import com.meituan.android.library.R;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.common.store.WalletTypeStore;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.NfcHceChecker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.banner.BannerView;
import com.meituan.android.paybase.widgets.notice.NoticeView;
import com.meituan.android.paycommon.lib.config.ResourceConfig;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.utils.StringItemList;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.DynamicLayoutUtils;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.BannerItem;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayout;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.BannerJsInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.meituan.android.wallet.base.model.bean.ServiceGuideInfo;
import com.meituan.android.wallet.index.bean.BaseFunction;
import com.meituan.android.wallet.index.bean.NoticeInfo;
import com.meituan.android.wallet.index.bean.ServiceItem;
import com.meituan.android.wallet.index.bean.SettingInfo;
import com.meituan.android.wallet.index.bean.Track;
import com.meituan.android.wallet.index.bean.UserInfo;
import com.meituan.android.wallet.index.bean.WalletInfo;
import com.meituan.android.wallet.index.bean.WalletInfoStorage;
import com.meituan.android.wallet.retrofit.WalletRequestService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for head items, setting items and the back button, and as the
 * DataCallback for the home-info request.
 */
public class WalletFragment extends PayBaseFragment implements View.OnClickListener, DataCallback {

    /**
     * Cache of WalletInfo; created in onCreateView and updated after every successful refresh.
     */
    private WalletInfoStorage walletInfoStorage;
    private GridView serviceGrid;
    private ServiceListAdapter serviceAdapter;
    private View rootView;
    /**
     * Assigned inside bindWalletInfo rather than in onCreateView, so it stays null until the first
     * non-null WalletInfo is bound.
     */
    private LinearLayout headContainer;
    private LinearLayout settingContainer;
    private BannerView<BannerItem> bannerView;
    /**
     * Set when the home-info request is issued; both request callbacks subtract it from the
     * current time to get the request duration in milliseconds.
     */
    private long startTime;
    /**
     * Read once from the cached WalletInfo in onCreateView; supplies the IS_VALID and IS_LIMIT
     * flags for the service guide events.
     */
    private Track track = null;

    /**
     * Builds one head tile. A non-zero local resource id wins over the image URL, so the URL is
     * only loaded when getDefaultImg() returns 0.
     */
    private View createFunctionView(BaseFunction functionInfo) {
        View headItemView = View.inflate(getActivity(), R.layout.wallet_home_head_item, null);
        TextView title = (TextView) headItemView.findViewById(R.id.wallet_head_item_title);
        ImageView rDian = (ImageView) headItemView.findViewById(R.id.wallet_home_item_red_dot);
        ImageView icon = (ImageView) headItemView.findViewById(R.id.wallet_head_item_icon);
        TextView subTitle = (TextView) headItemView.findViewById(R.id.wallet_head_item_sub_title);

        if (!TextUtils.isEmpty(functionInfo.getName())) {
            title.setText(functionInfo.getName());
        }
        if (functionInfo.getDefaultImg() != 0) {
            icon.setImageResource(functionInfo.getDefaultImg());
        } else if (!TextUtils.isEmpty(functionInfo.getImgUrl())) {
            GifImageLoader.loadGif(functionInfo.getImgUrl(), icon);
        }
        // The red dot appears whenever a hot tag exists, even if the tag has no image URL; it then
        // shows whatever the layout gives it.
        if (functionInfo.getHotTag() != null) {
            if (!TextUtils.isEmpty(functionInfo.getHotTag().getImgUrl())) {
                GifImageLoader.loadGif(functionInfo.getHotTag().getImgUrl(), rDian);
            }
            rDian.setVisibility(View.VISIBLE);
        } else {
            rDian.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(functionInfo.getSubTitle())) {
            subTitle.setText(functionInfo.getSubTitle());
        }

        // onClick finds the bean under the func key; the hot-tag key is set only when a tag
        // exists, so onClick can treat its absence as "nothing to report".
        headItemView.setOnClickListener(this);
        headItemView.setTag(R.id.wallet_home_item_func_key, functionInfo);
        if (functionInfo.getHotTag() != null) {
            headItemView.setTag(R.id.wallet_home_item_hottag_key, functionInfo.getHotTag().getId());
        }
        return headItemView;
    }

    /**
     * Builds one setting row in the same way as createFunctionView, but tags the bean under the
     * setting key so onClick can tell the two apart.
     */
    private View createSettingView(SettingInfo settingInfo) {
        View settingItemView = View.inflate(getActivity(), R.layout.wallet_home_setting_item, null);
        TextView name = (TextView) settingItemView.findViewById(R.id.wallet_home_setting_item_title);
        TextView desc = (TextView) settingItemView.findViewById(R.id.wallet_home_setting_item_subtitle);
        ImageView rDian = (ImageView) settingItemView.findViewById(R.id.wallet_home_item_red_dot);
        if (!TextUtils.isEmpty(settingInfo.getName())) {
            name.setText(settingInfo.getName());
        }
        if (!TextUtils.isEmpty(settingInfo.getDesc())) {
            desc.setText(settingInfo.getDesc());
        }
        if (settingInfo.getHotTag() != null) {
            if (!TextUtils.isEmpty(settingInfo.getHotTag().getImgUrl())) {
                GifImageLoader.loadGif(settingInfo.getHotTag().getImgUrl(), rDian);
            }
            rDian.setVisibility(View.VISIBLE);
        } else {
            rDian.setVisibility(View.GONE);
        }

        settingItemView.setOnClickListener(this);
        settingItemView.setTag(R.id.wallet_home_item_setting_key, settingInfo);
        if (settingInfo.getHotTag() != null) {
            settingItemView.setTag(R.id.wallet_home_item_hottag_key, settingInfo.getHotTag().getId());
        }
        return settingItemView;
    }

    /**
     * Shows the Picasso view only when the layout has both a JS name and JS data; otherwise it is
     * hidden and nothing is loaded.
     */
    private void bindDynamicLayout(DynamicLayout dynamicLayout,boolean showTrack) {
        PicassoView attachedView = (PicassoView) rootView.findViewById(R.id.wallet_home_attached_view);

        if (dynamicLayout == null ||TextUtils.isEmpty(dynamicLayout.getJsName()) || dynamicLayout.getJsData() == null) {
            attachedView.setVisibility(View.GONE);
            return;
        }

        // The JS data object is turned into a JSON string with the shared Gson instance before
        // loading. Any exception is printed and ignored, so the view keeps whatever visibility it
        // had reached.
        try {
            BannerJsInfo info = new BannerJsInfo(dynamicLayout.getJsName(), dynamicLayout.getJsPath(),
                    GsonProvider.getGson().toJson(dynamicLayout.getJsData()));
            attachedView.setVisibility(View.VISIBLE);
            // Picasso clicks go through the static forwardPicassoClick, which ends in
            // openPicassoClickUrl.
            DynamicLayoutUtils.loadPicassoView(attachedView,info, true, mgeModel -> forwardPicassoClick(this, mgeModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPicassoClickUrl(PicassoMgeModel mgeModel){
        UrlRouter.open(getActivity(), mgeModel.getClickURL());
    }

    /**
     * Opens the guide link, then sends a click event. A flag of exactly 1 gives "TRUE" and any
     * other value, such as 0 or 2, gives "FALSE".
     */
    private void onServiceGuideClick(ServiceGuideInfo serviceGuideInfo, View view) {
        UrlRouter.openUrl(getActivity(), serviceGuideInfo.getLink());
        Map<String, Object> map = new HashMap<>();
        if (track != null) {
            if (track.isCc() == 1) {
                map.put("IS_VALID","TRUE");
            } else {
                map.put("IS_VALID","FALSE");
            }
            if (track.isLimit() == 1) {
                map.put("IS_LIMIT","TRUE");
            } else {
                map.put("IS_LIMIT","FALSE");
            }
        } else {
            map.put("IS_VALID", "");
            map.put("IS_LIMIT", "");
        }
        AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Fills the service guide block from the bean and hides the whole block when the bean is null.
     * Each text or image is shown only when its value is non-empty.
     */
    private void showServiceGuide(ServiceGuideInfo serviceGuideInfo,boolean isViewEvent) {
        View superService = rootView.findViewById(R.id.wallet_home_super_service);
        if(serviceGuideInfo==null){
            superService.setVisibility(View.GONE);
        }else{
            superService.setVisibility(View.VISIBLE);
            // The detail area becomes clickable only when a link is present.
            if(!TextUtils.isEmpty(serviceGuideInfo.getLink())){
                rootView.findViewById(R.id.wallet_home_service_guide_detail).setOnClickListener(v -> forwardServiceGuideClick(this, serviceGuideInfo, v));
            }


            TextView name = (TextView) rootView.findViewById(R.id.wallet_home_service_guide_name);
            ImageView icon = (ImageView) rootView.findViewById(R.id.wallet_home_service_guide_icon);
            ImageView img = (ImageView) rootView.findViewById(R.id.wallet_home_service_guide_img);
            TextView title = (TextView) rootView.findViewById(R.id.wallet_home_service_guide_title);
            TextView text = (TextView) rootView.findViewById(R.id.wallet_home_service_guide_text);
            TextView desc = (TextView) rootView.findViewById(R.id.wallet_home_service_guide_desc);

            if (!TextUtils.isEmpty(serviceGuideInfo.getName())) {
                name.setText(serviceGuideInfo.getName());
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(serviceGuideInfo.getDesc())) {
                desc.setText(serviceGuideInfo.getDesc());
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(serviceGuideInfo.getIcon())){
                GifImageLoader.loadGif(serviceGuideInfo.getIcon(), icon);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(serviceGuideInfo.getImgUrl())) {
                GifImageLoader.loadGif(serviceGuideInfo.getImgUrl(), img);
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(serviceGuideInfo.getTitle())) {
                title.setText(serviceGuideInfo.getTitle());
                title.setVisibility(View.VISIBLE);
                // The vertical divider follows the title, so a guide with no title shows neither.
                rootView.findViewById(R.id.wallet_home_service_guide_divider_v).setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
                rootView.findViewById(R.id.wallet_home_service_guide_divider_v).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(serviceGuideInfo.getText())) {
                text.setText(serviceGuideInfo.getText());
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }

            // Builds the same two flags as onServiceGuideClick, here as lower-case "true"/"false",
            // and sends them as a view event only on a view-event bind.
            Map<String, Object> map = new HashMap<>();
            if (track != null) {
                if (track.isCc() == 1) {
                    map.put("IS_VALID","true");
                } else {
                    map.put("IS_VALID","false");
                }
                if (track.isLimit() == 1) {
                    map.put("IS_LIMIT","true");
                } else {
                    map.put("IS_LIMIT","false");
                }
            } else {
                map.put("IS_VALID", "");
                map.put("IS_LIMIT", "");
            }

            if (isViewEvent) {
                AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.VIEW, -1);
            }
        }

    }

    /**
     * Static entry point for the Picasso click lambda; it calls the fragment's private handler.
     */
    public static void forwardPicassoClick(WalletFragment fragment, PicassoMgeModel mgeModel){
        fragment.openPicassoClickUrl(mgeModel);

    }

    /**
     * Static entry point for the service guide detail click lambda.
     */
    public static void forwardServiceGuideClick(WalletFragment fragment, ServiceGuideInfo serviceGuideInfo,View view ){
        fragment.onServiceGuideClick(serviceGuideInfo, view);
    }

    /**
     * Static entry point for the notice click lambda; the map passed in is the one built in
     * showNotice.
     */
    public static void forwardNoticeClick(WalletFragment fragment, NoticeInfo noticeInfo, Map map, View view) {
        fragment.onNoticeClick(noticeInfo, map, view);
    }

    /**
     * Opens the notice URL and sends a click event carrying the same map as the notice's view
     * event.
     */
    private void onNoticeClick(NoticeInfo noticeInfo, Map map, View view) {
        UrlRouter.openUrl(getActivity(), noticeInfo.getUrl());
        AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.CLICK, -1);
    }

    /**
     * Shows the notice only when it has non-empty text, and hides it otherwise.
     */
    private void showNotice(NoticeInfo noticeInfo, boolean isViewEvent) {
        NoticeView noticeView = (NoticeView) rootView.findViewById(R.id.wallet_notice_layout);
        if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.getText())) {

            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(noticeInfo.getText());
            StringItemList stringItemList = new StringItemList();
            stringItemList.add(noticeInfo.getText());
            // The map is built once and captured by the click listener, so the view event and any
            // later click event report the same text.
            Map<String, Object> map = stringItemList.toMap();
            // This view event is sent each time a notice with text is bound, the cached bind in
            // onCreateView included.
            AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.VIEW, -1);
            noticeView.setOnClickListener(v -> forwardNoticeClick(this, noticeInfo, map, v));
        } else {
            noticeView.setVisibility(View.GONE);
        }

    }

    /**
     * A null WalletInfo returns at once, leaving every section as it was, including the
     * containers, which then stay unassigned.
     */
    private void bindWalletInfo(WalletInfo walletInfo, boolean isViewEvent) {
        if (walletInfo == null) {
            return;
        }

        UserInfo userInfo = walletInfo.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getWalletName())) {
                ((TextView) rootView.findViewById(R.id.wallet_home_title)).
                                setText(userInfo.getWalletName());
            }
            // The wallet-type flag is true only when the wallet type equals 2; every other value
            // clears it.
            WalletTypeStore.setFlag(userInfo.getWalletType() == 2);

            // The root warning needs both a non-empty description and a rooted device. Because
            // binding runs for the cached data and for each successful refresh, the toast can
            // appear more than once.
            if (!TextUtils.isEmpty(userInfo.getRootDesc()) && DeviceStateChecker.isDeviceRooted()) {
                DialogToast.show(getActivity(), userInfo.getRootDesc(), true);
            }
        }

        initBanner(walletInfo.getBannersInfo());

        // 服务列表
        List<ServiceItem> servicesList = walletInfo.getServicesInfo();
        // The adapter is attached only for a non-empty list, so an empty or null list leaves any
        // grid content bound before.
        if (!CollectionUtils.isEmpty(servicesList)) {
            serviceAdapter.setItems(servicesList);
            serviceGrid.setAdapter(serviceAdapter);

            // 添加各种mge来监控用户
            StringItemList itemNames = new StringItemList();
            StringItemList traceIds = new StringItemList();
            for (int i = 0; i < servicesList.size(); i++) {
                ServiceItem serviceItem = servicesList.get(i);
                // Builds the tracked name. With superscript text it becomes name + "_" + text, for
                // example "Loans" and "HOT" give "Loans_HOT"; otherwise only the name is used.
                if (!TextUtils.isEmpty(serviceItem.getSuperscriptText())) {
                    itemNames.add(serviceItem.getName() + "_" +
                            serviceItem.getSuperscriptText());
                } else if (!TextUtils.isEmpty(serviceItem.getSuperscriptUrl())) {
                    itemNames.add(serviceItem.getName() + "");
                } else {
                    itemNames.add(serviceItem.getName());
                }
                // Trace ids are collected in the same order as the names and sent under "project"
                // next to them.
                traceIds.add(serviceItem.getTraceId());
            }
            Map<String, Object> map = itemNames.toMap();
            map.put("project", traceIds.getItems());
            if (isViewEvent) {
                AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.VIEW, -1);
            }
        }

        headContainer = (LinearLayout) rootView.findViewById(R.id.wallet_head_container);
        settingContainer = (LinearLayout) rootView.findViewById(R.id.wallet_setting_container);

        // The containers are looked up just above, so these calls must come after those lookups.
        showFunctions(walletInfo.getFuncsInfo(), isViewEvent);
        showSettings(walletInfo.getSettingsInfo(), isViewEvent);
        showNotice(walletInfo.getNoticeInfo(), isViewEvent);
        showServiceGuide(walletInfo.getServiceGuideInfo(), isViewEvent);
        bindDynamicLayout(walletInfo.getDynamicLayout(), isViewEvent);
    }

    /**
     * Reports the hot-tag click first, with no callback and request code 0, so no result reaches
     * this fragment; it then opens the URL if there is one. Either step is skipped when its value
     * is empty.
     */
    private void handleClickTarget(String clickTargetUrl, String clickTargetHotTag) {
        if (!TextUtils.isEmpty(clickTargetHotTag)) {
            RetrofitManager.getInstance().getService(WalletRequestService.class, null, 0).clickHotTag(clickTargetHotTag);
        }
        if (!TextUtils.isEmpty(clickTargetUrl)) {
            UrlRouter.openUrl(getActivity(), clickTargetUrl);
        }
    }

    /**
     * Hands the banner list and a listener to BannerView. A tap sends the click event, a click
     * opens the banner link, and a page change sends the view event.
     */
    private void initBanner(List<BannerItem> bannerTipsList) {
        //初始化banner
        bannerView.setData(bannerTipsList, R.drawable.paybase__banner_indicator_rect_dark, 4000L, new BannerView.BannerListener() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                // Loads each banner image as a GIF, with the banner placeholder drawable given for
                // both image slots.
                GifImageLoader.loadGifWithLoops(url, imageView, R.drawable.mpay__bg_banner, R.drawable.mpay__bg_banner);
            }

            public void openBannerLink(BannerItem bannerItem, int position) {
                UrlRouter.openUrl(getActivity(), bannerItem.getLink());
            }

            @Override
            public void onItemTap(final Object bannerItem, final int position) {
                // 点击banner的event
                reportBannerClick((BannerItem) bannerItem, position);

            }

            @Override
            public void onItemClick(final Object bannerItem, final int position) {
                // 打开一个connerURL
                openBannerLink((BannerItem) bannerItem, position);

            }

            @Override
            public void onPageSelected(Object bannerItem, int position) {
                reportBannerView((BannerItem) bannerItem, position);

            }

            // Sends a click event with the banner's image URL and trace id. The position is sent
            // one-based, so the first banner is reported as 1.
            public void reportBannerClick(BannerItem bannerItem, int position) {
                StringItemList imageUrls = new StringItemList();
                imageUrls.add(bannerItem.getImgUrl());
                StringItemList traceIds = new StringItemList();
                traceIds.add(bannerItem.getTraceId());
                Map<String, Object> map = imageUrls.toMap();
                map.put("project", traceIds.getItems());

                AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.CLICK, position + 1);

            }

            /**
             * 监控代码
             */
            public void reportBannerView(BannerItem bannerItem, int position) {
                // Same payload as reportBannerClick, sent as a view event each time a page is
                // selected.
                StringItemList imageUrls = new StringItemList();
                imageUrls.add(bannerItem.getImgUrl());
                StringItemList traceIds = new StringItemList();
                traceIds.add(bannerItem.getTraceId());
                Map<String, Object> map = imageUrls.toMap();
                map.put("project", traceIds.getItems());

                AnalyticsTracker.track("", "", map, AnalyticsTracker.EventType.VIEW, position + 1);
            }
        });
    }

    /**
     * Shows at most four functions, each with width 0 and weight 1 over a weight sum equal to the
     * count, so they share the row equally. For example, six functions give four tiles, each a
     * quarter wide.
     */
    private void showFunctions(List<BaseFunction> functions, boolean isViewEvent) {
        if (headContainer == null || CollectionUtils.isEmpty(functions)) {
            return;
        }
        // Old tiles are removed first so that a refresh replaces the cached tiles instead of
        // adding to them.
        headContainer.removeAllViews();
        int loopNum = functions.size() > 4 ? 4 : functions.size();
        headContainer.setWeightSum(loopNum);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        StringItemList stringItemList = new StringItemList();
        for (int i = 0; i < loopNum; i++) {
            headContainer.addView(createFunctionView(functions.get(i)), params);
            // Only the names of the tiles actually shown are tracked.
            stringItemList.add(functions.get(i).getName());

        }
        if (isViewEvent) {
            AnalyticsTracker.track("", "", stringItemList.toMap(), AnalyticsTracker.EventType.VIEW, -1);
        }
    }

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    /**
     * Shows at most two settings. Unlike showFunctions, an empty list is not rejected: it clears
     * the container and adds nothing.
     */
    private void showSettings(List<SettingInfo> settings, boolean isVieWEvent) {
        if (settingContainer == null || settings == null) {
            return;
        }
        settingContainer.removeAllViews();
        // For example, three settings give loopSize 2, which lays out item, divider, item.
        int loopSize = settings.size() > 2 ? 2 : settings.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        settingContainer.setWeightSum(loopSize);
        StringItemList stringItemList = new StringItemList();
        for (int i = 0; i < loopSize; i++) {
            // 中间增加分隔线
            settingContainer.addView(createSettingView(settings.get(i)), params);
            if (i < loopSize - 1) {
                // The divider is added without layout params, so it takes no weight and the two
                // rows split the weight sum of 2.
                View dividerView = View.inflate(getActivity(), R.layout.wallet_home_setting_divider, null);
                settingContainer.addView(dividerView);
            }
            stringItemList.add(settings.get(i).getName());

        }
        if (isVieWEvent) {
            AnalyticsTracker.track("", "", stringItemList.toMap(), AnalyticsTracker.EventType.VIEW, -1);
        }
    }

    /**
     * The error code stays 0 unless the exception is a PayRequestException. The timing event is
     * sent only for the home-info request, while error handling runs for every request code.
     */
    @Override
    public void onRequestException(int requestCode, Exception e) {
        int errorCode = 0;
        if (e instanceof PayRequestException) {
            errorCode = ((PayRequestException) e).getErrorCode();
        }
        if (requestCode == 199) {
            // The elapsed time is the current time minus startTime, the moment refreshWalletInfo
            // issued the request.
            AnalyticsTracker.track("", System.currentTimeMillis() - startTime + "", AnalyticsTracker.buildParams("", "" + e.getMessage(), errorCode + ""), null);
        }
        PayErrorChecker.handleError(getActivity(), e, getActivity().getClass());
    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestFinal(int requestCode) {

    }

    /**
     * Only request code 199 is handled here; the result is assumed to be a WalletInfo.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        if (requestCode == 199) {
            AnalyticsTracker.track("", "", System.currentTimeMillis() - startTime + "", null);
            WalletInfo walletInfo = (WalletInfo) result;
            // The user id is stamped on the result before caching it, so the stored entry is tied
            // to the current user.
            walletInfo.setUserId(UserCenter.getInstance().getUserId());
            // 对之前缓存的进行更新
            walletInfoStorage.updataWalletInfoList(getActivity(), walletInfo);
            // Bound with view events, unlike the cached bind in onCreateView.
            bindWalletInfo(walletInfo, true);
        }
    }

    /**
     * Issues the home-info request under code 199 with this fragment as callback. The second
     * argument is "1" when the device has NFC HCE and "0" otherwise.
     */
    public void refreshWalletInfo() {
        String deviceRooted;
        if (DeviceStateChecker.isDeviceRooted()) {
            deviceRooted = "";
        } else {
            deviceRooted = "";
        }

        AnalyticsTracker.track("", "", deviceRooted, null);
        RetrofitManager.getInstance().getService(WalletRequestService.class, this, 199)
                .getWalletHomeInfo(deviceRooted, NfcHceChecker.hasNfcHce(getActivity()) ? "1" : "0");
        // Recorded after the request is issued; both callbacks measure their elapsed time from
        // this value.
        startTime = System.currentTimeMillis();
    }

    /**
     * The back button is checked first: it runs the activity's back-URL handling, which needs the
     * host to be a WalletActivity, and then finishes it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wallet_home_press_back) {
            ((WalletActivity) getActivity()).handleBackUrl();
            getActivity().finish();
            return;
        }

        String clickTargetUrl = null;
        String clickTargetHotTag = null;
        // A view tagged as a function takes precedence; the setting tag is checked only when no
        // function tag is present.
        if (v.getTag(R.id.wallet_home_item_func_key) != null && v.getTag(R.id.wallet_home_item_func_key) instanceof BaseFunction) {
            BaseFunction functionInfo = (BaseFunction) v.getTag(R.id.wallet_home_item_func_key);
            clickTargetUrl = functionInfo.getLink();
            StringItemList stringItemList = new StringItemList();
            stringItemList.add(functionInfo.getName());
            AnalyticsTracker.track("", "", stringItemList.toMap(), AnalyticsTracker.EventType.CLICK, -1);
        } else if (v.getTag(R.id.wallet_home_item_setting_key) != null && v.getTag(R.id.wallet_home_item_setting_key) instanceof SettingInfo) {
            SettingInfo settingInfo = (SettingInfo) v.getTag(R.id.wallet_home_item_setting_key);
            clickTargetUrl = settingInfo.getLink();
            StringItemList stringItemList = new StringItemList();
            stringItemList.add(settingInfo.getName());
            AnalyticsTracker.track("", "", stringItemList.toMap(), AnalyticsTracker.EventType.CLICK, -1);
        }
        // The hot-tag id is turned into a string with String.valueOf, so a numeric id also works.
        if (v.getTag(R.id.wallet_home_item_hottag_key) != null) {
            clickTargetHotTag = String.valueOf(v.getTag(R.id.wallet_home_item_hottag_key));
        }
        handleClickTarget(clickTargetUrl, clickTargetHotTag);
    }

    /**
     * Sets up the views and the cache, then binds the cached data so the screen has content before
     * onResume's refresh returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallet__fragment, container, false);
        int resourceId = InputMethodUtils.resolveResourceId(ResourceConfig.ResourceKey.WALLET__HEAD_CONTAINER_BG);
        // A negative resource id leaves the layout's own head background.
        if (resourceId >= 0) {
            rootView.findViewById(R.id.wallet_head_bg).setBackgroundResource(resourceId);
        }
        // The cache lives in a "Wallet_Info" folder under the app's cache directory; the same path
        // is given to getInstance and setCacheDir.
        String csDir = getActivity().getCacheDir() + "/Wallet_Info";
        walletInfoStorage = WalletInfoStorage.getInstance(getActivity(), csDir);
        walletInfoStorage.setCacheDir(csDir);
        RelativeLayout backContainer = (RelativeLayout) rootView.findViewById(R.id.wallet_home_press_back);
        bannerView = (BannerView<BannerItem>) rootView.findViewById(R.id.wallet_banner);
        // The banner height is a quarter of the screen width, so a 1080 px wide screen gives a 270
        // px banner.
        bannerView.getLayoutParams().height = (int)
                ((getActivity().getWindowManager().getDefaultDisplay().getWidth()) * 0.25f);
        serviceGrid = (GridView) rootView.findViewById(R.id.wallet_service_gridview);

        backContainer.setOnClickListener(this);

        serviceAdapter = new ServiceListAdapter(getActivity());

        // 读取缓存信息显示
        WalletInfo walletInfo = walletInfoStorage.getWalletInfo(getActivity());
        // The track is taken only from the cached info; refreshed data does not replace it.
        track = walletInfo.getTrack();

        bindWalletInfo(walletInfo, false);
        return rootView;
    }

    /**
     * Refreshes on every resume, including the first one right after onCreateView, so cached
     * content is shown first and then replaced by the response.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshWalletInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
