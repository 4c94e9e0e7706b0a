/*
 * Subclasses the support-library FileProvider without adding members, so all of its behavior is
 * inherited unchanged.
 */
package com.sankuai.common.provider;

import android.support.v4.content.FileProvider;

public class ApkUpdateProvider extends FileProvider {
}
