package com.report.core;

/**
 * Makes the report manager.
 */
final class ReportManagerFactory {
    private ReportManagerFactory() {
    }

    static ReportManager create() {
        return new ReportManager();
    }
}
