/*
 * Makes the activity's content a single FrameLayout with the shared container id, and puts the
 * fragment from createFragment into it on first creation.
 */
package com.meituan.android.paycommon.lib.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paycommon.lib.R;

/**
 * A pay screen that shows one fragment, made by the subclass.
 */
public abstract class SingleFragmentActivity extends PayBaseActivity {
    protected abstract PayBaseFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.paycommon__fragment_container);
        setContentView(container);
        // Skipped when savedInstanceState exists, because the fragment manager then restores the
        // existing fragment itself and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.paycommon__fragment_container, createFragment()).commit();
        }
    }
}
