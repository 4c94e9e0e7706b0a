/*
 * Shows a full-screen guide that shades the screen above and below a clear band, and places one of
 * two guide views according to how much room is left below. The constructor stores the band
 * heights, and onCreate turns them and the screen height into layout parameters for three views. A
 * click anywhere on the root view goes through BalanceGuideClickListener to handleClick and then
 * dismissDialog, which closes the dialog. Each method first defers to PatchProxy when a redirect
 * is registered.
 */
package com.meituan.android.cashier.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.android.cashier.R;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BalanceGuideDialog extends Dialog {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Height of the upper shaded band and also the clear view's top offset; it is stored already
   * reduced by transparentHeight.
   */
  private int topHeight;
  private int bottomHeight;
  private int transparentHeight;

    public BalanceGuideDialog(Context context, int top, int bottomHeight, int transparentHeight) {
        super(context, R.style.cashier__fullscreen_dialog);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(top), new Integer(bottomHeight), new Integer(transparentHeight)}, this, changeQuickRedirect, false, "134480b6ce2dc44abbdc668316aac8fb", 4611686018427387904L, new Class[]{Context.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(top), new Integer(bottomHeight), new Integer(transparentHeight)}, this, changeQuickRedirect, false, "134480b6ce2dc44abbdc668316aac8fb", new Class[]{Context.class, int.class, int.class, int.class}, Void.TYPE);
            return;
        } else {
            // For top 800 and transparentHeight 200 this stores 600, so the shaded band stops
            // transparentHeight above the given top.
            this.topHeight = top - transparentHeight;
            this.bottomHeight = bottomHeight;
            this.transparentHeight = transparentHeight;
        }
  }

  private void dismissDialog(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, BalanceGuideDialog.changeQuickRedirect, false, "6ab749a6c12022bb4e25f39c3a5297bf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{view}, this, BalanceGuideDialog.changeQuickRedirect, false, "6ab749a6c12022bb4e25f39c3a5297bf", new Class[]{View.class}, Void.TYPE);
        return;
    }
    this.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "19ea765cd700f0057cb83d8f3fc86795", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "19ea765cd700f0057cb83d8f3fc86795", new Class[]{Bundle.class}, Void.TYPE);
        return;
      }
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, which would otherwise find
    // nothing.
    this.setContentView(R.layout.cashier__balance_guide);
    int screenHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
    //根据空间判断
    if (screenHeight - this.topHeight - this.bottomHeight < DensityUtils.dip2px(this.getContext(), 160.0F)) {
        this.findViewById(R.id.top_guide).setVisibility(View.VISIBLE);
        this.findViewById(R.id.bottom_guide).setVisibility(View.GONE);
    } else {
        this.findViewById(R.id.top_guide).setVisibility(View.GONE);
        this.findViewById(R.id.bottom_guide).setVisibility(View.VISIBLE);
    }

    // With screen 1920, topHeight 600,
    // bottomHeight 300 and transparentHeight 200, the bottom band is 820 px and the clear view is
    // 300 px high at margin 600.
    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.topHeight);
    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight - this.topHeight - this.bottomHeight - this.transparentHeight);
    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The clear view is bottomHeight tall starting at topHeight, while the bottom band begins
    // transparentHeight lower. In the example, the strip from 900 to 1100 is covered by neither
    // band.
    RelativeLayout.LayoutParams transparentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.bottomHeight);
    transparentParams.topMargin = this.topHeight;
    this.findViewById(R.id.top_half_transparent).setLayoutParams(topParams);
    this.findViewById(R.id.bottom_half_transparent).setLayoutParams(bottomParams);
    this.findViewById(R.id.transparent_view).setLayoutParams(transparentParams);
    //添加监听器点击返回直接dismiss
    this.findViewById(R.id.balance_root).setOnClickListener(BalanceGuideClickListener.create(this));
  }

  //提供给BalanceGuideClickListener调用
  public static void handleClick(BalanceGuideDialog dialog, View view) {
      // Public static entry point so the listener can reach the private dismissDialog; the view is
      // only passed on to the PatchProxy dispatch.
      dialog.dismissDialog(view);
  }
}
