/*
 * A bottom-anchored dialog that lists payment methods and records the one the user picks. The
 * constructor builds the window and list, and registers this object as the cancel button's click
 * handler, the list's item handler and a one-shot layout listener. Callers pass in the list with
 * setPayInfos, and the adapter renders it. onGlobalLayout caps the list height after the first
 * layout. onItemClick stores the chosen method in selectedPayInfo and cancels the dialog, after
 * which getSelectedPayInfo returns the pick. onStart stretches the window to the display's full
 * width.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.entity.PayInfo;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class PayTypeDialog extends Dialog implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in setupDialog and never replaced; its list is where selection flags are written.
     */
    private PayTypeAdapter adapter;
    /**
     * Outer layout whose measured height decides whether the list must be capped.
     */
    private View container;
    private Context context;
    private ListView listView;
    /**
     * Null until an enabled row is tapped. Nothing resets it, so it keeps the last pick across
     * later showings.
     */
    private PayInfo selectedPayInfo;

    public PayTypeDialog(Context context, int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "dcdf5d21a6d378feb1d69ef683a0265c", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "dcdf5d21a6d378feb1d69ef683a0265c", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            // When dispatch happens here, setupDialog is skipped, leaving adapter and the view
            // fields null, and getPayInfos then returns null.
            return;
        }
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2f1a0a321c28336e9d3af9150f0ce8fa", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2f1a0a321c28336e9d3af9150f0ce8fa", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        // Window features must be requested before setContentView, or
        // the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Anchors the window to the bottom edge, and the window enters and leaves with the given
        // animation style. Together with the width set in onStart, this gives a full-width panel
        // along the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.barcode__dialogWindowAnim);
        setContentView(R.layout.barcode__dialog_choose_paytype);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.paytype_cancel).setOnClickListener(this);
        this.container = findViewById(R.id.barcode_container);
        this.listView = (ListView) findViewById(R.id.paytype_list);
        this.adapter = new PayTypeAdapter(this.context);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // Registered on the list's view tree so that onGlobalLayout runs after the first layout
        // pass, once container and header heights have been measured.
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public LinkedList<PayInfo> getPayInfos() {
        // Returns null if the adapter was never created. Otherwise it returns the adapter's own
        // list, including any selection flags onItemClick has changed.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44e00ff25a887ae4e67a17d9b1d813a6", 4611686018427387904L, new Class[0], LinkedList.class) ? (LinkedList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44e00ff25a887ae4e67a17d9b1d813a6", new Class[0], LinkedList.class) : this.adapter == null ? null : this.adapter.getPayInfos();
    }

    public void setPayInfos(LinkedList<PayInfo> payInfos) {
        if (PatchProxy.isSupport(new Object[]{payInfos}, this, changeQuickRedirect, false, "0e30e2296df5696ba9c3819f81b7428f", 4611686018427387904L, new Class[]{LinkedList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payInfos}, this, changeQuickRedirect, false, "0e30e2296df5696ba9c3819f81b7428f", new Class[]{LinkedList.class}, Void.TYPE);
            return;
        }
        // Needs the adapter built by setupDialog; the adapter rebinds its rows at once.
        this.adapter.setPayInfos(payInfos);
    }

    public PayInfo getSelectedPayInfo() {
        return this.selectedPayInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f367ea969d1f37a8a5d545c60914593f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f367ea969d1f37a8a5d545c60914593f", new Class[]{View.class}, Void.TYPE);
        } else if (R.id.paytype_cancel == v.getId()) {
            cancel();
        }
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a80aa71f89ec79c9a0ec7d7f26bd4052", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a80aa71f89ec79c9a0ec7d7f26bd4052", new Class[0], Void.TYPE);
            return;
        }
        // removeOnGlobalLayoutListener exists from API 16 on, while older releases only have
        // removeGlobalOnLayoutListener. Removing the listener first makes this a one-shot check,
        // even though the height change below causes another layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Example: if dip2px returns 470 for 235 and the header is 100 px tall, a container taller
        // than 470 px gets a list height of 370 px, so header plus list fit the cap. A container
        // of 470 px or less is left alone.
        int maxH = DensityUtils.dip2px(getContext(), 235.0f);
        if (this.container.getHeight() > maxH) {
            this.listView.getLayoutParams().height = maxH - findViewById(R.id.barcode_header).getHeight();
            this.listView.postInvalidate();
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "96df389929524f0b5a14f8a2d325f637", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "96df389929524f0b5a14f8a2d325f637", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else if (this.adapter != null && this.adapter.getPayInfos() != null) {
            PayTypeAdapter.ViewHolder holder = (PayTypeAdapter.ViewHolder) view.getTag();
            // A tap on a disabled row does nothing: the selection does not change and the dialog
            // stays open.
            if (holder.getPayInfo().isEnable()) {
                // For "cardpay" the selection flags are left as they are, but the tapped method is
                // still stored and the dialog closed. Any other type becomes the only selected
                // entry.
                if (!TextUtils.equals("cardpay", holder.getPayInfo().getPayType()) || !holder.getPayInfo().isEnable()) {
                    List<PayInfo> infos = this.adapter.getPayInfos();
                    // Clearing every flag first leaves exactly the tapped entry selected, and
                    // getView shows that entry with the tick.
                    for (int i = 0; i < infos.size(); i++) {
                        infos.get(i).setSelected(false);
                    }
                    holder.getPayInfo().setSelected(true);
                }
                this.selectedPayInfo = holder.getPayInfo();
                // The dialog closes through cancel, so cancel listeners run both for a successful
                // pick and for the cancel button.
                cancel();
            }
        }
    }

    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d350ccb6b6bfdc6e26e36e2025e07c2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d350ccb6b6bfdc6e26e36e2025e07c2b", new Class[0], Void.TYPE);
            return;
        }
        // super.onStart runs first, then the width is set to the display's pixel width by changing
        // the attributes object the window returns.
        super.onStart();
        getWindow().getAttributes().width = this.context.getResources().getDisplayMetrics().widthPixels;
    }
}
