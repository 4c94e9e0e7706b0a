/*
 * Backs an action-sheet list with ActionItem rows. The caller builds it with a Context and
 * supplies rows through setItems. The list view then asks getCount, getItem and getView for each
 * visible row. Each row is inflated once, and its TextView is cached in a ViewHolder stored as the
 * view's tag, so a recycled row only has its text replaced with the item's name. Item ids are
 * plain positions.
 */
package com.meituan.android.paybase.widgets.actionsheetdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ActionSheetAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Null until setItems runs; getCount and getItem treat null as an empty list.
     */
    private List<ActionItem> items;

    public ActionSheetAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "363a6868e8a07dfa67bd27a2f452ca04", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "363a6868e8a07dfa67bd27a2f452ca04", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public void setItems(List<ActionItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "e72225509ee52459057b9adc31cc2d98", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "e72225509ee52459057b9adc31cc2d98", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.items = items;
        // Tells attached views to re-query count and rows so the new list is drawn.
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows before setItems.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7d9979b4f8d17b738e62613d21504e7", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7d9979b4f8d17b738e62613d21504e7", new Class[0], Integer.TYPE)).intValue() : this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "3bd0d6b0c5c73da81b012bfbe62289e8", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "3bd0d6b0c5c73da81b012bfbe62289e8", new Class[]{Integer.TYPE}, Object.class);
        }
        // A null list gives null, while an out-of-range position still throws from List.get.
        return this.items == null ? null : this.items.get(position);
    }

    public long getItemId(int position) {
        // Ids equal positions, so the same item gets a new id if it moves in a later list.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "05867a320941a16910e6067a3d136aba", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "05867a320941a16910e6067a3d136aba", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Only a fresh row needs inflating and a holder; a recycled convertView already carries
        // the holder tag set in this branch.
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it, because the list view adds rows itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.paybase__action_sheet_dialog_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.action_sheet_dialog_item);
            convertView.setTag(holder);
        }
        // Reads the list directly, relying on getCount having reported rows only when items is
        // non-null.
        ActionItem currentItem = (ActionItem) this.items.get(position);
        ((ViewHolder) convertView.getTag()).textView.setText(currentItem.getName());
        return convertView;
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated row.
     */
    public static final class ViewHolder {
        public TextView textView;
    }
}
