/*
 * Sends a behavior verification to the captcha API and turns the reply into calls on the
 * VerifyCallback given to the constructor. The nested EnvBuilder can assemble the behavior string:
 * its chained setters fill one map with window, timing and count values and an array of touch
 * strokes, and toJson nests both into one JSON object. After construction, submit sends the
 * behavior with the token and an action. The reply is checked first for a next verification method
 * id, then for a response code, and otherwise reported as a success with an empty string; errors
 * are forwarded unchanged.
 */
package com.meituan.android.yoda.request;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.retrofit.Error;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public final class BehaviorRequest extends BaseVerifier {
    private final static String TAG = BehaviorRequest.class.getSimpleName();

    private String behavior;
    private String token;

    public BehaviorRequest(@NonNull FragmentActivity activity,
                           @NonNull VerifyCallback callback,
                           @NonNull String behavior,
                           @NonNull String token) {
        super(activity);
        // Assigns the inherited callback field, which submit's reply handler uses for every
        // outcome.
        this.callback = callback;
        this.behavior = behavior;
        this.token = token;
    }

    public void submit(String action) {
        // The behavior string is the only extra parameter, sent under the key "behavior" alongside
        // the token and the caller's action.
        HashMap<String, String> params = new HashMap<>();
        params.put("behavior", behavior);
        CaptchaApi.getInstance().verifyForResult(TAG, 71, token, action, "0", params, new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, YodaResult response) {
                // A null data map skips both checks and falls through to the empty-string success
                // below.
                if (response.data != null) {
                    // A next method id takes priority over response_code: once it parses, the
                    // caller is told to run that verification and any response code is ignored,
                    // e.g. a value of 3 yields onNextVerify(requestCode, 3, null); an unparsable
                    // id falls through.
                    Object strVerifyId = response.data.get("nextVerifyMethodId");
                    if (strVerifyId != null) {
                        // -2147483647 为解析失败时的默认值
                        int verifyTypeId = YodaUtils.parseInt(strVerifyId.toString(), -2147483647);
                        if (verifyTypeId != -2147483647) {
                            callback.onNextVerify(requestCode, verifyTypeId, null);
                            return;
                        }
                    }
                    // The code is passed on through toString, whatever type the parsed reply
                    // stored it as.
                    Object code = response.data.get("response_code");
                    if (code != null) {
                        callback.onSuccess(requestCode, code.toString());
                        return;
                    }
                }
                // Reached when data is null or holds neither usable key; success is still
                // reported, with an empty code.
                callback.onSuccess(requestCode, "");
            }

            @Override
            public void onError(String requestCode, Error error) {
                callback.onError(requestCode, error);
            }
        });
    }

    /**
     * 行为数据封装
     */
    public static class EnvBuilder {
        private static final int TIMESTAMP_LENGTH = 2;
        private static final int ZONE_LENGTH = 2;
        private static final int CLIENT_LENGTH = 2;
        private static final int POINT_LENGTH = 4;
        /**
         * env holds the named entries from the setters; payload is filled only in toJson.
         */
        private Map<String, Object> env;
        private Map<String, Object> payload;
        /**
         * One map per non-empty stroke, holding its points and an empty orientation;
         * trajectoryCount is the next free slot.
         */
        private HashMap<String, Object>[] trajectory;
        private int trajectoryCount = 0;

        public EnvBuilder() {
            env = new HashMap<>();
            payload = new HashMap<>();
        }

        public EnvBuilder addZone(float w, float h) {
            float[] zone = new float[ZONE_LENGTH];
            zone[0] = w;
            zone[1] = h;
            env.put("zone", zone);
            return this;
        }

        /**
         * @param queue 存储轨迹的队列
         */
        public EnvBuilder addTrajectory(Queue<List<float[]>> queue) {
            if (queue == null || queue.size() == 0) {
                return this;
            }
            // Sized for every stroke in the queue, but empty strokes are skipped without advancing
            // trajectoryCount, so trailing slots stay null; e.g. three strokes with the second
            // empty fill slots 0 and 1 and leave slot 2 null.
            trajectory = new HashMap[queue.size()];
            Iterator<List<float[]>> iterator = queue.iterator();
            while (iterator.hasNext()) {
                List<float[]> points = iterator.next();
                int size = points.size();
                if (size > 0) {
                    // Each input point must hold at least four values; only the first four are
                    // copied.
                    float[][] point = new float[size][POINT_LENGTH];
                    for (int i = 0; i < size; ++i) {
                        // The int cast drops digits past the third decimal toward zero: 12.34567
                        // becomes 12345.67, then 12345, then 12.345, and -1.2349 becomes -1.234.
                        for (int j = 0; j < POINT_LENGTH; j++) {
                            // 截断为三位小数
                            point[i][j] = (int) ((points.get(i)[j] * 1000)) / (float) (1000d);
                        }
                    }
                    trajectory[trajectoryCount] = new HashMap<>();
                    trajectory[trajectoryCount].put("point", point);
                    trajectory[trajectoryCount++].put("orientation", "");
                }
            }
            return this;
        }

        /**
         * 数值数据
         */
        public EnvBuilder setCount(int count) {
            env.put("count", count);
            return this;
        }

        public EnvBuilder addClient(float w, float h) {
            float[] client = new float[CLIENT_LENGTH];
            client[0] = w;
            client[1] = h;
            env.put("client", client);
            return this;
        }

        public EnvBuilder addTimestamp(long start, long end) {
            long[] timestamp = new long[TIMESTAMP_LENGTH];
            timestamp[0] = start;
            timestamp[1] = end;
            // Stored under the capitalized key "Timestamp", unlike the lowercase keys of the other
            // entries.
            env.put("Timestamp", timestamp);
            return this;
        }

        public EnvBuilder setTimeout(int timeout) {
            env.put("timeout", timeout);
            return this;
        }

        public String toJson() {
            // Rebuilt from the current env and trajectory on each call, so setters called after
            // one toJson show up in the next.
            payload.put("env", env);
            payload.put("trajectory", trajectory);
            return new JSONObject(payload).toString();
        }
    }
}
