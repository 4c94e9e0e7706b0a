/*
 * Supplies the content area of a title bar: TitleBar plugs into BaseTitleBar through
 * createContent, which builds a TwoLineTitleView with a larger title line above a smaller subtitle
 * line. Callers fill the lines through setTitleText, which parses HTML, or setTitleContentParams,
 * which reads plain strings from JSON. Tapping the view reports an action to the outer bar's
 * titleActionListener. Every method and constructor first asks PatchProxy whether a replacement is
 * registered on its class's changeQuickRedirect field; when one is, accessDispatch runs it and the
 * normal body is skipped.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBar extends BaseTitleBar {
    /**
     * Static hook that PatchProxy consults before each body in this outer class runs; while it
     * yields no replacement, the code runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitleBar(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d564033bd3d78267dc73bb22c01d5313", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d564033bd3d78267dc73bb22c01d5313", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public BaseTitleBar.TitleContent createContent() {
        // Each call returns a new two-line view bound to this bar, so its taps reach this bar's
        // listener.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbecf25cff43fc012dedcb7c5ceb66d7", 4611686018427387904L, new Class[0], TitleContent.class) ? (TitleContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbecf25cff43fc012dedcb7c5ceb66d7", new Class[0], TitleContent.class) : new TwoLineTitleView(getContext());
    }

    /**
     * Inner rather than static, so onClick can read titleActionListener from the enclosing
     * TitleBar instance.
     */
    private class TwoLineTitleView extends LinearLayout implements View.OnClickListener, BaseTitleBar.TitleContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView subtitleView;
        private TextView titleView;

        public TwoLineTitleView(Context context) {
            // Delegates to the two-argument constructor, so the child views already exist before
            // the redirect check below runs.
            this(context, null);
            if (PatchProxy.isSupport(new Object[]{TitleBar.this, context}, this, changeQuickRedirect, false, "0c9b6cad6a7ea0dd77e09a5d77243595", 4611686018427387904L, new Class[]{TitleBar.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TitleBar.this, context}, this, changeQuickRedirect, false, "0c9b6cad6a7ea0dd77e09a5d77243595", new Class[]{TitleBar.class, Context.class}, Void.TYPE);
            }
        }

        public TwoLineTitleView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            if (PatchProxy.isSupport(new Object[]{TitleBar.this, context, attributeSet}, this, changeQuickRedirect, false, "088ed8e489f03ecfdf5693589478f531", 4611686018427387904L, new Class[]{TitleBar.class, Context.class, AttributeSet.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TitleBar.this, context, attributeSet}, this, changeQuickRedirect, false, "088ed8e489f03ecfdf5693589478f531", new Class[]{TitleBar.class, Context.class, AttributeSet.class}, Void.TYPE);
                return;
            }
            // initViews is reached only when no redirect handles this constructor, so a redirected
            // construction leaves both text fields unset.
            initViews(context);
        }

        private void initViews(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "065a21f2e616d9f8c9231d31fc3b7484", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "065a21f2e616d9f8c9231d31fc3b7484", new Class[]{Context.class}, Void.TYPE);
                return;
            }
            // Orientation 1 is vertical, which stacks the title above the subtitle in the order
            // they are added below.
            setOrientation(1);
            // Gravity 1 centres both lines horizontally within the bar.
            setGravity(1);
            this.titleView = new TextView(context);
            this.titleView.setTextSize(15.0F);
            // Both lines are single-line and cut with a trailing ellipsis, so long text never
            // wraps the bar onto extra rows.
            this.titleView.setSingleLine();
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            // -2 is wrap-content for width and height, so each line is only as wide as its text.
            this.titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            this.subtitleView = new TextView(context);
            this.subtitleView.setTextSize(11.0F);
            this.subtitleView.setSingleLine();
            this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            this.subtitleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            addView(this.titleView);
            addView(this.subtitleView);
            // The whole two-line block is the click target, not either text line alone.
            setOnClickListener(this);
        }

        public int getCalculatedWidth() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff1216ad29cb803c7b9fa55974d0e758", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff1216ad29cb803c7b9fa55974d0e758", new Class[0], Integer.TYPE)).intValue();
            }
            // Measures the full, unellipsized title with the title's own paint and drops the
            // fraction, so 123.7 px becomes 123. The subtitle is not measured, so a longer
            // subtitle can be wider than this result.
            return (int)Layout.getDesiredWidth(getTitleText().toString(), this.titleView.getPaint());
        }

        @Override
        public String getTitleText() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6183585ec5976ad4043a89ed4e80dcce", 4611686018427387904L, new Class[0], String.class)) {
                return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6183585ec5976ad4043a89ed4e80dcce", new Class[0], String.class);
            }
            // Returns the displayed characters; after an HTML title is set, the markup tags are
            // gone and only the rendered text comes back.
            return this.titleView.getText().toString();
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e5a3aa96bb530106ed09022bc879017", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e5a3aa96bb530106ed09022bc879017", new Class[]{View.class}, Void.TYPE);
            } else if (TitleBar.this.titleActionListener != null) {
                // Each tap sends a fresh object {"status":"action"} with no other fields.
                JSONObject result = new JSONObject();
                try {
                    result.put("status", "action");
                } catch (JSONException e) {
                    // ignored: the constant key and value cannot fail
                }
                TitleBar.this.titleActionListener.onTitleAction(result);
            }
        }

        @Override
        public void setTitleContentParams(JSONObject params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "832568faea88f88b40d4ef30e3d21423", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "832568faea88f88b40d4ef30e3d21423", new Class[]{JSONObject.class}, Void.TYPE);
                return;
            }
            // Missing keys default to empty, so a call with only {"title":"Home"} clears any
            // previous subtitle and shows Home.
            String subtitle = params.optString("subtitle", "");
            String title = params.optString("title", "");
            this.subtitleView.setText(subtitle);
            // Unlike setTitleText, these strings are shown literally, so HTML tags appear as plain
            // text.
            this.titleView.setText(title);
        }

        @Override
        public void setTitleText(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "2fa00f94a32358f32f7ee015f5416875", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "2fa00f94a32358f32f7ee015f5416875", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // Null or empty text is ignored and keeps the current title, so this method cannot
            // clear the title; setTitleContentParams with an empty title can.
            if (!TextUtils.isEmpty(text)) {
                try {
                    this.titleView.setText(Html.fromHtml(text));
                    return;
                } catch (Throwable ignored) {
                    // malformed HTML leaves the previous title in place
                }
            }
        }
    }
}
