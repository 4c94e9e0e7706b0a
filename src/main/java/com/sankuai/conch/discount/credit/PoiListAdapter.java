/*
 * Builds and fills the row views of a list of points of interest (Poi), with no adapter base
 * class: callers pass a position and an optional recycled view to getView. getView reuses the
 * PoiViewHolder kept as a recycled view's tag, or inflates a new row, then bindPoi runs a fixed
 * chain of bind steps on that holder. State shared across rows is logoHeight, measured once from
 * the first laid-out logo and reused for every later logo. Each holder also keeps poiHash and
 * expandState, which tie the bank-discount rows to the expand/collapse arrow.
 */
package com.sankuai.conch.discount.credit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.image.ImageLoadCallback;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.bean.Poi;
import com.sankuai.conch.discount.bean.PoiBankDiscount;
import com.sankuai.conch.discount.bean.PoiBankDiscountTag;
import com.sankuai.conch.discount.common.util.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter {
    private Context context;// 上下文
    private ArrayList<Poi> poiList;// 数据源
    /**
     * 0 means not measured yet; bindLogo's layout listener sets it once, and every later logo is
     * resized to that same height.
     */
    private int logoHeight;
    private int poiMarginBetween;// 门店间间距
    private int merchantActivitiesMarginTop;// 优惠与门店间距
    public PoiListAdapter(Context context, ArrayList<Poi> PoiList) {
        this.context = context;
        // A null list becomes an empty list, so poiList is never null. A non-null list is kept by
        // reference, so the caller's later changes to it show up in getView.
        this.poiList = PoiList == null ? new ArrayList<Poi>() : PoiList;
        // Both sizes are read once here: poiMarginBetween is the right margin after each tag and
        // description in a discount row, and merchantActivitiesMarginTop is the top margin above
        // each discount row.
        poiMarginBetween = this.context.getResources().getDimensionPixelSize(R.dimen.conch_discount_poi_margin_between);
        merchantActivitiesMarginTop = this.context.getResources().getDimensionPixelSize(R.dimen.conch_discount_merchant_activities_margin_top);
    }
    /**
     * One holder per inflated row, stored as the row view's tag; it caches the child views and the
     * row's discount state.
     */
    private class PoiViewHolder {
        public TextView nameView;
        public ImageView tagView;
        public ImageView logoView;
        public TextView priceView;
        public TextView typeView;
        public TextView distanceView;
        public RatingBar ratingBar;
        public View itemView;
        public LinearLayout activityContainer;
        public ImageView typeDivider;// 类型与价格间分割符
        public RelativeLayout activityLayout;
        public ImageView activityArrow;
        /**
         * -1 when the bound Poi has three or fewer discounts (no toggle), 0 when collapsed with
         * only the first three shown, 1 when expanded.
         */
        public int expandState;// 优惠活动展开状态
        /**
         * hashCode of the Poi whose discounts were last built into this row; 0 until the first
         * build.
         */
        public int poiHash;
        public PoiViewHolder() {
            this.poiHash = 0;
        }
        private int getLayoutId() {
            return R.layout.conch_discount_poi_list_adapter;
        }
        private void findViews(View view) {
            logoView = (ImageView) view.findViewById(R.id.poi_logo);
            nameView = (TextView) view.findViewById(R.id.poi_name);
            tagView = (ImageView) view.findViewById(R.id.poi_tag);
            distanceView = (TextView) view.findViewById(R.id.poi_distance);
            ratingBar = (RatingBar) view.findViewById(R.id.poi_dpstar);
            typeView = (TextView) view.findViewById(R.id.poi_type);
            typeDivider = (ImageView) view.findViewById(R.id.poi_divider_between_type_and_price);
            priceView = (TextView) view.findViewById(R.id.poi_price);
            activityLayout = (RelativeLayout) view.findViewById(R.id.poi_activity);
            activityContainer = (LinearLayout) view.findViewById(R.id.activity_container);
            activityArrow = (ImageView) view.findViewById(R.id.activity_arrow);
        }
        public View createView(Context context) {
            // The layout is inflated with no parent, and findViews then caches its children before
            // the view is returned.
            View v = LayoutInflater.from(context).inflate(getLayoutId(), null);
            findViews(v);
            this.itemView = v;
            return v;
        }
        public void bind(Poi poi) {
            bindPoi(this, poi);
        }
    }
    /**
     * bindBankDiscounts must run before bindActivityToggle, because the toggle reads the
     * expandState that the discount step sets.
     */
    private void bindPoi(PoiViewHolder holder, Poi poi) {
        bindLogo(holder, poi);
        holder.nameView.setText(poi.getPointName());
        bindTag(holder, poi);
        holder.distanceView.setText(poi.getDistance());
        bindStar(holder, poi);
        bindType(holder, poi);
        bindBankDiscounts(holder, poi);
        bindActivityToggle(holder, poi);
        bindHighlight(holder, poi);
    }
    private void bindHighlight(PoiViewHolder holder, Poi poi) {
        // Only the value 1 highlights. Both branches set a colour, because a recycled row would
        // otherwise keep the previous Poi's background.
        if (poi.getHighlighted() == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.conch_discount_poi_highlight_bg));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.conch_white));
        }
    }
    /**
     * There are three cases. An empty URL clears the image. The first load waits for layout to
     * learn the logo height. After that, the cached height is used at once.
     */
    private void bindLogo(final PoiViewHolder holder, final Poi poi) {
        if (TextUtils.isEmpty(poi.getLogo())) {
            holder.logoView.setImageBitmap(null);
        } else if (logoHeight == 0) {
            // 首次加载时等待布局完成以获取logo高度
            ViewTreeObserver vto = holder.logoView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so it runs once; the older
                    // remove method name is used below API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.logoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    logoHeight = holder.logoView.getHeight();
                    // The listener uses the holder and Poi captured when it was added, and
                    // requests width 0 with the measured height.
                    ImageLoadUtils.loadImageResized(holder.logoView, poi.getLogo(), 0, holder.logoView.getHeight());
                }
            });
        } else {
            ImageLoadUtils.loadImageResized(holder.logoView, poi.getLogo(), 0, logoHeight);
        }
    }
    private void bindTag(PoiViewHolder holder, Poi poi) {
        if (TextUtils.isEmpty(poi.getPoiTagUrl())) {
            holder.tagView.setImageBitmap(null);
        } else {
            // Tags are requested as squares of the dimen size, truncated to whole pixels.
            int size = (int) (context.getResources().getDimension(R.dimen.conch_discount_poi_tag_size));
            ImageLoadUtils.loadImageResized(holder.tagView, poi.getPoiTagUrl(), size, size);
        }
    }
    private void bindStar(PoiViewHolder holder, Poi poi) {
        // A negative star value hides the bar, e.g. -1. Zero or more shows it with that rating, so
        // 0 shows an empty bar.
        if (poi.getDpStar() < 0) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(poi.getDpStar());
        }
    }
    private void bindBankDiscounts(PoiViewHolder holder, Poi poi) {
        // 已加载过不重新加载
        if (poi.hashCode() == holder.poiHash) {
            return;
        }
        holder.poiHash = poi.hashCode();
        final List<PoiBankDiscount> banksDiscount = poi.getBanksDiscount();
        // When the list has entries, the old rows are cleared and up to three new ones are built.
        if (banksDiscount != null && banksDiscount.size() > 0) {
            holder.activityContainer.removeAllViews();
            // 构造活动条目
            LinearLayout.LayoutParams activityLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDimension(R.dimen.conch_discount_merchant_activity_tag_height)));
            activityLayoutParams.setMargins(0, merchantActivitiesMarginTop, 0, 0);
            int count = banksDiscount.size();
            // 展示前3条活动
            if (count > 3) {
                count = 3;
            }

            if (holder.activityContainer.getChildCount() <= 0) {
                for (int i = 0; i < count; i++) {
                    View activityView = inflateBankDiscount(banksDiscount.get(i));
                    holder.activityContainer.addView(activityView, activityLayoutParams);
                }
            }
            // Binding a different Poi always resets the state: three or fewer discounts hide the
            // arrow, more start collapsed with the down arrow.
            if (banksDiscount.size() <= 3) {
                holder.expandState = -1;
                holder.activityArrow.setVisibility(View.GONE);
            } else {
                holder.expandState = 0;// 下拉状态
                Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.conch_discount_activities_arrow_down);
                holder.activityArrow.setImageDrawable(arrowDrawable);
                holder.activityArrow.setVisibility(View.VISIBLE);
            }
            holder.activityLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or empty discount list clears any old rows and hides the whole discount
            // section.
            holder.activityContainer.removeAllViews();
            holder.activityLayout.setVisibility(View.GONE);
        }
    }
    /**
     * The click listener captures this Poi's discount list. Each click adds or removes the rows
     * from index 3 on and flips the arrow. Example with 5 discounts: 3 rows shown; a click adds
     * rows 3 and 4 and sets state 1; another click removes rows 4 then 3 and sets state 0.
     */
    private void bindActivityToggle(final PoiViewHolder holder, final Poi poi) {
        final List<PoiBankDiscount> banksDiscount = poi.getBanksDiscount();
        if (holder.expandState != -1) {
            holder.activityLayout.setClickable(true);
            holder.activityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 构造条目
                    LinearLayout.LayoutParams activityLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (context.getResources().getDimension(R.dimen.conch_discount_merchant_activity_tag_height)));
                    activityLayoutParams.setMargins(0, merchantActivitiesMarginTop, 0, 0);
                    if (holder.expandState == 0) {
                        // 展示其余活动
                        for (int i = 3; i < banksDiscount.size(); i++) {
                            View activityView = inflateBankDiscount(banksDiscount.get(i));
                            holder.activityContainer.addView(activityView, activityLayoutParams);
                        }
                        Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.conch_discount_activities_arrow_up);
                        holder.activityArrow.setImageDrawable(arrowDrawable);
                        holder.expandState = 1;// 上拉状态
                    } else {
                        // Children are removed from the highest index down so the remaining
                        // indices do not shift. This relies on child i holding discount i while
                        // expanded.
                        for (int i = banksDiscount.size() - 1; i >= 3; i--) {
                            holder.activityContainer.removeViewAt(i);
                        }
                        Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.conch_discount_activities_arrow_down);
                        holder.activityArrow.setImageDrawable(arrowDrawable);
                        holder.expandState = 0;// 下拉状态
                    }
                }
            });
        } else {
            // With three or fewer discounts the section is made not clickable, so tapping it does
            // nothing.
            holder.activityLayout.setClickable(false);
        }
    }
    /**
     * Each discount row is horizontal: one view per tag, then the description text. Every child is
     * wrap_content wide at the fixed tag height, with poiMarginBetween to its right.
     */
    private View inflateBankDiscount(PoiBankDiscount discount) {
        LinearLayout discountLayout = new LinearLayout(context);
        discountLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams activityLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) (context.getResources().getDimension(R.dimen.conch_discount_merchant_activity_tag_height)));
        activityLayoutParams.setMargins(0, 0, poiMarginBetween, 0);
        for (PoiBankDiscountTag tag : discount.getTagList()) {
            discountLayout.addView(buildTagView(tag), activityLayoutParams);
        }
        TextView descView = (TextView) LayoutInflater.from(context).inflate(R.layout.conch_discount_poi_list_activity_des, null);
        descView.setText(discount.getDesc());
        discountLayout.addView(descView, activityLayoutParams);
        return discountLayout;
    }
    /**
     * A tag with a name shows coloured text over a background bitmap loaded from the URL. A tag
     * without a name hides the text and loads the URL straight into the background image view, if
     * the URL is not empty.
     */
    private View buildTagView(PoiBankDiscountTag tag) {
        FrameLayout flTag = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.conch_discount_poi_list_activity_tag, null);
        ImageView background = (ImageView) flTag.findViewById(R.id.activity_tag_bg);
        final TextView textView = (TextView) flTag.findViewById(R.id.activity_tag_txt);
        final String text = tag.getName();
        if (!TextUtils.isEmpty(text)) {
            // 折扣标签
            background.setVisibility(View.GONE);
            // The text is set before the colour is parsed, so a missing or unparseable colour
            // string only leaves the layout's default colour. The exception is swallowed.
            try {
                textView.setText(text);
                textView.setTextColor(Color.parseColor(tag.getNameColor()));
            } catch (Exception e) {
            }
            ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
                @Override
                public void onFailure() {
                    // Either outcome clears the tag, so the text view holds the callback only
                    // while the load is pending.
                    textView.setTag(null);// 图片加载失败
                }
                @Override
                public void onSuccess(Bitmap bitmap) {
                    textView.setTag(null);
                    // A null bitmap leaves the text without a background image.
                    if (bitmap != null) {
                        BitmapDrawable background = new BitmapDrawable(bitmap);
                        textView.setBackground(background);
                    }
                }
            };
            // 将回调绑定到当前view
            textView.setTag(imageLoadCallback);
            // 开始加载背景图片，并设置回调
            ImageLoadUtils.loadImageWithCallback(tag.getBackgroundUrl(), imageLoadCallback);
        } else {
            textView.setVisibility(View.GONE);
            // 无折扣标签特殊活动
            if (!TextUtils.isEmpty(tag.getBackgroundUrl())) {
                ImageLoadUtils.loadImage(background, tag.getBackgroundUrl());
            }
        }
        return flTag;
    }
    private void bindType(PoiViewHolder holder, Poi poi) {
        // The divider appears only when both type and price are non-empty; e.g. a type with no
        // price hides it.
        if (!TextUtils.isEmpty(poi.getTypeName()) && !TextUtils.isEmpty(poi.getPricePerson())) {
            holder.typeDivider.setVisibility(View.VISIBLE);
        } else {
            holder.typeDivider.setVisibility(View.GONE);
        }
        holder.typeView.setText(poi.getTypeName());
        holder.priceView.setText(poi.getPricePerson());
    }
    /**
     * A non-null convertView must be a row created here, since its tag is cast to PoiViewHolder.
     * position must lie in 0..size-1, otherwise poiList.get throws IndexOutOfBoundsException.
     */
    public View getView(int position, View convertView) {
        PoiViewHolder holder = null;
        if (convertView == null) {
            holder = new PoiViewHolder();
            convertView = holder.createView(context);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        holder.bind(poiList.get(position));
        return convertView;
    }
}
