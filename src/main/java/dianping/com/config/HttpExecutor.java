/*
 * Single entry point that runs an HttpRequest and returns its HttpResponse synchronously.
 */
package dianping.com.config;

public interface HttpExecutor {
    HttpResponse execSync(HttpRequest request);
}
