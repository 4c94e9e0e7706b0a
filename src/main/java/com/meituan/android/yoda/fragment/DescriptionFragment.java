package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;

/**
 * A page of text about the verification (e.g. what to do when the phone is no longer in use),
 * from the page data's "description", with a way back to the other types.
 */
public final class DescriptionFragment extends BaseFragment {
    @Override
    public int getType() {
        return 2147483645;
    }

    @Override
    public String getChannel() {
        return "description";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_description_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Object description = mVerifyData == null || mVerifyData.result == null || mVerifyData.result.data == null
                ? null : mVerifyData.result.data.get("description");
        TextView text = (TextView) view.findViewById(R.id.yoda_description_text);
        text.setText(description == null ? getString(R.string.yoda_description_default) : description.toString());
        setupSwitchView(view.findViewById(R.id.yoda_description_choose_other_type), "switch");
    }
}
