/*
 * URLStreamHandler that turns http and https URLs into connections built around an HttpExecutor.
 * The executor is read once from NetConfig in the constructor and shared by every connection this
 * handler opens, so later changes to NetConfig do not reach an existing handler. Proxied opens are
 * refused.
 */
package dianping.com.core;

import dianping.com.config.HttpExecutor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class HttpStreamHandler extends URLStreamHandler {
    private HttpExecutor executor;

    public HttpStreamHandler() {
        executor = NetConfig.getExecutor();
    }

    /**
     * Matches the protocol exactly and case-sensitively: "http" gives an HttpConnection and
     * "https" gives a SecureUrlConnection wrapping one. Anything else, such as "ftp", throws
     * IllegalArgumentException, which is unchecked rather than an IOException.
     */
    HttpURLConnection createConnection(URL url) {
        HttpURLConnection result;
        String protocol = url.getProtocol();
        if (protocol.equals("http")) {
            result = new HttpConnection(url, executor);
        } else if (protocol.equals("https")) {
            result = new SecureUrlConnection(url, executor);
        } else {
            throw new IllegalArgumentException("Unexpected protocol: " + protocol);
        }
        return result;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return createConnection(url);
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        throw new UnsupportedOperationException("unsupported set proxy operation");
    }
}
