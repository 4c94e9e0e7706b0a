/*
 * Shows one typed list of search results carried in a Bundle that start() stores under
 * "extra_bundle_typed_list". onCreate takes that bundle from saved state or from the intent. It
 * then checks that the bundle holds a "typed_result_serializable" value, sets the action bar title
 * from that value's type and passes the whole bundle to the fragment. If the value is missing, a
 * dialog is shown, and its button finishes the activity. onSaveInstanceState keeps the same
 * bundle, so a recreated activity takes the same path.
 */
package com.sankuai.conch.discount.search.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.search.bean.SearchPoiResult;
import com.sankuai.conch.discount.search.fragment.SearchTypedListResultFragment;

public class SearchTypedListActivity extends ConchDiscountBaseActivity {
    private Bundle typedListBundle;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SearchTypedListActivity.class);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("extra_bundle_typed_list", bundle);
        activity.startActivity(intent);
    }

    /**
     * Appends the conch_search_relative_result string to the given label; nothing is shown when
     * the activity has no action bar.
     */
    private void setSubtitle(String subtitle) {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(subtitle + getResources().getString(R.string.conch_search_relative_result));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_search_empty_layout);
        if (savedInstanceState != null) {
            typedListBundle = savedInstanceState.getBundle("extra_bundle_typed_list");
        } else {
            if (getIntent() != null) {
                typedListBundle = getIntent().getBundleExtra("extra_bundle_typed_list");
            }
        }
        // This one check covers both a missing bundle and a bundle without the serialized result.
        if (typedListBundle == null || typedListBundle.getSerializable("typed_result_serializable") == null) {
            new DialogFactory.DialogBuilder(this).setMessage(getResources().getString(R.string
                    .conch_search_typed_result_error))
                    .setPositiveButton(getResources().getString(R.string.conch_discount_know), new
                            DialogFactory.ButtonListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    SearchTypedListActivity.this.finish();
                                }
                            }).create().show();
        } else {
            // Any result that is not a SearchPoiResult is titled as credit cards.
            if (typedListBundle.getSerializable("typed_result_serializable") instanceof
                    SearchPoiResult) {
                setSubtitle(getResources().getString(R.string.conch_discount_merchant));
            } else {
                setSubtitle(getResources().getString(R.string.conch_credit_card));
            }
            SearchTypedListResultFragment fragment = new SearchTypedListResultFragment();
            // The fragment receives the very same bundle, so it finds the result under
            // "typed_result_serializable".
            fragment.setArguments(typedListBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the bundle was null, null is stored here, and recreation shows the error dialog
        // again.
        outState.putBundle("extra_bundle_typed_list", typedListBundle);
    }
}
