/*
 * Builds one clickable row for each offered group of verify types, skipping any group that holds
 * this page's own type, and passes the tapped row's group index to verifyCallback.onNextVerify.
 * Rows reach the fragment only through a ConfirmListItemListener: its onItemClick posts work to
 * the row, and its onItemSelected calls select. releaseListeners clears every row's listener when
 * the view is destroyed.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.R;

import java.util.List;

/**
 * The confirm page: lists the offered verify types for the user to choose one; the choice goes to
 * verifyCallback.onNextVerify as the index of its group.
 */
public final class ConfirmListFragment extends BaseFragment {
    private LinearLayout listView;

    @Override
    public int getType() {
        // Integer.MAX_VALUE is the marker a type group carries when it stands for this list, and
        // onViewCreated leaves such groups out.
        return 2147483647;
    }

    @Override
    public String getChannel() {
        return "confirm";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_confirm_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (LinearLayout) view.findViewById(R.id.yoda_confirm_list);
        // Without page data or a type list, the page stays empty and offers no choice.
        List<List<Integer>> types = mVerifyData == null ? null : mVerifyData.typeList;
        if (types == null) {
            return;
        }
        ConfirmListItemListener listener = new ConfirmListItemListener(this);
        // Each row keeps its group's index i in the full list, so skipped groups leave gaps: for
        // [[4], [2147483647], [18]] the rows carry 0 and 2, and tapping the password row passes 2.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).contains(getType())) {
                continue; // This list itself is no choice.
            }
            TextView item = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.yoda_effective_textview, listView, false);
            item.setText(typeNames(types.get(i)));
            // setPadding takes pixels, not dp.
            item.setPadding(32, 32, 32, 32);
            item.setOnClickListener(ConfirmListItemClickListener.create(listener, i));
            listView.addView(item);
        }
    }

    @Override
    public void releaseListeners() {
        if (listView != null) {
            // This runs from BaseFragment.onDestroyView, so rows no longer call back into a
            // fragment whose view is gone.
            for (int i = 0; i < listView.getChildCount(); i++) {
                listView.getChildAt(i).setOnClickListener(null);
            }
        }
    }

    private String typeNames(List<Integer> group) {
        StringBuilder names = new StringBuilder();
        for (Integer type : group) {
            if (names.length() > 0) {
                names.append(" + ");
            }
            // For [4, 40] this gives the SMS name and the voice name joined by " + ", and any
            // other type reads as the "other" string.
            names.append(getString(type == 4 ? R.string.yoda_type_sms : type == 40 ? R.string.yoda_type_voice
                    : type == 18 ? R.string.yoda_type_password : R.string.yoda_type_other));
        }
        return names.toString();
    }

    private void select(int position) {
        // A selection posted after the fragment left its activity is dropped here.
        if (!isInvalid() && verifyCallback != null) {
            verifyCallback.onNextVerify(mRequestCode, position, null);
        }
    }

    /**
     * The rows' click target: a click posts the selection, so the row's pressed state shows first.
     */
    public static final class ConfirmListItemListener {
        private final ConfirmListFragment fragment;

        ConfirmListItemListener(ConfirmListFragment fragment) {
            this.fragment = fragment;
        }

        public static void onItemClick(ConfirmListItemListener listener, int position, View view) {
            view.post(ConfirmListItemRunnable.create(listener, position));
        }

        public static void onItemSelected(ConfirmListItemListener listener, int position) {
            listener.fragment.select(position);
        }
    }
}
