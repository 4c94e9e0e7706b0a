package com.dianping.configservice;

/**
 * The app's remote config as MApi saw it; superseded by the config module.
 */
@Deprecated
public class AppConfig {
}
