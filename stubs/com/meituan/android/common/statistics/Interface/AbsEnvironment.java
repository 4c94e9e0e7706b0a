// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.Interface;

/**
 * The app's side of the statistics environment: values read for each event's environment part.
 */
public abstract class AbsEnvironment {
    public abstract String getUid();

    public abstract String getCh();

    public abstract String getPushId();

    public abstract String getAppName();

    public abstract String getLat();

    public abstract String getLng();

    public abstract String getCityId();

    public abstract String getLch();

    public abstract String getLoginType();
}
