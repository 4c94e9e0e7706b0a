/*
 * Shows the shop list in a centered dialog through a ShopAdapter. The dialog closes on its close
 * button or on a touch outside it. Each onStart sets the window to 80% of the screen width. After
 * the next layout pass it caps the content at 75% of the screen height and shrinks the list inside
 * to match.
 */
package com.sankuai.facepay.open.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ListView;

import com.meituan.android.paybase.utils.DensityUtils;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayShopItem;

import java.util.ArrayList;

public class ShopDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private View contentView;

    private ListView listView;

    private ShopAdapter adapter;

    public ShopDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        // The content view is inflated by hand and kept, so onStart can read its measured height
        // and change its layout params.
        contentView = LayoutInflater.from(context).inflate(R.layout.facepayopen__shop_dialog_layout, null);
        setContentView(contentView);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.facepay_shop_list_close).setOnClickListener(this);
        listView = findViewById(R.id.facepay_shop_list);
        adapter = new ShopAdapter(this.context);
        listView.setAdapter(adapter);
    }

    public void setShops(ArrayList<FacePayShopItem> shops) {
        adapter.setShops(shops);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.facepay_shop_list_close) {
            this.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        getWindow().getAttributes().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        // For example, a 1920 px tall screen gives a cap of 1440 px.
        final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75);
        // The height is only known after layout, so the check waits for the next global layout
        // pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call makes the cap run once per onStart; the
                // older method name covers releases before Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ShopDialog.this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    ShopDialog.this.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Cap the dialog height, leaving 72dp of it for the non-list parts
                if (ShopDialog.this.contentView.getHeight() > maxHeight) {
                    ShopDialog.this.contentView.getLayoutParams().height = maxHeight;
                    // At density 3, 72dp is 216 px, so with a 1440 px cap the list gets 1224 px.
                    ShopDialog.this.contentView.findViewById(R.id.facepay_shop_list).getLayoutParams().height =
                            maxHeight - DensityUtils.dp2px(ShopDialog.this.context, 72f);
                    // Layout has to run again for the new heights to take effect.
                    ShopDialog.this.contentView.requestLayout();
                }
            }
        });
    }
}
