package dianping.com.config;

/**
 * Runs a built request and returns its response within the same call.
 */
public interface HttpClient2 {
    Response2 execSync(Request2 request);
}
