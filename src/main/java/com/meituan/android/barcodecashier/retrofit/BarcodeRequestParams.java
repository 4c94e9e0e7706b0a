/*
 * Turns a BarcodeInfoRequestBean into the form-field map that getBarcodeInfo in
 * BarcodeRequestService sends as its FieldMap. Only non-empty text values are copied, so a blank
 * query_token, pay_type, bank_card or bindcard_success is left out rather than sent empty. The
 * class keeps no state apart from the PatchProxy redirect slot.
 */
package com.meituan.android.barcodecashier.retrofit;

import android.text.TextUtils;

import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class BarcodeRequestParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    //得到请求参数的hashMap
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> buildParams(BarcodeInfoRequestBean infoRequestBean) {
        // When PatchProxy reports a redirect for this static method, its dispatched map is
        // returned and the building below is skipped.
        if (PatchProxy.isSupport(new Object[]{infoRequestBean}, null, changeQuickRedirect, true, "94232db3085103b398c2e98a91472cd6", 4611686018427387904L, new Class[]{BarcodeInfoRequestBean.class}, HashMap.class)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[]{infoRequestBean}, null, changeQuickRedirect, true, "94232db3085103b398c2e98a91472cd6", new Class[]{BarcodeInfoRequestBean.class}, HashMap.class);
        }
        // A fresh map on each call, so callers may add fields without affecting later calls; a
        // null bean yields this map empty.
        HashMap<String, String> params = new HashMap<>();
        if (infoRequestBean != null) {
            // TextUtils.isEmpty treats null and "" alike, so a bean with query token "abc" and pay
            // type "" yields only query_token=abc plus installed_apps.
            if (!TextUtils.isEmpty(infoRequestBean.getQueryToken())) {
                params.put("query_token", infoRequestBean.getQueryToken());
            }
            if (!TextUtils.isEmpty(infoRequestBean.getPayType())) {
                params.put("pay_type", infoRequestBean.getPayType());
            }

            if (!TextUtils.isEmpty(infoRequestBean.getBankCard())) {
                params.put("bank_card", infoRequestBean.getBankCard());
            }
            if (!TextUtils.isEmpty(infoRequestBean.getBindcardSuccess())) {
                params.put("bindcard_success", infoRequestBean.getBindcardSuccess());
            }
            // installed_apps is added whenever the bean is non-null, with the getter's value
            // turned into text by string concatenation.
            params.put("installed_apps", "" + infoRequestBean.getInstalledApps());
        }
        return params;
    }
}
