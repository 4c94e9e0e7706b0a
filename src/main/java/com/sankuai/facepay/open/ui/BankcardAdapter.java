/*
 * Backs a list of bank cards with one row per card, showing its icon, its description and a check
 * mark for the card whose selected flag is 1. setBankcards swaps the list and selectIndex moves
 * the flag. Both call notifyDataSetChanged, so the list binds its rows again through getView. The
 * adapter keeps the caller's list object, so flag changes made by selectIndex show in any other
 * holder of that list.
 */
package com.sankuai.facepay.open.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.sankuai.facepay.utils.ImageLoader;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayBankcard;

import java.util.ArrayList;

public class BankcardAdapter extends BaseAdapter {

    /**
     * Written both by selectIndex and by getView whenever it binds a flagged row.
     */
    private int selectedIndex;

    private Context context;

    /**
     * Null until setBankcards runs. getCount and getItem treat null or empty as no rows, and
     * entries may be null, which getView shows as a blank row.
     */
    private ArrayList<FacePayBankcard> bankcards;

    public BankcardAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<FacePayBankcard> getBankcards() {
        return bankcards;
    }

    /**
     * Clears the flag on every card and sets it on index. The list must be non-null
     * and index in range.
     */
    public void selectIndex(int index) {
        // Null entries are skipped here, but the entry at index must be non-null or setSelected
        // below throws.
        for (FacePayBankcard card : bankcards) {
            if (card != null) {
                card.setSelected(0);
            }
        }
        bankcards.get(index).setSelected(1);
        selectedIndex = index;
        // Binding the rows again moves the check mark to the newly flagged card.
        notifyDataSetChanged();
    }

    public void setBankcards(ArrayList<FacePayBankcard> bankcards) {
        this.bankcards = bankcards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never calls getView before cards are set.
        return (CollectionUtils.isEmpty(bankcards) ? 0 : bankcards.size());
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; otherwise the index goes straight to get.
        return (CollectionUtils.isEmpty(bankcards) ? null : bankcards.get(i));
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, since cards carry no id of their own here.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflation and the view lookups happen only for a fresh row; recycled rows reuse the
        // holder stored as their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.facepayopen__bank_card_list_item_layout, viewGroup, false);
            BankcardViewHolder holder = new BankcardViewHolder();
            holder.descriptionView = view.findViewById(R.id.facepay_bankcard_str);
            holder.checkedView = view.findViewById(R.id.facepay_bankcard_checked);
            holder.iconView = view.findViewById(R.id.facepay_bankcard_icon);
            view.setTag(holder);
        }
        BankcardViewHolder holder = (BankcardViewHolder) view.getTag();
        FacePayBankcard bankcard = bankcards.get(i);
        holder.bankcard = bankcard;
        // The icon is cleared when there is none, so a recycled row does not keep the previous
        // card's icon.
        if (bankcard != null && !TextUtils.isEmpty(bankcard.getIcon())) {
            ImageLoader.loadImage(holder.iconView, bankcard.getIcon());
        } else {
            holder.iconView.setImageDrawable(null);
        }
        if (bankcard != null) {
            holder.descriptionView.setText(bankcard.getDescription());
        } else {
            // Clearing the text keeps a recycled row from showing the previous card's description.
            holder.descriptionView.setText(null);
        }
        // A selected value of 1 marks the currently chosen card
        if (bankcard != null && bankcard.getSelected() == 1) {
            holder.checkedView.setVisibility(View.VISIBLE);
            // Records which bound row holds the flag.
            selectedIndex = i;
        } else {
            // The check mark is hidden on every other row so a recycled row does not keep it.
            holder.checkedView.setVisibility(View.GONE);
        }
        return view;
    }

    public static class BankcardViewHolder {
        public FacePayBankcard bankcard;
        public TextView descriptionView;
        public ImageView checkedView;
        public ImageView iconView;
    }
}
