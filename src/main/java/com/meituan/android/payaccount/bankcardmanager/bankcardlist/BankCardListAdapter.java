/*
 * Renders every list row from one inflated layout and fills its title and description by the
 * item's type: a BankCard, a BankCardButton, or anything else, which becomes the add-card entry.
 * Recycled rows are reused as they are, because each branch overwrites both text views.
 */
package com.meituan.android.payaccount.bankcardmanager.bankcardlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.detail.BankCard;
import com.meituan.android.paycommon.lib.adapter.BaseListAdapter;

/**
 * Rows of the bank card list: bound cards, not yet bound cards (with their bind tip), the
 * server's extra buttons and the trailing "add a card" entry.
 */
public class BankCardListAdapter extends BaseListAdapter<Object> {

    public BankCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.payaccount_bankcard_list_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.payaccount_bankcard_item_title);
        TextView desc = (TextView) convertView.findViewById(R.id.payaccount_bankcard_item_desc);
        Object item = getItem(position);
        if (item instanceof BankCard) {
            BankCard card = (BankCard) item;
            // A missing card type still leaves a trailing space after the bank name.
            title.setText(card.getBankName() + " " + (card.getCardType() == null ? "" : card.getCardType()));
            // A card with a bind url is treated as not yet bound, so its bind tip replaces the
            // tail number.
            if (!TextUtils.isEmpty(card.getBindUrl())) {
                desc.setText(card.getBindBtnTip());
            } else {
                // Tail number 1234 shows as "**** 1234"; an empty tail number gives an empty line.
                desc.setText(TextUtils.isEmpty(card.getTailNo()) ? "" : "**** " + card.getTailNo());
            }
        } else if (item instanceof BankCardButton) {
            title.setText(((BankCardButton) item).getTitle());
            desc.setText(((BankCardButton) item).getSubtitle());
        } else {
            // Any other item, null included, shows the add-card text, and the description is
            // cleared so a recycled row keeps no stale text.
            title.setText(R.string.payaccount_bankcard_add);
            desc.setText("");
        }
        return convertView;
    }
}
