/*
 * Runs a request built by a subclass on the shared HTTP client and turns its JSON reply into a
 * typed result. load() gets the request from createRequest() and passes this object as the
 * response handler. handleResponse() then reads the body bytes, parseBody() unwraps the top-level
 * "data" member, and convert() maps it with the shared Gson instance to the type found by
 * getResultType(). Every failure along that path surfaces as an exception from load().
 */
package com.meituan.android.quickpass.manage.lib.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

public abstract class BaseJsonRequest<T> implements Loader<T>, ResponseHandler<T> {
    /**
     * Patch hook checked at the top of each method here: when PatchProxy.isSupport reports a
     * patch, PatchProxy.accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect; // 快速补丁

    /**
     * Set once in the static block and shared by all instances; only convert() reads it.
     */
    protected static Gson gson;
    /**
     * Set once alongside gson; parseBody() uses it to turn the body text into a JSON tree.
     */
    protected static JsonParser jsonParser;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ab9da913e737bb7cbabf581fa07d4b0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ab9da913e737bb7cbabf581fa07d4b0d", new Class[0], Void.TYPE);
        } else {
            gson = GsonProvider.getGson();
            jsonParser = new JsonParser();
        }
    }

    public BaseJsonRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdfb48d46a2c0ef8e23b31f2f41aaaa0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdfb48d46a2c0ef8e23b31f2f41aaaa0", new Class[0], Void.TYPE);
        }
    }

    /**
     * Accepts only a JSON object whose "data" member is present and not JSON null. For example,
     * {"data":{"id":1}} hands {"id":1} to convert(), while {"error":{}} or {"data":null} ends in
     * IOException, and a root such as [1,2] throws JsonParseException.
     */
    private T parseBody(String bodyString) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bodyString}, this, changeQuickRedirect, false, "61ae89fc30030cc6763591425939f6b7", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{bodyString}, this, changeQuickRedirect, false, "61ae89fc30030cc6763591425939f6b7", new Class[]{String.class}, Object.class);
        }
        JsonElement rootJsonElement = jsonParser.parse(bodyString);
        if (!rootJsonElement.isJsonObject()) {
            throw new JsonParseException("Root is not JsonObject");
        }
        JsonObject rootJsonObject = rootJsonElement.getAsJsonObject();
        if (!rootJsonObject.has("data")) {
            if (rootJsonObject.has("error")) {
                rootJsonObject.get("error");
            }
            throw new IOException("Fail to get data or error");
        }
        JsonElement dataJsonElement = rootJsonObject.get("data");
        if (dataJsonElement.isJsonNull()) {
            throw new IOException("data is null");
        }
        return convert(dataJsonElement);
    }

    /**
     * Called once per load(); the returned request is executed as is on the shared client.
     */
    public abstract HttpUriRequest createRequest();

    /**
     * Default mapping of the "data" element to T. A subclass can override it to read the element
     * differently; parseBody() still does the unwrapping and null checks first.
     */
    public T convert(JsonElement dataJsonElement) throws IOException {
        if (PatchProxy.isSupport(new Object[]{dataJsonElement}, this, changeQuickRedirect, false, "61b45dade943b5c9134e192d2836476f", 4611686018427387904L, new Class[]{JsonElement.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{dataJsonElement}, this, changeQuickRedirect, false, "61b45dade943b5c9134e192d2836476f", new Class[]{JsonElement.class}, Object.class);
        } else {
            return gson.fromJson(dataJsonElement, getResultType());
        }
    }

    @Override
    public T load() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed6e2f159abdd63bbec3dfc81782ffa4", 4611686018427387904L, new Class[0], Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed6e2f159abdd63bbec3dfc81782ffa4", new Class[0], Object.class);
        }
        // With this object as the ResponseHandler, handleResponse() produces the return value;
        // exceptions from the client or the handler reach the caller unchanged.
        HttpUriRequest request = createRequest();
        try {
            return HttpClientFactory.getSharedClient().execute(request, this);
        } catch (Exception ex) {
            throw ex;
        }
    }


    /**
     * Walks up from the runtime class to the first parameterized superclass and returns its first
     * type argument. For class UserRequest extends BaseJsonRequest<User>, the first step finds
     * BaseJsonRequest<User> and yields User. A chain of raw types ends at Object, whose superclass
     * is null, and throws RuntimeException.
     */
    public Type getResultType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a3db9a4a72644e8b4d358eedfe81d82", 4611686018427387904L, new Class[0], Type.class)) {
            return (Type) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a3db9a4a72644e8b4d358eedfe81d82", new Class[0], Type.class);
        }
        Type superType = getClass().getGenericSuperclass();
        while (superType != null && !(superType instanceof ParameterizedType)) {
            superType = ((Class) superType).getGenericSuperclass();
        }
        if (superType == null) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    @Override
    public T handleResponse(HttpResponse resp) throws IOException {
        if (PatchProxy.isSupport(new Object[]{resp}, this, changeQuickRedirect, false, "e75f43ffa068f341ef08f1a0636e9588", 4611686018427387904L, new Class[]{HttpResponse.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{resp}, this, changeQuickRedirect, false, "e75f43ffa068f341ef08f1a0636e9588", new Class[]{HttpResponse.class}, Object.class);
        } else if (resp == null || resp.getEntity() == null) {
            throw new IOException("Failed to get response's entity");
        } else {
            byte[] binary = null;
            try {
                binary = EntityUtils.toByteArray(resp.getEntity());
            } catch (IOException e) {
                // 读取失败时由下面的空数据检查统一抛出异常
            }
            // A null array from a failed read and a zero-length body both fall through to the
            // IOException; only non-empty bytes are decoded, with the platform default charset,
            // and parsed.
            if (binary != null) {
                if (binary.length != 0) {
                    return parseBody(new String(binary));
                }
            }
            throw new IOException("Failed to convert to bytes");
        }
    }
}
