/*
 * Shows a full-screen coupon promotion whose content is drawn by a Picasso view from a serialized
 * DynamicLayout, and reports the outcome to a ConfirmListener. show builds the fragment through
 * newInstance, which stores the layout in the arguments. onAttach then picks the listener,
 * onCreate reads the layout back, onCreateView finds the Picasso view, and onViewCreated starts
 * loading. Clicks inside the drawn content arrive as PicassoMgeModel objects and either open a URL
 * for a result or confirm at once; onActivityResult then confirms or shows the content again,
 * depending on the request code used. A missing script name or data, a load error, or an exception
 * during loading each end in confirmAndClose.
 */
package com.meituan.android.pay.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoView;
import com.meituan.android.pay.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.common.listener.BackPressHandler;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.DynamicLayoutUtils;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.bean.DynamicLayout;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.callback.StatusCallback;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.picasso.BannerJsInfo;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.upload.PicassoMgeModel;
import com.meituan.android.paycommon.lib.widgets.RadiuFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponPromotionFragment extends PayBaseFragment implements BackPressHandler {

    /**
     * Consulted by almost every method before its own body runs: when PatchProxy.isSupport reports
     * a match for that method, the call is handed to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes passed to UrlRouter.openForResult; onActivityResult compares against them to
     * decide between confirming and showing the content again, so the two must stay distinct.
     */
    private static int closeRequestCode;
    private static int reopenRequestCode;

    static {
        // Assigns the two request codes unless PatchProxy takes over the static initializer, in
        // which case neither assignment here runs.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "37094679a92b8c5cd1c6b06462eb442c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "37094679a92b8c5cd1c6b06462eb442c", new Class[0], Void.TYPE);
        } else {
            closeRequestCode = 366;
            reopenRequestCode = 367;
        }
    }

    /**
     * Set in onAttach, before onCreate, so every later path that confirms can reach it;
     * confirmAndClose checks it for null.
     */
    private CouponGuideDialogFragment.ConfirmListener confirmCallback;
    /**
     * Read from the arguments in onCreate; when it is null, onViewCreated skips loading entirely.
     */
    private DynamicLayout dynamicLayout;
    /**
     * Assigned in onCreateView, which runs before onViewCreated starts the load that draws into
     * it.
     */
    private PicassoView picassoView = null;

    public CouponPromotionFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "dfd82b07aeb9155afe23cedc98dd0b57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dfd82b07aeb9155afe23cedc98dd0b57", new Class[0], Void.TYPE);
        }
    }

    /**
     * The layout goes into the arguments Bundle under "dynamiclayout", the same key onCreate
     * reads. Keeping it there rather than in a field lets the framework restore it when it
     * recreates the fragment.
     */
    private static CouponPromotionFragment newInstance(DynamicLayout dynamicLayout) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayout}, null, changeQuickRedirect,
                true, "b4d6db75c539ed0108c1d47a38debb5d", 4611686018427387904L,
                new Class[]{DynamicLayout.class}, CouponPromotionFragment.class)) {
            return (CouponPromotionFragment) PatchProxy.accessDispatch(
                    new Object[]{dynamicLayout}, null, changeQuickRedirect, true,
                    "b4d6db75c539ed0108c1d47a38debb5d", new Class[]{DynamicLayout.class},
                    CouponPromotionFragment.class);
        }
        CouponPromotionFragment couponPromotionalDialogFragment =
                new CouponPromotionFragment();
        Bundle args = new Bundle();
        args.putSerializable("dynamiclayout", dynamicLayout);
        couponPromotionalDialogFragment.setArguments(args);
        return couponPromotionalDialogFragment;
    }

    /**
     * Replaces whatever fragment currently sits in R.id.content of the given activity and commits
     * the transaction. The fragment is not added to the back stack.
     */
    public static void show(FragmentActivity fm, DynamicLayout dynamicLayout) {
        if (PatchProxy.isSupport(new Object[]{fm, dynamicLayout}, null, changeQuickRedirect,
                true, "2b4a1b16628f581272e06b29fcb0dc5c", 4611686018427387904L,
                new Class[]{FragmentActivity.class, DynamicLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fm, dynamicLayout}, null, changeQuickRedirect,
                    true, "2b4a1b16628f581272e06b29fcb0dc5c",
                    new Class[]{FragmentActivity.class, DynamicLayout.class}, Void.TYPE);
            return;
        }
        FragmentTransaction transaction = fm.getSupportFragmentManager().beginTransaction();
        final CouponPromotionFragment promotionFragment = CouponPromotionFragment.newInstance(dynamicLayout);
        transaction.replace(R.id.content, promotionFragment);
        transaction.commit();
    }

    /**
     * Static entry used by the anonymous StatusCallback in loadDynamicLayout to reach the private
     * confirmAndClose of the enclosing instance.
     */
    public static void closeFragment(CouponPromotionFragment fragment) {
        fragment.confirmAndClose();
    }

    /**
     * Static bridge from the click lambda passed to loadPicassoViewWithCallback to the private
     * openClickAction.
     */
    public static void handleMgeModel(CouponPromotionFragment fragment, PicassoMgeModel mgeModel) {
        fragment.openClickAction(mgeModel);
    }

    /**
     * Chooses a request code from the click action: "REOPEN" selects reopenRequestCode, while
     * "CLOSE" and any other value, including null, select closeRequestCode. The content is hidden
     * first in every case. With a URL, the code only matters later in onActivityResult. For
     * example, a "REOPEN" click with a URL hides the content, opens the URL with 367, and shows
     * the content again on return. With an empty URL, the listener is confirmed immediately
     * whatever the action, and the content stays hidden.
     */
    private void openClickAction(PicassoMgeModel data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false,
                "bdd8e0d97ee19c24b829f0fdfc8cacc9", 4611686018427387904L,
                new Class[]{PicassoMgeModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false,
                    "bdd8e0d97ee19c24b829f0fdfc8cacc9", new Class[]{PicassoMgeModel.class},
                    Void.TYPE);
        } else {
            String linkUrl = data.getClickURL();
            String clickAction = data.getClickAction();

            int requestCode;
            if (TextUtils.equals(clickAction, "CLOSE")) {
                requestCode = closeRequestCode;
            } else if (TextUtils.equals(clickAction, "REOPEN")) {
                requestCode = reopenRequestCode;
            } else {
                requestCode = closeRequestCode;
            }
            // Hidden before routing, so the content is not visible behind the opened page; only
            // the REOPEN result path makes it visible again.
            hideFrameLayout();

            if (!TextUtils.isEmpty(linkUrl)) {
                UrlRouter.openForResult(this, linkUrl, requestCode);
            } else {
                confirmAndClose();
            }
        }

    }

    /**
     * Always reports the back press as handled, so back navigation does not go past this screen
     * through this handler.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Requires the host activity to be a PayBaseActivity, because the cast below fails for any
     * other host. A null action bar is tolerated.
     */
    private void hideActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "50298d86e25814ad83f7fd9d0e1d6734", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "50298d86e25814ad83f7fd9d0e1d6734", new Class[0], Void.TYPE);
            return;
        }
        if (getActivity() != null) {
            ActionBar actionBar = ((PayBaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /**
     * Builds a BannerJsInfo from the script name, the script path and the script data turned into
     * JSON by the shared Gson instance, then asks DynamicLayoutUtils to draw it into picassoView.
     */
    private void loadDynamicLayout(DynamicLayout dynamicLayout) {
        if (PatchProxy.isSupport(new Object[]{dynamicLayout}, this, changeQuickRedirect, false,
                "4346aa917dd083dbc5eda638efeb00ee", 4611686018427387904L,
                new Class[]{DynamicLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamicLayout}, this, changeQuickRedirect,
                    false, "4346aa917dd083dbc5eda638efeb00ee", new Class[]{DynamicLayout.class},
                    Void.TYPE);
            return;
        }

        // The script name and data are required; without either, the listener is confirmed at once
        // and nothing is drawn. The script path is not checked here.
        if (dynamicLayout == null || TextUtils.isEmpty(dynamicLayout.getJsName())
                || dynamicLayout.getJsData() == null) {
            confirmAndClose();
            return;
        }
        try {
            BannerJsInfo bannerJsInfo = new BannerJsInfo(dynamicLayout.getJsName(),
                    dynamicLayout.getJsPath(),
                    GsonProvider.getGson().toJson(dynamicLayout.getJsData()));
            DynamicLayoutUtils
                    .loadPicassoViewWithCallback(picassoView, bannerJsInfo, true,
                            mgeModel -> handleMgeModel(this, mgeModel),
                            new StatusCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Successful completion needs no action because the content is
                                // already in place.
                                @Override
                                public void onDone() {
                                }

                                @Override
                                public void onError(String msg) {
                                    if (PatchProxy
                                            .isSupport(new Object[]{msg}, this, changeQuickRedirect,
                                                    false, "debbc350795629407c3811a2829c74ff",
                                                    4611686018427387904L,
                                                    new Class[]{String.class},
                                                    Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{msg}, this,
                                                changeQuickRedirect, false,
                                                "debbc350795629407c3811a2829c74ff",
                                                new Class[]{String.class}, Void.TYPE);
                                    } else {
                                        // Any reported error ends the promotion by confirming
                                        // through the enclosing fragment.
                                        CouponPromotionFragment.closeFragment(
                                                CouponPromotionFragment.this);
                                    }
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
            confirmAndClose();
        }

    }

    private void hideFrameLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f51c111b339e9140b750a0a36c50effd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f51c111b339e9140b750a0a36c50effd", new Class[0], Void.TYPE);
            return;
        }
        if (getView() != null) {
            // INVISIBLE keeps the container's space in the layout, so showFrameLayout can bring it
            // back without the screen shifting. Nothing happens if the view is already gone.
            getView().findViewById(R.id.radiu_frame_layout).setVisibility(View.INVISIBLE);
        }
    }

    private void showFrameLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1807c2e342557a2b094f066a9eb4016d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1807c2e342557a2b094f066a9eb4016d", new Class[0], Void.TYPE);
            return;
        }
        if (getView() != null) {
            getView().findViewById(R.id.radiu_frame_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only notifies the listener through onConfirm; removing this fragment or finishing the
     * activity is left to that listener.
     */
    private void confirmAndClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ecdad01902d90c6d228708a780cfcd31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ecdad01902d90c6d228708a780cfcd31", new Class[0], Void.TYPE);
            return;
        }
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, "ea4c88505a929eb0ce90bce65127c5f2", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, "ea4c88505a929eb0ce90bce65127c5f2",
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);

        // Runs after the activity exists, because getSupportActionBar needs the host activity.
        hideActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this,
                changeQuickRedirect, false, "8d6c0fe27c7810de6fe02f46c53a0e1b", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this,
                    changeQuickRedirect, false, "8d6c0fe27c7810de6fe02f46c53a0e1b",
                    new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        // resultCode and data are ignored; only the request code decides what happens. The reopen
        // code shows the content hidden in openClickAction again, and the close code or any
        // unrecognised code confirms.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == closeRequestCode) {
            confirmAndClose();
        } else if (requestCode == reopenRequestCode) {
            showFrameLayout();
        } else {
            confirmAndClose();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false,
                "dcdcf7c0fffa8c52588fde8eda7e76ce", 4611686018427387904L,
                new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false,
                    "dcdcf7c0fffa8c52588fde8eda7e76ce", new Class[]{Activity.class},
                    Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // A target fragment that implements ConfirmListener takes priority over the activity. If
        // neither implements it, attaching throws, so every host must provide one.
        if (getTargetFragment() instanceof CouponGuideDialogFragment.ConfirmListener) {
            confirmCallback = (CouponGuideDialogFragment.ConfirmListener) getTargetFragment();
        } else if (activity instanceof CouponGuideDialogFragment.ConfirmListener) {
            confirmCallback = (CouponGuideDialogFragment.ConfirmListener) activity;
        } else {
            throw new IllegalStateException("must implements CouponDialogConfirmBtnCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, "32685193de8ca6b07c07618f46d46fce", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, "32685193de8ca6b07c07618f46d46fce",
                    new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, dynamicLayout stays null and onViewCreated skips loading, leaving an
        // empty screen that confirms nothing.
        if (getArguments() != null) {
            dynamicLayout = (DynamicLayout) getArguments().getSerializable("dynamiclayout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, "8c7cef62c8a69b75f40dc09551f2b513", 4611686018427387904L,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "8c7cef62c8a69b75f40dc09551f2b513",
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                    View.class);
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.mpay__fragment_coupon_promotion, container, false);
        picassoView = (PicassoView) view.findViewById(R.id.dynamic_coupon_content);

        return view;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "09f80bc49f4165f1bdf2f783df39aefd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "09f80bc49f4165f1bdf2f783df39aefd", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this,
                changeQuickRedirect, false, "63643d436e8c7121365d931188899933", 4611686018427387904L,
                new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this,
                    changeQuickRedirect, false, "63643d436e8c7121365d931188899933",
                    new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Setup and loading run only when a layout was supplied; setRadiu receives 12f before the
        // content is drawn.
        if (dynamicLayout != null) {
            RadiuFrameLayout radiuFrameLayout =
                    (RadiuFrameLayout) view.findViewById(R.id.radiu_frame_layout);
            radiuFrameLayout.setRadiu(12f);
            loadDynamicLayout(dynamicLayout);
        }
    }
}
