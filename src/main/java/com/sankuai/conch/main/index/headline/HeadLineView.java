/*
 * Drives the home headline strip. initViews must run first to look up the layout, the vertical
 * scroller and the logo in a parent view. After that, bindHeadLine either shows the strip with a
 * logo, an article adapter and a click handler, or hides and clears it when there are no articles.
 * A tap opens whichever article the scroller currently shows and logs it with a one-based index.
 * startScroll and stopScroll start and pause the scroller, and do nothing until initViews has set
 * it.
 */
package com.sankuai.conch.main.index.headline;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.main.index.adapter.HeadArticleAdapter;
import com.sankuai.conch.main.index.model.HeadArticle;
import com.sankuai.conch.main.index.model.HeadLine;
import com.sankuai.conch.main.index.view.VerticalScrollView;

import java.util.Collection;
import java.util.List;

public class HeadLineView {

    private LinearLayout headlineLayout;
    private VerticalScrollView scrollLayout;
    private ImageView logoView;
    private Activity activity;

    public HeadLineView(Activity activity) {
        this.activity = activity;
    }

    /**
     * The listener captures this list, so each bind replaces it with a listener over the newest
     * articles.
     */
    private void bindClickListener(final List<HeadArticle> articles) {
        headlineLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Returns early when the captured list has no articles, so the index lookup below
                // is never made on an empty list.
                if (CollectionUtils.isEmpty((Collection) articles)) {
                    return;
                }
                // Opens the article currently shown in the scroller
                HeadArticle headArticle = articles.get(scrollLayout.getCurrentIndex());
                // A null entry at the current index is skipped with no navigation and no logging.
                if (headArticle != null) {
                    UriUtils.openUrl(activity, headArticle.getLinkUrl());
                    // The index is logged one-based: the third article, at index 2, is logged as
                    // "3".
                    EventReporter.logEventWithIndex("b_vb3rlioy", "IndexFragment", "\u70b9\u51fb\u94b1\u5305\u5934\u6761", "click", null, String.valueOf(scrollLayout.getCurrentIndex() + 1));
                }
            }
        });
    }

    public void startScroll() {
        if (scrollLayout != null) {
            scrollLayout.start();
        }
    }

    /**
     * Must run before bindHeadLine, which uses these fields without null checks.
     */
    public void initViews(ViewGroup baseView) {
        headlineLayout = (LinearLayout) baseView.findViewById(R.id.headline_layout);
        scrollLayout = (VerticalScrollView) baseView.findViewById(R.id.headline_scroll_layout);
        logoView = (ImageView) baseView.findViewById(R.id.headline_logo);
    }

    public void bindHeadLine(HeadLine data) {
        if (data != null && !CollectionUtils.isEmpty((Collection) data.getArticles())) {
            // Without a logo URL, the default background is set directly; with one, the same
            // drawable serves as the loader's fallback.
            if (!TextUtils.isEmpty(data.getLogoUrl())) {
                ImageUtils.displayWithFallback(logoView, data.getLogoUrl(), R.drawable.conch_imageview_default_bg);
            } else {
                logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.conch_imageview_default_bg));
            }
            headlineLayout.setVisibility(View.VISIBLE);
            HeadArticleAdapter adapter = new HeadArticleAdapter(activity, data.getArticles());
            bindClickListener(data.getArticles());
            scrollLayout.setAdapter(adapter);
            scrollLayout.start();
        } else {
            // With no articles, the strip is hidden, its click listener removed and the scroller
            // cleared, so the old articles no longer respond to taps.
            headlineLayout.setVisibility(View.GONE);
            headlineLayout.setOnClickListener(null);
            scrollLayout.clear();
        }
    }

    public void stopScroll() {
        if (scrollLayout != null) {
            scrollLayout.pause();
        }
    }
}
