/*
 * Small time helpers: the absolute gap between two Calendars in milliseconds or rounded-up
 * minutes, a same-calendar-day test against the current clock, and a Calendar for an
 * epoch-millisecond instant.
 */
package com.sankuai.common.util;

import android.text.format.Time;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getMinutesBetween(Calendar calendar1, Calendar calendar2) {
        if (PatchProxy.isSupport(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Calendar.class, Calendar.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, "", new Class[]{Calendar.class, Calendar.class}, Integer.TYPE)).intValue();
        }
        // The gap is never negative, so rounding up makes any partial minute count whole: 90,000
        // ms gives 1.5 and returns 2, 60,000 gives 1, and 1 ms gives 1.
        return (int) Math.ceil(getMillisBetween(calendar1, calendar2) / 60000.0d);
    }

    public static boolean isToday(long when) {
        if (PatchProxy.isSupport(new Object[]{new Long(when)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(when)}, null, changeQuickRedirect, true, "", new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // One Time object is reused, so the day fields for when are copied out before it is reset
        // to now. Both readings use Time's default zone, so the answer follows the device time
        // zone.
        Time date = new Time();
        date.set(when);
        int thenYear = date.year;
        int thenMonth = date.month;
        int thenMonthDay = date.monthDay;
        date.set(System.currentTimeMillis());
        return thenYear == date.year && thenMonth == date.month && thenMonthDay == date.monthDay;
    }

    public static long getMillisBetween(Calendar calendar1, Calendar calendar2) {
        if (PatchProxy.isSupport(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Calendar.class, Calendar.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{calendar1, calendar2}, null, changeQuickRedirect, true, "", new Class[]{Calendar.class, Calendar.class}, Long.TYPE)).longValue();
        }
        // Argument order does not matter because of the absolute value.
        return Math.abs(calendar1.getTimeInMillis() - calendar2.getTimeInMillis());
    }

    public static Calendar getCalendar(long time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{Long.TYPE}, Calendar.class)) {
            return (Calendar) PatchProxy.accessDispatch(new Object[]{new Long(time)}, null, changeQuickRedirect, true, "", new Class[]{Long.TYPE}, Calendar.class);
        }
        // Uses the default zone and locale, so field values depend on device settings.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        return c;
    }
}
