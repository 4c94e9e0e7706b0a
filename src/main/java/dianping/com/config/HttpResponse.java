/*
 * Read-only view of a finished HTTP response: its status code, headers and raw body bytes.
 */
package dianping.com.config;

import java.util.HashMap;

public interface HttpResponse {
    public int getStatusCode();

    public HashMap<String, String> getHeaders();

    public byte[] getBody();
}
