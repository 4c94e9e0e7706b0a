/*
 * Holds one custom event (a type string plus metric and tag maps) and turns it into a JSON object
 * with keys type, metrics and, when a tag map is present, tags. The constructor and toJson first
 * ask PatchProxy whether a redirect is registered on changeQuickRedirect. If one is, the call goes
 * to PatchProxy.accessDispatch and the local body is skipped.
 */
package com.meituan.android.common.performance.statistics.customize;

import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeEntity extends Entity {

    /**
     * Static hook read by each PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /* metrics指标 */
    private Map<String, Object> metrics;

    /* tags标签 */
    private Map<String, Object> tags;

    /* 事件类型 */
    private String type;

    public CustomizeEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6d1780999682b591045663118fccc02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6d1780999682b591045663118fccc02", new Class[0], Void.TYPE);
        }
    }

    public Map<String, Object> getMetrics() {
        return this.metrics;
    }

    public Map<String, Object> getTags() {
        return this.tags;
    }

    public String getType() {
        return this.type;
    }

    public void setMetrics(Map<String, Object> metrics) {
        this.metrics = metrics;
    }

    public void setTags(Map<String, Object> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13a526d6f27159f66225eb2ff05e3373", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13a526d6f27159f66225eb2ff05e3373", new Class[0], JSONObject.class);
        }
        // Metrics are always written, converted by JsonUtil.mapTo2JSONObject. Tags are added only
        // for a non-null, non-empty map, so an empty tag map yields no tags key at all.
        JSONObject object = new JSONObject();
        try {
            object.put("type", this.type);
            object.put("metrics", JsonUtil.mapTo2JSONObject(getMetrics()));
            if (this.tags != null && this.tags.size() > 0) {
                object.put("tags", JsonUtil.mapTo2JSONObject(getTags()));
            }
        } catch (JSONException e) {
        }
        // Returned even after a swallowed JSONException, in which case it holds only the keys put
        // before the failure.
        return object;
    }
}
