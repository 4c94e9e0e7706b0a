/*
 * Shows a payment-result coupon guide as a non-cancelable dialog, built from a Promotion passed
 * through the fragment arguments. show and newInstance put the Promotion into a Bundle, onCreate
 * reads it back, and createDialog hands it to the inner GuideDialog. GuideDialog inflates the
 * layout, fills in the title, price, discount, rewards, notice, ad image and buttons, and caps the
 * dialog height after the first layout pass. A button click dismisses the fragment, then either
 * opens the button's URL for a result with request code 66 or calls the ConfirmListener directly;
 * onActivityResult calls the listener when that request returns. The listener is resolved in
 * onAttach and cleared in onDetach, and both click events and analytics parameters carry the
 * campaign ids as JSON.
 */
package com.meituan.android.pay.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.Promotion;
import com.meituan.android.pay.model.bean.PromotionDialogButtonDetail;
import com.meituan.android.pay.model.bean.PromotionReward;
import com.meituan.android.pay.model.bean.PromotionRewardDetail;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.common.fragment.MTPayBaseDialogFragment;
import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.FontLoader;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.android.paycommon.lib.utils.InputMethodUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CouponGuideDialogFragment extends MTPayBaseDialogFragment {
    /**
     * Static hook read by the PatchProxy checks in the outer class's methods. When
     * PatchProxy.isSupport reports a replacement, the method forwards its arguments to
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onAttach from the target fragment or the host activity and cleared in onDetach, so it
     * is null outside that window. dismissAndNavigate and onActivityResult both invoke it.
     */
    private CouponGuideDialogFragment.ConfirmListener confirmListener;
    /**
     * Read from the "promotion" argument in onCreate. It stays null when no arguments were set,
     * and reportEvent and getAnalyticsParams both allow for that.
     */
    private Promotion promotion;

    public CouponGuideDialogFragment() {
        // Unlike the other methods, the plain path here is the early return; the call is
        // dispatched only when PatchProxy reports a replacement.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "063fe29873e7a50046849b6d69246f45", 4611686018427387904L, new Class[0], void.class)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "063fe29873e7a50046849b6d69246f45", new Class[0], void.class);
    }

    /**
     * Static accessor through which the inner GuideDialog reaches the listener.
     */
    public static CouponGuideDialogFragment.ConfirmListener getConfirmListener(CouponGuideDialogFragment couponGuideDialogFragment) {
        return couponGuideDialogFragment.confirmListener;
    }

    /**
     * Static accessor through which the inner GuideDialog logs button clicks with this fragment's
     * promotion data.
     */
    public static void trackEvent(CouponGuideDialogFragment couponGuideDialogFragment, String bid, String name) {
        couponGuideDialogFragment.reportEvent(bid, name);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Stores the promotion as a Serializable under "promotion" so it is kept with the fragment's
     * arguments across re-creation; onCreate reads it back with the same key.
     */
    public static CouponGuideDialogFragment newInstance(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, null, changeQuickRedirect, true, "121b15677024322c2dd5af7dd267d155", 4611686018427387904L, new Class[]{Promotion.class}, CouponGuideDialogFragment.class)) {
            return (CouponGuideDialogFragment) PatchProxy.accessDispatch(new Object[]{promotion}, null, changeQuickRedirect, true, "121b15677024322c2dd5af7dd267d155", new Class[]{Promotion.class}, CouponGuideDialogFragment.class);
        }
        CouponGuideDialogFragment couponGuideDialogFragment = new CouponGuideDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("promotion", promotion);
        couponGuideDialogFragment.setArguments(bundle);
        return couponGuideDialogFragment;
    }

    public static void show(FragmentActivity host, Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{host, promotion}, null, changeQuickRedirect, true, "0748d550fd7c3441094b1f2d8608e940", 4611686018427387904L, new Class[]{FragmentActivity.class, Promotion.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{host, promotion}, null, changeQuickRedirect, true, "0748d550fd7c3441094b1f2d8608e940", new Class[]{FragmentActivity.class, Promotion.class}, void.class);
            return;
        }
        // Uses the host's support fragment manager and the tag "CouponGuideDialogFragment".
        newInstance(promotion).show(host.getSupportFragmentManager(), "CouponGuideDialogFragment");
    }

    private void reportEvent(String bid, String name) {
        String camIds = null;
        if (PatchProxy.isSupport(new Object[]{bid, name}, this, changeQuickRedirect, false, "3dcdeee14622a255a7a3aa248cd04ccc", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bid, name}, this, changeQuickRedirect, false, "3dcdeee14622a255a7a3aa248cd04ccc", new Class[]{String.class, String.class}, void.class);
            return;
        }
        // cam_ids is the campaign id list serialized by Gson, or null when there is no promotion
        // or no cam type list. The event is logged as a CLICK.
        if (!(this.promotion == null || this.promotion.getCamTypeList() == null)) {
            camIds = new Gson().toJson(this.promotion.getCamTypeList().getCamIds());
        }
        AnalyticsTracker.logEvent(bid, name, new AnalyticsTracker.ParamsBuilder().add("cam_ids", camIds).build(), AnalyticsTracker.EventType.CLICK, -1);
    }

    // True when the promotion carries an ad but no reward or discount to show.
    public static boolean shouldShowGuide(Promotion promotion) {
        if (PatchProxy.isSupport(new Object[]{promotion}, null, changeQuickRedirect, true, "c67851ee0b7b14348654d29cc126a2a6", 4611686018427387904L, new Class[]{Promotion.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{promotion}, null, changeQuickRedirect, true, "c67851ee0b7b14348654d29cc126a2a6", new Class[]{Promotion.class}, Boolean.TYPE)).booleanValue();
        } else if (promotion == null || promotion.getAd() == null || !promotion.getAd().isHaveAd()) {
            return false;
        } else {
            // Example: an ad that is present, with both reward and discount null, gives true.
            if (promotion.getReward() == null && promotion.getDiscount() == null) {
                return true;
            }
            // Also true when reward and discount both exist but report isHaveReward and
            // isHaveDiscount as false. A mix, such as a null reward with a discount whose
            // isHaveDiscount is false, meets neither check and returns false.
            if (promotion.getReward() != null && !promotion.getReward().isHaveReward() && promotion.getDiscount() != null && !promotion.getDiscount().isHaveDiscount()) {
                return true;
            }
            return false;
        }
    }

    @Override
    public BaseDialog createDialog(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e963cc1dcc8cc4ff942ba5d302e6bf70", 4611686018427387904L, new Class[]{Bundle.class}, BaseDialog.class)) {
            return (BaseDialog) PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e963cc1dcc8cc4ff942ba5d302e6bf70", new Class[]{Bundle.class}, BaseDialog.class);
        }
        // Blocks cancel by back press and by an outside tap, so the shown code closes the dialog
        // only through the dismiss in dismissAndNavigate.
        setCancelable(false);
        // Passes the promotion that onCreate read from the arguments; GuideDialog keeps its own
        // reference to it.
        return new GuideDialog(getActivity(), this.promotion);
    }

    @Override
    public String getFragmentTag() {
        return "CouponGuideDialog";
    }

    @Override
    public HashMap<String, Object> getAnalyticsParams() {
        String camIds;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0df5c5d848942c3816027a0d7894648b", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0df5c5d848942c3816027a0d7894648b", new Class[0], HashMap.class);
        }
        boolean isLimit = false;
        // Starts from the base class's parameters and adds exactly two keys, IS_LIMIT and cam_ids.
        HashMap<String, Object> analyticsParams = super.getAnalyticsParams();
        // IS_LIMIT becomes true as soon as any button entry has a non-empty URL. Example: entries
        // with urls "" and "x" stop at the second entry and give true; no button list gives false.
        if (this.promotion != null && this.promotion.getButtonList() != null && this.promotion.getButtonList().isHaveButton()) {
            List<PromotionDialogButtonDetail> buttonList = this.promotion.getButtonList().getButtonList();
            if (!CollectionUtils.isEmpty(buttonList)) {
                Iterator<PromotionDialogButtonDetail> it = buttonList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    PromotionDialogButtonDetail next = it.next();
                    if (next != null && !TextUtils.isEmpty(next.getUrl())) {
                        isLimit = true;
                        break;
                    }
                }
            }
        }
        // Unlike reportEvent, a missing cam type list yields an empty string here rather than
        // null.
        if (this.promotion == null || this.promotion.getCamTypeList() == null) {
            camIds = "";
        } else {
            camIds = new Gson().toJson(this.promotion.getCamTypeList().getCamIds());
        }
        analyticsParams.put("IS_LIMIT", Boolean.valueOf(isLimit));
        analyticsParams.put("cam_ids", camIds);
        return analyticsParams;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "de5b7a5a615d3a8e6eb75e3360977c5d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "de5b7a5a615d3a8e6eb75e3360977c5d", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, void.class);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // 66 is the request code that dismissAndNavigate passes to UrlRouter.openUrlForResult.
        // Returning from a button URL therefore confirms whatever resultCode is.
        if (requestCode == 66 && this.confirmListener != null) {
            this.confirmListener.onConfirm();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "4e5d273c4461791389b6e967d242e020", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "4e5d273c4461791389b6e967d242e020", new Class[]{Activity.class}, void.class);
            return;
        }
        super.onAttach(activity);
        // The target fragment wins over the activity. If neither implements ConfirmListener,
        // attaching fails with IllegalStateException.
        if (getTargetFragment() instanceof CouponGuideDialogFragment.ConfirmListener) {
            this.confirmListener = (CouponGuideDialogFragment.ConfirmListener) getTargetFragment();
        } else if (activity instanceof CouponGuideDialogFragment.ConfirmListener) {
            this.confirmListener = (CouponGuideDialogFragment.ConfirmListener) activity;
        } else {
            throw new IllegalStateException("must implements CouponDialogConfirmBtnCallback");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "3f58fe0ef13d1770846ec1db092c934b", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "3f58fe0ef13d1770846ec1db092c934b", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(bundle);
        // Without arguments, promotion stays null.
        if (getArguments() != null) {
            this.promotion = (Promotion) getArguments().getSerializable("promotion");
        }
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "694e5c93546bdc11019bba9bc8dd42bd", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "694e5c93546bdc11019bba9bc8dd42bd", new Class[0], void.class);
            return;
        }
        // Cleared before super.onDetach so the fragment holds no reference to the departing
        // listener.
        this.confirmListener = null;
        super.onDetach();
    }

    private class GuideDialog extends BaseDialog implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The promotion passed in by createDialog; buildView and adjustLayout read it.
         */
        private Promotion promotion;

        public GuideDialog(Context context, Promotion promotion) {
            // Uses the transparent dialog style. The promotion is stored only on the path that
            // does not dispatch.
            super(context, R.style.mpay__transparent_dialog);
            if (!PatchProxy.isSupport(new Object[]{CouponGuideDialogFragment.this, context, promotion}, this, changeQuickRedirect, false, "2775afdd0a36abea73af4640676c730b", 4611686018427387904L, new Class[]{CouponGuideDialogFragment.class, Context.class, Promotion.class}, void.class)) {
                this.promotion = promotion;
                return;
            }
            PatchProxy.accessDispatch(new Object[]{CouponGuideDialogFragment.this, context, promotion}, this, changeQuickRedirect, false, "2775afdd0a36abea73af4640676c730b", new Class[]{CouponGuideDialogFragment.class, Context.class, Promotion.class}, void.class);
        }

        /**
         * Static accessor for the anonymous layout listener in adjustLayout.
         */
        public static DisplayMetrics getScreenMetrics(GuideDialog guideDialog) {
            return guideDialog.screenMetrics();
        }

        @Override
        public void onCreate(Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "5381bccf01a219e418545aff638652fe", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "5381bccf01a219e418545aff638652fe", new Class[]{Bundle.class}, void.class);
                return;
            }
            super.onCreate(bundle);
            // init builds the view, registers the one-time height cap and then sets the content
            // view. It runs once each time the dialog is created.
            init();
        }

        @SuppressLint({"InflateParams"})
        private View buildView(Promotion promotion) {
            if (PatchProxy.isSupport(new Object[]{promotion}, this, changeQuickRedirect, false, "b619d17442be0cf62de4fee8371fb5f5", 4611686018427387904L, new Class[]{Promotion.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{promotion}, this, changeQuickRedirect, false, "b619d17442be0cf62de4fee8371fb5f5", new Class[]{Promotion.class}, View.class);
            }
            // Inflated with no parent. The root's layout params come from setContentView in init,
            // and adjustLayout later changes their height.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.mpay__dialog_success_promotion_guide, (ViewGroup) null);
            // With indispensable info, the title and final price come from it and the price uses
            // the number font. Otherwise a fixed pay-success title is set and the final price view
            // keeps its layout text.
            if (promotion.getIndispensableInfo() != null) {
                ((TextView) inflate.findViewById(R.id.title)).setText(promotion.getIndispensableInfo().getPageTitle());
                TextView textView = (TextView) inflate.findViewById(R.id.final_price);
                textView.setText(promotion.getIndispensableInfo().getFinalMoney());
                textView.setTypeface(FontLoader.loadNumberFont(getContext()));
            } else {
                ((TextView) inflate.findViewById(R.id.title)).setText(CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_pay_success));
            }
            // Discount views appear only when the discount exists and reports isHaveDiscount. Each
            // part is filled only when its text is non-empty, and either tips or value alone makes
            // the discount row visible.
            if (!(promotion.getDiscount() == null || !promotion.getDiscount().isHaveDiscount() || promotion.getDiscount() == null)) {
                if (!TextUtils.isEmpty(promotion.getDiscount().getOutMoney())) {
                    TextView originalPrice = (TextView) inflate.findViewById(R.id.original_price);
                    originalPrice.setVisibility(View.VISIBLE);
                    // setFlags replaces the paint's whole flag set with the strike-through flag
                    // alone.
                    originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPrice.setText(promotion.getDiscount().getOutMoney());
                }
                if (!TextUtils.isEmpty(promotion.getDiscount().getTips())) {
                    inflate.findViewById(R.id.discount).setVisibility(View.VISIBLE);
                    ((TextView) inflate.findViewById(R.id.discount_name)).setText(promotion.getDiscount().getTips());
                }
                if (!TextUtils.isEmpty(promotion.getDiscount().getValue())) {
                    inflate.findViewById(R.id.discount).setVisibility(View.VISIBLE);
                    ((TextView) inflate.findViewById(R.id.discount_amount)).setText(promotion.getDiscount().getValue());
                }
            }
            // The reward scroll area is shown and filled only for a reward that reports
            // isHaveReward. adjustLayout later sizes the same scroll view.
            if (!(promotion.getReward() == null || !promotion.getReward().isHaveReward() || promotion.getReward() == null)) {
                inflate.findViewById(R.id.middle_scrollview).setVisibility(View.VISIBLE);
                addRewards((LinearLayout) inflate.findViewById(R.id.coupon_list), promotion.getReward());
            }
            // The check-coupon row appears when either the tag or the tip is non-empty; each text
            // view is filled only from its own non-empty value.
            if (promotion.getNotifyMessage() != null) {
                if (!TextUtils.isEmpty(promotion.getNotifyMessage().getTag())) {
                    inflate.findViewById(R.id.check_coupon).setVisibility(View.VISIBLE);
                    ((TextView) inflate.findViewById(R.id.check_path)).setText(promotion.getNotifyMessage().getTag());
                }
                if (!TextUtils.isEmpty(promotion.getNotifyMessage().getTip())) {
                    inflate.findViewById(R.id.check_coupon).setVisibility(View.VISIBLE);
                    ((TextView) inflate.findViewById(R.id.check_tip)).setText(promotion.getNotifyMessage().getTip());
                }
            }
            // For an ad that reports isHaveAd, a non-empty image URL is loaded as a GIF and an
            // empty one hides the image. Without an ad, the image keeps its layout visibility.
            if (!(promotion.getAd() == null || !promotion.getAd().isHaveAd() || promotion.getAd() == null)) {
                ImageView imageView = (ImageView) inflate.findViewById(R.id.ad_picture);
                if (!TextUtils.isEmpty(promotion.getAd().getImgUrl())) {
                    imageView.setVisibility(View.VISIBLE);
                    GifImageLoader.loadGif(promotion.getAd().getImgUrl(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            if (promotion.getButtonList() == null || !promotion.getButtonList().isHaveButton() || promotion.getButtonList() == null) {
                TextView iKnowButton = (TextView) inflate.findViewById(R.id.btn_i_know);
                iKnowButton.setText(CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_i_know));
                iKnowButton.setOnClickListener(this);
            } else {
                TextView iKnowButton = (TextView) inflate.findViewById(R.id.btn_i_know);
                List<PromotionDialogButtonDetail> buttonList = promotion.getButtonList().getButtonList();
                // An empty list behaves like no list. One entry labels and tags the single button
                // from that entry. Two or more entries switch to the two-button row and use only
                // the first two.
                if (CollectionUtils.isEmpty(buttonList)) {
                    iKnowButton.setText(CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_i_know));
                    iKnowButton.setOnClickListener(this);
                } else if (buttonList.size() == 1) {
                    // A null single entry keeps the default label and sets no tag, so a click
                    // confirms directly.
                    if (buttonList.get(0) != null) {
                        iKnowButton.setText(buttonList.get(0).getName());
                        iKnowButton.setTag(buttonList.get(0).getUrl());
                    } else {
                        iKnowButton.setText(CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_i_know));
                    }
                    iKnowButton.setOnClickListener(this);
                } else {
                    // Index 0 fills the cancel button and index 1 the next-page button. A null
                    // entry leaves that button with its layout text and no tag.
                    inflate.findViewById(R.id.choice_container).setVisibility(View.VISIBLE);
                    iKnowButton.setVisibility(View.GONE);
                    TextView cancelButton = (TextView) inflate.findViewById(R.id.btn_cancel);
                    cancelButton.setOnClickListener(this);
                    TextView nextPageButton = (TextView) inflate.findViewById(R.id.btn_go_to_next_page);
                    nextPageButton.setOnClickListener(this);
                    if (buttonList.get(0) != null) {
                        cancelButton.setText(buttonList.get(0).getName());
                        cancelButton.setTag(buttonList.get(0).getUrl());
                    }
                    if (buttonList.get(1) != null) {
                        nextPageButton.setText(buttonList.get(1).getName());
                        nextPageButton.setTag(buttonList.get(1).getUrl());
                    }
                }
            }
            return inflate;
        }

        private void init() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51581c906f986e93d49520c5f765aaae", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51581c906f986e93d49520c5f765aaae", new Class[0], void.class);
                return;
            }
            View buildView = buildView(this.promotion);
            adjustLayout(buildView, this.promotion);
            // The width is 83.3% of the display width. For example, 1080 px gives 899 px because
            // the int cast truncates 899.64. The height is wrap-content, which adjustLayout may
            // cap later.
            setContentView(buildView, new ViewGroup.LayoutParams((int) (((double) CouponGuideDialogFragment.this.getActivity().getWindowManager().getDefaultDisplay().getWidth()) * 0.833d), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void dismissAndNavigate(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dbf7654ce30f28a0a7f4ba217d21c321", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dbf7654ce30f28a0a7f4ba217d21c321", new Class[]{View.class}, void.class);
                return;
            }
            // Dismisses first, only while the fragment still has a dialog, and then routes.
            if (CouponGuideDialogFragment.this.getDialog() != null) {
                CouponGuideDialogFragment.this.dismiss();
            }
            // A non-empty String tag opens that URL for a result with request code 66, and
            // confirmation then comes from onActivityResult. A missing, non-String or empty tag
            // calls onConfirm at once.
            if (view.getTag() instanceof String) {
                String url = (String) view.getTag();
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.openUrlForResult(CouponGuideDialogFragment.this.getActivity(), url, 66);
                } else {
                    CouponGuideDialogFragment.getConfirmListener(CouponGuideDialogFragment.this).onConfirm();
                }
            } else {
                CouponGuideDialogFragment.getConfirmListener(CouponGuideDialogFragment.this).onConfirm();
            }
        }

        // Keeps the dialog within 75% of the screen height once it has been laid out.
        private void adjustLayout(final View view, final Promotion promotion) {
            if (PatchProxy.isSupport(new Object[]{view, promotion}, this, changeQuickRedirect, false, "55cf6be1478e46e1ed9ebd05de365981", 4611686018427387904L, new Class[]{View.class, Promotion.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view, promotion}, this, changeQuickRedirect, false, "55cf6be1478e46e1ed9ebd05de365981", new Class[]{View.class, Promotion.class}, void.class);
                return;
            }
            // Example: a screen 1920 px tall gives a maxHeight of 1440.
            final int maxHeight = (int) (0.75f * ((float) screenMetrics().heightPixels));
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1335f47f83efa1c7d74d68d9b81fb9d4", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1335f47f83efa1c7d74d68d9b81fb9d4", new Class[0], void.class);
                        return;
                    }
                    // Removes itself on the first layout pass so the adjustment runs once. API 16
                    // and above use the newer name of the same removal method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    ScrollView scrollView = (ScrollView) view.findViewById(R.id.middle_scrollview);
                    int height = view.findViewById(R.id.top_container).getHeight();
                    // The ad image is set to 240 dp only for guide-style promotions (an ad with no
                    // reward or discount), and only if it fits under maxHeight minus the top
                    // container height. Example: density 3 gives 720 px, applied when 1440 minus
                    // the top height exceeds 720.
                    if (!(promotion == null || promotion.getAd() == null || !promotion.getAd().isHaveAd() || !CouponGuideDialogFragment.shouldShowGuide(promotion))) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.ad_picture);
                        int i = (int) (((float) GuideDialog.getScreenMetrics(GuideDialog.this).density) * 240.0f);
                        if (imageView.getLayoutParams() != null && i > 0 && i < maxHeight - height) {
                            imageView.getLayoutParams().height = i;
                        }
                    }
                    // The bottom container's height is taken as the second element of
                    // InputMethodUtils.measureSize rather than from its laid-out height.
                    int height2 = InputMethodUtils.measureSize(view.findViewById(R.id.bottom_container))[1];
                    // Only a dialog taller than maxHeight is capped. Without rewards the scroll
                    // area collapses to 0; otherwise it gets what remains of min(measured height,
                    // maxHeight) after the top and bottom containers, never below 0.
                    if (view.getHeight() > maxHeight) {
                        if (promotion == null || promotion.getReward() == null || CollectionUtils.isEmpty(promotion.getReward().getRewards())) {
                            scrollView.getLayoutParams().height = 0;
                        } else {
                            // Example: measured height 1800, maxHeight 1440, bottom 300 and top
                            // 500 give 1440 - 300 - 500 = 640.
                            scrollView.getLayoutParams().height = Math.max((Math.min(InputMethodUtils.measureSize(view)[1], maxHeight) - height2) - height, 0);
                        }
                        // The root then takes scroll, top and bottom heights added together,
                        // capped at maxHeight. If the scroll view measures 640 in the example
                        // above, 640 + 500 + 300 = 1440.
                        view.getLayoutParams().height = Math.min(InputMethodUtils.measureSize(scrollView)[1] + height + height2, maxHeight);
                    }
                    // Requests layout on every pass, including when nothing was capped, so any
                    // changed params take effect.
                    view.requestLayout();
                }
            });
        }

        private void addRewards(LinearLayout linearLayout, PromotionReward promotionReward) {
            if (PatchProxy.isSupport(new Object[]{linearLayout, promotionReward}, this, changeQuickRedirect, false, "e9731c7a78ad53a16424c97aaca65a0f", 4611686018427387904L, new Class[]{LinearLayout.class, PromotionReward.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{linearLayout, promotionReward}, this, changeQuickRedirect, false, "e9731c7a78ad53a16424c97aaca65a0f", new Class[]{LinearLayout.class, PromotionReward.class}, void.class);
                return;
            }
            // Adds one row per reward. Only the first row gets the reward tag, and a null entry
            // still adds a row that shows its layout text.
            List<PromotionRewardDetail> rewards = promotionReward.getRewards();
            if (!CollectionUtils.isEmpty(rewards)) {
                for (int i = 0; i < rewards.size(); i++) {
                    // Inflated against the list with attachToRoot false so the row gets the list's
                    // layout params; it is then added explicitly below.
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.mpay__dialog_success_guide_coupon_item, (ViewGroup) linearLayout, false);
                    if (i == 0) {
                        ((TextView) inflate.findViewById(R.id.reward_tag)).setText(promotionReward.getRewardTag());
                    }
                    if (rewards.get(i) != null) {
                        ((TextView) inflate.findViewById(R.id.reward_name)).setText(rewards.get(i).getTips());
                        ((TextView) inflate.findViewById(R.id.reward_amount)).setText(rewards.get(i).getValue());
                    }
                    linearLayout.addView(inflate);
                }
            }
        }

        private DisplayMetrics screenMetrics() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "457475bc750c0d9075665c5e49e5cbb2", 4611686018427387904L, new Class[0], DisplayMetrics.class)) {
                return (DisplayMetrics) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "457475bc750c0d9075665c5e49e5cbb2", new Class[0], DisplayMetrics.class);
            }
            // Without an activity this returns an empty DisplayMetrics with zero height and
            // density. adjustLayout then computes a maxHeight of 0, and the 240 dp check fails
            // because the size is 0.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (CouponGuideDialogFragment.this.getActivity() != null) {
                CouponGuideDialogFragment.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            return displayMetrics;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "87f1b833b707a3d45ace864af8b21c5a", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "87f1b833b707a3d45ace864af8b21c5a", new Class[]{View.class}, void.class);
            } else if (view.getId() == R.id.btn_i_know) {
                dismissAndNavigate(view);
                CouponGuideDialogFragment.trackEvent(CouponGuideDialogFragment.this, "b_euc02iis", CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_click_i_know));
            } else if (view.getId() == R.id.btn_cancel) {
                dismissAndNavigate(view);
                CouponGuideDialogFragment.trackEvent(CouponGuideDialogFragment.this, "b_b62ps7pl", CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_click_cancel));
            } else if (view.getId() == R.id.btn_go_to_next_page) {
                dismissAndNavigate(view);
                CouponGuideDialogFragment.trackEvent(CouponGuideDialogFragment.this, "b_dtiz9foy", CouponGuideDialogFragment.this.getString(R.string.mpay__dialog_coupon_guide_click_go_to_next_page));
            }
        }
    }
}
