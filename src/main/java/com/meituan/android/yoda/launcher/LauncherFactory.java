/*
 * Maps an integer verify type to a new launcher bound to one fragment class, choosing how that
 * page is shown. Dialog launchers handle two types. Single launchers reset the back stack.
 * Reusable launchers stack pages. An unknown type yields null.
 */
package com.meituan.android.yoda.launcher;

import android.os.Bundle;

import com.meituan.android.yoda.fragment.CaptchaDialogFragment;
import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.ConfirmListFragment;
import com.meituan.android.yoda.fragment.CustomerServicesFragment;
import com.meituan.android.yoda.fragment.DescriptionFragment;
import com.meituan.android.yoda.fragment.HistoryAddressFragment;
import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.fragment.SliderDialogFragment;
import com.meituan.android.yoda.fragment.SmsFragment;
import com.meituan.android.yoda.fragment.TradeNumberFragment;
import com.meituan.android.yoda.fragment.VoiceFragment;
import com.meituan.android.yoda.fragment.YodaWebViewFragment;

public final class LauncherFactory {

    public static Launcher create(int verifyType) {
        // Same as the two-argument form with no Bundle, so launchers start from an empty one.
        return create(verifyType, null);
    }

    public static Launcher create(int verifyType, Bundle arguments) {
        // Each call builds a new launcher, so the Bundle a FragmentLauncher mutates is not shared
        // between calls.
        switch (verifyType) {
            // 验证类型
            case 18:
                return new SingleFragmentLauncher(PwdFragment.class);
            case 40:
                return new SingleFragmentLauncher(VoiceFragment.class);
            case 4:
                return new SingleFragmentLauncher(SmsFragment.class);
            case 1:
                return new DialogFragmentLauncher(CaptchaDialogFragment.class);
            case 71:
                return new DialogFragmentLauncher(SliderDialogFragment.class);

            // 补全类型
            case 87:
                return new SingleFragmentLauncher(CompletePhoneFragment.class);
            case 89:
                return new SingleFragmentLauncher(CompleteBirthdayFragment.class);
            case 90:
                return new SingleFragmentLauncher(TradeNumberFragment.class);
            case 79:
                return new SingleFragmentLauncher(HistoryAddressFragment.class);

            // 自定义类型
            case 2147483647:
                // The custom types sit at Integer.MAX_VALUE and the three values below it.
                return new ReusableFragmentLauncher(ConfirmListFragment.class);
            case 2147483645:
                return new ReusableFragmentLauncher(DescriptionFragment.class);
            case 2147483646:
                return new SingleFragmentLauncher(CustomerServicesFragment.class);
            case 2147483644:
                // Only this type receives the caller's Bundle; every other branch ignores it.
                return new ReusableFragmentLauncher(YodaWebViewFragment.class, arguments);

            default:
                // Callers must check for null before calling showFragment.
                return null;
        }

    }

}
