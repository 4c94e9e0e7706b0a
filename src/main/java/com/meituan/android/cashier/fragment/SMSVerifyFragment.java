/*
 * Abstract base for a verification panel with a secure keyboard, a cancel button, a title, a
 * subtitle and a submit button, which slides vertically over a dimmed window. onCreateView
 * inflates the layout, and onViewCreated binds the keyboard and cancel button to this fragment,
 * fills texts from the overridable getTitle, getSubtitle and getSubmitText, then calls animateIn.
 * A back press or cancel click calls animateOut. When that slide ends, onAnimationEnd hides the
 * content, clears the dim background and calls the abstract onHideFinished. Content visibility and
 * the window background change together in setContentVisible.
 */
package com.meituan.android.cashier.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.widgets.keyboard.SafeKeyBoardView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SMSVerifyFragment extends PayBaseFragment implements View.OnClickListener, Animation.AnimationListener, SafeKeyBoardView.Listener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Bound in onViewCreated with this fragment as its listener; null before then.
   */
  protected SafeKeyBoardView keyboard;
  protected ImageView cancelButton;


  public SMSVerifyFragment() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2222de5636ac7374427cef41d2eb2c4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2222de5636ac7374427cef41d2eb2c4a", new Class[0], Void.TYPE);
        return;
      }}

  @Override
  public boolean onBackPressed() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6a21a046043614cb4080e5328317213", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
          return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6a21a046043614cb4080e5328317213", new Class[0], Boolean.TYPE);
      }
      // Unless redirected, this reports the press as handled. That holds even when the slide-out
      // is skipped because the fragment is detached or the window lacks focus, so back then does
      // nothing.
      if (this.isAdded() && this.getActivity().hasWindowFocus()) {
          this.animateOut();
      }

      return true;
  }

  /**
   * Called from onAnimationEnd after the slide-out, once the content is already invisible, and
   * only while the fragment is added.
   */
  public abstract void onHideFinished();

  public Animation createSlideAnimation(boolean show) {
      if (PatchProxy.isSupport(new Object[]{new Byte((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, "634494dddf2505e3f630eca3c13c427e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Animation.class)) {
          return (Animation) PatchProxy.accessDispatch(new Object[]{new Byte((byte) (show ? 1 : 0))}, this, changeQuickRedirect, false, "634494dddf2505e3f630eca3c13c427e", new Class[]{Boolean.TYPE}, Animation.class);
      }
      // Offsets are absolute pixels of the screen height. With heightPixels 1920, show slides from
      // y 1920 to 0 and hide slides from 0 to 1920, each over 500 ms.
      if (this.isAdded() && this.getActivity().getResources() != null) {
          DisplayMetrics displayMetrics = this.getActivity().getResources().getDisplayMetrics();
          int toY = 0;
          int fromY = 0;
          if (show) {
              fromY = displayMetrics.heightPixels;
              toY = 0;
          } else {
              toY = displayMetrics.heightPixels;
              fromY = 0;
          }
          TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) fromY, (float) toY);
          animation.setDuration(500L);
          return animation;
      }

      // Null when detached or without resources; animateIn and animateOut then start nothing, so
      // onHideFinished is not reached on that path.
      return null;
  }

  /**
   * Null or empty keeps the layout's title text, since onViewCreated sets only non-empty values;
   * the same holds for getSubtitle.
   */
  public String getTitle() {
      return null;
  }

  public String getSubtitle() {
      return null;
  }

  public void setContentVisible(boolean visible) {
      if (PatchProxy.isSupport(new Object[]{new Byte((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, "eea57ce4703d2e8914544ef60a738d3d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{new Byte((byte) (visible ? 1 : 0))}, this, changeQuickRedirect, false, "eea57ce4703d2e8914544ef60a738d3d", new Class[]{Boolean.TYPE}, Void.TYPE);
        return;
      }
    // INVISIBLE keeps the layout space. The window background changes
    // together with the content so the dim backdrop disappears with it.
    if (this.getView() != null) {
      if (visible) {
        this.getView().setVisibility(View.VISIBLE);
        this.getActivity().getWindow().setBackgroundDrawableResource(R.color.paybase__half_transparent);
      } else {
        this.getView().setVisibility(View.INVISIBLE);
        this.getActivity().getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);
      }
    }

  }

  /**
   * Returns a string resource, so onViewCreated replaces the submit button's layout text unless a
   * subclass returns null or empty.
   */
  public String getSubmitText() {
      return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05310ddcbe4034256a3385db10443c12", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05310ddcbe4034256a3385db10443c12", new Class[0], String.class) : this.getString(R.string.paycommon__password_modify_verify);
  }

  public void onCancelClicked() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cc86a7312cc331f1d548e0ce61ce8d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cc86a7312cc331f1d548e0ce61ce8d9", new Class[0], Void.TYPE);
          return;
      }
      // Routes through onBackPressed so cancel gets the same focus and attachment checks as the
      // back key.
      this.onBackPressed();
  }

  @Override
  public void onAnimationEnd(Animation animation) {
      if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "459525d8d0d74824ed3d3caa29dcd6b6", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "459525d8d0d74824ed3d3caa29dcd6b6", new Class[]{Animation.class}, Void.TYPE);
        return;
      }
    // Guarded because the animation can end after detach. Hiding the content first keeps the view
    // from reappearing at its rest position, since this TranslateAnimation does not keep its final
    // transform.
    if (this.isAdded()) {
      setContentVisible(false);
      onHideFinished();
    }

  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onClick(View view) {
      if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6d02a19f8d2db9d4fb28d85c585adb99", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6d02a19f8d2db9d4fb28d85c585adb99", new Class[]{View.class}, Void.TYPE);
        return;
      }
    // Only the cancel id is handled here; clicks on any other view registered with this listener
    // do nothing.
    if (view.getId() == R.id.cancel) {
      this.onCancelClicked();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4d00d32d223178063eeeb398c54a5d83", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4d00d32d223178063eeeb398c54a5d83", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.cashier__sms_verify_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "871362a3c48b9f041544f95a08347111", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "871362a3c48b9f041544f95a08347111", new Class[]{View.class, Bundle.class}, Void.TYPE);
        return;
      }
    super.onViewCreated(view, savedInstanceState);
    if (this.isAdded()) {
      // Dims the window as soon as the view exists; setContentVisible(true) in animateIn sets the
      // same color again.
      this.getActivity().getWindow().setBackgroundDrawableResource(R.color.paybase__half_transparent);
    }

    // The inflated layout must contain safe_keyboard and cancel views of these types, or the calls
    // below fail.
    this.keyboard = (SafeKeyBoardView) view.findViewById(R.id.safe_keyboard);
    this.cancelButton = (ImageView) view.findViewById(R.id.cancel);
    this.keyboard.setListener(this);
    this.cancelButton.setOnClickListener(this);
    String text = this.getTitle();
    if (!TextUtils.isEmpty(text)) {
      ((TextView) view.findViewById(R.id.title)).setText(text);
    }

    text = this.getSubtitle();
    if (!TextUtils.isEmpty(text)) {
      ((TextView) view.findViewById(R.id.text)).setText(text);
    }

    text = this.getSubmitText();
    if (!TextUtils.isEmpty(text)) {
      ((Button) view.findViewById(R.id.submit_button)).setText(text);
    }

    // Runs last so the slide-in starts only after the views and texts are in place.
    this.animateIn();
  }

  public void animateIn() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94592831df664a5ceeea8f8c866e26d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94592831df664a5ceeea8f8c866e26d2", new Class[0], Void.TYPE);
        return;
      }
    if (this.isAdded()) {
      // A view that already holds an animation is left alone, so repeated calls do not restart a
      // slide; animateOut applies the same check.
      if (this.getView().getAnimation() == null) {
        Animation animation = this.createSlideAnimation(true);
        if (animation != null) {
          // Making the content visible before starting restores a view hidden by an earlier
          // slide-out, and lets the slide be seen from one screen height below.
          this.setContentVisible(true);
          this.getView().startAnimation(animation);
        }
      }
    }

  }

  public void animateOut() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40a6f4b8d0c6c8c2fb2f25e6702fd0db", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40a6f4b8d0c6c8c2fb2f25e6702fd0db", new Class[0], Void.TYPE);
        return;
      }
    if (this.isAdded()) {
      if (this.getView().getAnimation() == null) {
        Animation animation = this.createSlideAnimation(false);
        if (animation != null) {
          // Only the slide-out gets this listener, so only hiding leads to onAnimationEnd and
          // onHideFinished; the slide-in ends without a callback.
          animation.setAnimationListener(this);
          this.getView().startAnimation(animation);
        }
      }
    }

  }
}
