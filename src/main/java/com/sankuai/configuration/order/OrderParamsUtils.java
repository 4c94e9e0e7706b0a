/*
 * Builds a signed form-parameter map for creating a pay order. buildOrderParams fills fixed
 * fields, the fee, an optional expiry, merchant and user ids from configuration, and the local
 * address as a number. It then hands the map, wrapped in a JSONObject, to signParams. signParams
 * sorts the keys, joins the non-empty pairs, appends the partner key and returns the lowercase hex
 * MD5, which is stored under "sign" next to "sign_type". Both methods first defer to PatchProxy
 * when it reports a redirect.
 */
package com.sankuai.configuration.order;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.configuration.ConfigManager;
import com.meituan.android.paybase.config.PayBaseConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成下单参数的工具类.
 */
public class OrderParamsUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * For example, {"b":"2","a":"1","c":""} with key "K" is signed as the string "a=1&b=2K", and
     * its MD5 comes back as 32 hex characters. The method returns null if MD5 is unavailable.
     */
    public static String signParams(JSONObject object, String partnerKey) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{object, partnerKey}, null, changeQuickRedirect, true,
                "668b1da5998cec8de6d9756b7aebc393", 4611686018427387904L,
                new Class[]{JSONObject.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object, partnerKey}, null,
                    changeQuickRedirect, true, "668b1da5998cec8de6d9756b7aebc393",
                    new Class[]{JSONObject.class, String.class}, String.class);
        }
        ArrayList<String> keys = new ArrayList<>();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            keys.add(it.next().toString());
        }
        // Sorting by natural String order makes the signature independent of the JSONObject's
        // iteration order.
        Collections.sort(keys);
        String signStr = "";
        for (Object key : keys) {
            String k = key.toString();
            String v = object.get(k).toString();
            // Pairs with empty values are left out, so the many empty fields that buildOrderParams
            // adds do not change the signature.
            if (!v.equals("")) {
                signStr = signStr + k + "=" + v + "&";
            }
        }
        // Drops the trailing '&' before appending the key. If every value is empty the string is
        // empty, and substring throws.
        signStr = signStr.substring(0, signStr.length() - 1) + partnerKey;
        //sign
        String signResult = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values such as the subject
            // are hashed in that encoding.
            md.update(signStr.getBytes());
            byte[] signBytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int offset = 0; offset < signBytes.length; offset++) {
                // Masking makes the byte unsigned. Single-digit results get a leading zero, for
                // example 0x0a becomes "0a", so every byte gives exactly two characters.
                int i = signBytes[offset] & 0xff;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            signResult = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return signResult;
    }

    /**
     * 根据订单参数生成下单请求的所有参数，包括签名.
     *
     * @param context     context
     * @param payExpire   订单过期时间，大于0时才会加入参数
     * @param subtractFee 订单金额，为空时使用0.01
     * @return 签名后的整个下单参数
     */
    public static HashMap<String, String> buildOrderParams(Context context, int payExpire,
                                                           String subtractFee) {
        if (PatchProxy.isSupport(
                new Object[]{context, new Integer(payExpire), subtractFee}, null, changeQuickRedirect,
                true, "7b22149f9deb92f81890bc37d420b5ac", 4611686018427387904L,
                new Class[]{Context.class, int.class, String.class}, HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(
                    new Object[]{context, new Integer(payExpire), subtractFee}, null,
                    changeQuickRedirect, true, "7b22149f9deb92f81890bc37d420b5ac",
                    new Class[]{Context.class, int.class, String.class}, HashMap.class);
        }
        HashMap<String, String> orderParams = new HashMap<>();
        // The condition tests a literal empty string, so out_no is always "QA-" plus the current
        // time in whole seconds.
        orderParams.put("out_no", TextUtils.isEmpty("")
                ? "QA-" + String.valueOf(System.currentTimeMillis() / 1000)
                : "");
        // A missing or empty fee falls back to "0.01".
        if (!TextUtils.isEmpty(subtractFee)) {
            orderParams.put("total_fee", subtractFee);
        } else {
            orderParams.put("total_fee", "0.01");
        }
        orderParams.put("subject", "测试单标题");
        orderParams.put("body", "测试单描述");
        orderParams.put("partner_id", context.getResources().getStringArray(R.array.partner_id)[0]);
        orderParams.put("iph_pay_merchant_no",
                ConfigManager.getConfigManager(context).getMerchantNo());
        orderParams.put("userid", PayBaseConfig.getProvider().getUserId());
        orderParams.put("notify_url", "http://203.0.113.10:8080/cashier/paynotify");
        orderParams.put("orderid", "79401677");
        orderParams.put("head_info", "");
        // A zero or negative expiry leaves pay_expire out of the map.
        if (payExpire > 0) {
            orderParams.put("pay_expire", String.valueOf(payExpire));
        }
        // Yields "0" when getLocalIp finds no private address.
        orderParams.put("order_ip", Long.toString(IpUtils.ipToLong(IpUtils.getLocalIp())));
        orderParams.put("_input_charset", "UTF-8");
        orderParams.put("return_url", "");
        orderParams.put("product_type", "");
        orderParams.put("magiccard", "");
        orderParams.put("point", "");
        orderParams.put("attach", "");
        orderParams.put("support_paytypes", "");
        orderParams.put("risk_param", "");
        String sign = null;
        String partnerKey = ConfigManager.getConfigManager(context).getPartnerKey();
        try {
            // The sign is computed before sign_type and sign are added, so neither is part of the
            // signed string. If JSONException is thrown, the map gets a null sign.
            sign = signParams(new JSONObject(orderParams), partnerKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        orderParams.put("sign_type", "MD5");
        orderParams.put("sign", sign);
        return orderParams;
    }
}
