package com.dianping.monitor.report;

/**
 * The reporting settings a speed record was taken under.
 */
public class ReportConfig {
}
