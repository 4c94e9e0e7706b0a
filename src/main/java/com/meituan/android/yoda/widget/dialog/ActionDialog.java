/*
 * Builds a simple list-style dialog from a vertical LinearLayout that is filled through chained
 * calls and then wrapped in an AlertDialog by buildDialog. The layout can hold an optional title
 * at the top, a RecyclerView of string items below it, and right-aligned action rows appended at
 * the end. Row clicks travel from ItemClickListener through ItemAdapter.handleItemClick to the
 * caller's DialogInterface.OnClickListener, together with the row index. Pixel sizes and colours
 * are computed once in static fields and shared by every instance and by the adapter. In each
 * method, when PatchProxy.isSupport reports a replacement for that call, PatchProxy.accessDispatch
 * runs instead of the body.
 */
package com.meituan.android.yoda.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.config.AppConfig;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionDialog {

    /**
     * Read by every PatchProxy check in this class; while it is null those checks find no
     * replacement and each method body runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private android.support.v7.app.AlertDialog.Builder dialogBuilder;
    /**
     * Shared by the title, the action rows and the list rows, and exposed through the static
     * getters at the end of the class.
     */
    private static int padding;
    private TextView titleView;
    private Context context;
    private LinearLayout container;
    private static int titleColor;
    private static int grayColor;
    private static int itemPadding;
    private static int itemMargin;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b2385e80ce5ff8ae917070736e54437d", 4611686018427387904L,
                new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b2385e80ce5ff8ae917070736e54437d", new Class[0],
                    Void.TYPE);
        } else {
            // Adding 0.5 before the int cast rounds to the nearest pixel; at a density of 2.0,
            // 23dp becomes 46.0 + 0.5, which truncates to 46.
            padding = (int) (YodaUtils.dpToPx(23f) + 0.5);
            titleColor = Color.parseColor("#333333");
            grayColor = Color.parseColor("#717171");
            itemPadding = (int) (YodaUtils.dpToPx(20f) + 0.5);
            itemMargin = (int) (YodaUtils.dpToPx(12f) + 0.5);
        }
    }

    /**
     * Holds a single TextView that is also the item's root view, so RecyclerView recycles the
     * label directly.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    /**
     * Package-visible so that ItemClickListener can reach handleItemClick; it shows one
     * single-line row for each string in items.
     */
    static class ItemAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private String[] items;
        private DialogInterface.OnClickListener clickListener;

        public ItemAdapter(Context context, String[] items, DialogInterface.OnClickListener clickListener) {
            if (PatchProxy.isSupport(new Object[]{context, items, clickListener}, this, changeQuickRedirect, false,
                    "9d93378a138737eedcd93465a3f83afa", 4611686018427387904L,
                    new Class[]{Context.class, String[].class,
                            DialogInterface.OnClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, items, clickListener}, this, changeQuickRedirect, false,
                        "9d93378a138737eedcd93465a3f83afa",
                        new Class[]{Context.class, String[].class, DialogInterface.OnClickListener.class}, Void.TYPE);
            } else {
                this.context = context;
                this.items = items;
                this.clickListener = clickListener;
            }
        }

        public TextHolder createHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false,
                    "a269b1741449293f5c74838d1272785b", 4611686018427387904L,
                    new Class[]{ViewGroup.class, Integer.TYPE},
                    TextHolder.class)) {
                return (TextHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                        false,
                        "a269b1741449293f5c74838d1272785b",
                        new Class[]{ViewGroup.class, Integer.TYPE}, TextHolder.class);
            }
            // Inflating with the parent but without attaching lets the RecyclerView supply layout
            // params that bindHolder later adjusts.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.yoda_effective_textview, parent, false);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setPadding(padding, 0, padding, 0);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(grayColor);
            // This later setPadding call sets the final padding: itemPadding on the left and
            // right, and itemMargin above and below.
            textView.setPadding(itemPadding, itemMargin, itemPadding, itemMargin);
            TextHolder holder = new TextHolder(textView);
            return holder;
        }

        public void bindHolder(TextHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                    "9afc6847e79700e029fcc19625f541aa", 4611686018427387904L,
                    new Class[]{TextHolder.class,
                            Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false,
                        "9afc6847e79700e029fcc19625f541aa",
                        new Class[]{TextHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                holder.textView.setText(items[position]);
                // The width is forced to MATCH_PARENT, whether or not params already exist, so
                // each row and its click area span the full list width.
                ViewGroup.LayoutParams layoutParams = holder.textView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                holder.textView.setLayoutParams(layoutParams);
                // A fresh listener is set on every bind, so a recycled view always reports the
                // position it currently shows and not an older one.
                holder.textView.setOnClickListener(ItemClickListener.create(this, position));
            }
        }

        private void dispatchItemClick(int position, View view) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false,
                    "fdff5750faefe928ec7ea8e362e9c5a6", 4611686018427387904L,
                    new Class[]{Integer.TYPE,
                            View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false,
                        "fdff5750faefe928ec7ea8e362e9c5a6", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            if (this.clickListener != null) {
                // The dialog argument is always null here, so a listener passed to setItems must
                // use only the position, e.g. 2 for the third string.
                this.clickListener.onClick(null, position);
            }
        }

        // Entry point for ItemClickListener, which cannot reach the private handler.
        public static void handleItemClick(ItemAdapter adapter, int position, View view) {
            adapter.dispatchItemClick(position, view);
        }

        @Override
        public int getItemCount() {
            // setItems builds this adapter only for a non-null, non-empty array, so this length is
            // at least 1 in that use.
            return items.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TextHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * The builder is made cancelable, and the empty vertical container is created here so that
     * setTitle, setItems and addItem can all add to it before buildDialog.
     */
    public ActionDialog(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "47f917625f6c1880ab4086ea369a75a7", 4611686018427387904L,
                new Class[]{Activity.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "47f917625f6c1880ab4086ea369a75a7", new Class[]{Activity.class},
                    Void.TYPE);
        } else {
            dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity).setCancelable(true);
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            this.context = activity;
        }
    }

    /**
     * Static factory that returns a new instance, so calls can be chained from here, e.g.
     * create(a).setTitle(t).setItems(i, l).buildDialog().
     */
    public static ActionDialog create(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "e4d92370a3ec4fb8c145bd9de35e4e68", 4611686018427387904L,
                new Class[]{Activity.class},
                ActionDialog.class)) {
            return (ActionDialog) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                    "e4d92370a3ec4fb8c145bd9de35e4e68", new Class[]{Activity.class}, ActionDialog.class);
        }
        return new ActionDialog(activity);
    }

    /**
     * Call this after the container has been filled; it makes the container the dialog's content
     * view and returns a dialog that has not been shown.
     */
    public android.support.v7.app.AlertDialog buildDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66b7c90771d5d0f8096a6a967d9e096e", 4611686018427387904L,
                new Class[0],
                android.support.v7.app.AlertDialog.class)) {
            return (android.support.v7.app.AlertDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "66b7c90771d5d0f8096a6a967d9e096e", new Class[0], android.support.v7.app.AlertDialog.class);
        }
        dialogBuilder.setView(container);
        return dialogBuilder.create();
    }

    /**
     * The title is always inserted at index 0, so it appears first even if setItems or addItem ran
     * earlier. Calling this twice adds two titles, and titleView keeps only the newer one.
     */
    public ActionDialog setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "39b54abc0177871824bacbdaeda43f6f", 4611686018427387904L,
                new Class[]{String.class},
                ActionDialog.class)) {
            return (ActionDialog) PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false,
                    "39b54abc0177871824bacbdaeda43f6f", new Class[]{String.class}, ActionDialog.class);
        }
        this.titleView = new AppCompatTextView(this.context);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(titleColor);
        // Placing the title at index 0 keeps it above any list or action rows already in the
        // container.
        this.container.addView(titleView, 0);
        return this;
    }


    /**
     * The given View.OnClickListener is attached directly to the row, so unlike list items it
     * receives the clicked view and not a position.
     */
    public ActionDialog addItem(String title, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{title, listener}, this, changeQuickRedirect, false, "eb9fe61875daac0a08482882e2cb808e", 4611686018427387904L,
                new Class[]{String.class, View.OnClickListener.class},
                ActionDialog.class)) {
            return (ActionDialog) PatchProxy.accessDispatch(new Object[]{title, listener}, this, changeQuickRedirect, false,
                    "eb9fe61875daac0a08482882e2cb808e", new Class[]{String.class, View.OnClickListener.class},
                    ActionDialog.class);
        }
        // The view is inflated with no parent, so it has no layout params until the explicit
        // params below are passed to addView.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.yoda_effective_textview, null, false);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Action text takes its colour from AppConfig's theme colour, while list rows use the
        // fixed grayColor.
        textView.setTextColor(AppConfig.getInstance().getThemeColor());
        textView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with WRAP_CONTENT width, this gravity pushes the action text to the right edge
        // of the vertical container.
        params.gravity =
                Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        textView.setClickable(true);
        textView.setOnClickListener(listener);
        // Index -1 appends the row, so action rows keep the order of their addItem calls after the
        // title and any list.
        this.container.addView(textView, -1, params);
        return this;
    }

    public ActionDialog setItems(String[] items, DialogInterface.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{items, clickListener}, this, changeQuickRedirect, false, "2c6b09ee7412d7bf34f0a4b8d90ca666", 4611686018427387904L,
                new Class[]{String[].class, DialogInterface.OnClickListener.class},
                ActionDialog.class)) {
            return (ActionDialog) PatchProxy.accessDispatch(new Object[]{items, clickListener}, this, changeQuickRedirect, false,
                    "2c6b09ee7412d7bf34f0a4b8d90ca666", new Class[]{String[].class, DialogInterface.OnClickListener.class},
                    ActionDialog.class);
        }
        // A null or empty array adds nothing and the listener is dropped, so calling this is
        // harmless when there are no choices.
        if (items != null && items.length > 0) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new ItemAdapter(context, items, clickListener));
            // Rows are separated by a #DEDEDE divider, 0.3dp thick after conversion to pixels.
            recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#DEDEDE"), YodaUtils.dpToPx(0.3f)));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a title present the list goes at index 1, directly under it. For example,
            // setTitle then addItem then setItems gives title, list, action, and without a title
            // the list goes first.
            this.container.addView(recyclerView, titleView == null ? 0 : 1, params);
        }
        return this;
    }

    /**
     * Exposes the shared 23dp padding in pixels, as rounded in the static initializer.
     */
    public static int getPadding() {
        return padding;
    }


    /**
     * Exposes the #717171 colour used for list rows, so other views can match it.
     */
    public static int getGrayColor() {
        return grayColor;
    }

    /**
     * Horizontal padding of list rows, 20dp rounded to pixels.
     */
    public static int getItemPadding() {
        return itemPadding;
    }

    /**
     * Vertical padding of list rows, 12dp rounded to pixels.
     */
    public static int getItemMargin() {
        return itemMargin;
    }

}
