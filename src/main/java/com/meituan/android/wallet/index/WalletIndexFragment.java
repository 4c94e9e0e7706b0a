/*
 * Dynamic-layout wallet home page whose layout path carries the root, NFC HCE and scene values as
 * query parameters. The scene is also kept as "from" for page analytics. While content loads it
 * shows a placeholder with a back button. When modules arrive it looks for the first user-info
 * module, converts its data to UserInfo, records the wallet type and may warn a rooted device.
 * Closing the page runs the host WalletActivity's return-URL handling, so it must be hosted by
 * WalletActivity.
 */
package com.meituan.android.wallet.index;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dianping.util.ScreenUtils;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.library.R;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.common.store.WalletTypeStore;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.DynamicLayoutFragment;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.ModuleInfo;
import com.meituan.android.wallet.index.bean.UserInfo;

import java.util.HashMap;
import java.util.List;

public class WalletIndexFragment extends DynamicLayoutFragment {
    public WalletIndexFragment() {
    }

    public static WalletIndexFragment newInstance(String isRooted, String hasNfcHce, String from) {
        WalletIndexFragment fragment = new WalletIndexFragment();
        Bundle args = new Bundle();
        String path = buildPath(isRooted, hasNfcHce, from);
        // The path is built once here and stored, so later changes to root or NFC state are not
        // reflected in it.
        args.putString("path", path);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageCid() {
        return "c_vi21253";
    }

    @Override
    public HashMap<String, Object> getPageLab() {
        // The from label is added only when the arguments exist and hold a non-empty value.
        HashMap<String, Object> map = super.getPageLab();
        String from = null;
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }
        if (!TextUtils.isEmpty(from)) {
            map.put("from", from);
        }
        return map;
    }

    private static String buildPath(String isRooted, String isSupportHCE, String from) {
        // Example: rooted "0", HCE "1", scene "home" gives
        // "/conch/picasso/wallet/walletMain?rooted=0&isSupportHCE=1&scene=home".
        Uri.Builder builder = Uri.parse("/conch/picasso/wallet/walletMain").buildUpon();
        builder.appendQueryParameter("rooted", isRooted);
        AnalyticsTracker.logInfo("WalletIndexFragment", "isRooted", isRooted, null);
        builder.appendQueryParameter("isSupportHCE", isSupportHCE);
        builder.appendQueryParameter("scene", from);
        return builder.build().toString();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onContainerShown(final LinearLayout container) {
        LinearLayout defaultView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.wallet__index_fragment_default_view, null);
        defaultView.findViewById(R.id.wallet_home_press_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder's back button finishes the whole host activity, not just this
                // fragment.
                getActivity().finish();
            }
        });
        // The image height follows screen width at 1.38 times, truncated by the int cast: a width
        // of 1080 gives 1490.4, so 1490.
        int defaultImageHeight = (int) (ScreenUtils.getScreenWidth(getContext()) * 1.38F);
        defaultView.findViewById(R.id.wallet_home_default_image).getLayoutParams().height = defaultImageHeight;
        container.addView(defaultView);
    }

    @Override
    public void onModulesLoaded(List<ModuleInfo> moduleInfos) {
        // Null entries are removed first so the loop can call getModuleName on each entry.
        CollectionUtils.removeNulls(moduleInfos);
        if (moduleInfos != null) {
            // only the first user-info module that carries data is handled
            for (ModuleInfo info : moduleInfos) {
                if (TextUtils.equals("pay_walletMain_userInfo", info.getModuleName()) && info.getModuleData() != null) {
                    UserInfo userInfo = null;
                    try {
                        // Module data has no fixed type, so it is written to JSON and read back as
                        // UserInfo. On a parse error userInfo stays null and nothing is recorded.
                        userInfo = GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(info.getModuleData()), UserInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (userInfo != null) {
                        // Only wallet type 2 sets the flag to true; any other value clears it.
                        WalletTypeStore.setFlag(userInfo.getWalletType() == 2);
                        // The warning needs both a non-empty description from the server and a
                        // root check at this moment.
                        if (!TextUtils.isEmpty(userInfo.getRootDesc()) && DeviceStateChecker.isRooted()) {
                            DialogToast.show(getActivity(), userInfo.getRootDesc(), true);
                        }
                    }
                    // Returns after the first matching module, even if its parse failed.
                    return;
                }
            }
        }
    }

    @Override
    public void closePage() {
        ((WalletActivity) getActivity()).handleBackUrl();
        // Return-URL routing runs first, then the base close logic.
        super.closePage();
    }
}
