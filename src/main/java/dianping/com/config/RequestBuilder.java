package dianping.com.config;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Each setter returns the builder so calls chain. build() produces the HttpRequest.
 */
public interface RequestBuilder {

    RequestBuilder setUrl(String url);

    RequestBuilder setMethod(String method);

    RequestBuilder setHeaders(HashMap<String, String> headers);

    RequestBuilder setBody(InputStream body);

    RequestBuilder setTimeout(int timeout);

    HttpRequest build();
}
