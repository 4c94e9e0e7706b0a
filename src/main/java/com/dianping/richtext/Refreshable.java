/*
 * Declares one method, update, taking no arguments and returning nothing.
 */
package com.dianping.richtext;

public interface Refreshable {
    void update();
}
