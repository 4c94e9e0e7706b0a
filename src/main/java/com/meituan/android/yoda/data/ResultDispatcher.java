package com.meituan.android.yoda.data;

import android.text.TextUtils;

import com.meituan.android.yoda.util.YodaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the page data of each running request code until its flow ends, for the screens of that
 * flow to read.
 */
public final class ResultDispatcher {
    private static final Map<String, ResultEvent> EVENTS = new ConcurrentHashMap<>();

    private ResultDispatcher() {
    }

    /**
     * Stores the event under the request code and fills its typeList from the result's "type"
     * ("4,40|18": groups split by '|', types of a group by ',').
     */
    public static void dispatch(String requestCode, ResultEvent event) {
        event.typeList = parseTypes(event.result == null || event.result.data == null ? null : event.result.data.get("type"));
        EVENTS.put(requestCode, event);
    }

    public static ResultEvent get(String requestCode) {
        return requestCode == null ? null : EVENTS.get(requestCode);
    }

    public static ResultEvent remove(String requestCode) {
        return requestCode == null ? null : EVENTS.remove(requestCode);
    }

    /** Ends the flow of the request code. */
    public static void release(String requestCode) {
        remove(requestCode);
    }

    private static List<List<Integer>> parseTypes(Object type) {
        List<List<Integer>> groups = new ArrayList<>();
        if (type == null || TextUtils.isEmpty(type.toString())) {
            return groups;
        }
        for (String group : type.toString().split("\\|")) {
            List<Integer> types = new ArrayList<>();
            for (String item : group.split(",")) {
                int value = YodaUtils.parseInt(item, -2147483647);
                if (value != -2147483647) {
                    types.add(value);
                }
            }
            if (!types.isEmpty()) {
                groups.add(types);
            }
        }
        return groups;
    }
}
