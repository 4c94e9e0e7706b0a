/*
 * A HeaderResponse that also supplies the ServiceConfig of its service.
 */
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.http.HeaderResponse;
import com.dianping.service.ServiceConfig;

public interface MapiServiceProvider extends HeaderResponse {
    ServiceConfig getServiceConfig();
}
