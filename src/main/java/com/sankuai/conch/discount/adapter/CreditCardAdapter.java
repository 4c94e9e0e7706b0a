/*
 * Lists CreditCard items. It keeps the inherited item list and context and passes each getView to
 * a renderer of the same simple name from the credit package. Storage and updates come from
 * BaseListAdapter, and this class only wires up the renderer.
 */
package com.sankuai.conch.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.search.bean.CreditCard;

public class CreditCardAdapter extends BaseListAdapter<CreditCard> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A different class from this one despite the shared simple name, hence the fully qualified
     * type; built from this adapter's context and items list.
     */
    private com.sankuai.conch.discount.credit.CreditCardAdapter renderer;

    public CreditCardAdapter(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a5379ccd298e50c84d7aca92147ae3b3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a5379ccd298e50c84d7aca92147ae3b3", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Runs after super(context), so context and items are already assigned; the renderer
        // receives the same list object that replaceItems, addItems and clearItems change in
        // place.
        this.renderer = new com.sankuai.conch.discount.credit.CreditCardAdapter(this.context, this.items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // parent is not passed on; the renderer gets only position and convertView.
        return PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "39f1d6d4d24e476509813bac06d6c241", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "39f1d6d4d24e476509813bac06d6c241", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class) : this.renderer.getView(position, convertView);
    }
}
