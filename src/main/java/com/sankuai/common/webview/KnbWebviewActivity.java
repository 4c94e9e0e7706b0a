/*
 * Hosts one web fragment full-screen and forwards activity-level events to it. On first creation
 * it builds the fragment's arguments from the launching intent and adds the fragment to
 * R.id.content. Those arguments are every extra plus query values decoded from the intent's data
 * URI. After recreation it reuses the fragment the manager restored instead. Back presses,
 * activity results and permission results all go on to that fragment, and finish hides the soft
 * keyboard before closing.
 */
package com.sankuai.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;

import java.net.URLDecoder;

public class KnbWebviewActivity extends ConchBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; the forwarding methods dereference it, so they rely on onCreate having run.
     */
    private KnbWebFragment webFragment;

    public KnbWebviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e743e40f0875ceb912b4fcd686cc0cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e743e40f0875ceb912b4fcd686cc0cc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa4406ea4741b644ec0f8c29d39eab76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa4406ea4741b644ec0f8c29d39eab76", new Class[0], Void.TYPE);
            return;
        }
        // Hides the keyboard from the focused window before closing. If nothing has focus,
        // getCurrentFocus returns null, the resulting exception is printed, and finish still runs.
        try {
            ((InputMethodManager) getApplicationContext().getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Fragment.instantiate creates the fragment from its class name and attaches the bundle from
     * buildArguments as its arguments.
     */
    public KnbWebFragment createFragment() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f07f15bd19e8a5c30fd855cfef6553a3", 4611686018427387904L, new Class[0], KnbWebFragment.class) ? (KnbWebFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f07f15bd19e8a5c30fd855cfef6553a3", new Class[0], KnbWebFragment.class) : (KnbWebFragment) Fragment.instantiate(this, KnbWebFragment.class.getName(), buildArguments());
    }

    /**
     * Starts from a copy of all intent extras and then puts query values on top, so a query key
     * with the same name overwrites an extra.
     */
    public Bundle buildArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afc5eaa19236161f45aae3c5754e6f99", 4611686018427387904L, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afc5eaa19236161f45aae3c5754e6f99", new Class[0], Bundle.class);
        }
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                String encodedQuery = data.getEncodedQuery();
                if (!TextUtils.isEmpty(encodedQuery)) {
                    // A url parameter is taken to run to the end of the query whenever a '?'
                    // follows it, so the embedded address keeps its own '?' and '&'. Example:
                    // query "url=p?a=1&b=2" has urlIndex 0 and '?' at 5, so url becomes
                    // "p?a=1&b=2" and a and b are not split out.
                    int urlIndex = encodedQuery.indexOf("url=");
                    int questionMarkIndex = encodedQuery.indexOf("?");
                    if (urlIndex == 0 && questionMarkIndex > urlIndex) {
                        bundle.putString("url", URLDecoder.decode(encodedQuery.substring("url=".length())));
                    } else {
                        // When url comes later, as in "t=1&url=p?a=1", url takes "p?a=1" and the
                        // query is cut to "t=1&" before the split, which then puts t = "1". If no
                        // '?' follows "url=", url is parsed as an ordinary pair.
                        if (urlIndex > 0 && questionMarkIndex > urlIndex) {
                            bundle.putString("url", URLDecoder.decode(encodedQuery.substring(urlIndex + "url=".length())));
                            encodedQuery = encodedQuery.substring(0, urlIndex);
                        }
                        for (String pair : encodedQuery.split("&")) {
                            // Splitting with limit 2 keeps any further '=' inside the value; a
                            // piece with no '=' is dropped.
                            String[] keyValue = pair.split("=", 2);
                            if (keyValue.length > 1) {
                                bundle.putString(keyValue[0], URLDecoder.decode(keyValue[1]));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "b8c447acefa5009b51abb50c6a2b6a64", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "b8c447acefa5009b51abb50c6a2b6a64", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling.
        this.webFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7ccd7d8181648f0af6599bd528c6159", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7ccd7d8181648f0af6599bd528c6159", new Class[0], Void.TYPE);
        } else {
            // super.onBackPressed is not called, so nothing here closes the activity unless the
            // fragment does.
            this.webFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1fe9cfffa1e72b0cbc7779af7ca4ef42", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1fe9cfffa1e72b0cbc7779af7ca4ef42", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__activity_base_fragment);
        getSupportActionBar().hide();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up rather than added a second time. If the lookup returns null, a new fragment is
        // created below.
        if (savedInstanceState != null) {
            this.webFragment = (KnbWebFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        if (this.webFragment == null) {
            this.webFragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, this.webFragment).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "6e2dc0a544e10637eae33b694c1978c3", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "6e2dc0a544e10637eae33b694c1978c3", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.webFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
