package com.dianping.archive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A named-field object of an MApi answer, archived as a UTF-8 JSON object whose fields are
 * strings, string arrays and object arrays.
 */
public class DPObject {
    private final JSONObject fields;

    public DPObject(JSONObject fields) {
        this.fields = fields;
    }

    /** Fails with IllegalArgumentException on bytes that are not a DPObject. */
    public static DPObject fromBytes(byte[] data, int offset, int length) {
        try {
            return new DPObject(new JSONObject(new String(data, offset, length, StandardCharsets.UTF_8)));
        } catch (JSONException | RuntimeException e) {
            throw new IllegalArgumentException("not a DPObject", e);
        }
    }

    public byte[] toBytes() {
        return fields.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The string field, or null. */
    public String getString(String name) {
        return fields.isNull(name) ? null : fields.optString(name, null);
    }

    /** The string array field, or null. */
    public String[] getStringArray(String name) {
        JSONArray array = fields.optJSONArray(name);
        if (array == null) {
            return null;
        }
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = array.optString(i, null);
        }
        return strings;
    }

    /** The object array field, or null. */
    public DPObject[] getArray(String name) {
        JSONArray array = fields.optJSONArray(name);
        if (array == null) {
            return null;
        }
        DPObject[] objects = new DPObject[array.length()];
        for (int i = 0; i < objects.length; i++) {
            JSONObject item = array.optJSONObject(i);
            objects[i] = item == null ? null : new DPObject(item);
        }
        return objects;
    }
}
