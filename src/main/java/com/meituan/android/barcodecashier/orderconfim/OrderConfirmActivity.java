/*
 * Shows a bar-code payment order for confirmation and starts its payment. startOrderConfirm passes
 * an OrderInfo as the "orderInfo" extra. onCreate restores it from saved state or from that extra,
 * and bindOrderDetail fills the fixed views and builds the discount rows in code. Submit hands the
 * order to PayManager with this activity as callback, activity results go on to PayManager, and
 * onResult routes the outcome to the success, failure or cancel handlers. Back press asks for
 * confirmation before leaving with a cancelled result.
 */
package com.meituan.android.barcodecashier.orderconfim;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.base.BaseBarCodeActivity;
import com.meituan.android.barcodecashier.push.entity.OrderInfo;
import com.meituan.android.barcodecashier.push.entity.OrderItem;
import com.meituan.android.cashier.payer.PayManager;
import com.meituan.android.cashier.payer.PayResultDetail;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OrderConfirmActivity extends BaseBarCodeActivity implements View.OnClickListener, PayManager.PayCallback, DialogFactory.OnDialogClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The order being confirmed, read in onCreate and saved under the same key in
     * onSaveInstanceState. When neither source supplies one it stays null: nothing is bound, and
     * submit does nothing.
     */
    private OrderInfo orderInfo;

    public OrderConfirmActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71d433886dcf6556f4c967b43b3527b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71d433886dcf6556f4c967b43b3527b5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When changeQuickRedirect handles this call, the redirect replaces the whole method,
        // including super.onCreate and the layout setup below.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "275f923d02f062fcfde7357f70b35815", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "275f923d02f062fcfde7357f70b35815", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.barcode__activity_order_confirm);
        // A null bundle means a fresh start, so the order comes from the launching intent.
        // Otherwise it comes from the state written by onSaveInstanceState, which keeps it when
        // the activity is recreated.
        if (bundle == null) {
            if (getIntent() != null) {
                this.orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
            }
        } else {
            this.orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
        }
        // Binding must come after setContentView because it looks views up by id in that layout.
        bindOrderDetail();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4b7a5619c12a54f2318f7c0afee0d23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4b7a5619c12a54f2318f7c0afee0d23", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "116a9d33ee6c55e5b98047e4836e0fb0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "116a9d33ee6c55e5b98047e4836e0fb0", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on to PayManager, whatever its request code, after the superclass
        // has seen it.
        PayManager.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    private void bindOrderDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb465e780badeaa0f3ce06a1b87779fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb465e780badeaa0f3ce06a1b87779fe", new Class[0], Void.TYPE);
        } else if (this.orderInfo != null && this.orderInfo.getOrderDetail() != null) {
            getSupportActionBar().setTitle(this.orderInfo.getOrderDetail().getTitle());
            OrderItem totalAmount = this.orderInfo.getOrderDetail().getTotalAmount();
            // Each of the three summary rows is filled only when its item is present; a missing
            // item leaves that row's layout text unchanged.
            if (totalAmount != null) {
                ((TextView) findViewById(R.id.consume_name)).setText(totalAmount.getMessage());
                ((TextView) findViewById(R.id.consume_value)).setText(totalAmount.getTip());
            }
            OrderItem needpayAmount = this.orderInfo.getOrderDetail().getNeedpayAmount();
            if (needpayAmount != null) {
                ((TextView) findViewById(R.id.paymoney_name)).setText(needpayAmount.getMessage());
                ((TextView) findViewById(R.id.paymoney_value)).setText(needpayAmount.getTip());
            }
            OrderItem payType = this.orderInfo.getOrderDetail().getPayType();
            if (payType != null) {
                ((TextView) findViewById(R.id.paymode_name)).setText(payType.getMessage());
                ((TextView) findViewById(R.id.paymode_value)).setText(payType.getTip());
            }
            ((TextView) findViewById(R.id.title)).setText(this.orderInfo.getOrderDetail().getSubject());
            Button button = (Button) findViewById(R.id.submit);
            InputMethodUtils.hideSoftInput(this, button);
            button.setText(this.orderInfo.getOrderDetail().getBtnText());
            button.setOnClickListener(this);
            // Discount rows are appended to the container and never replaced, so this binding must
            // run only once per layout or the rows would repeat. onCreate calls it exactly once.
            addDiscountItems((LinearLayout) findViewById(R.id.discount), this.orderInfo.getOrderDetail().getDiscount());
        }
    }

    /**
     * A null list adds nothing, while an empty list still adds the divider and the footer. For
     * three items the container gets five children: the divider, row 0 with no top padding, rows 1
     * and 2 with top padding, then the footer.
     */
    private void addDiscountItems(LinearLayout linearLayout, List<OrderItem> list) {
        if (PatchProxy.isSupport(new Object[]{linearLayout, list}, this, changeQuickRedirect, false, "1707e3a6afe40ec2992cd5a714033b00", 4611686018427387904L, new Class[]{LinearLayout.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout, list}, this, changeQuickRedirect, false, "1707e3a6afe40ec2992cd5a714033b00", new Class[]{LinearLayout.class, List.class}, Void.TYPE);
        } else if (list != null) {
            linearLayout.addView(createDividerView());
            int i = 0;
            while (i < list.size()) {
                LinearLayout row = new LinearLayout(this);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Only rows after the first get top padding, so there is space between rows while
                // the first row sits directly under the divider's bottom margin.
                if (i != 0) {
                    row.setPadding(0, (int) getResources().getDimension(R.dimen.barcode__activity_order_confirm_discount_item_margin), 0, 0);
                }
                row.addView(createMessageView(list.get(i).getMessage()));
                row.addView(createTipView(list.get(i).getTip()));
                linearLayout.addView(row);
                i++;
            }
            linearLayout.addView(createFooterView());
        }
    }

    private TextView createTipView(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "b8b08a9c5737f34bbc60d5f31820d91b", 4611686018427387904L, new Class[]{String.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "b8b08a9c5737f34bbc60d5f31820d91b", new Class[]{String.class}, TextView.class);
        }
        TextView tipView = createTextView(text);
        // Width 0 with weight 1 gives the tip all the row width the message leaves. A long tip is
        // then cut with an ellipsis at its end instead of pushing the message aside, and END
        // gravity right-aligns it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.barcode__activity_order_confirm_discount_margin_left), 0, 0, 0);
        tipView.setLayoutParams(layoutParams);
        tipView.setGravity(Gravity.END);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        return tipView;
    }

    private TextView createMessageView(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "f9ddf358788aebc5ed8e796b49b74882", 4611686018427387904L, new Class[]{String.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "f9ddf358788aebc5ed8e796b49b74882", new Class[]{String.class}, TextView.class);
        }
        TextView messageView = createTextView(text);
        // The message wraps its content, so it keeps its full width and the tip takes the
        // remainder of the row.
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return messageView;
    }

    private TextView createTextView(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "e0b46c34b93e92ff47745f7fb78d3509", 4611686018427387904L, new Class[]{String.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "e0b46c34b93e92ff47745f7fb78d3509", new Class[]{String.class}, TextView.class);
        }
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.barcode__activity_order_confirm_discount_text_size));
        textView.setText(text);
        return textView;
    }

    private View createDividerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abca866b29a04360dec7bcbc55354a7b", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abca866b29a04360dec7bcbc55354a7b", new Class[0], View.class);
        }
        View view = new View(this);
        // A full-width line one pixel high; its bottom margin spaces the first discount row below
        // it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.barcode__activity_order_confirm_discount_margin_bottom);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(getResources().getColor(R.color.barcode__order_item_divider));
        return view;
    }

    private View createFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b5c51f24c7796ab32280bc17fab5ee9", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b5c51f24c7796ab32280bc17fab5ee9", new Class[0], View.class);
        }
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The empty frame only adds space below the last discount row, through its top padding.
        frameLayout.setPadding(0, (int) getResources().getDimension(R.dimen.barcode__activity_order_confirm_discount_margin_bottom), 0, 0);
        return frameLayout;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "cb31523819f2f6ee059e4e668fe87f74", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "cb31523819f2f6ee059e4e668fe87f74", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        // Handles the positive button of the back-press dialog; 0 is Activity.RESULT_CANCELED.
        // Calling super.onBackPressed bypasses this class's override, which would only show the
        // dialog again.
        setResult(0);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b52cfb8dea74d8286915fb5281336ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b52cfb8dea74d8286915fb5281336ca", new Class[0], Void.TYPE);
        } else {
            // Back only opens a confirmation. It is not cancelable, so it closes only through its
            // buttons, and "not now" has no listener, which leaves the screen open.
            new DialogFactory.DialogBuilder(this).setMessage(getString(R.string.barcode__dialog_cancel_pay)).setPositiveButton(getString(R.string.barcode__btn_confirm), this).setNegativeButton(getString(R.string.barcode__btn_notnow), null).setCancelable(false).setAutoDismiss(true).create().show();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "22e88ad152ac281a7ba3bb79c4e06000", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "22e88ad152ac281a7ba3bb79c4e06000", new Class[]{View.class}, Void.TYPE);
        } else if (R.id.submit == view.getId() && this.orderInfo != null) {
            // Payment starts only from the submit button and only when an order is loaded. This
            // activity is the callback, so the outcome arrives in onResult(String, int,
            // PayResultDetail).
            PayManager.getInstance().pay(this, this.orderInfo.getPayType(), this.orderInfo.getUrl(), this.orderInfo.getTradeNo(), this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "06a42bac655e3d31b5bf4e5b8ec2ef60", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "06a42bac655e3d31b5bf4e5b8ec2ef60", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Stored under the same key that onCreate reads back when the bundle is non-null.
        bundle.putSerializable("orderInfo", this.orderInfo);
    }

    /**
     * Opens this screen for a result under requestCode. It does nothing when the caller is null
     * or already finishing. A null orderInfo still opens the screen, which then shows nothing
     * bound.
     */
    public static void startOrderConfirm(PayBaseActivity payBaseActivity, OrderInfo orderInfo, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{payBaseActivity, orderInfo, new Integer(requestCode)}, null, changeQuickRedirect, true, "5e1443769b54790fce3341442da55f9e", 4611686018427387904L, new Class[]{PayBaseActivity.class, OrderInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payBaseActivity, orderInfo, new Integer(requestCode)}, null, changeQuickRedirect, true, "5e1443769b54790fce3341442da55f9e", new Class[]{PayBaseActivity.class, OrderInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (payBaseActivity != null && !payBaseActivity.isFinishing()) {
            Intent intent = new Intent(payBaseActivity, OrderConfirmActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            // Started for a result, so the caller's onActivityResult receives requestCode together
            // with the result this screen sets, such as 0 when the user confirms leaving.
            payBaseActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "545914e4d142f728f839c3e4b4ce74e8", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "545914e4d142f728f839c3e4b4ce74e8", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        getMenuInflater().inflate(R.menu.barcode__menu_order_confirm, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "27e1e993b86abc0ff623324194c73b28", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "27e1e993b86abc0ff623324194c73b28", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // Item selection is left entirely to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * This overload has no body; payment outcomes are handled only by the three-argument onResult.
     */
    @Override
    public void onResult(String payChannel) {
    }

    /**
     * Routes PayManager's result code. 1 calls onPaySuccess; 0 calls onPayFail with the detail's
     * message, or with an empty string when the detail is null; -1 calls onPayCancel unless the
     * channel is "quickbank". Any other code, and -1 from "quickbank", does nothing here.
     */
    @Override
    public void onResult(String payChannel, int result, PayResultDetail data) {
        if (PatchProxy.isSupport(new Object[]{payChannel, new Integer(result), data}, this, changeQuickRedirect, false, "ef671287ac5343d717c4fc42c591eaf1", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, PayResultDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payChannel, new Integer(result), data}, this, changeQuickRedirect, false, "ef671287ac5343d717c4fc42c591eaf1", new Class[]{String.class, Integer.TYPE, PayResultDetail.class}, Void.TYPE);
        } else if (result == 1) {
            onPaySuccess(payChannel);
        } else if (result == 0) {
            onPayFail(payChannel, data != null ? data.getMessage() : "");
        } else if (result == -1 && !TextUtils.equals("quickbank", payChannel)) {
            onPayCancel(payChannel);
        }
    }
}
