package com.meituan.android.paycommon.lib.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.R;

/**
 * A pay screen whose content is one fragment made by the subclass; the fragment may tell its
 * host of an event through onHostEvent.
 */
public abstract class FragmentContainerActivity extends PayBaseActivity {
    public abstract PayBaseFragment createContentFragment();

    public abstract void onHostEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.paycommon__fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), createContentFragment()).commit();
        }
    }
}
