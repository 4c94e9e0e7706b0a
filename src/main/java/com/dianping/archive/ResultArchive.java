package com.dianping.archive;

/**
 * Decodes an answer's bytes into its result type.
 */
public interface ResultArchive<T> {
    T unarchive(byte[] data);
}
