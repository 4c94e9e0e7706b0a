package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.VerifyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The page data of one request code and the callback of its caller. typeList holds the offered
 * verify types, one group per choice, read from the "type" field when dispatched.
 */
public class ResultEvent {
    public YodaResult result;
    public VerifyCallback callback;
    public List<List<Integer>> typeList = new ArrayList<>();
}
