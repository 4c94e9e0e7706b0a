/*
 * Shows a strategy page whose content depends on two optional intent extras: a shop list and a
 * help-question link. onCreate reads both extras. A non-empty shop list makes the shop entry
 * visible, and clicking it shows a ShopDialog filled with that list. A non-empty question URL adds
 * a menu item, and onOptionsItemSelected opens that URL through UrlRouter. Each method first asks
 * PatchProxy whether a patch replaces it; if one does, the call is dispatched there and the
 * method's own body is skipped.
 */
package com.sankuai.facepay.open.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.base.FacePayBaseActivity;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.ui.ShopDialog;

import java.io.Serializable;
import java.util.ArrayList;

public class FacePayOpenStrategyActivity extends FacePayBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent extra names shared with whoever launches this screen. They are assigned only in the
     * static block's normal branch, so if a patch takes over that block, the patch must set them
     * or both stay null.
     */
    public static String questionUrlKey;
    public static String shopListKey;

    private String questionUrl;
    /**
     * Stays null unless the launching intent carried an ArrayList under shopListKey.
     */
    private ArrayList shopList;
    /**
     * Created on the first click and reused afterwards, so at most one dialog instance exists per
     * activity.
     */
    private ShopDialog shopListDialog;

    static{
        if (PatchProxy.isSupport(new Object[]{},null,changeQuickRedirect,true,"ce3c71bef9a7f8840a8a42168efdcc07",4611686018427387904L,new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"ce3c71bef9a7f8840a8a42168efdcc07",new Class[]{},Void.TYPE);
        } else {
            questionUrlKey = "question_url";
            shopListKey = "shop_list";
        }
    }

    public FacePayOpenStrategyActivity() {
        if (PatchProxy.isSupport(new Object[]{},this,changeQuickRedirect,false,"3c197473a47b0c807fdfd415dc0500af",4611686018427387904L,new Class[]{},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{},this,changeQuickRedirect,false,"3c197473a47b0c807fdfd415dc0500af",new Class[]{},Void.TYPE);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"e0f08a306ef9a0b3aa944e8341cbfbe6",4611686018427387904L,new Class[]{Bundle.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,false,"e0f08a306ef9a0b3aa944e8341cbfbe6",new Class[]{Bundle.class},Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.facepayopen__strategy_activity_layout);

            // Either extra may be absent; questionUrl then stays null, and both menu methods treat
            // it as empty through TextUtils.isEmpty.
            questionUrl = getIntent().getStringExtra(questionUrlKey);
            Serializable shopListObject = getIntent().getSerializableExtra(shopListKey);
            // Any other Serializable type is ignored, which leaves shopList null.
            if (shopListObject != null && shopListObject instanceof ArrayList) {
                shopList = (ArrayList) shopListObject;
            }

            View shopView = findViewById(R.id.facepay_strategy_check_shop);
            // With no shops to show, the entry is set to GONE so it takes no layout space and
            // cannot be clicked.
            if (CollectionUtils.isEmpty(shopList)) {
                shopView.setVisibility(View.GONE);
            } else {
                shopView.setVisibility(View.VISIBLE);
                shopView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,false,"9498bd8ca6abf4c468aa7873a7bcf194",4611686018427387904L,new Class[]{View.class},Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,false,"9498bd8ca6abf4c468aa7873a7bcf194",new Class[]{View.class},Void.TYPE);
                        } else {
                            // The dialog is built lazily, but setShops runs on every click, so the
                            // dialog always shows the current shopList.
                            if (shopListDialog == null) {
                                shopListDialog = new ShopDialog(FacePayOpenStrategyActivity.this, R.style.facepayopen__popWindowDialogTheme);
                            }
                            shopListDialog.setShops(shopList);
                            shopListDialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu},this,changeQuickRedirect,false,"ab6cf281dfb5283bac1bf72a3a470531",4611686018427387904L,new Class[]{Menu.class},Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu},this,changeQuickRedirect,false,"ab6cf281dfb5283bac1bf72a3a470531",new Class[]{Menu.class},Boolean.TYPE)).booleanValue();
        } else {
            // The help item exists only when a question URL was supplied; returning super's value
            // leaves the decision about showing the menu to the base class.
            if (!TextUtils.isEmpty(questionUrl)) {
                getMenuInflater().inflate(R.menu.facepayopen__common_question_menu, menu);
            }
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item},this,changeQuickRedirect,false,"6e4056f4b3b43101f7b17a58bd7b5e6e",4611686018427387904L,new Class[]{MenuItem.class},Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item},this,changeQuickRedirect,false,"6e4056f4b3b43101f7b17a58bd7b5e6e",new Class[]{MenuItem.class},Boolean.TYPE)).booleanValue();
        } else {
            // The URL is checked again so an empty link is never routed; the event still goes to
            // super, so the return value comes from the base class.
            if (item.getItemId() == R.id.facepay_question && !TextUtils.isEmpty(questionUrl)) {
                UrlRouter.openUrl(this, questionUrl);
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
