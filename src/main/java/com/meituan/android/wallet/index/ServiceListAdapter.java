/*
 * Feeds rows of three service cells from a list of ServiceItem. getCount pads the list to a
 * multiple of three, and getView binds the real items and blanks the padding cells. Cells that
 * have a link get a ServiceClickListener. A click returns through dispatchItemClick into
 * handleItemClick, which logs an analytics event built from the ServiceItem that getView stored on
 * the cell, then opens the link with UrlRouter. The item list is the state all methods share;
 * setItems replaces it and triggers a redraw.
 */
package com.meituan.android.wallet.index;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.android.paycommon.lib.utils.StringItemList;
import com.meituan.android.wallet.index.bean.ServiceItem;
import com.meituan.android.wallet.widget.SuperscriptView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the context for inflating cells, resolving colours and opening links.
     */
    private Activity activity;
    /**
     * Starts as an empty list so getCount works before setItems is called.
     */
    private List<ServiceItem> serviceItems;

    public ServiceListAdapter(Activity activity) {
        // Like every guarded method here: when PatchProxy.isSupport finds a redirect,
        // accessDispatch runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        this.serviceItems = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * Runs on each click of a linked cell. The analytics event is sent only when the cell carries
     * a ServiceItem tag. The link is opened either way.
     */
    private void handleItemClick(int position, String link, View view) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), link, view}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), link, view}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, String.class, View.class}, Void.TYPE);
            return;
        }
        // getView sets this tag only on cells whose item has a non-empty link. Padding cells get
        // it cleared to null.
        ServiceItem serviceItem = (ServiceItem) view.getTag(R.id.wallet__tag_service_item);
        if (serviceItem != null) {
            StringItemList itemNames = new StringItemList();
            StringItemList traceIds = new StringItemList();
            // The logged name depends on the badge. With superscript text, the name is joined with
            // that text. With neither text nor image URL, the bare name is used. With only an
            // image URL, the name is joined with a constant.
            if (!TextUtils.isEmpty(serviceItem.getSuperscriptText())) {
                itemNames.add(serviceItem.getName() + "" + serviceItem.getSuperscriptText());
            } else if (TextUtils.isEmpty(serviceItem.getSuperscriptUrl())) {
                itemNames.add(serviceItem.getName());
            } else {
                itemNames.add(serviceItem.getName() + "");
            }
            // The trace id goes in a separate list stored in the same map. The click position is
            // passed along as the event's index.
            traceIds.add(serviceItem.getTraceId());
            Map<String, Object> map = itemNames.toMap();
            map.put("", traceIds.getItems());
            AnalyticsTracker.logEvent("", "", map, AnalyticsTracker.EventType.CLICK, position);
        }
        UrlRouter.open(this.activity, link);
    }

    /**
     * Static bridge that gives ServiceClickListener access to the private handleItemClick.
     */
    public static void dispatchItemClick(ServiceListAdapter adapter, int position, String link, View view) {
        adapter.handleItemClick(position, link, view);
    }

    /**
     * Keeps the caller's list object itself, not a copy. Later changes to that list show up on the
     * next redraw.
     */
    public void setItems(List<ServiceItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.serviceItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Integer.TYPE)).intValue();
        }
        // Pads the count up to full rows of three cells.
        int size = this.serviceItems.size();
        // Worked example: 7 items give remainder 1, so the count is 7 - 1 + 3 = 9, with two
        // padding cells. 6 items give 6, and 0 items give 0.
        int i = size % 3;
        return i != 0 ? (size - i) + 3 : size;
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE}, Object.class);
        } else if (position >= this.serviceItems.size()) {
            return null;
        } else {
            return this.serviceItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setItems.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), view, viewGroup}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), view, viewGroup}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Inflate and look up the child views only for a new cell. A recycled cell brings its
        // ViewHolder back in the default tag. The item itself uses the separate
        // R.id.wallet__tag_service_item key, so the two tags do not overwrite each other.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.wallet__index_activity_service_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.wallet_home_service_name);
            viewHolder.descView = (TextView) view.findViewById(R.id.wallet_home_service_description);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.wallet_home_service_icon);
            viewHolder.gifIconView = (ImageView) view.findViewById(R.id.wallet_home_service_icon_gif);
            viewHolder.labelView = (ImageView) view.findViewById(R.id.wallet_home_service_label);
            viewHolder.superscriptView = (SuperscriptView) view.findViewById(R.id.wallet_home_service_superscript);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // True for every real item position. Padding positions fall through to the blanking code
        // at the end.
        if (this.serviceItems == null || position < this.serviceItems.size()) {
            if (CollectionUtils.isEmpty(this.serviceItems)) {
                view.setOnClickListener(null);
                return view;
            }
            ServiceItem serviceItem = (ServiceItem) this.serviceItems.get(position);
            viewHolder.nameView.setText(serviceItem.getName());
            viewHolder.descView.setText(serviceItem.getDesc());
            viewHolder.descView.setVisibility(View.VISIBLE);
            // The icon views are touched only when an image URL exists. A GIF icon shows the GIF
            // view and hides the static one, and the reverse holds for a static icon.
            if (!TextUtils.isEmpty(serviceItem.getImgUrl())) {
                if (serviceItem.isGifIcon()) {
                    viewHolder.gifIconView.setVisibility(View.VISIBLE);
                    viewHolder.iconView.setVisibility(View.GONE);
                    // Stores the play count on the view under R.id.pay__gif_play_count.
                    // ServiceItem.getGifTimes turns every negative count into -1.
                    viewHolder.gifIconView.setTag(R.id.pay__gif_play_count, Integer.valueOf(serviceItem.getGifTimes()));
                    GifImageLoader.loadGifWithLoops(serviceItem.getImgUrl(), viewHolder.gifIconView, 
                            R.drawable.wallet_home_service_icon_gif, R.drawable.wallet_home_service_icon_gif);
                } else {
                    viewHolder.gifIconView.setVisibility(View.GONE);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    GifImageLoader.loadGifWithLoops(serviceItem.getImgUrl(), viewHolder.iconView, 
                            R.drawable.wallet_home_service_icon, R.drawable.wallet_home_service_icon);
                }
            }
            // Badge precedence: an image URL shows the label image. Otherwise, text of one to four
            // characters shows the superscript view. Empty text, or text of five or more
            // characters, hides both badge views.
            if (!TextUtils.isEmpty(serviceItem.getSuperscriptUrl())) {
                viewHolder.labelView.setVisibility(View.VISIBLE);
                GifImageLoader.loadGif(serviceItem.getSuperscriptUrl(), viewHolder.labelView);
            } else if (TextUtils.isEmpty(serviceItem.getSuperscriptText()) || serviceItem.getSuperscriptText().length() > 4) {
                viewHolder.labelView.setVisibility(View.GONE);
                viewHolder.superscriptView.setVisibility(View.GONE);
            } else {
                viewHolder.superscriptView.setVisibility(View.VISIBLE);
                viewHolder.superscriptView.setText(serviceItem.getSuperscriptText());
            }
            String link = serviceItem.getLink();
            // An item without a link gets no click listener, no item tag and the paybase__black3
            // name colour.
            if (TextUtils.isEmpty(link)) {
                view.setOnClickListener(null);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(this.activity, R.color.paybase__black3));
                return view;
            }
            viewHolder.nameView.setTextColor(ContextCompat.getColor(this.activity, R.color.paybase__text_color_2));
            // getItem is within range here, so the tag is the ServiceItem that handleItemClick
            // reads back on click.
            view.setTag(R.id.wallet__tag_service_item, getItem(position));
            view.setOnClickListener(ServiceClickListener.createClickListener(this, position, link));
            return view;
        }
        // A padding cell may be a recycled item cell: its name, superscript, item and click go.
        viewHolder.nameView.setText("");
        // INVISIBLE keeps the cell's space in the layout, whereas GONE removes it. So the padding
        // cell keeps its size and the row stays aligned.
        viewHolder.descView.setVisibility(View.INVISIBLE);
        viewHolder.iconView.setVisibility(View.INVISIBLE);
        viewHolder.gifIconView.setVisibility(View.GONE);
        viewHolder.labelView.setVisibility(View.INVISIBLE);
        viewHolder.superscriptView.setVisibility(View.GONE);
        view.setTag(R.id.wallet__tag_service_item, null);
        view.setOnClickListener(null);
        return view;
    }

    /**
     * Caches the six child views of one inflated cell, so rebinding does not repeat the
     * findViewById lookups.
     */
    private static class ViewHolder {
        public TextView descView;
        public ImageView gifIconView;
        public ImageView iconView;
        public ImageView labelView;
        public TextView nameView;
        public SuperscriptView superscriptView;

        private ViewHolder() {
        }
    }
}
