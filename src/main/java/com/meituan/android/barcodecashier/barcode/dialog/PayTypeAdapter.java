/*
 * Supplies the rows of a payment-method list from a LinkedList of PayInfo. setPayInfos replaces
 * the list and refreshes the view, while getCount and getItem treat a null list as empty. getView
 * inflates each row once and caches its child views in a ViewHolder stored as the row's tag. On
 * every bind it then writes the name, card text, selection mark, status text, enabled or disabled
 * colours and the matching icon. The holder also keeps the bound PayInfo, which PayTypeDialog
 * reads back from the tapped row's tag.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.entity.PayInfo;
import com.meituan.android.paycommon.lib.utils.GifImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class PayTypeAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to inflate rows and resolve colours; only the constructor sets it.
     */
    private Context context;
    /**
     * Null until setPayInfos is called. getPayInfos hands out this same list object, so selection
     * flags changed through it show up on the next bind.
     */
    private LinkedList<PayInfo> payInfos;

    public PayTypeAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "21a7ed97553f7e383bbfbf9281c15b6c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "21a7ed97553f7e383bbfbf9281c15b6c", new Class[]{Context.class}, Void.TYPE);
            // When dispatch happens here, context stays null, and both getView and
            // updateStatusColors use it.
            return;
        }
        this.context = context;
    }

    /**
     * Recolours one row for an enabled or disabled payment method. Enabled rows use the
     * status-info and pay-type colours and enable the message container. Disabled rows use the
     * bank-error colour for the status, grey for name and message, and disable the container. Both
     * branches set every one of these, so a recycled row never keeps the other state's look.
     */
    private void updateStatusColors(ViewHolder holder, boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy call.
        if (PatchProxy.isSupport(new Object[]{holder, new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "74caa49ceca461b1ab2e00f04ad2e19c", 4611686018427387904L, new Class[]{ViewHolder.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "74caa49ceca461b1ab2e00f04ad2e19c", new Class[]{ViewHolder.class, Boolean.TYPE}, Void.TYPE);
        } else if (success) {
            holder.getStatusText().setTextColor(this.context.getResources().getColor(R.color.barcode__pay_status_info));
            holder.getTypeText().setTextColor(this.context.getResources().getColor(R.color.barcode__pay_type));
            holder.getMsgText().setTextColor(this.context.getResources().getColor(R.color.barcode__pay_type));
            holder.getMsgContainer().setEnabled(true);
        } else {
            holder.getStatusText().setTextColor(this.context.getResources().getColor(R.color.mpay__mtwallet_selected_bank_error));
            holder.getTypeText().setTextColor(this.context.getResources().getColor(R.color.paybase__black3));
            holder.getMsgText().setTextColor(this.context.getResources().getColor(R.color.paybase__black3));
            holder.getMsgContainer().setEnabled(false);
        }
    }

    /**
     * Returns the adapter's own list reference, or null before any setPayInfos.
     */
    public LinkedList<PayInfo> getPayInfos() {
        return this.payInfos;
    }

    public void setPayInfos(LinkedList<PayInfo> payInfos) {
        if (PatchProxy.isSupport(new Object[]{payInfos}, this, changeQuickRedirect, false, "af1fb8c95d426a0ceeda4ffe14b6fa23", 4611686018427387904L, new Class[]{LinkedList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payInfos}, this, changeQuickRedirect, false, "af1fb8c95d426a0ceeda4ffe14b6fa23", new Class[]{LinkedList.class}, Void.TYPE);
            return;
        }
        this.payInfos = payInfos;
        // Tells the attached ListView to rebind its rows from the new list.
        notifyDataSetChanged();
    }

    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2a1d9cf557bfc23a3258738df262ba8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2a1d9cf557bfc23a3258738df262ba8", new Class[0], Integer.TYPE)).intValue();
        }
        // A null list counts as zero rows, so the list asks getView for no position before data
        // arrives.
        return this.payInfos != null ? this.payInfos.size() : 0;
    }

    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "143e0880be801c5e3b56e7a058c0f31e", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "143e0880be801c5e3b56e7a058c0f31e", new Class[]{Integer.TYPE}, Object.class);
        }
        // When the list is set, position must lie in 0 to size minus 1; LinkedList.get throws
        // IndexOutOfBoundsException otherwise.
        return this.payInfos == null ? null : this.payInfos.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not follow an item when the list is
        // replaced.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "1355ecb4320d1e2b55b34d72e19e33eb", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "1355ecb4320d1e2b55b34d72e19e33eb", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take layout params suited to the
            // list without being added to it here.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.barcode__item_choose_pay_type, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setIcon((ImageView) convertView.findViewById(R.id.item_icon));
            viewHolder.setTypeText((TextView) convertView.findViewById(R.id.item_type));
            viewHolder.setMsgText((TextView) convertView.findViewById(R.id.item_msg));
            viewHolder.setSelectIcon((ImageView) convertView.findViewById(R.id.item_select));
            viewHolder.setStatusText((TextView) convertView.findViewById(R.id.item_status_info));
            viewHolder.setMsgContainer((RelativeLayout) convertView.findViewById(R.id.item_msg_container));
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Reads the list directly; because getCount returns 0 for a null list, the list is
        // non-null whenever a position is requested.
        PayInfo payInfo = this.payInfos.get(position);
        // Stored so a click handler can recover which PayInfo this row shows.
        holder.setPayInfo(payInfo);
        holder.getTypeText().setText(payInfo.getName());
        if (payInfo.getCardInfo() != null) {
            holder.getMsgText().setText(payInfo.getCardInfo().getNameExt());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's card text.
            holder.getMsgText().setText("");
        }
        // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift when
        // the selection changes.
        holder.getSelectIcon().setVisibility(payInfo.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.getStatusText().setText(payInfo.getStatusInfo());
        // Cleared first so that a row whose PayInfo has no icon shows nothing, rather than the
        // previous item's image.
        holder.getIcon().setImageDrawable(null);
        // Disabled methods get the greyed colours and the disabled icon, and enabled ones get the
        // normal colours and the enabled icon. For example, an item with isEnable false and an
        // icon loads getIcon().getDisable() into the icon view.
        if (!payInfo.isEnable()) {
            updateStatusColors(holder, false);
            if (payInfo.getIcon() != null) {
                GifImageLoader.loadGif(payInfo.getIcon().getDisable(), holder.getIcon());
            }
        } else {
            updateStatusColors(holder, true);
            if (payInfo.getIcon() != null) {
                GifImageLoader.loadGif(payInfo.getIcon().getEnable(), holder.getIcon());
            }
        }
        return convertView;
    }

    /**
     * Caches the six child views of one row plus the PayInfo last bound to it. Each inflated row
     * gets one holder, stored as its tag.
     */
    public static final class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView icon;
        public RelativeLayout msgContainer;
        public TextView msgText;
        public PayInfo payInfo;
        public ImageView selectIcon;
        public TextView statusText;
        public TextView typeText;

        public ViewHolder() {
            // The dispatch result is ignored and construction completes either way, leaving all
            // fields null until the setters run.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82b28f85d653a4d9519d54f7c9c0d4f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82b28f85d653a4d9519d54f7c9c0d4f9", new Class[0], Void.TYPE);
            }
        }

        public PayInfo getPayInfo() {
            return this.payInfo;
        }

        public void setIcon(ImageView imageView) {
            this.icon = imageView;
        }

        public void setMsgContainer(RelativeLayout relativeLayout) {
            this.msgContainer = relativeLayout;
        }

        public void setTypeText(TextView typeText) {
            this.typeText = typeText;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        public ImageView getIcon() {
            return this.icon;
        }

        public void setSelectIcon(ImageView imageView) {
            this.selectIcon = imageView;
        }

        public void setMsgText(TextView msgText) {
            this.msgText = msgText;
        }

        public ImageView getSelectIcon() {
            return this.selectIcon;
        }

        public void setStatusText(TextView statusText) {
            this.statusText = statusText;
        }

        public TextView getTypeText() {
            return this.typeText;
        }

        public TextView getMsgText() {
            return this.msgText;
        }

        public TextView getStatusText() {
            return this.statusText;
        }

        public RelativeLayout getMsgContainer() {
            return this.msgContainer;
        }
    }
}
