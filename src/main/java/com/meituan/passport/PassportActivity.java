/*
 * Base screen for the passport flow, built on SplashActivity. It checks provider configuration on
 * creation and routes back presses through registered interceptors before the default handling. It
 * also reacts to two request codes returned from screens it launched. Interceptors are held as
 * weak references in a list that addBackInterceptor creates lazily; dispatchBackPress walks that
 * list and drops entries whose target has been collected. When back handling actually finishes the
 * activity, the session in AccountManager is cleared, and finish calls
 * PassportUtils.removeActivity before closing. Subclasses supply showError, doFinish and
 * getPresenter.
 */
package com.meituan.passport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;

import com.meituan.passport.accountmerge.AccountMergeFragment;
import com.meituan.passport.util.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PassportActivity extends SplashActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PassportActivity() {
        // When changeQuickRedirect holds a patch for this constructor, PatchProxy runs it. The empty
        // body runs either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13ba2a17f2f66049dfbcf462ccb70f4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13ba2a17f2f66049dfbcf462ccb70f4e", new Class[0], Void.TYPE);
        }
    }
    /**
     * Null until the first addBackInterceptor call. The weak references let an interceptor be
     * garbage-collected without being removed from this list first.
     */
    protected List<WeakReference<BackInterceptor>> backInterceptors;

    /**
     * Finds the name of the process with the given pid among the running app processes. It returns
     * an empty string if no process matches or the lookup throws, for example when
     * getRunningAppProcesses returns null and the loop dereferences it.
     */
    private String getProcessName(Context context, int pid) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(pid)}, this, changeQuickRedirect, false, "ceea37320aa3682e3e013cee2fee44e8", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(pid)}, this, changeQuickRedirect, false, "ceea37320aa3682e3e013cee2fee44e8", new Class[]{Context.class, Integer.TYPE}, String.class);
        }
        try {
            for (ActivityManager.RunningAppProcessInfo processInfo : ((ActivityManager) context.getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return "";
    }

    // Fails when the default passport provider authority is still registered for this process.
    private void checkProviderAuthority(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7affcd6cacc83165f94e09b7d1a30192", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7affcd6cacc83165f94e09b7d1a30192", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The process name from getProcessName and this process's uid select the providers to
        // inspect. Flags 0 requests no extra metadata.
        List<ProviderInfo> list = context.getPackageManager().queryContentProviders(getProcessName(context, Process.myPid()), Process.myUid(), 0);
        // A null list leaves nothing to check, so creation goes on normally.
        if (list != null) {
            for (ProviderInfo info : list) {
                if ("com.meituan.passport.passport".equals(info.authority)) {
                    throw new RuntimeException("You haven't configure applicationid in your gradle file");
                }
            }
        }
    }

    private boolean dispatchBackPress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bf08b98727cfe6cba6737cad30936bf", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bf08b98727cfe6cba6737cad30936bf", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // With nothing registered, the caller falls through to the default back handling.
        if (backInterceptors == null || backInterceptors.size() <= 0) {
            return false;
        }
        // addBackInterceptor always builds this list as a CopyOnWriteArrayList, whose iterator
        // walks a snapshot, so removing a cleared entry inside the loop does not throw
        // ConcurrentModificationException. Interceptors are asked in insertion order, and the
        // first to return true stops the walk.
        for (WeakReference<BackInterceptor> interceptorWeakReference : backInterceptors) {
            BackInterceptor interceptor = interceptorWeakReference.get();
            if (interceptor == null) {
                backInterceptors.remove(interceptorWeakReference);
            } else if (interceptor.intercept()) {
                return true;
            }
        }
        return false;
    }

    public void addBackInterceptor(BackInterceptor backInterceptor) {
        if (PatchProxy.isSupport(new Object[]{backInterceptor}, this, changeQuickRedirect, false, "771bdb7e8d210d0e59d06da3f99f1c80", 4611686018427387904L, new Class[]{BackInterceptor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{backInterceptor}, this, changeQuickRedirect, false, "771bdb7e8d210d0e59d06da3f99f1c80", new Class[]{BackInterceptor.class}, Void.TYPE);
            return;
        }
        if (backInterceptors == null) {
            backInterceptors = new CopyOnWriteArrayList<>();
        }
        // Adding the same interceptor twice creates two entries, so it can be asked twice on one
        // back press if it returns false the first time.
        backInterceptors.add(new WeakReference<>(backInterceptor));
    }

    public abstract void showError(String s);

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "418c295acb86f862012e7d25518844ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "418c295acb86f862012e7d25518844ae", new Class[0], Void.TYPE);
            return;
        }
        // Runs before super.finish, so every finish that goes through this override reaches
        // PassportUtils, including the one in onActivityResult.
        PassportUtils.removeActivity(this);
        super.finish();
    }

    public abstract void doFinish();

    public abstract LoginPresenter getPresenter();

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c2de326c6556609b913918520d3e92f0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c2de326c6556609b913918520d3e92f0", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 with RESULT_OK passes success on to this activity's own caller and
        // closes the activity. Any other result for 11 is ignored.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // The fragment found under this tag is cast to AccountMergeFragment, so a different
            // fragment under the same tag would throw ClassCastException. When no fragment is
            // attached, nothing happens.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("accountmergefragment");
            if (fragment != null) {
                ((AccountMergeFragment) fragment).setPendingResume();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a060ee1f347340963141166587555b57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a060ee1f347340963141166587555b57", new Class[0], Void.TYPE);
        } else if (!dispatchBackPress()) {
            super.onBackPressed();
            // Checked after super.onBackPressed, so the session is cleared only when the default
            // handling actually started finishing the activity, not when it just popped a fragment
            // back stack entry.
            if (isFinishing()) {
                AccountManager.getInstance(this).clearSession();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4d90630d9087ed447d4b224cb7dd6334", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4d90630d9087ed447d4b224cb7dd6334", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The RuntimeException from checkProviderAuthority is not
        // caught, so a misconfigured build fails while this activity is being created.
        checkProviderAuthority(this);
    }

    /**
     * Implemented by components that want first claim on back presses. Returning true consumes the
     * press and stops both the dispatch and the default handling.
     */
    public interface BackInterceptor {
        boolean intercept();
    }
}
