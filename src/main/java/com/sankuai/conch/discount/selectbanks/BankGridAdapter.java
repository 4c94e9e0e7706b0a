/*
 * Wraps the list it is given without copying it, so selection flags set on Bank objects are shared
 * with the caller; null gives an empty grid. getView shows each bank's name with a checkbox
 * drawable matching its flag, and getSelectedIds reads the same flags. After a flag changes, the
 * grid redraws only when notifyDataSetChanged is called.
 */
package com.sankuai.conch.discount.selectbanks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sankuai.conch.discount.bean.Bank;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank grid: one checkable cell per bank, checked when the bank is followed.
 */
public class BankGridAdapter extends BaseAdapter {
    private final List<Bank> banks;
    private final Context context;

    public BankGridAdapter(List<Bank> banks, Context context) {
        this.banks = banks == null ? new ArrayList<Bank>() : banks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to banks.
        return position;
    }

    /** The ids of the chosen banks joined by commas, or "" when none is chosen. */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (Bank bank : banks) {
            if (bank.isSelected()) {
                // With a and c selected and b not, the result is "a,c": a comma is added only once
                // ids already has content.
                ids.append(ids.length() == 0 ? "" : ",").append(bank.getId());
            }
        }
        return ids.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a CheckedTextView; otherwise a new one is
        // made.
        CheckedTextView cell = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        Bank bank = banks.get(position);
        cell.setText(bank.getName());
        cell.setChecked(bank.isSelected());
        cell.setCheckMarkDrawable(bank.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        return cell;
    }
}
