/*
 * Builds and fills credit card rows, each with a logo, a title, a colored level badge and a list
 * of description lines. getView reuses a row it is given and takes that row's ViewHolder from the
 * view tag; otherwise it inflates a new row and stores a new holder as its tag. ViewHolder.bind
 * then hands the card at that position back to the adapter's bindCard, which runs the image,
 * title, level and description steps in that order. The logo height is measured once from a
 * laid-out row and shared with later rows through the imageHeight field. Descriptions are rebuilt
 * only when the holder's stored card hash changes.
 */
package com.sankuai.conch.discount.credit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.common.util.ImageLoadUtils;
import com.sankuai.conch.discount.search.bean.CreditCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends nothing; callers drive it through getView with a position and an optional row view from
 * an earlier call.
 */
public class CreditCardAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Logo height in pixels shared by all rows; 0 means not yet measured, which makes
     * loadCardImage wait for a layout pass before it loads.
     */
    private int imageHeight;
    /**
     * Never null after construction, because a null list is replaced with an empty one; a non-null
     * list is stored by reference, so the caller's later changes show up in getView.
     */
    private ArrayList<CreditCard> cards;
    private Context context;

    public CreditCardAdapter(final Context context, final ArrayList<CreditCard> cards) {
        // When PatchProxy reports a redirect for this call, the arguments go to accessDispatch and
        // the body is skipped; every method in this file starts with this same guard.
        if (PatchProxy.isSupport(new Object[]{context, cards}, this, changeQuickRedirect, false, "76d0bfe720e1f08fd0286ee758e9e370", 4611686018427387904L,
                new Class[]{Context.class, ArrayList.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, cards}, this, changeQuickRedirect, false, "76d0bfe720e1f08fd0286ee758e9e370", new Class[]{Context.class, ArrayList.class}, void.class);
            return;
        }
        this.context = context;
        if (cards == null) {
            this.cards = new ArrayList<>();
        } else {
            this.cards = cards;
        }
    }

    /**
     * A null card leaves the row's earlier content in place, since none of the steps run; each
     * step writes only its own child views.
     */
    private void bindCard(final ViewHolder holder, final CreditCard card) {
        if (PatchProxy.isSupport(new Object[]{holder, card}, this, changeQuickRedirect, false, "9a316d3fe4d5ec524c588d39a8bd4cbe", 4611686018427387904L, new Class[]{ViewHolder.class, CreditCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, card}, this, changeQuickRedirect, false, "9a316d3fe4d5ec524c588d39a8bd4cbe", new Class[]{ViewHolder.class, CreditCard.class}, void.class);
            return;
        }
        if (card == null) {
            return;
        }
        loadCardImage(holder, card);
        holder.name.setText(card.getCardTitle());
        bindCardLevel(holder, card);
        bindDescriptions(holder, card);
    }

    /**
     * Three cases: an empty picture URL clears the logo, an unknown height defers loading to the
     * next global layout, and a known height loads at once; the width argument is always 0 and
     * only the height varies.
     */
    private void loadCardImage(final ViewHolder holder, final CreditCard card) {
        if (PatchProxy.isSupport(new Object[]{holder, card}, this, changeQuickRedirect, false, "68a69674fae0ff330d185419b28ba9e0", 4611686018427387904L, new Class[]{ViewHolder.class, CreditCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, card}, this, changeQuickRedirect, false, "68a69674fae0ff330d185419b28ba9e0", new Class[]{ViewHolder.class, CreditCard.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(card.getCardPic())) {
            // Clearing the bitmap removes a logo left from the card this reused row showed before.
            holder.logo.setImageBitmap(null);
        } else if (imageHeight == 0) {
            // The logo height is unknown until layout; measure it once and cache it
            holder.logo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1a211260b35e82c5e6c0dad1e60dee8", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1a211260b35e82c5e6c0dad1e60dee8", new Class[0], void.class);
                        return;
                    }
                    // The listener removes itself first so it runs once per registration; API 16
                    // renamed the removal method, so the older name is used below that level.
                    if (Build.VERSION.SDK_INT >= 16) {
                        holder.logo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        holder.logo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // If several rows bind before any layout, each registers its own listener and
                    // each one writes its height here, so the last to run sets the shared value.
                    imageHeight = holder.logo.getHeight();
                    ImageLoadUtils.loadImageResized(holder.logo,
                            card.getCardPic(),
                            0,
                            holder.logo.getHeight());
                }
            });
        } else {
            // Cached path: once a row has measured, for example, 120 px, every later row loads
            // with height 120 without waiting for layout.
            ImageLoadUtils.loadImageResized(holder.logo,
                    card.getCardPic(),
                    0,
                    imageHeight);
        }
    }

    /**
     * The badge is shown only for a non-empty level name and is otherwise hidden with GONE so it
     * takes no space. The level id picks the color pair: "1" normal, "2" gold, "3" white gold, and
     * any other value, including null, the other pair.
     */
    private void bindCardLevel(final ViewHolder holder, final CreditCard card) {
        if (PatchProxy.isSupport(new Object[]{holder, card}, this, changeQuickRedirect, false, "2f09bc081ce6e76f5afc00054963fb29", 4611686018427387904L, new Class[]{ViewHolder.class, CreditCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, card}, this, changeQuickRedirect, false, "2f09bc081ce6e76f5afc00054963fb29", new Class[]{ViewHolder.class, CreditCard.class}, void.class);
            return;
        }
        if (!TextUtils.isEmpty(card.getCardLevelName())) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText(card.getCardLevelName());
            // The cast needs the badge background to be a GradientDrawable; setColor changes that
            // drawable's fill color.
            GradientDrawable drawable = (GradientDrawable) holder.level.getBackground();
            String levelId = card.getCardLevelId();
            if (TextUtils.equals("1", levelId)) {
                drawable.setColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_normal_bg));
                holder.level.setTextColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_normal_text));
            } else if (TextUtils.equals("2", levelId)) {
                drawable.setColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_gold_bg));
                holder.level.setTextColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_gold_text));
            } else if (TextUtils.equals("3", levelId)) {
                drawable.setColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_white_gold_bg));
                holder.level.setTextColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_white_gold_text));
            } else {
                drawable.setColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_other_bg));
                holder.level.setTextColor(holder.level.getResources().getColor(R.color.conch_credit_card_level_other_text));
            }
        } else {
            holder.level.setVisibility(View.GONE);
        }
    }

    private void bindDescriptions(final ViewHolder holder, final CreditCard card) {
        if (PatchProxy.isSupport(new Object[]{holder, card}, this, changeQuickRedirect, false, "fe0abb970b76c30c9f5705fe0455b82c", 4611686018427387904L, new Class[]{ViewHolder.class, CreditCard.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder, card}, this, changeQuickRedirect, false, "fe0abb970b76c30c9f5705fe0455b82c", new Class[]{ViewHolder.class, CreditCard.class}, void.class);
            return;
        }
        // Skip rebuilding when this holder already shows the same card
        if (card.hashCode() == holder.boundHash) {
            return;
        }
        // The hash is stored before the list is checked, so a card with a null or empty list is
        // also remembered, and the next bind of a card with an equal hash skips this step.
        holder.boundHash = card.hashCode();
        List<String> descriptions = card.getCardDescription();
        if (descriptions == null || descriptions.size() <= 0) {
            holder.descContainer.setVisibility(View.GONE);
        } else {
            holder.descContainer.setVisibility(View.VISIBLE);
            // Removing the old children drops the lines of the previous card, so a reused row does
            // not keep appending items.
            holder.descContainer.removeAllViews();
            for (int i = 0; i < descriptions.size(); ++i) {
                // Each line inflates its own item without a parent; for example, three
                // descriptions add three child layouts in list order.
                LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.conch_credit_card_des_item, null);
                ((TextView) item.findViewById(R.id.credit_card_des_item_text)).setText(descriptions.get(i));
                holder.descContainer.addView(item);
            }
        }
    }

    /**
     * i must be a valid index into cards; view is either null or a row from an earlier call. When
     * view is not null, that same view is returned.
     */
    public View getView(int i, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, "e2264d158f67f8652074a76077f872b7", 4611686018427387904L, new Class[]{int.class, View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, "e2264d158f67f8652074a76077f872b7", new Class[]{int.class, View.class}, View.class);
        }
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = holder.createView(context);
            view.setTag(holder);
        } else {
            // The cast relies on the tag this adapter set when it created the row; a view from
            // anywhere else would fail here.
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(cards.get(i));
        return view;
    }

    /**
     * Holds the row's child views, looked up once per inflation, plus the hash of the card whose
     * descriptions the row shows.
     */
    private class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView logo;
        private TextView name;
        private TextView level;
        private LinearLayout descContainer;
        /**
         * Starts at 0 in the constructor and is overwritten only by bindDescriptions.
         */
        public int boundHash;

        public ViewHolder() {
            if (PatchProxy.isSupport(new Object[]{CreditCardAdapter.this}, this, changeQuickRedirect, false, "cc6b2c0067c8e1937eca889b6c3dc1d0", 4611686018427387904L, new Class[]{CreditCardAdapter.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{CreditCardAdapter.this}, this, changeQuickRedirect, false, "cc6b2c0067c8e1937eca889b6c3dc1d0", new Class[]{CreditCardAdapter.class}, void.class);
                return;
            }
            boundHash = 0;
        }

        public View createView(final Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "33ce8673a310346b3b49a8984650160b", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "33ce8673a310346b3b49a8984650160b", new Class[]{Context.class}, View.class);
            }
            // Inflated without a parent. bindViews must run before bind, because every binding
            // step reads the fields it sets.
            View view = LayoutInflater.from(context).inflate(R.layout.conch_credit_card_list_adapter, null);
            bindViews(view);
            return view;
        }

        private void bindViews(final View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "153c959feb4c12fff599551bee944bf1", 4611686018427387904L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "153c959feb4c12fff599551bee944bf1", new Class[]{View.class}, void.class);
                return;
            }
            logo = (ImageView) view.findViewById(R.id.credit_card_logo);
            name = (TextView) view.findViewById(R.id.credit_card_name);
            level = (TextView) view.findViewById(R.id.credit_card_level);
            descContainer = (LinearLayout) view.findViewById(R.id.credit_card_des_container);
        }

        public void bind(final CreditCard card) {
            if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "b2ac5f584fac913e3868394dd3fbfdf2", 4611686018427387904L, new Class[]{CreditCard.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "b2ac5f584fac913e3868394dd3fbfdf2", new Class[]{CreditCard.class}, void.class);
                return;
            }
            // Delegates to the outer adapter, which holds the context and the shared imageHeight.
            bindCard(this, card);
        }
    }
}
