/*
 * Layout measurements for list screens. One method gives the vertical distance between two views
 * in window coordinates. The other sets a ListView's height to the total height of every adapter
 * row plus the dividers between them.
 */
package com.sankuai.conch.discount.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ListViewUtils {

	/**
	 * The result is positive when helpView lies below targetView. For example, a helpView top of
	 * 500 and a targetView top of 200 give 300. If either view is null, the result is 0. One array
	 * serves both lookups because helpTop is copied out before it is overwritten.
	 */
	public static int getVerticalOffset(View helpView, View targetView){
		if (PatchProxy.isSupport(new Object[]{helpView, targetView}, null, changeQuickRedirect, true, "896283f901a64f632cb64540fa00c02b", 4611686018427387904L, new Class[]{View.class, View.class}, Integer.TYPE)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{helpView, targetView}, null, changeQuickRedirect, true, "896283f901a64f632cb64540fa00c02b", new Class[]{View.class, View.class}, Integer.TYPE);
		} else if (helpView != null && targetView != null) {
			int[] location = new int[2];
			helpView.getLocationInWindow(location);
			int helpTop = location[1];
			targetView.getLocationInWindow(location);
			return helpTop - location[1];
		} else {
			return 0;
		}
	}

	public static void setListViewHeightByChildren(ListView listview) {
		if (PatchProxy.isSupport(new Object[]{listview}, null, changeQuickRedirect, true, "3b30cbd611066fd8bc9b843e7741283e", 4611686018427387904L, new Class[]{ListView.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{listview}, null, changeQuickRedirect, true, "3b30cbd611066fd8bc9b843e7741283e", new Class[]{ListView.class}, Void.TYPE);
		} else {
			ListAdapter listAdapter = listview.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				for (int i = 0; i < listAdapter.getCount(); i++) {
					// Each row is built new, with no recycled view, and measured with unspecified
					// specs. Its natural height is therefore counted, whatever the list's width.
					View listItem = listAdapter.getView(i, null, listview);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}

				ViewGroup.LayoutParams params = listview.getLayoutParams();
				// Dividers fall only between rows. For example, three rows of 50 with a divider of
				// 2 give 150 + 4 = 154. An empty adapter gives 0 because max stops the count at 0
				// rather than -1. A null adapter leaves the height untouched.
				params.height = totalHeight + (listview.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
				listview.setLayoutParams(params);
			}
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
