/*
 * Gives each subclass screen a FrameLayout with the shared fragment container id as its whole
 * content, and places the subclass's page fragment in it.
 */
package com.meituan.android.paycommon.lib.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.R;

/**
 * A pay screen whose page is one fragment, made by the subclass.
 */
public abstract class PayCommonActivity extends PayBaseActivity {
    public abstract PayBaseFragment createPageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.paycommon__fragment_container);
        setContentView(container);
        // Only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment into the same container id, and adding another would stack a second page on
        // top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.paycommon__fragment_container, createPageFragment()).commit();
        }
    }
}
