/*
 * Hosts the search screen by working out a range type and a matching hint string, then handing
 * both to a SearchFragment placed in content_layout. A fresh launch takes the range type from the
 * URI built by start(). A recreated activity reads both values back from the keys that
 * onSaveInstanceState wrote. The fragment gets the same two keys as its arguments.
 */
package com.sankuai.conch.discount.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.common.util.CommonViewUtils;
import com.sankuai.conch.discount.search.fragment.SearchFragment;

public class SearchActivity extends ConchDiscountBaseActivity {
    private int rangeType;
    private String hintWord;

    public static void start(Activity activity, int rangeType) {
        Intent intent = new Intent();
        // The intent names no component, only this package and the URI, so it resolves by URI;
        // onCreate reads this rangeType query value back.
        Uri uri = Uri.parse("iconch://conchSearch/launch?rangeType="+rangeType);
        intent.setPackage(activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The focused view is handed over so the keyboard opened for it is hidden before the back
        // action runs.
        View view = getWindow().getDecorView().findFocus();
        CommonViewUtils.hideKeyboard(view);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_search_empty_layout);
        if (savedInstanceState != null) {
            hintWord = savedInstanceState.getString("hintWord");
            rangeType = savedInstanceState.getInt("rangeType");
        } else {
            // If there is no intent or no URI data, rangeType stays 0 and hintWord stays null, and
            // the fragment gets those values.
            if (getIntent() != null) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        // A missing parameter gives parseInt a null, which throws
                        // NumberFormatException just as a non-numeric value does, so both fall
                        // back to 1.
                        rangeType = Integer.parseInt(uri.getQueryParameter("rangeType"));
                    } catch (NumberFormatException e) {
                        rangeType = 1;
                    }
                    // Only 1, 2 and 3 set a hint; any other number, such as 4, is passed on with a
                    // null hintWord.
                    if (rangeType == 1) {
                        hintWord = getResources().getString(R.string.conch_search_credit_and_poi);
                    } else if (rangeType == 2) {
                        hintWord = getResources().getString(R.string.conch_search_poi);
                    } else if (rangeType == 3) {
                        hintWord = getResources().getString(R.string.conch_search_credit);
                    }
                }
            }
        }

        SearchFragment fragment = SearchFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("hintWord", hintWord);
        bundle.putInt("rangeType", rangeType);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment swap go through even when the activity state
        // has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hintWord", hintWord);
        outState.putInt("rangeType", rangeType);
    }
}
