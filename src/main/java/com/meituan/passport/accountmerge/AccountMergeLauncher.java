/*
 * Routes a merged-account User either into a verification fragment or straight to saving.
 * mergeAccount drops a null user or a finishing activity. When verification is asked for,
 * BindPhoneServiceFactory reports enabled and needVerifyUnion is 1 or 2, it attaches an
 * AccountMergeFragment through openMergeFragment and subscribes to the fragment's result subject.
 * Otherwise saveAndFinish stores the user through AccountManager, sets result -1 and finishes the
 * activity. start and dispatchMerge skip every check and go directly to saveAndFinish. Each method
 * except start first asks PatchProxy.isSupport and, when it answers true, returns through
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.meituan.passport.accountmerge;

import android.content.Context;

import com.meituan.passport.AccountManager;
import com.meituan.passport.BindPhoneServiceFactory;
import com.meituan.passport.pojo.User;
import com.meituan.passport.util.RxOperators;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountMergeLauncher
{
    /**
     * Passed as the redirect argument to every PatchProxy.isSupport and accessDispatch call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Adds the fragment by tag with no container view, hands it the user and returns its
     * resultSubject for the caller to subscribe to. commitAllowingStateLoss lets the add go
     * through even after the activity state was saved, but that transaction can then be lost on
     * restore. The commit is scheduled rather than run at once, so a subscriber attached right
     * after this returns, as mergeAccount does, is in place before the fragment runs; a
     * PublishSubject only delivers values emitted after subscription.
     */
    public static rx.subjects.PublishSubject<User> openMergeFragment(final User mergeUser, final android.support.v4.app.FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[] { mergeUser, activity }, null, AccountMergeLauncher.changeQuickRedirect, true, "3796eafc94fa7ae4a7226db12c3d04e9", 4611686018427387904L, new Class[] { User.class, android.support.v4.app.FragmentActivity.class }, rx.subjects.PublishSubject.class)) {
            return (rx.subjects.PublishSubject<User>)PatchProxy.accessDispatch(new Object[] { mergeUser, activity }, null, AccountMergeLauncher.changeQuickRedirect, true, "3796eafc94fa7ae4a7226db12c3d04e9", new Class[] { User.class, android.support.v4.app.FragmentActivity.class }, rx.subjects.PublishSubject.class);
        }
        final AccountMergeFragment fragment = new AccountMergeFragment();
        // The user is set on the field before the transaction, so the fragment already holds it
        // when its lifecycle begins.
        fragment.user = mergeUser;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "accountmergefragment").commitAllowingStateLoss();
        return fragment.resultSubject;
    }
    
    /**
     * Never shows the verification fragment and has no PatchProxy check of its own. Note the
     * argument order (activity, mergeType, user) differs from startMerge and mergeAccount.
     */
    public static void start(final android.support.v4.app.FragmentActivity activity, final int mergeType, final User mergeUser) {
        dispatchMerge(activity, mergeType, mergeUser);
    }
    
    /**
     * Same as mergeAccount with needVerify fixed to true, so the verification fragment can be
     * shown.
     */
    public static void startMerge(final User mergeUser, final android.support.v4.app.FragmentActivity activity, final int mergeType) {
        if (PatchProxy.isSupport(new Object[] { mergeUser, activity, mergeType }, null, AccountMergeLauncher.changeQuickRedirect, true, "2513fb1101416bc34987bb3fdc4a9b1d", 4611686018427387904L, new Class[] { User.class, android.support.v4.app.FragmentActivity.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { mergeUser, activity, mergeType }, null, AccountMergeLauncher.changeQuickRedirect, true, "2513fb1101416bc34987bb3fdc4a9b1d", new Class[] { User.class, android.support.v4.app.FragmentActivity.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        mergeAccount(mergeUser, activity, true, mergeType);
    }
    
    public static void mergeAccount(final User mergeUser, final android.support.v4.app.FragmentActivity activity, final boolean needVerify, final int mergeType) {
        // The boolean goes to PatchProxy as byte 1 or 0, while its class entry stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[] { mergeUser, activity, (byte)(needVerify ? 1 : 0), mergeType }, null, AccountMergeLauncher.changeQuickRedirect, true, "0dca051952803deb2f84f980616521d1", 4611686018427387904L, new Class[] { User.class, android.support.v4.app.FragmentActivity.class, Boolean.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { mergeUser, activity, (byte)(needVerify ? 1 : 0), mergeType }, null, AccountMergeLauncher.changeQuickRedirect, true, "0dca051952803deb2f84f980616521d1", new Class[] { User.class, android.support.v4.app.FragmentActivity.class, Boolean.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        // A null user ends the call with no result set and the activity left open.
        if (mergeUser == null) {
            return;
        }
        // A finishing activity is skipped, so no fragment is added to it and it is not finished a
        // second time.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean isEnabled = BindPhoneServiceFactory.isEnabled();
        // Example: needVerify true, service enabled and needVerifyUnion 2 take the fragment path;
        // needVerifyUnion 0 or 3, or needVerify false, save at once.
        if (needVerify && isEnabled && (mergeUser.needVerifyUnion == 1 || mergeUser.needVerifyUnion == 2)) {
            // The subscriber that RxOperators.actionSubscriber builds from a MergeUserAction for
            // this activity and mergeType receives whatever the fragment emits. Nothing is saved
            // here; that happens downstream.
            openMergeFragment(mergeUser, activity).subscribe(RxOperators.actionSubscriber(MergeUserAction.create(activity, mergeType)));
            return;
        }
        saveAndFinish(mergeUser, activity, mergeType);
    }
    
    /**
     * Private counterpart of start: no null, finishing or verification checks before saving.
     */
    private static void dispatchMerge(final android.support.v4.app.FragmentActivity activity, final int mergeType, final User mergeUser) {
        if (PatchProxy.isSupport(new Object[] { activity, mergeType, mergeUser }, null, AccountMergeLauncher.changeQuickRedirect, true, "618e141b42ef09b4ad348f6db4c55fac", 4611686018427387904L, new Class[] { android.support.v4.app.FragmentActivity.class, Integer.TYPE, User.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { activity, mergeType, mergeUser }, null, AccountMergeLauncher.changeQuickRedirect, true, "618e141b42ef09b4ad348f6db4c55fac", new Class[] { android.support.v4.app.FragmentActivity.class, Integer.TYPE, User.class }, Void.TYPE);
            return;
        }
        saveAndFinish(mergeUser, activity, mergeType);
    }
    
    /**
     * Result -1 equals Activity.RESULT_OK, so the caller of this activity sees success.
     */
    private static void saveAndFinish(final User mergeUser, final android.support.v4.app.FragmentActivity activity, final int mergeType) {
        if (PatchProxy.isSupport(new Object[] { mergeUser, activity, mergeType }, null, AccountMergeLauncher.changeQuickRedirect, true, "66a5abd8ed6774b98facc8d564e2fdc8", 4611686018427387904L, new Class[] { User.class, android.support.v4.app.FragmentActivity.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { mergeUser, activity, mergeType }, null, AccountMergeLauncher.changeQuickRedirect, true, "66a5abd8ed6774b98facc8d564e2fdc8", new Class[] { User.class, android.support.v4.app.FragmentActivity.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        // The AccountManager is fetched even when the user is null.
        final AccountManager accManager = AccountManager.getInstance((Context)activity);
        // A null user only reaches here through start or dispatchMerge, because mergeAccount
        // returns earlier. In that case nothing is saved and the activity stays open.
        if (mergeUser != null) {
            accManager.saveUser(mergeUser, mergeType);
            activity.setResult(-1);
            activity.finish();
        }
    }
}
