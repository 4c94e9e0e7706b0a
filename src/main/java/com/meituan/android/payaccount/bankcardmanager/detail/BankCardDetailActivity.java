/*
 * Shows one bank card's details: it reads the card from the launching intent, requests its detail
 * from the pay account service, then binds the card face, a tip row, a service grid and a
 * three-item discount row. The activity is the DataCallback for two requests, told apart by
 * request code: the detail load, and the pre-unbind tip fetched from the more menu. That tip's
 * result opens a link, asks for confirmation in a dialog, or goes straight to the password confirm
 * page. The source and card type tags go into the view and click events built with
 * buildTrackParams and into the page parameters. A failed detail load shows a network error view,
 * and its refresh repeats the request.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.payaccount.bankcardmanager.bean.BankCardDetail;
import com.meituan.android.payaccount.bankcardmanager.bean.DiscountItem;
import com.meituan.android.payaccount.bankcardmanager.bean.ServiceInfo;
import com.meituan.android.payaccount.password.WalletConfirmPswActivity;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.common.progress.ProgressStyle;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionItem;
import com.meituan.android.paybase.widgets.actionsheetdialog.ActionSheetDialog;
import com.meituan.android.paybase.widgets.bankcard.BankCardColors;
import com.meituan.android.paybase.widgets.bankcard.BankCardView;
import com.meituan.android.paybase.widgets.errorview.NetworkErrorView;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;

import java.util.HashMap;
import java.util.List;

public class BankCardDetailActivity extends PayBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, DataCallback,
        NetworkErrorView.RefreshListener {

    /**
     * Request code for the pre-unbind tip request started from the more menu; onRequestSuccess and
     * onRequestStart branch on it.
     */
    private static final int REQUEST_CODE_PSW_LIST_PAGE = 32;
    /**
     * Request code for the card detail load; only this code shows the error view on failure, uses
     * the plain progress style, and clears needsRefresh when it finishes.
     */
    private static final int REQUEST_CODE_BANKCARD_LIST_BANKCARD_DETAIL = 33;
    /**
     * Set only by a successful detail response; stays null until then, so click and menu handlers
     * check it before use.
     */
    private BankCardDetail bankCardDetail;

    /**
     * Taken from the intent's card and sent with the detail request, the pre-unbind tip request
     * and the password confirm page.
     */
    private int bankcardId;
    private String sourceTag;
    /**
     * Filled by setCardTypeTag from the response's card enum; stays null for enum values other
     * than 1, 2 or 3.
     */
    private String cardTypeTag;
    /**
     * Starts true and is set false once the detail request finishes, whether it succeeded or
     * failed; isRefreshable reports it to the error view.
     */
    private boolean needsRefresh = true;

    private BankCardView bankCardView;
    private View cardActions;
    private TextView cardActionLeftText;
    private TextView cardActionRightText;
    private GridView serviceGrid;
    private ServiceInfoAdapter serviceAdapter;
    private LinearLayout discountContainer;
    private View discountTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.payaccount.R.layout.payaccount_bankcard_detail);
        getSupportActionBar().setTitle(com.meituan.android.payaccount.R.string.payaccount_bankcard_detail_title);

        // The card arrives as JSON in an intent extra. If it is missing or does not parse to a
        // card, no views are looked up and no request is sent, so the layout stays unbound.
        BankCard bankcard = null;
        if (getIntent() != null) {
            bankcard = GsonProvider.getGson().fromJson(getIntent().getStringExtra(""), BankCard.class);
            sourceTag = getIntent().getStringExtra("");
        }
        if (bankcard != null) {
            bankcardId = bankcard.getBankcardId();

            // Views must be looked up before the request, because the response handler binds
            // straight into them.
            initViews();
            requestBankCardDetail();
        }
    }

    private void initViews() {
        bankCardView = (BankCardView) findViewById(com.meituan.android.payaccount.R.id.bank_card_view);

        cardActions = findViewById(com.meituan.android.payaccount.R.id.card_actions);
        cardActionLeftText = (TextView) findViewById(com.meituan.android.payaccount.R.id.card_action_left_tv);
        cardActionRightText = (TextView) findViewById(com.meituan.android.payaccount.R.id.card_action_right_tv);
        discountContainer = (LinearLayout) findViewById(com.meituan.android.payaccount.R.id.discount_container);
        discountTitle = findViewById(com.meituan.android.payaccount.R.id.discount_title);

        serviceGrid = (GridView) findViewById(com.meituan.android.payaccount.R.id.service_gridview);
        serviceAdapter = new ServiceInfoAdapter(this);
        serviceGrid.setAdapter(serviceAdapter);

        cardActionRightText.setOnClickListener(this);
        serviceGrid.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.meituan.android.payaccount.R.menu.payaccount_menu_bankcard_detail_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (PayErrorChecker.isFinishIntent(intent)) {
            finish();
        }
    }

    private void requestBankCardDetail() {
        // The activity itself is the callback, so the result comes back through onRequestStart,
        // onRequestSuccess or onRequestException and onRequestFinal, all with code 33.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, REQUEST_CODE_BANKCARD_LIST_BANKCARD_DETAIL)
                .getBankCardDetail(bankcardId);
    }

    private void bindCardDetail() {
        if (bankCardDetail == null) {
            return;
        }
        // The gradient is painted first, on the container behind the card view, and the bank name,
        // tag, type, tail number, icon and watermark are then set on the card view.
        applyCardBackground(bankCardDetail.getCard().getBackgroundColor());

        bankCardView.setName(bankCardDetail.getCard().getBankName());
        bankCardView.setTagImage(bankCardDetail.getCard().getBankcardTag());
        bankCardView.setType(bankCardDetail.getCard().getCardType());
        bankCardView.setCardTail(bankCardDetail.getCard().getTailNo());
        bankCardView.setIcon(bankCardDetail.getCard().getIcon());
        bankCardView.setWaterMark(bankCardDetail.getCard().getWatermark());

        // The tip row stays at its layout visibility unless the response carries tips: the tip
        // text goes on the left and its description on the right. The right side is the clickable
        // part handled in onClick.
        if (bankCardDetail.getCard().getCardTips() != null) {
            cardActions.setVisibility(View.VISIBLE);
            cardActionLeftText.setText(bankCardDetail.getCard().getCardTips().getTipsText());
            cardActionRightText.setText(bankCardDetail.getCard().getCardTips().getTipsDesc());
        }

        // This view event uses cardTypeTag, which onRequestSuccess sets just before calling this
        // method.
        AnalyticsTracker.trackEvent("", "", buildTrackParams(null),
                AnalyticsTracker.EventType.VIEW, -1);

        // Cleared before adding, so a second bind after a refresh replaces the grid contents
        // rather than appending to them.
        serviceAdapter.clear();
        if (bankCardDetail.getServices() != null) {
            serviceAdapter.addServices(bankCardDetail.getServices());
        }

        if (bankCardDetail.getDiscount() != null && bankCardDetail.getDiscount().getActivities() != null) {
            List<DiscountItem> items = bankCardDetail.getDiscount().getActivities();
            // the discount row is only shown when there are at least three items, and shows exactly three
            if (items == null || items.size() < 3) {
                return;
            }

            // The title is shown only when the three-item check passes; with fewer items both the
            // title and the row stay at their layout visibility.
            discountTitle.setVisibility(View.VISIBLE);
            TextView titleContent = (TextView) discountTitle.findViewById(com.meituan.android.payaccount.R.id.discount_title_content);
            titleContent.setText(bankCardDetail.getDiscount().getTitle());

            int discountContainerWidth = discountContainer.getWidth();
            int dividerWidth = (int) getResources().getDimension(com.meituan.android.payaccount.R.dimen.payaccount_bankcard_detail_discount_item_divider);
            // Two dividers sit between three items, so they are taken out of the width before it
            // is split. For example, a 900px container and 30px divider give (900 - 60) / 3 =
            // 280px per item. The width is read from the container as measured when the response
            // arrives.
            int itemWidth = (discountContainerWidth - dividerWidth * 2) / 3;
            LayoutInflater inflater = LayoutInflater.from(this);
            View item;
            ImageView discountLogo;
            TextView discountDesc;
            LinearLayout.LayoutParams params;
            for (int i = 0; i < 3; i++) {
                item = inflater.inflate(com.meituan.android.payaccount.R.layout.payaccount_bankcard_detail_discount_item, discountContainer, false);
                // The item object is stored as the view tag so onClick can recover the item's link
                // and description from the clicked view.
                item.setTag(items.get(i));
                item.setOnClickListener(this);

                discountLogo = (ImageView) item.findViewById(com.meituan.android.payaccount.R.id.discount_logo);
                discountDesc = (TextView) item.findViewById(com.meituan.android.payaccount.R.id.discount_desc);

                // Logos with a URL load through the shared image loader, using the default logo as
                // placeholder and on error. Items without a URL get the default logo directly.
                if (!TextUtils.isEmpty(items.get(i).getLogo())) {
                    UserCenter.getInstance().getImageLoader().load(items.get(i).getLogo())
                            .placeholder(com.meituan.android.payaccount.R.drawable.payaccount_bankcard_detail_discount_default_logo)
                            .error(com.meituan.android.payaccount.R.drawable.payaccount_bankcard_detail_discount_default_logo)
                            .into(discountLogo);
                } else {
                    discountLogo.setImageResource(com.meituan.android.payaccount.R.drawable.payaccount_bankcard_detail_discount_default_logo);
                }

                discountDesc.setText(items.get(i).getDiscountDesc());

                params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.width = itemWidth;
                params.setMargins(0, 0, dividerWidth, 0);
                discountContainer.addView(item, params);
            }
        }
    }

    /**
     * Builds the common tracking map with the source and card type tags. The optional text, such
     * as a clicked item's name or description, is added only when it is non-empty.
     */
    public HashMap<String, Object> buildTrackParams(String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("", sourceTag);
        params.put("", cardTypeTag);
        if (!TextUtils.isEmpty(text)) {
            params.put("", text);
        }
        return params;
    }

    /**
     * Maps the card enum from the detail response to the analytics card type tag. Values outside 1
     * to 3 leave the previous tag unchanged.
     */
    private void setCardTypeTag(int cardEnum) {
        switch (cardEnum) {
            case 1:
                cardTypeTag = "";
                break;
            case 2:
                cardTypeTag = "";
                break;
            case 3:
                cardTypeTag = "";
                break;
            default:
                break;
        }
    }

    private void applyCardBackground(String backgroundColor) {
        // The card's colour string is passed together with the list's default gradient start and
        // end colours, and the resulting pair runs top-left to bottom-right with the list item's
        // corner radius.
        int[] colors = BankCardColors.getGradientColors(backgroundColor,
                getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_start),
                getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_end));
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_item_radius));

        View bankcardInfoContainer = findViewById(com.meituan.android.payaccount.R.id.bankcard_info_container);
        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bankcardInfoContainer.setBackground(drawable);
        } else {
            bankcardInfoContainer.setBackgroundDrawable(drawable);
        }
    }

    private void openPasswordConfirmPage(PasswordPageText pageText) {
        // The confirm page receives the tip text, a fixed mode value of 4 and the card id, which
        // it needs to act on this card.
        Intent intent = new Intent(BankCardDetailActivity.this, WalletConfirmPswActivity.class);
        intent.putExtra("", pageText);
        intent.putExtra("", 4);
        intent.putExtra("", bankcardId);
        startActivity(intent);
    }

    /**
     * Left-button handler of the unbind prompt: closes the dialog, if any, and records the click
     * with no parameters.
     */
    static void dismissDialogAndReport(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        AnalyticsTracker.trackEvent("",
                "",
                null,
                AnalyticsTracker.EventType.CLICK,
                -1);
    }

    /**
     * Right-button handler of the unbind prompt: closes the dialog, then continues to the password
     * confirm page with the same tip text.
     */
    void dismissAndOpenPasswordPage(PasswordPageText pageText, Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        openPasswordConfirmPage(pageText);
        AnalyticsTracker.trackEvent("",
                "",
                null,
                AnalyticsTracker.EventType.CLICK,
                -1);
    }

    @Override
    public void onRequestException(int requestCode, Exception error) {
        // Every failure goes through the shared error handler, but only a failed detail load
        // replaces the screen with the retry view; a failed tip request shows no error view here.
        PayErrorChecker.handleException(this, error, BankCardDetailActivity.class);
        if (requestCode == REQUEST_CODE_BANKCARD_LIST_BANKCARD_DETAIL) {
            showErrorView((NetworkErrorView.RefreshListener) this);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        if (requestCode == REQUEST_CODE_PSW_LIST_PAGE) {
            // Tip result priority: a non-empty link is opened as is. Otherwise, a prompt with both
            // button labels present shows a confirm dialog. Anything else goes directly to the
            // password confirm page.
            PasswordPageText pageText = (PasswordPageText) data;
            if (!TextUtils.isEmpty(pageText.getLink())) {
                UrlRouter.open(this, pageText.getLink());
            } else if (!TextUtils.isEmpty(pageText.getPromptTip()) &&
                    !TextUtils.isEmpty(pageText.getLeftBtn()) &&
                    !TextUtils.isEmpty(pageText.getRightBtn())) {
                DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this);
                builder.setTitle("")
                        .setMessage(pageText.getPromptTip())
                        .setLeftButton(pageText.getLeftBtn(), dialog -> dismissDialogAndReport(dialog))
                        .setRightButton(pageText.getRightBtn(), dialog -> dismissAndOpenPasswordPage(pageText, dialog))
                        .build().show();
            } else {
                openPasswordConfirmPage(pageText);
            }
        }

        if (requestCode == REQUEST_CODE_BANKCARD_LIST_BANKCARD_DETAIL) {
            hideProgress();
            bankCardDetail = (BankCardDetail) data;
            // The card type tag must be set before binding, because bindCardDetail and the page
            // view below both read it.
            setCardTypeTag(bankCardDetail.getCard().getCardEnum());
            bindCardDetail();
            AnalyticsTracker.trackPageView(getPageCid(), getPageParams());
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
        if (requestCode == REQUEST_CODE_BANKCARD_LIST_BANKCARD_DETAIL) {
            // Clearing the flag here makes isRefreshable false from this point on, including when
            // an error view is showing.
            needsRefresh = false;
        }
        hideProgress();
    }

    @Override
    public void onRequestStart(int requestCode) {
        if (requestCode == REQUEST_CODE_BANKCARD_LIST_BANKCARD_DETAIL) {
            // The detail load uses the activity's default progress, and any other request uses the
            // default ProgressStyle. onRequestFinal hides both.
            showProgress();
        } else {
            showProgress(ProgressStyle.getDefault());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.meituan.android.payaccount.R.id.card_action_right_tv) {
            // Opens the tip link from the right side of the tip row only after detail has loaded
            // and the link is non-empty, and tracks the click with the common parameters.
            if (bankCardDetail != null && !TextUtils.isEmpty(bankCardDetail.getCard().getCardTips().getTipsLink())) {
                UrlRouter.open(this, bankCardDetail.getCard().getCardTips().getTipsLink());
                AnalyticsTracker.trackEvent("",
                        "",
                        buildTrackParams(null),
                        AnalyticsTracker.EventType.CLICK,
                        -1);
            }
        }
        // Discount item views carry their item as the tag set in bindCardDetail. The click opens
        // the item's link and adds its description to the tracked parameters.
        if (view.getId() == com.meituan.android.payaccount.R.id.discount_item) {
            DiscountItem item = (DiscountItem) view.getTag();
            UrlRouter.open(this, item.getLink());
            AnalyticsTracker.trackEvent("",
                    "",
                    buildTrackParams(item.getDiscountDesc()),
                    AnalyticsTracker.EventType.CLICK,
                    -1);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        // The more item is always reported as consumed, even before detail has loaded or when
        // there are no settings. Every other item goes to the superclass.
        if (item.getItemId() == com.meituan.android.payaccount.R.id.payaccount_bankcard_detail_menu_more) {
            if (bankCardDetail != null && bankCardDetail.getSetting() != null) {
                new ActionSheetDialog.Builder(this)
                        .setItems(bankCardDetail.getSetting())
                        .setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, ActionItem actionItem) {
                                // An action with no special tag just opens its link. The one
                                // special tag checked here instead requests the pre-unbind tip,
                                // whose result arrives in onRequestSuccess under code 32. Every
                                // action click is tracked with the action's name.
                                String parentPageTag = actionItem.getSpecialAction();
                                String link = actionItem.getLink();
                                if (TextUtils.isEmpty(parentPageTag)) {
                                    UrlRouter.open(BankCardDetailActivity.this, link);
                                } else if ("".equals(parentPageTag)) {
                                    RetrofitManager.getInstance()
                                            .create(PayAccountRetrofitService.class, BankCardDetailActivity.this, REQUEST_CODE_PSW_LIST_PAGE)
                                            .getPreUnbindCardPageTip(bankcardId + "");
                                }
                                AnalyticsTracker.trackEvent("",
                                        "",
                                        buildTrackParams(actionItem.getName()),
                                        AnalyticsTracker.EventType.CLICK,
                                        -1);
                            }
                        })
                        .build()
                        .show();
                // Records the opening of the action sheet itself, separately from any later choice
                // in it.
                AnalyticsTracker.trackEvent("",
                        "",
                        buildTrackParams(null),
                        AnalyticsTracker.EventType.CLICK,
                        -1);
            }
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public HashMap<String, Object> getPageParams() {
        // The superclass map is extended with the same two tags used by buildTrackParams, so the
        // page view sent after a successful load carries the source and card type.
        HashMap<String, Object> params = super.getPageParams();
        params.put("", sourceTag);
        params.put("", cardTypeTag);
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Service entries without a link do nothing and are not tracked.
        ServiceInfo item = (ServiceInfo) serviceAdapter.getItem(position);
        if (!TextUtils.isEmpty(item.getLink())) {
            UrlRouter.open(this, item.getLink());
            AnalyticsTracker.trackEvent("",
                    "",
                    buildTrackParams(item.getName()),
                    AnalyticsTracker.EventType.CLICK,
                    -1);
        }
    }

    @Override
    public void onRefresh() {
        // Called from the network error view to repeat the detail load after a failure.
        requestBankCardDetail();
    }

    @Override
    public boolean isRefreshable() {
        return needsRefresh;
    }
}
