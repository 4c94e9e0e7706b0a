/*
 * Supplies list rows for service entries through Android's BaseAdapter contract, where each row
 * shows a title and an icon. The entries live in an internal list that starts empty. addServices
 * appends entries and clear empties the list, and each is followed by notifyDataSetChanged so the
 * attached list view redraws. getView inflates the row layout only when no recycled view is
 * offered, and keeps a ServiceViewHolder in the view's tag. It then binds the entry at the given
 * position through that holder. The holder loads the icon from the entry's image URL, or shows a
 * default drawable when the URL is empty.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bean.ServiceInfo;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to get a LayoutInflater when a new row has to be created.
     */
    private Context context;
    /**
     * Created once in the constructor and never replaced; positions passed to getItem and getView
     * index it directly.
     */
    private List<ServiceInfo> services;

    /**
     * Caches a row's two child views so a recycled row skips findViewById; one holder is attached
     * to each inflated row.
     */
    private static class ServiceViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView icon;
        public TextView title;

        public ServiceViewHolder(ImageView icon, TextView title) {
            if (PatchProxy.isSupport(new Object[]{icon, title}, this, changeQuickRedirect, false, "4433edb40b4423fe1770e0e18000b653", 4611686018427387904L, new Class[]{ImageView.class, TextView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{icon, title}, this, changeQuickRedirect, false, "4433edb40b4423fe1770e0e18000b653", new Class[]{ImageView.class, TextView.class}, Void.TYPE);
                return;
            }
            this.icon = icon;
            this.title = title;
        }

        /**
         * Runs on every getView call, so it must overwrite both views fully, or a recycled row
         * would keep the previous entry's content.
         */
        public void bind(ServiceInfo serviceInfo) {
            if (PatchProxy.isSupport(new Object[]{serviceInfo}, this, changeQuickRedirect, false, "dae355fcfb46aa73d75df531fee7a291", 4611686018427387904L, new Class[]{ServiceInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{serviceInfo}, this, changeQuickRedirect, false, "dae355fcfb46aa73d75df531fee7a291", new Class[]{ServiceInfo.class}, Void.TYPE);
                return;
            }
            this.title.setText(serviceInfo.getName());
            // TextUtils.isEmpty is true for both null and "", so either case takes the else
            // branch.
            if (!TextUtils.isEmpty(serviceInfo.getImgUrl())) {
                // The same default icon is used while the image loads and when loading fails, so a
                // row never shows a blank or stale image.
                UserCenter.getInstance().getImageLoader().load(serviceInfo.getImgUrl()).placeholder((int) R.drawable.payaccount_bankcard_detail_service_default_icon).error((int) R.drawable.payaccount_bankcard_detail_service_default_icon).into(this.icon);
            } else {
                // Set explicitly so that a recycled row does not keep an image loaded for an
                // earlier entry.
                this.icon.setImageResource(R.drawable.payaccount_bankcard_detail_service_default_icon);
            }
        }
    }

    /**
     * The PatchProxy guard returns early when a patch handles construction, in which case services
     * and context are not set here.
     */
    public ServiceInfoAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ecdaa57a3f86d679960bd6cb8e755280", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ecdaa57a3f86d679960bd6cb8e755280", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.services = new ArrayList<>();
        this.context = context;
    }

    /**
     * Empties the list in place and tells the view to refresh, so getCount drops to 0 at once.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a673ac9e5ea21452621a72e85bf46ff4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a673ac9e5ea21452621a72e85bf46ff4", new Class[0], Void.TYPE);
            return;
        }
        this.services.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries and keeps duplicates; for example, 2 entries plus a
     * 3-entry list gives getCount 5. To replace the contents, call clear first. A null list makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addServices(List<ServiceInfo> serviceInfoList) {
        if (PatchProxy.isSupport(new Object[]{serviceInfoList}, this, changeQuickRedirect, false, "0b67acc29be1b2120a816b51a7c6ae8b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{serviceInfoList}, this, changeQuickRedirect, false, "0b67acc29be1b2120a816b51a7c6ae8b", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.services.addAll(serviceInfoList);
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public int getCount() {
        // Unless a patch answers, this is the size of the internal list.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b9718dbcc05e3335a5abeda1c82b03d", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b9718dbcc05e3335a5abeda1c82b03d", new Class[0], Integer.TYPE)).intValue() : this.services.size();
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public Object getItem(int position) {
        // Returns the ServiceInfo typed as Object; a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d16064288756408087872c14bc3f58f5", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "d16064288756408087872c14bc3f58f5", new Class[]{Integer.TYPE}, Object.class) : this.services.get(position);
    }

    @Override // android.widget.Adapter, android.widget.BaseAdapter
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when clear or addServices shifts entries.
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "7cf89a995bdfd3ab059a1a8044f2547d", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "7cf89a995bdfd3ab059a1a8044f2547d", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ServiceViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new one is inflated.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params but leaves
            // attaching the row to the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.payaccount_bankcard_detail_service_item, parent, false);
            viewHolder = new ServiceViewHolder((ImageView) convertView.findViewById(R.id.service_icon), (TextView) convertView.findViewById(R.id.service_title));
            // The holder is stored in the tag so a later call with this recycled view can fetch it
            // instead of looking up the children again.
            convertView.setTag(viewHolder);
        } else {
            // The cast relies on every recycled row coming from this adapter's own inflate path,
            // which always sets the tag.
            viewHolder = (ServiceViewHolder) convertView.getTag();
        }
        // Binds new and recycled rows alike, so every row shows the entry at its current position.
        viewHolder.bind(this.services.get(position));
        return convertView;
    }
}
