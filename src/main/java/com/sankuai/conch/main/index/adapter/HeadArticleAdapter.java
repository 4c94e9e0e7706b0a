/*
 * Supplies list rows that show a main title and a subtitle for each HeadArticle in the list given
 * to the constructor. getCount and getItem read that list directly. getView reuses recycled rows
 * through a ViewHolder stored as the row's tag, so each row's two TextViews are looked up only
 * once, when it is inflated. The adapter keeps the list reference rather than a copy, so later
 * calls see changes the owner makes to it. Each method first checks PatchProxy for a redirect
 * through changeQuickRedirect.
 */
package com.sankuai.conch.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;
import com.sankuai.conch.main.index.model.HeadArticle;

import java.util.List;

public class HeadArticleAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Must be non-null, because getCount, getItem and getView use it without a check.
	 */
	private List<HeadArticle> articles;
	private Context context;

	/**
	 * Caches the two title views of an inflated row and is attached to that row as its tag.
	 */
	static class ViewHolder {
		public TextView mainTitle;
		public TextView subTitle;

		public ViewHolder() {
		}
	}

	public HeadArticleAdapter(Context context, List<HeadArticle> articles) {
		if (PatchProxy.isSupport(new Object[]{context, articles}, this, changeQuickRedirect, false, "20df85e667f88d6b7c78e05eb25c6239", 4611686018427387904L, new Class[]{Context.class, List.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, articles}, this, changeQuickRedirect, false, "20df85e667f88d6b7c78e05eb25c6239", new Class[]{Context.class, List.class}, Void.TYPE);
			return;
		}
		this.context = context;
		this.articles = articles;
	}

	@Override
	public int getCount() {
		// The row count equals the list size; a list of 3 articles gives positions 0 to 2.
		return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "381d6583304a00d1dd2e4ef808109933", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "381d6583304a00d1dd2e4ef808109933", new Class[0], Integer.TYPE)).intValue() : this.articles.size();
	}

	@Override
	public Object getItem(int position) {
		return PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "776d748ccf8d12ac39ea134277e5738c", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, "776d748ccf8d12ac39ea134277e5738c", new Class[]{Integer.TYPE}, Object.class) : this.articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the article in it.
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, "a4c3010ccf98455bf26768cbe89ca0f1", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
			return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, "a4c3010ccf98455bf26768cbe89ca0f1", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		}
		ViewHolder holder;
		// A null convertView means there is no row to recycle. The row is inflated with
		// attachToRoot false because the list view adds it itself.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.conch_index_wallet_headline, parent, false);
			holder.mainTitle = (TextView) convertView.findViewById(R.id.wallet_headline_main_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.wallet_headline_sub_title);
			convertView.setTag(holder);
		} else {
			// Recycled rows were inflated in the branch above, so their tag holds the matching
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		HeadArticle headArticle = this.articles.get(position);
		// Null entries are allowed, and their text is cleared.
		if (headArticle != null) {
			// Both texts are set on every bind, so a recycled row never keeps the previous
			// article's titles.
			holder.mainTitle.setText(headArticle.getMainTitle());
			holder.subTitle.setText(headArticle.getSubTitle());
		} else {
			holder.mainTitle.setText("");
			holder.subTitle.setText("");
		}
		return convertView;
	}
}
