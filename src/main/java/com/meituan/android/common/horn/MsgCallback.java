package com.meituan.android.common.horn;

import java.util.Map;

/**
 * Told when a polled type is due: a code, a message and values.
 */
public interface MsgCallback {
    void MsgArrives(int code, String message, Map<String, Object> values);
}
