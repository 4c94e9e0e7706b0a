/*
 * Error panel built from a layout with a hint text, an icon and a refresh button. Construction
 * inflates that layout into this LinearLayout and registers the view itself as the button's click
 * handler. Callers then adjust it through the setters, which ignore empty text or a zero icon so
 * the layout's defaults stay. A click reaches the RefreshListener only when one is set and it
 * reports itself refreshable.
 */
package com.meituan.android.paybase.widgets.errorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkErrorView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews; the setters null-check these views because a dispatched constructor
     * skips initViews.
     */
    private TextView hintView;
    private ImageView iconView;
    private Button refreshButton;
    /**
     * Null until setNetworkErrorRefresh; clicks are ignored while null.
     */
    private RefreshListener refreshListener;

    public NetworkErrorView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b8f4430260f38f0e4dd0f12d195cce82", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b8f4430260f38f0e4dd0f12d195cce82", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Must run in the constructor so the child views exist before any setter is called.
            initViews(context);
        }
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ffc79f8c1d81f71b36c4d2f118053100", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ffc79f8c1d81f71b36c4d2f118053100", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // With this view as root, the inflated children attach here and the returned view is this
        // layout, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.paybase__network_error, this);
        this.hintView = (TextView) view.findViewById(R.id.network_error_hint);
        this.iconView = (ImageView) view.findViewById(R.id.network_error_icon);
        this.refreshButton = (Button) view.findViewById(R.id.click_to_refresh);
        // The view itself handles the click, which is why onClick checks the id.
        this.refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fbc5e6c95a8b08981cc4760ca98e425e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fbc5e6c95a8b08981cc4760ca98e425e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Three gates: the click must come from the refresh button, a listener must be set, and it
        // must report refreshable; otherwise nothing happens.
        if (v.getId() == R.id.click_to_refresh && this.refreshListener != null && this.refreshListener.isRefreshable()) {
            this.refreshListener.onRefresh();
        }
    }

    /**
     * Null or empty text keeps the label from the layout; for example setButtonText("") leaves the
     * button text unchanged.
     */
    public void setButtonText(String buttonText) {
        if (PatchProxy.isSupport(new Object[]{buttonText}, this, changeQuickRedirect, false, "cd4481fa32833c7f9e02b6dc3eb378f0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttonText}, this, changeQuickRedirect, false, "cd4481fa32833c7f9e02b6dc3eb378f0", new Class[]{String.class}, Void.TYPE);
        } else if (this.refreshButton != null && !TextUtils.isEmpty(buttonText)) {
            this.refreshButton.setText(buttonText);
        }
    }

    /**
     * Same rule as the button: a null or empty hint keeps the layout's text.
     */
    public void setHintText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "e49386b3e0c00d8fdf6b7d3e720c3d18", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "e49386b3e0c00d8fdf6b7d3e720c3d18", new Class[]{String.class}, Void.TYPE);
        } else if (this.hintView != null && !TextUtils.isEmpty(text)) {
            this.hintView.setText(text);
        }
    }

    /**
     * Zero keeps the layout's image; any other value must be a drawable resource id, or
     * getDrawable throws Resources.NotFoundException.
     */
    public void setIcon(int resourceId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, "bfb3e00a0e48a2989882d7266ab4ec35", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, "bfb3e00a0e48a2989882d7266ab4ec35", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.iconView != null && resourceId != 0) {
            this.iconView.setImageDrawable(getResources().getDrawable(resourceId));
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the refresh button do nothing.
     */
    public void setNetworkErrorRefresh(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Implemented by callers that reload content; only onRefresh must be written, since
     * isRefreshable has a default.
     */
    public interface RefreshListener {
        void onRefresh();

        /** False while the page has nothing to reload, so the button does nothing. */
        default boolean isRefreshable() {
            return true;
        }
    }
}
