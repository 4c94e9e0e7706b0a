package dianping.com.config;

/**
 * Marker type produced by RequestBuilder.build() and run by HttpExecutor.execSync.
 */
public interface HttpRequest {
}
