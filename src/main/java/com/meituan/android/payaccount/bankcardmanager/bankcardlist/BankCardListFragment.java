/*
 * Shows the user's bank cards as a list and routes taps on each kind of row. Once the activity
 * exists, requestData fetches the card list under request code 53. onRequestSuccess flattens it
 * through showCards into rows, and shows a bind-success popup if the fragment was built with
 * campaign info. Tapping the add-card row fetches a bind URL under code 2012, with the
 * shouldRequestBindUrl flag limiting it to one request at a time. Returning from a bind flow under
 * code 78 reloads the list. The scene argument is read in onCreate and added to page params,
 * analytics events and detail intents.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.pay.ui.PaymentNavigator;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCardDetailActivity;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.adapter.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.PayListFragment;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class BankCardListFragment extends PayListFragment {

    /**
     * Request code for bind flows opened from a card's bind URL; onActivityResult reloads the list
     * when a result comes back under it.
     */
    private static final int BINDCARD_REQUEST_CODE = 78;
    /**
     * Request code used when opening the generated bind URL; onActivityResult has no case for it,
     * so its result triggers nothing here.
     */
    private static final int REQUESTCODE_GOTO_MERCHANT_APP = 333;
    /**
     * Argument key for the serialized CampaignInfo; onRequestSuccess reads it to decide whether to
     * show the bind-success popup.
     */
    private static final String ARG_KEY_BIND_SUCCESS_CAMPAIGN_INFO = "campaign_info";
    private static final String ARG_KEY_SCENE = "scene";
    /**
     * Handed to every PatchProxy check below: when PatchProxy reports support for a method, the
     * call is dispatched through it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the arguments in onCreate. It stays null when the fragment was created without a
     * scene, and that null is still sent in page params, analytics and the detail intent.
     */
    private String scene;

    /**
     * True while a bind URL request may be sent. It is cleared when one is sent, and set again by
     * the constructor, by onStart, one second after a successful response, and on a failed one.
     */
    private boolean shouldRequestBindUrl;
    /**
     * Help link from the most recent non-null card list, forwarded to the detail screen; a null
     * response leaves the previous value in place.
     */
    private String menuHelpLink;

    public BankCardListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        shouldRequestBindUrl = true;
    }

    /**
     * Null campaign info and a null or empty scene are left out of the arguments. The bundle
     * itself is always set, so getArguments is non-null for fragments made here.
     */
    public static BankCardListFragment newInstance(CampaignInfo campaignInfo, String scene) {
        if (PatchProxy.isSupport(new Object[]{campaignInfo, scene}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{CampaignInfo.class, String.class}, BankCardListFragment.class)) {
            return (BankCardListFragment) PatchProxy.accessDispatch(new Object[]{campaignInfo, scene}, null, changeQuickRedirect, true, "", new Class[]{CampaignInfo.class, String.class}, BankCardListFragment.class);
        }
        BankCardListFragment fragment = new BankCardListFragment();
        Bundle args = new Bundle();
        if (campaignInfo != null) {
            args.putSerializable(ARG_KEY_BIND_SUCCESS_CAMPAIGN_INFO, campaignInfo);
        }

        if (!TextUtils.isEmpty(scene)) {
            args.putString(ARG_KEY_SCENE, scene);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseListAdapter createAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], BaseListAdapter.class)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], BaseListAdapter.class);
        }
        return new BankCardListAdapter(getActivity());
    }

    @Override
    public void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        // The response comes back in onRequestSuccess or onRequestException with request code 53,
        // the value matched there.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 53).getBankcardList();
    }

    @Override
    public View createListView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], View.class);
        }
        ListView listView = new ListView(getActivity());
        listView.setId(android.R.id.list);
        listView.setDrawSelectorOnTop(false);
        listView.setDivider(null);
        listView.setDividerHeight(getResources()
                .getDimensionPixelSize(R.dimen.paybase__bankcard_list_divider_height));
        listView.setSelector(R.color.payaccount_transparent);

        // Header and footer are empty spacer views added as non-selectable, so they pad the top
        // and bottom of the list without acting as clickable items.
        View headerView = new View(getActivity());
        headerView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_header_height)));
        listView.addHeaderView(headerView, null, false);

        View footerView = new View(getActivity());
        footerView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_footer_height)));
        listView.addFooterView(footerView, null, false);

        listView.setFooterDividersEnabled(true);
        listView.setHeaderDividersEnabled(true);
        return listView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], View.class);
        }
        return LayoutInflater.from(getActivity()).inflate(R.layout.payaccount_bankcard_list_empty, null);
    }

    @Override
    public void onRequestStart(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // 列表为空时
        if (listView == null || listView.getAdapter() == null || listView.getAdapter().getCount() <= 0) {
            setListShown(false);
            showProgress();
        }
    }

    @Override
    public HashMap<String, Object> getPageParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], HashMap.class);
        }
        HashMap<String, Object> params = super.getPageParams();
        // Adds scene to the base page params even when it is null.
        params.put(ARG_KEY_SCENE, scene);
        return params;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Each time the activity is created for this fragment, including after recreation, the
        // card list is requested again.
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BINDCARD_REQUEST_CODE:
                // Any return under the bind request code reloads the list; only result code 10
                // also shows the success toast.
                if (resultCode == 10) {
                    DialogToast.show(getActivity(), "已添加银行卡", DialogToast.ToastType.TOAST_TYPE_SUCCESS);
                }
                requestData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            scene = args.getString(ARG_KEY_SCENE);
        }
        Statistics.addPageInfo(pageInfoKey, getPageName());
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Re-enabling on every start lets a new bind URL request go out after returning to the
        // screen, even if the delayed reset has not run yet.
        shouldRequestBindUrl = true;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        super.onRequestSuccess(requestCode, data);

        switch (requestCode) {
            case 53:
                // A null list still reaches showCards, which then shows only the add-card row.
                BankCardList bankCardList = (BankCardList) data;
                if (bankCardList != null)
                    menuHelpLink = bankCardList.getMenuHelpLink();
                showCards(bankCardList);
                // A fragment created without arguments skips the campaign popup entirely.
                if (getArguments() == null) {
                    return;
                }

                // The arguments are never cleared, so every successful load shows the popup again
                // when campaign info was given. This includes reloads after a bind flow.
                CampaignInfo campaignInfo = (CampaignInfo) getArguments().getSerializable(
                        ARG_KEY_BIND_SUCCESS_CAMPAIGN_INFO);
                if (campaignInfo != null) {
                    showBindSuccessWindow(campaignInfo);
                }
                break;
            case 2012:
                GenUrlResponse result = (GenUrlResponse) data;
                // showMessage ignores an empty URL; in that case only the delayed flag reset has
                // an effect.
                showMessage(result.getUrl());

                // Keeping the flag false for one second after the URL opens absorbs repeated taps
                // on the add-card row; resetFetchFlag then allows the next request.
                new Handler().postDelayed(this::resetFetchFlag, 1000);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
            return;
        }
        super.onRequestException(requestCode, exception);
        PayErrorChecker.check(getActivity(), exception, BankCardListActivity.class);

        switch (requestCode) {
            case 2012:
                // 允许再次获取绑卡地址
                shouldRequestBindUrl = true;
                // Hides any progress that onRequestStart may have shown, since no success callback
                // will follow for this request.
                hideProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "", new Class[]{ListView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // Taps that arrive after the fragment is detached are dropped, because the branches below
        // need its activity, context and adapter.
        if (!isAdded())
            return;

        // The row's type decides the action: add-card entry, card, button, or otherwise the base
        // handling.
        Object item = getListAdapter().getItem(position);
        if (item instanceof AppendBankCard) {
            // Without this flag, each tap on the add-card row would send another bind URL request.
            // The click is tracked either way.
            if (shouldRequestBindUrl) {
                RetrofitManager.getInstance()
                        .create(PayAccountRetrofitService.class, this, 2012)
                        .getBindCardUrl("104", null, null, null);
                shouldRequestBindUrl = false;
            }
            trackItemClick("");
        } else if (item instanceof BankCard) {
            BankCard card = (BankCard) item;
            // A card with a bind URL opens that flow for result, so returning reloads the list.
            // Otherwise the card is serialized to JSON and sent to the detail screen with the help
            // link and scene.
            if (!TextUtils.isEmpty(card.getBindUrl())) {
                UrlRouter.openForResult(this, card.getBindUrl(), BINDCARD_REQUEST_CODE);
            } else {
                Intent intent = new Intent(getActivity(), BankCardDetailActivity.class);
                intent.putExtra("bankcard", GsonProvider.getGson().toJson(card));
                intent.putExtra("menu_help_link", menuHelpLink);
                intent.putExtra(ARG_KEY_SCENE, scene);
                startActivity(intent);
                trackItemClick("");
            }
        } else if (item instanceof BankCardButton) {
            BankCardButton button = (BankCardButton) item;
            // Only a non-empty link is opened, but the click is tracked with the button's title
            // and link either way.
            if (!TextUtils.isEmpty(button.getLinkUrl())) {
                UrlRouter.open(getContext(), button.getLinkUrl());
            }
            AnalyticsTracker.track("",
                    "",
                    new AnalyticsTracker.Builder().put("title", button.getTitle())
                            .put("act_url", button.getLinkUrl()).build(),
                    AnalyticsTracker.EventType.CLICK,
                    -1);
        } else {
            super.onListItemClick(l, v, position, id);
        }
    }

    /**
     * Shows a full-screen popup over the activity with the campaign text. It offers either two
     * buttons or a single dismiss button, depending on which campaign fields are filled.
     */
    @SuppressLint("InflateParams")
    public void showBindSuccessWindow(CampaignInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{CampaignInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "", new Class[]{CampaignInfo.class}, Void.TYPE);
            return;
        }
        View contentView =
                LayoutInflater.from(getActivity()).inflate(R.layout.payaccount_bankcard_bind_success_window,
                        null);
        // Focusable and sized to match its parent. It is anchored centered on the activity's decor
        // view, so it covers the whole screen.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Registering even a null listener makes this view clickable, so taps inside it are
        // consumed instead of reaching the content view's dismiss listener.
        contentView.findViewById(R.id.wallet_bankcard_bind_success_window_view).setOnClickListener(null);

        TextView content = (TextView) contentView.findViewById(R.id.bankcard_bind_success_content);
        TextView singleButton =
                (TextView) contentView.findViewById(R.id.bandcard_bind_window_known_container);
        LinearLayout leftAndRightButtonContainer =
                (LinearLayout) contentView.findViewById(R.id.bandcard_bind_window_confirm_container);

        content.setText(info.getContent());
        // Two buttons appear only when the right URL and both button labels are non-empty. If any
        // one is empty, a single button that only dismisses is shown instead.
        if (TextUtils.isEmpty(info.getRightUrl()) || TextUtils.isEmpty(info.getLeftContent())
                || TextUtils.isEmpty(info.getRightContent())) {
            leftAndRightButtonContainer.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setOnClickListener(view -> popupWindow.dismiss());
        } else {
            leftAndRightButtonContainer.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);

            TextView rightButton =
                    (TextView) contentView.findViewById(R.id.bandcard_bind_success_window_confirm);
            TextView leftButton =
                    (TextView) contentView.findViewById(R.id.bandcard_bind_success_window_cancel);
            rightButton.setText(info.getRightContent());
            leftButton.setText(info.getLeftContent());
            contentView.setOnClickListener(view -> popupWindow.dismiss());
            String rightUrl = info.getRightUrl();
            // The right URL is read into a local once, and the listener opens that value before
            // dismissing.
            rightButton.setOnClickListener(view -> openLinkAndDismiss(rightUrl, popupWindow, view));
            leftButton.setOnClickListener(view -> popupWindow.dismiss());
        }

        // In both layouts, a tap on the area outside the inner window view dismisses the popup.
        contentView.setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * Builds the rows in a fixed order: credit, debit, unbound cards, buttons, and always one
     * add-card entry last. For example, two credit cards and one debit card give four rows with
     * the add-card entry fourth. A null list gives the add-card row alone.
     */
    private void showCards(BankCardList cardList) {
        if (PatchProxy.isSupport(new Object[]{cardList}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{BankCardList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cardList}, this, changeQuickRedirect, false, "", new Class[]{BankCardList.class}, Void.TYPE);
            return;
        }
        ArrayList<Object> list = new ArrayList<>();
        if (null != cardList) {
            // 信用卡在上
            if (null != cardList.getCredit() && cardList.getCredit().size() > 0) {
                list.addAll(cardList.getCredit());
            }
            if (null != cardList.getDebit() && cardList.getDebit().size() > 0) {
                list.addAll(cardList.getDebit());
            }

            if (null != cardList.getNobind() && cardList.getNobind().size() > 0) {
                list.addAll(cardList.getNobind());
            }

            if (null != cardList.getButtons() && cardList.getButtons().size() > 0) {
                list.addAll(cardList.getButtons());
            }
        }

        AppendBankCard appendItem = new AppendBankCard();
        list.add(appendItem);

        setListData(list);
    }

    /**
     * Each click event carries the scene, the given label and a fixed SDK version value, sent as a
     * click event type.
     */
    private void trackItemClick(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.track("",
                "",
                new AnalyticsTracker.Builder().put("scene", scene)
                        .put("item", label)
                        .put("wallet_sdk_version", "4.8.0")
                        .build(),
                AnalyticsTracker.EventType.CLICK,
                -1);
    }

    /**
     * Opens the URL through PaymentNavigator under the merchant-app request code; an empty URL is
     * ignored.
     */
    private void showMessage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            PaymentNavigator.openUrl(getActivity(), url, REQUESTCODE_GOTO_MERCHANT_APP);
        }
    }

    /**
     * Posted one second after a successful bind URL response, so that the next tap on the add-card
     * row can request again.
     */
    void resetFetchFlag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        shouldRequestBindUrl = true;
    }

    /**
     * An empty link only dismisses the popup. Otherwise a VIEW intent for the parsed URI is
     * started first, and the popup is dismissed in both cases.
     */
    void openLinkAndDismiss(String linkUrl, PopupWindow popupWindow, View view) {
        if (PatchProxy.isSupport(new Object[]{linkUrl, popupWindow, view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{String.class, PopupWindow.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linkUrl, popupWindow, view}, this, changeQuickRedirect, false, "", new Class[]{String.class, PopupWindow.class, View.class}, Void.TYPE);
            return;
        }
        // 跳链
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl).buildUpon().build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        popupWindow.dismiss();
    }
}
