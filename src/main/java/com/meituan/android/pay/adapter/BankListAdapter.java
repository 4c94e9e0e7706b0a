/*
 * Shows a list of bank cards as rows. The constructor wraps each card in a BankItem, getView shows
 * the card's name, and tapping a row hands its item to the listener set by setOnItemClickListener.
 * A row's position is also its id.
 */
package com.meituan.android.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.BankCard;

import java.util.ArrayList;
import java.util.List;

/** The banks to bind a card of, one row each. */
public class BankListAdapter extends BaseAdapter {

    /** A row: one bank. */
    public static class BankItem {
        private final BankCard bankCard;

        public BankItem(BankCard bankCard) {
            this.bankCard = bankCard;
        }

        public BankCard getBankCard() {
            return bankCard;
        }
    }

    /** Told of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(BankItem item);
    }

    private final Context context;
    private final List<BankItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public BankListAdapter(Context context, List<BankCard> banks) {
        this.context = context;
        // The cards are copied into items here, so later changes to the caller's list don't show
        // in the rows.
        for (BankCard bank : banks) {
            items.add(new BankItem(bank));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BankItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and its click handler is replaced below, so it always reports
        // the item now at that position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mpay__bank_list_item, parent, false);
        BankItem item = getItem(position);
        ((TextView) view.findViewById(R.id.mpay__bank_list_name)).setText(item.getBankCard().getName());
        view.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the rows are drawn still gets
            // the clicks.
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        return view;
    }
}
