package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;

/**
 * The final page when none of the offered types can be shown here: tells the user to contact
 * customer service; leaving it cancels the verification.
 */
public final class CustomerServicesFragment extends BaseFragment {
    @Override
    public int getType() {
        return 2147483646;
    }

    @Override
    public String getChannel() {
        return "customer";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_customer_services_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.yoda_customer_services_close).setOnClickListener(v -> {
            if (verifyCallback != null) {
                verifyCallback.onCancel(mRequestCode);
            }
        });
    }
}
