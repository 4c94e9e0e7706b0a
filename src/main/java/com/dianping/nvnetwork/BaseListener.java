package com.dianping.nvnetwork;

/**
 * The common type of the request listeners.
 */
public interface BaseListener {
}
