/*
 * Adds no members of its own; any implementation is simply a LinkerCallback under this name.
 */
package com.dianping.luban;

import dianping.com.config.LinkerCallback;

public interface ModuleStoreExtension extends LinkerCallback {

}
