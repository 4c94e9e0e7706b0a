/*
 * Builds the URL of a general page by appending a fixed path and five query parameters to
 * AppConfig's base URL. The env parameter is derived from the current EnvSettings type code, and
 * the success callback name is a fixed constant. The arguments are appended exactly as given, with
 * no encoding and no null check.
 */
package com.meituan.android.yoda.util;

import com.meituan.android.yoda.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageUrlBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildPageUrl(String requestCode, String action, String theme) {
        if (PatchProxy.isSupport(new Object[]{requestCode, action, theme}, null, changeQuickRedirect,
                true, "ccf0aff765c093038231f4b8affa0d14", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{requestCode, action, theme},
                    null, changeQuickRedirect, true, "ccf0aff765c093038231f4b8affa0d14",
                    new Class[]{String.class, String.class, String.class}, String.class);
        }
        String env;
        // Maps the type code to the env value: 1 gives prod, 2 gives staging, 3 gives dev, and any
        // other code, such as 0 or a negative number, gives meituan.
        switch (AppConfig.getInstance().getEnvSettings().getType()) {
            case 1:
                env = "prod";
                break;
            case 2:
                env = "staging";
                break;
            case 3:
                env = "dev";
                break;
            default:
                env = "meituan";
                break;
        }
        // No separator is inserted before the path, so any trailing slash must come from the base
        // URL; a null argument appears as the text "null". For example, with requestCode abc,
        // action 7, type 2 and theme t, the result is the base followed by
        // v2/app/general_page?requestCode=abc&action=7&env=staging&theme=t&succCallbackKNBFun=yodaWebCallback.
        return new StringBuilder(AppConfig.getInstance().getBaseUrl())
                .append("v2/app/general_page?")
                .append("requestCode")
                .append("=")
                .append(requestCode)
                .append("&")
                .append("action")
                .append("=")
                .append(action)
                .append("&")
                .append("env")
                .append("=")
                .append(env)
                .append("&")
                .append("theme")
                .append("=")
                .append(theme)
                .append("&")
                .append("succCallbackKNBFun")
                .append("=")
                .append("yodaWebCallback")
                .toString();
    }
}
