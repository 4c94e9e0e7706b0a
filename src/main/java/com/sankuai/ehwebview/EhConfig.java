/*
 * Static web view settings: a version tag, a user-agent built from it, and an enabled flag.
 */
package com.sankuai.ehwebview;

public class EhConfig {

    public static String version = "EH/0.1.4";
    public static String userAgent = version + " EHTE/0.1.0";
    public static boolean enabled = Boolean.parseBoolean("true");
}
