// Stand-in for the maker's analysis upload library (not served): adds values to each report's parameters.
package com.meituan.android.common.analyse.mtanalyse.interfaces;

import java.util.Map;

public interface AnalyseInterceptor {
    void process(Map<String, Object> params);
}
