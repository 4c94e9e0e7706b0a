/*
 * Shows the banks a card can be bound with, taken from the BankInfo given to newInstance, and
 * tells the host which one was picked. newInstance stores the BankInfo in the arguments under
 * "bank_info", and onCreate reads it back, so onViewCreated and onBankItemClick need onCreate to
 * have run first. onViewCreated copies the bank list and sorts it with BankCardComparator before
 * the adapter receives it. A row click reaches onBankItemClick, which sends only the bank type to
 * the activity, and only if it implements PaymentCallback.
 */
package com.meituan.android.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.adapter.BankListAdapter;
import com.meituan.android.pay.model.bean.BankCard;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.ui.PaymentCallback;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The banks a card can be bound of, in the server's order. Choosing one hands the bank to the
 * host, which goes on to the card's factors.
 */
public class MTCBanksFragment extends PayBaseFragment {

    /**
     * Stays null until onCreate reads it from the arguments, and onBankItemClick reads it straight
     * off the fragment.
     */
    private BankInfo bankInfo;

    public static MTCBanksFragment newInstance(BankInfo bankInfo) {
        MTCBanksFragment fragment = new MTCBanksFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the value back with this same key, so the two must match.
        bundle.putSerializable("bank_info", bankInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bankInfo = (BankInfo) getArguments().getSerializable("bank_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.mpay__fragment_banks, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(R.id.mpay__banks_tip)).setText(bankInfo.getPageTip());
        // Copying into a new ArrayList lets the sort reorder this list and leave the BankInfo's
        // own list in its received order.
        List<BankCard> banks = new ArrayList<>(bankInfo.getBankList());
        Collections.sort(banks, BankCardComparator.getInstance());
        BankListAdapter adapter = new BankListAdapter(getActivity(), banks);
        adapter.setOnItemClickListener(MTCBanksCallback.create(this));
        ListView list = (ListView) view.findViewById(R.id.mpay__banks_list);
        list.setOnTouchListener(MTCBanksTouchListener.getInstance());
        list.setAdapter(adapter);
    }

    /** The server's sort first, then the name. */
    public static int compareBankCards(BankCard lhs, BankCard rhs) {
        // Comparing with < and returning ±1 avoids subtracting the two sorts, which could overflow
        // on extreme values. For example, sorts 2 and 5 return -1, so the card with sort 2 comes
        // first.
        if (lhs.getSort() != rhs.getSort()) {
            return lhs.getSort() < rhs.getSort() ? -1 : 1;
        }
        // A null name counts as the empty string, so with equal sorts it comes before any named
        // card. For example, null against "ABC" compares "" with "ABC", which is negative.
        String left = lhs.getName() == null ? "" : lhs.getName();
        String right = rhs.getName() == null ? "" : rhs.getName();
        return left.compareTo(right);
    }

    /** A touch on the list only scrolls it; rows take their own clicks. */
    public static boolean handleTouch(View view, MotionEvent event) {
        return false;
    }

    public static void onBankItemClick(MTCBanksFragment fragment, BankListAdapter.BankItem item) {
        HashMap<String, String> params = new HashMap<>();
        // The map sent to the host holds a single key, "bank_type", taken from the chosen row's
        // card.
        params.put("bank_type", item.getBankCard().getBankType());
        // If the fragment is detached, getActivity is null, so the instanceof test fails and the
        // click is dropped, as it is for a host that does not implement PaymentCallback.
        if (fragment.getActivity() instanceof PaymentCallback) {
            ((PaymentCallback) fragment.getActivity()).onBankSelected(fragment.bankInfo, params);
        }
    }
}
