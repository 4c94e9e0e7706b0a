/*
 * Backs the shop list with one row per shop, showing its name and address. setShops replaces the
 * list and binds the rows again, and a null or empty list counts as no rows. Each inflated row
 * keeps its two text views in a ShopViewHolder tag, so recycled rows skip the lookups.
 */
package com.sankuai.facepay.open.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayShopItem;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FacePayShopItem> shops;

    public ShopAdapter(Context context) {
        this.context = context;
    }

    public void setShops(ArrayList<FacePayShopItem> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (CollectionUtils.isEmpty(shops) ? 0 : shops.size());
    }

    @Override
    public Object getItem(int i) {
        return (CollectionUtils.isEmpty(shops) ? null : shops.get(i));
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.facepayopen__shop_item_layout, viewGroup, false);
            ShopViewHolder holder = new ShopViewHolder();
            holder.nameView = view.findViewById(R.id.facepay_shop_name);
            holder.locationView = view.findViewById(R.id.facepay_shop_location);
            view.setTag(holder);
        }
        ShopViewHolder holder = (ShopViewHolder) view.getTag();
        // Items are read without a null check, so every entry in the list must be non-null.
        FacePayShopItem item = shops.get(i);
        holder.nameView.setText(item.getShopName());
        holder.locationView.setText(item.getShopAddress());
        return view;
    }

    public static class ShopViewHolder {
        public TextView nameView;
        public TextView locationView;
    }
}
