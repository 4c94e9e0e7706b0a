/*
 * Shows the newly bound mobile number, formatted, and ends the rebind flow. The back view, or a
 * missing number, finishes the host activity with RESULT_OK and returns the number under the
 * "phone" extra.
 */
package com.meituan.passport.addifun.security.rebindphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.BindPhoneServiceHolder;
import com.meituan.passport.addifun.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckSuccessFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "mobile" argument in onViewCreated, and returned to the caller by
     * finishWithResult.
     */
    private String mobile;

    public CheckSuccessFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a31fdec8c6f724837d76813215df11c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a31fdec8c6f724837d76813215df11c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Click listener for the back view in the layout. It returns the result the same way as the
     * missing-number path.
     */
    private void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4061303e2d93bb4f431e8ceb2c552bd1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4061303e2d93bb4f431e8ceb2c552bd1", new Class[]{View.class}, Void.TYPE);
        } else {
            finishWithResult();
        }
    }

    /**
     * The value -1 is Activity.RESULT_OK. On the missing-number path the "phone" extra holds null
     * or an empty string. The fragment must be attached, because getActivity() is used without a
     * null check.
     */
    private void finishWithResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eb5a25994e0635c33020fc8362bc251", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eb5a25994e0635c33020fc8362bc251", new Class[0], Void.TYPE);
            return;
        }
        Intent data = new Intent();
        data.putExtra("phone", this.mobile);
        getActivity().setResult(-1, data);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedState}, this, changeQuickRedirect, false, "d413e0a9ea54e3a772e2afeb621cfec1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedState}, this, changeQuickRedirect, false, "d413e0a9ea54e3a772e2afeb621cfec1", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return inflater.inflate(R.layout.passport_fragment_rebind_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        if (PatchProxy.isSupport(new Object[]{view, savedState}, this, changeQuickRedirect, false, "3bf8c85f3426673c53a229a4fda97768", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedState}, this, changeQuickRedirect, false, "3bf8c85f3426673c53a229a4fda97768", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedState);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.passport_change_mobile);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        }
        // Reset first so that a view created without arguments does not reuse an earlier number.
        // When arguments exist but lack the key, getString returns the empty default.
        this.mobile = null;
        if (getArguments() != null) {
            this.mobile = getArguments().getString("mobile", "");
        }
        // Without a mobile number there is nothing to show
        if (TextUtils.isEmpty(this.mobile)) {
            finishWithResult();
            return;
        }
        ((TextView) view.findViewById(R.id.passport_check_success_mobile)).setText(BindPhoneServiceHolder.getService().getPhoneFormatter(86).format(this.mobile));
        // Set only after the number is shown; the missing-number path has already finished the
        // activity and returned.
        view.findViewById(R.id.passport_check_success_back).setOnClickListener(this::onBackClick);
    }
}
