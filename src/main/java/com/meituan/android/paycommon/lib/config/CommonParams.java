package com.meituan.android.paycommon.lib.config;

/**
 * The values every request to the app's servers carries in its query (city, device, version,
 * channel).
 */
public interface CommonParams {
    String getCi();

    String getUuid();

    String getVersionName();

    String getUtmTerm();

    String getUtmCampaign();

    String getUtmMedium();

    String getUtmContent();

    String getUtmSource();

    /** The server the requests go to. */
    String getBaseUrl();
}
