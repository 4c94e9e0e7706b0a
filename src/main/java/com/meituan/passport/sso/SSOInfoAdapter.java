/*
 * List adapter that shows one row per SSOInfo record: the account's user name, its mobile number
 * and a processed icon of the app package the record names. setItems copies the given list and
 * calls notifyDataSetChanged, so later changes to the caller's list do not show until setItems
 * runs again. getCount, getItem, getSSOInfoAt and getView all read that copy by position, and
 * getItemId is the position itself. A row view is inflated only when no recycled view is passed
 * in.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.util.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SSOInfoAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until setItems is first called. getCount and getView dereference it, so setItems must
     * run before the adapter is attached to a list.
     */
    private List<SSOInfo> items;

    public SSOInfoAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "751d6fdb56b3f991173dcca78f255e84", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "751d6fdb56b3f991173dcca78f255e84", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bc910596af19804589147684e6ad332", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bc910596af19804589147684e6ad332", new Class[0], Integer.TYPE)).intValue() : this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return getSSOInfoAt(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Positions double as ids, so an id can point to a different record after setItems.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "133d49b817a950dea6346d669b4144ab", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "133d49b817a950dea6346d669b4144ab", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        if (view == null) {
            // The theme-colour tint is applied only when a view is inflated; recycled views keep
            // the tint they already have.
            view = LayoutInflater.from(this.context).inflate(R.layout.passport_dialog_sso, viewGroup, false);
            ViewCompat.setBackgroundTintList(view.findViewById(R.id.passport_sso_selected), ColorStateList.valueOf(PassportUtils.getThemeColor(this.context)));
        }
        String ssoUserName = this.items.get(i).getSSOUserName();
        // The icon is loaded from the record's packagename and later passed to processIcon with
        // width / 5 as the second argument, so a 120-pixel-wide icon gives 24.
        Bitmap appIcon = PassportUtils.loadAppIcon(this.context, this.items.get(i).packagename);
        // Rows with an empty user name are cleared, so a recycled view does not keep its
        // earlier content.
        if (!TextUtils.isEmpty(ssoUserName)) {
            ((TextView) view.findViewById(R.id.passport_sso_name)).setText(ssoUserName);
            ((TextView) view.findViewById(R.id.passport_sso_phonenumber)).setText(this.items.get(i).mobile);
            ((ImageView) view.findViewById(R.id.passport_sso_icon)).setImageBitmap(PassportUtils.processIcon(appIcon, appIcon.getWidth() / 5, 0));
        } else {
            ((TextView) view.findViewById(R.id.passport_sso_name)).setText("");
            ((TextView) view.findViewById(R.id.passport_sso_phonenumber)).setText("");
            ((ImageView) view.findViewById(R.id.passport_sso_icon)).setImageBitmap(null);
        }
        return view;
    }

    public SSOInfo getSSOInfoAt(int i) {
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5accdd7eb0c9852c1c3d4e0565c33d63", 4611686018427387904L, new Class[]{Integer.TYPE}, SSOInfo.class) ? (SSOInfo) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "5accdd7eb0c9852c1c3d4e0565c33d63", new Class[]{Integer.TYPE}, SSOInfo.class) : this.items.get(i);
    }

    public void setItems(List<SSOInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c590e15c1a77b26801d984d00f91cd6c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c590e15c1a77b26801d984d00f91cd6c", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (list != null) {
            // Copies the list so the adapter holds its own items. A null list gives an empty list,
            // never null items.
            this.items = new ArrayList(list);
        } else {
            this.items = new ArrayList();
        }
        // Makes attached list views query getCount and getView again for the new items.
        notifyDataSetChanged();
    }
}
