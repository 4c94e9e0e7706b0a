/*
 * Title bar built in code: a row of four FrameLayout slots around the title content view that
 * createContent supplies, with a thin progress line and a one-pixel shadow below. Page-driven
 * buttons go through setSlot, which replaces whatever a slot held. The TitleBar methods forward
 * the title text and params to the content view. setProgress and the visibility setters only show
 * or hide child views.
 */
package com.dianping.titans.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dianping.titans.ui.TitleBar;
import com.dianping.titans.ui.TitleContentV2;

import org.json.JSONObject;

/**
 * The web container's title bar: left, center, extra and right button slots around the title
 * content, with a load progress line below.
 */
public abstract class BaseTitleBar extends LinearLayout implements TitleBar {
    /**
     * Protected so subclasses can report title actions; nothing in this class calls it.
     */
    protected TitleActionListener titleActionListener;
    private final TitleContent content;
    private final FrameLayout leftSlot;
    private final FrameLayout centerSlot;
    private final FrameLayout extraSlot;
    private final FrameLayout rightSlot;
    private final ProgressBar progressBar;
    private final View shadow;

    /** The title's view; implemented by a View. */
    public interface TitleContent {
        String getTitleText();

        void setTitleText(String text);

        /**
         * Receives the page's JSON unchanged from setTitleContentParams.
         */
        void setTitleContentParams(JSONObject params);
    }

    public interface TitleActionListener {
        void onTitleAction(JSONObject result);
    }

    /** Named icons, e.g. "H5_Back", for buttons a page sets by name. */
    public interface IconProvider {
        Drawable iconFor(String name);
    }

    public BaseTitleBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 48dp in pixels, the height of the button row and of every slot, e.g. 144 px at density
        // 3.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftSlot = new FrameLayout(context);
        centerSlot = new FrameLayout(context);
        extraSlot = new FrameLayout(context);
        rightSlot = new FrameLayout(context);
        // createContent runs inside this constructor, before the subclass constructor body, so it
        // can't use subclass fields set there; the result must be a View, since it is cast and
        // added to the row.
        content = createContent();
        row.addView(leftSlot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // Width 0 with weight 1 gives the title all the width the slots leave, so slot buttons
        // shrink the title rather than each other.
        row.addView((View) content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(centerSlot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        row.addView(extraSlot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        row.addView(rightSlot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // The row holds left, title, center, extra and right in that order; the progress line and
        // shadow sit below it.
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // 2dp tall, and hidden until setProgress gets a value strictly between 0 and 100.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * context.getResources().getDisplayMetrics().density)));
        shadow = new View(context);
        shadow.setBackgroundColor(Color.LTGRAY);
        addView(shadow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public abstract TitleContent createContent();

    public void setTitleActionListener(TitleActionListener listener) {
        titleActionListener = listener;
    }

    public TitleContent getTitleContent() {
        return content;
    }

    /** The left slot's image button: the container's back button. */
    public void setLeftIcon(Drawable icon, View.OnClickListener clickListener) {
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(icon);
        setSlot(leftSlot, image, clickListener);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // E.g. 37 shows the line, while 0 and 100 hide it, so it disappears once loading reports
        // 100.
        progressBar.setVisibility(progress > 0 && progress < 100 ? VISIBLE : GONE);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        // Hides the whole bar, progress line and shadow included, and GONE gives its space back to
        // the layout.
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setShadowVisible(boolean visible) {
        shadow.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setWebTitle(String title) {
        content.setTitleText(title);
    }

    public String getWebTitle() {
        return content.getTitleText();
    }

    @Override
    public void setTitleContentParams(JSONObject params) {
        content.setTitleContentParams(params);
    }

    @Override
    public void setLeftImageButton(Bitmap image, View.OnClickListener clickListener) {
        setSlot(leftSlot, imageButton(image), clickListener);
    }

    @Override
    public void setLeftTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener) {
        setSlot(leftSlot, textButton(text, color, highlight), clickListener);
    }

    @Override
    public void setCenterImageButton(Bitmap image, View.OnClickListener clickListener) {
        setSlot(centerSlot, imageButton(image), clickListener);
    }

    @Override
    public void setCenterTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener) {
        setSlot(centerSlot, textButton(text, color, highlight), clickListener);
    }

    @Override
    public void setRightImageButton(Bitmap image, View.OnClickListener clickListener) {
        setSlot(rightSlot, imageButton(image), clickListener);
    }

    @Override
    public void setRightTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener) {
        setSlot(rightSlot, textButton(text, color, highlight), clickListener);
    }

    @Override
    public void setExtraImageButton(Bitmap image, View.OnClickListener clickListener) {
        setSlot(extraSlot, imageButton(image), clickListener);
    }

    @Override
    public void setExtraTextButton(String text, String color, boolean highlight, View.OnClickListener clickListener) {
        setSlot(extraSlot, textButton(text, color, highlight), clickListener);
    }

    @Override
    public TitleContentV2 getTitleContentV2() {
        // Null when the content view doesn't implement TitleContentV2, so callers must check.
        return content instanceof TitleContentV2 ? (TitleContentV2) content : null;
    }

    private ImageView imageButton(Bitmap image) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(image);
        return view;
    }

    private TextView textButton(String text, String color, boolean highlight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        // An unparseable color keeps the default text color instead of failing the call; e.g.
        // "#FF0000" turns the text red, while "bluish" is ignored.
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (highlight) {
            // Highlighting only makes the text bold.
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    private static void setSlot(FrameLayout slot, View button, View.OnClickListener clickListener) {
        // The old button is removed first, so each call replaces the slot; a text button with
        // empty text just clears it, while an image button is added even with a null bitmap.
        slot.removeAllViews();
        if (button instanceof TextView && TextUtils.isEmpty(((TextView) button).getText())) {
            return;
        }
        // The listener, which may be null, goes on the new button, which fills the slot's height.
        button.setOnClickListener(clickListener);
        slot.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
