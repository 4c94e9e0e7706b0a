/*
 * Holds the default level array, values 0 and 1, that getLevels returns.
 */
package com.dianping.codelog.config;

public class LogLevels {
   protected static final int[] levels = new int[]{0, 1};
}
