package com.meituan.android.paybase.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The "error" part of a pay server answer: {"code": 1, "message": "...", "level": 2, "type": ...}.
 * level tells how it is shown: 1 a toast, 2 a dialog, 3 a dialog that ends the flow.
 */
public class PayRequestException extends IOException {
    public static final int LEVEL_TOAST = 1;
    public static final int LEVEL_DIALOG = 2;
    public static final int LEVEL_FINISH = 3;

    private int code;
    private int level;
    private int type;
    private String subMessage;
    private String detail;
    private String data;
    private String errorJson;

    public PayRequestException(int code, String message, int level) {
        super(message);
        this.code = code;
        this.level = level;
    }

    public PayRequestException(JsonElement error) {
        super(string(error, "message"));
        errorJson = error == null ? null : error.toString();
        if (error != null && error.isJsonObject()) {
            JsonObject object = error.getAsJsonObject();
            code = number(object, "code");
            level = number(object, "level");
            type = number(object, "type");
            subMessage = string(object, "sub_message");
            detail = string(object, "detail");
            data = object.has("data") ? object.get("data").toString() : null;
        }
    }

    private static String string(JsonElement element, String key) {
        if (element == null || !element.isJsonObject()) {
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }
        JsonElement value = element.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public int getErrorType() {
        return type;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public String getDetail() {
        return detail;
    }

    /** The raw "data" of the error, as JSON text. */
    public String getData() {
        return data;
    }

    public String getErrorJson() {
        return errorJson;
    }
}
