package com.dianping.titansadapter;

/**
 * The app's adapter to the titans container, registered under the app's name.
 */
public interface TitansAdapter {
}
