/*
 * Base fragment that registers a back-interceptor, built from itself, with its host activity when
 * it is created inside a PassportActivity. Readiness requires the fragment to be added to an
 * activity and an overridable shouldProcess hook to return true; the static checkReady exposes
 * this check to other classes. Each method first asks PatchProxy.isSupport whether a redirect
 * applies, and if so hands the call to accessDispatch instead of running its own body.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseFragment extends Fragment {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Built once per instance in the constructor and handed to the host in onCreate; it stays null
   * if the constructor takes its redirect branch.
   */
  private PassportActivity.BackInterceptor helper;

  public BaseFragment() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57f263eb3f3892e15827deccde866d38", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57f263eb3f3892e15827deccde866d38", new Class[0], Void.TYPE);
    } else {
      helper = CallbackFactory.create(this);
    }
  }

  /**
   * Static entry point to the private readiness check; a null fragment throws
   * NullPointerException.
   */
  public static boolean checkReady(BaseFragment fragment) {
    return fragment.isReady();
  }

  private boolean isReady() {
    // True only while the fragment is added to an activity and the subclass opts in; with the
    // default shouldProcess this is false.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5fccda4686cbbfdda916c79ff047fdae", 4611686018427387904L, new Class[0], Boolean.TYPE) ?
      ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5fccda4686cbbfdda916c79ff047fdae", new Class[0], Boolean.TYPE)).booleanValue() : isAdded() && shouldProcess();
  }

  /**
   * Subclasses override this to become ready; returning false keeps isReady false even while
   * added.
   */
  public boolean shouldProcess() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f31c08de7d172a2608ea5093e23a603", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4f31c08de7d172a2608ea5093e23a603", new Class[]{Bundle.class}, Void.TYPE);
    } else {
      super.onCreate(savedInstanceState);
      // The interceptor is registered only with PassportActivity hosts; under any other activity
      // it is never handed over.
      if (getActivity() instanceof PassportActivity) {
        ((PassportActivity) getActivity()).addBackInterceptor(helper);
      }
    }
  }
}
