/*
 * Shows one bank card as a FrameLayout. Each constructor inflates a card layout into this view,
 * and the public setters then fill its child views: name, type, card tail, icon, tag, watermark,
 * gradient background and a bind-info row. Each setter looks its child up by id on every call, so
 * they can run in any order after construction. Images come from the image loader of
 * PayBaseConfig's provider. The icon and tag load straight into their ImageViews, while the
 * watermark goes through WatermarkTarget, which crops the bitmap before it is shown.
 */
package com.meituan.android.paybase.widgets.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.image.ImageLoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class BankCardView extends FrameLayout {

    /**
     * Passed to every PatchProxy.isSupport check in this class. When that check reports a
     * registered replacement, the method hands its arguments to PatchProxy.accessDispatch and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the loaded watermark bitmap and puts a cropped copy of it into the watermark
     * ImageView.
     */
    private static final class WatermarkTarget implements ImageLoadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so a pending image load does not keep the card's ImageView alive. If
         * the view has been collected by the time the bitmap arrives, the result is dropped.
         */
        private WeakReference<ImageView> imageRef;

        public WatermarkTarget(ImageView imageView) {
            if (PatchProxy.isSupport(new Object[]{imageView}, this, changeQuickRedirect, false, "527dc1e989a1545b16bc2416eb99d1b8", 4611686018427387904L, new Class[]{ImageView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageView}, this, changeQuickRedirect, false, "527dc1e989a1545b16bc2416eb99d1b8", new Class[]{ImageView.class}, Void.TYPE);
            } else {
                this.imageRef = new WeakReference<>(imageView);
            }
        }

        // Crops the bitmap to the given fractions of its width and height.
        public Bitmap scaleBitmap(Bitmap source, float scaleX, float scaleY) {
            if (PatchProxy.isSupport(new Object[]{source, new Float(scaleX), new Float(scaleY)}, this, changeQuickRedirect, false, "ffb8176fb615582729f7b7ddebb127f1", 4611686018427387904L, new Class[]{Bitmap.class, Float.TYPE, Float.TYPE}, Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{source, new Float(scaleX), new Float(scaleY)}, this, changeQuickRedirect, false, "ffb8176fb615582729f7b7ddebb127f1", new Class[]{Bitmap.class, Float.TYPE, Float.TYPE}, Bitmap.class);
            } else if (source == null) {
                return null;
            } else {
                // A fraction above 1 would ask for a region larger than the bitmap, so the source
                // is returned uncropped instead.
                if (scaleX > 1.0f || scaleY > 1.0f) {
                    return source;
                }
                try {
                    // Keeps the top-left part of the source. For a 200x150 bitmap at 0.8 and 0.67,
                    // the region starts at 0,0 and is 160 wide and 100 high, since 150 * 0.67 is
                    // about 100.5 and the int cast truncates it. If the width or height comes out
                    // as 0, createBitmap throws and the catch below shows the full source instead.
                    return Bitmap.createBitmap(source, 0, 0, (int) ((((float) source.getWidth()) * scaleX) + 0.0f), (int) ((((float) source.getHeight()) * scaleY) + 0.0f));
                } catch (Exception e) {
                    e.printStackTrace();
                    return source;
                }
            }
        }

        public void onFailure() {
            // Without its watermark the card shows as it is.
        }

        public void onLoadStart() {
            // Nothing to do when loading starts.
        }

        /**
         * Called by the image loader that setWaterMark passes this target to.
         */
        @Override
        public void onSuccess(Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "ae9ed80ea278aff116e640327a50ea7a", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "ae9ed80ea278aff116e640327a50ea7a", new Class[]{Bitmap.class}, Void.TYPE);
            } else {
                final ImageView imageView = imageRef.get();
                if (imageView != null) {
                    // These fixed fractions keep 80 percent of the width and 67 percent of the
                    // height, starting from the top-left corner.
                    imageView.setImageBitmap(scaleBitmap(bitmap, 0.8f, 0.67f));
                }
            }
        }
    }
    /**
     * Holds the last value given to setBindViewVisible. Only that method reads it.
     */
    private boolean bindViewVisible;

    public BankCardView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e375d05065a3773ecce3e0d0b4abc467", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e375d05065a3773ecce3e0d0b4abc467", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The child views exist only after initView, and every setter depends on them.
        this.bindViewVisible = false;
        initView();
    }

    public BankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2ff5d873bb43436b30acc21d01c8eb6b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2ff5d873bb43436b30acc21d01c8eb6b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.bindViewVisible = false;
        initView();
    }

    public BankCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b96832a3c47951dfd30353ca1f90a9b7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b96832a3c47951dfd30353ca1f90a9b7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.bindViewVisible = false;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f51fe8d4983f43a4945337c41d55cd86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f51fe8d4983f43a4945337c41d55cd86", new Class[0], Void.TYPE);
        } else {
            // Inflates the card layout with this view as its parent. All ids used by the setters
            // must exist in this layout.
            inflate(getContext(), R.layout.paybase__bankcard_info, this);
        }
    }

    private void applyBackground(View targetView, Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{targetView, drawable}, this, changeQuickRedirect, false, "7887429075de37ae3c7831a738e767e6", 4611686018427387904L, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView, drawable}, this, changeQuickRedirect, false, "7887429075de37ae3c7831a738e767e6", new Class[]{View.class, Drawable.class}, Void.TYPE);
        } else if (targetView != null && drawable != null) {
            // View.setBackground is available from API 16. Older releases fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                targetView.setBackground(drawable);
            } else {
                targetView.setBackgroundDrawable(drawable);
            }
        }
    }

    public void setTagImage(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "9c691eab137a6184c7454abe702a45c5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "9c691eab137a6184c7454abe702a45c5", new Class[]{String.class}, Void.TYPE);
            return;
        }
        final ImageView tagImage = (ImageView) findViewById(R.id.bankcard_tag);
        // A null or empty tag clears the image below. The tag view's visibility is set to VISIBLE
        // only on this branch.
        if (!TextUtils.isEmpty(tag)) {
            PayBaseConfig.getProvider().getImageLoader().load(tag).into(tagImage);
            tagImage.setVisibility(View.VISIBLE);
            return;
        }
        tagImage.setImageDrawable(null);
    }

    public void setBackground(String bgColor) {
        if (PatchProxy.isSupport(new Object[]{bgColor}, this, changeQuickRedirect, false, "0532b0d5e15608d201c4879bb8e0d645", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bgColor}, this, changeQuickRedirect, false, "0532b0d5e15608d201c4879bb8e0d645", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Passes the colour string to BankCardColors together with two resource colours. The
        // returned array becomes the gradient colours.
        int[] colors = BankCardColors.getGradientColors(bgColor, getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_start), getResources().getColor(R.color.paybase__bankcard_list_bg_gradient_end));
        // The gradient runs from the top-left corner to the bottom-right corner, and the corners
        // are rounded by a radius read from dimension resources.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        background.setCornerRadius((float) getContext().getResources().getDimensionPixelSize(R.dimen.paybase__bankcard_list_item_radius));
        applyBackground(findViewById(R.id.bankcard_background), background);
    }

    public void setBindViewLeftContent(String leftContent) {
        if (PatchProxy.isSupport(new Object[]{leftContent}, this, changeQuickRedirect, false, "27da6dff3945234cb11debca035a8d03", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{leftContent}, this, changeQuickRedirect, false, "27da6dff3945234cb11debca035a8d03", new Class[]{String.class}, Void.TYPE);
            return;
        }
        TextView tvLeft = (TextView) findViewById(R.id.bank_nobind_left_tv);
        // A null or empty value keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(leftContent)) {
            tvLeft.setText(leftContent);
        }
    }

    public void setBindViewRightContent(String rightContent) {
        if (PatchProxy.isSupport(new Object[]{rightContent}, this, changeQuickRedirect, false, "b1fbba30d0235491eac968d48cd77380", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightContent}, this, changeQuickRedirect, false, "b1fbba30d0235491eac968d48cd77380", new Class[]{String.class}, Void.TYPE);
            return;
        }
        TextView tvRight = (TextView) findViewById(R.id.bank_nobind_right_tv);
        // As with the left text, a null or empty value keeps the current text.
        if (!TextUtils.isEmpty(rightContent)) {
            tvRight.setText(rightContent);
        }
    }

    public void setBindViewVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2bb97587454e1f38a7021b8e2dfd2449", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2bb97587454e1f38a7021b8e2dfd2449", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.bindViewVisible = visible;
        // Unlike the other setters, this one tolerates a missing view and only records the flag.
        // GONE hides the row without reserving layout space for it.
        View bindInfoView = findViewById(R.id.bank_nobind);
        if (bindInfoView != null) {
            if (this.bindViewVisible) {
                bindInfoView.setVisibility(View.VISIBLE);
            } else {
                bindInfoView.setVisibility(View.GONE);
            }
        }
    }

    public void setCardTail(String tail) {
        if (PatchProxy.isSupport(new Object[]{tail}, this, changeQuickRedirect, false, "121c2b4a1d406479e0722f15f919d9e2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tail}, this, changeQuickRedirect, false, "121c2b4a1d406479e0722f15f919d9e2", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ((TextView) findViewById(R.id.card_tail)).setText(String.format("oppo".equalsIgnoreCase(Build.BRAND) ? getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix_oppo) : getContext().getString(R.string.paybase__bankcard_detail_bankcard_number_prefix), new Object[]{tail}));
    }

    public void setIcon(String icon) {
        if (PatchProxy.isSupport(new Object[]{icon}, this, changeQuickRedirect, false, "3c8526ba23d8f23f7158c3a145db4025", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{icon}, this, changeQuickRedirect, false, "3c8526ba23d8f23f7158c3a145db4025", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(icon)) {
            PayBaseConfig.getProvider().getImageLoader().load(icon).into((ImageView) findViewById(R.id.bank_icon));
        } else {
            ((ImageView) findViewById(R.id.bank_icon)).setImageDrawable(null);
        }
    }

    public void setName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "2b18945b85bd98a92f9c1b0e9da9bf89", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "2b18945b85bd98a92f9c1b0e9da9bf89", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ((TextView) findViewById(R.id.name)).setText(name);
    }

    public void setType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "216e083d4bbdd66c21e7dae094af28a1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "216e083d4bbdd66c21e7dae094af28a1", new Class[]{String.class}, Void.TYPE);
            return;
        }
        ((TextView) findViewById(R.id.type)).setText(type);
    }

    public void setWaterMark(String waterMark) {
        if (PatchProxy.isSupport(new Object[]{waterMark}, this, changeQuickRedirect, false, "efe02e619c4824b3040fd895ba059e0f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{waterMark}, this, changeQuickRedirect, false, "efe02e619c4824b3040fd895ba059e0f", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(waterMark)) {
            WatermarkTarget loadCallback = new WatermarkTarget((ImageView) findViewById(R.id.bank_watermark));
            PayBaseConfig.getProvider().getImageLoader().load(waterMark).into(loadCallback);
        } else {
            ((ImageView) findViewById(R.id.bank_watermark)).setImageDrawable(null);
        }
    }
}
