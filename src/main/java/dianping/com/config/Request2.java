package dianping.com.config;

/**
 * Marker type produced by RequestBuilder.build() and run by HttpClient2.execSync.
 */
public interface Request2 {
}
