/*
 * Adds to NetworkTask a call turning a NetworkRequest into a NetworkResponse, plus abort.
 */
package com.dianping.nvnetwork;

import com.dianping.nvnetwork.task.NetworkTask;

public interface NetworkCall extends NetworkTask {
    void abort(NetworkRequest networkRequest);

    NetworkResponse execSync(NetworkRequest networkRequest);
}
