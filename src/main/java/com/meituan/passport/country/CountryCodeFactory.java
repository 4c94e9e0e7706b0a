/*
 * Chooses a CountryCodeStrategy for a numeric country code: 86 gives ChinaCountryCodeStrategy, 886
 * gives TaiwanCountryCodeStrategy, and every other value, including 0 and negatives, gives
 * DefaultCountryCodeStrategy. Each call builds a new instance rather than reusing one.
 */
package com.meituan.passport.country;

import com.meituan.passport.country.strategy.ChinaCountryCodeStrategy;
import com.meituan.passport.country.strategy.CountryCodeStrategy;
import com.meituan.passport.country.strategy.DefaultCountryCodeStrategy;
import com.meituan.passport.country.strategy.TaiwanCountryCodeStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CountryCodeFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CountryCodeStrategy createForCode(int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "163ccf79f95e0e9f7dff98f065c7f1fa", 4611686018427387904L, new Class[]{Integer.TYPE}, CountryCodeStrategy.class)) {
            return (CountryCodeStrategy) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "163ccf79f95e0e9f7dff98f065c7f1fa", new Class[]{Integer.TYPE}, CountryCodeStrategy.class);
        }
        // Only exact matches pick a special strategy, and everything else falls to the default
        // branch.
        switch (code) {
            case 86:
                return new ChinaCountryCodeStrategy();
            case 886:
                return new TaiwanCountryCodeStrategy();
            default:
                return new DefaultCountryCodeStrategy();
        }
    }
}
