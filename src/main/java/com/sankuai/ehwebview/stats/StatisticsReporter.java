/*
 * Writes view statistics to the "pay" channel of the Statistics library unless
 * EhSettings.reportingEnabled is false.
 */
package com.sankuai.ehwebview.stats;

import com.meituan.android.common.statistics.Statistics;
import com.sankuai.ehwebview.EhSettings;

import java.util.Map;

public class StatisticsReporter {

    /**
     * Delegates with a null value map.
     */
    public static void report(String url, String value, String bid) {
        StatisticsReporter.report(url, value, null, bid);
    }

    public static void report(String url, String value, Map<String, Object> valLab, String bid) {
        if (!EhSettings.reportingEnabled) {
            return;
        }
        // Any Exception from the channel is printed and swallowed, so a failed report does not
        // reach the caller.
        try {
            Statistics.getChannel("pay").writeModelView(url, value, valLab, bid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
