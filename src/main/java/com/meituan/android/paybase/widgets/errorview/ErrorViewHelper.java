/*
 * Switches a container between its normal children and one full-size network error view.
 * showErrorView adds a NetworkErrorView with a fixed id the first time, then makes it the visible
 * child. hideErrorView reverses the visibility without removing the view. Both go through one loop
 * that toggles each direct child by comparing its id with the error id.
 */
package com.meituan.android.paybase.widgets.errorview;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorViewHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves the error view in place, so a later showErrorView finds it by id and only flips
     * visibility.
     */
    public static void hideErrorView(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, null, changeQuickRedirect, true, "a5a23ec15bf254ccefff0ef3fd54b704", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, null, changeQuickRedirect, true, "a5a23ec15bf254ccefff0ef3fd54b704", new Class[]{ViewGroup.class}, Void.TYPE);
        } else {
            updateErrorViewVisibility(viewGroup, false);
        }
    }

    /**
     * A null container does nothing. Example: the first call adds the view with its hint "A" and
     * shows it; a second call with hint "B" finds the id already present, keeps "A" and only
     * changes visibility.
     */
    public static void showErrorView(ViewGroup viewGroup, NetworkErrorView.RefreshListener refreshListener, String hintText, String buttonText, int iconResId) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, refreshListener, hintText, buttonText, new Integer(iconResId)}, null, changeQuickRedirect, true, "bc52974724ea5ce62a55dfad578345b7", 4611686018427387904L, new Class[]{ViewGroup.class, NetworkErrorView.RefreshListener.class, String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup, refreshListener, hintText, buttonText, new Integer(iconResId)}, null, changeQuickRedirect, true, "bc52974724ea5ce62a55dfad578345b7", new Class[]{ViewGroup.class, NetworkErrorView.RefreshListener.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (viewGroup != null) {
            // findViewById searches the whole subtree, so texts, icon and listener are applied
            // only when no view with this id exists yet.
            if (viewGroup.findViewById(R.id.paybase__error_view) == null) {
                NetworkErrorView networkErrorView = new NetworkErrorView(viewGroup.getContext());
                networkErrorView.setHintText(hintText);
                networkErrorView.setButtonText(buttonText);
                networkErrorView.setIcon(iconResId);
                networkErrorView.setNetworkErrorRefresh(refreshListener);
                // This id is how both the check above and the visibility loop find the view;
                // without it each call would add another copy.
                networkErrorView.setId(R.id.paybase__error_view);
                // The error view fills the container.
                viewGroup.addView(networkErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Runs on every call, including when the view already existed, so a repeated show
            // still hides the other children.
            updateErrorViewVisibility(viewGroup, true);
        }
    }

    // Shows either the error view or the other children, never both
    private static void updateErrorViewVisibility(ViewGroup viewGroup, boolean showError) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Byte(showError ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e6e8343d671ff5ad3941533010eb41fd", 4611686018427387904L, new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup, new Byte(showError ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e6e8343d671ff5ad3941533010eb41fd", new Class[]{ViewGroup.class, Boolean.TYPE}, Void.TYPE);
        } else if (viewGroup != null) {
            // Walks direct children only; deeper descendants keep whatever visibility they had.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt.getId() == R.id.paybase__error_view) {
                    // GONE also frees the layout space of the hidden side.
                    childAt.setVisibility(showError ? View.VISIBLE : View.GONE);
                } else {
                    // Every non-error child is toggled, including ones hidden elsewhere, so hiding
                    // the error makes all of them visible.
                    childAt.setVisibility(showError ? View.GONE : View.VISIBLE);
                }
            }
        }
    }
}
