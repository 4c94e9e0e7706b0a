package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Makes the screens that the login container shows, each with the given arguments.
 */
public interface FragmentFactory {
    Fragment createIndex(Bundle arguments);

    Fragment createAbTest(Bundle arguments);

    Fragment createAccountLogin(Bundle arguments);

    Fragment createDynamicLogin(Bundle arguments);
}
