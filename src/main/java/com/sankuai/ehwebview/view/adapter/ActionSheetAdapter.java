/*
 * Supplies the rows of a list of plain text choices, one TextView per string in the array given to
 * setItems, and reuses row views through a holder stored in each row's tag. setItems replaces the
 * array and calls notifyDataSetChanged so an attached list asks for its rows again. The array is
 * kept by reference, so later edits to it are not announced. The constructor, setItems and getView
 * first ask PatchProxy whether to dispatch elsewhere, and skip their bodies when it does.
 */
package com.sankuai.ehwebview.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehwebview.R;

public class ActionSheetAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String[] items;

    public ActionSheetAdapter(Context c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "606ff9849cd63588bbab4782c4eb75fd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "606ff9849cd63588bbab4782c4eb75fd", new Class[]{Context.class}, Void.TYPE);
        } else {
            // context is used only by getView, to obtain a LayoutInflater.
            this.context = c;
        }
    }

    public void setItems(String[] items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "3cbf81265875973fd516ee8d70f247fe", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "3cbf81265875973fd516ee8d70f247fe", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so a list shown before setItems has no rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no items are set; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return items == null ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after setItems the same id can stand for a different
        // string.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "5a154d28146ca8e02a4a82417aea7b41", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "5a154d28146ca8e02a4a82417aea7b41", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent to get its layout params but not attached to it, because the
            // list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.eh_action_sheet_dialog_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.action_sheet_dialog_item);
            // Storing the holder on the row lets a recycled convertView skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // There is no null check here: the list asks only for positions below getCount, which is 0
        // while items is null.
        String item = items[position];
        holder.textView.setText(item);

        return convertView;
    }

    /**
     * Caches a row's TextView; it is filled once, when the row is inflated.
     */
    public static final class ViewHolder {
        public TextView textView;
    }
}
