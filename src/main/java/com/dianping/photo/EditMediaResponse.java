package com.dianping.photo;

/**
 * The answer of an edit-media call; data is the result the page reads.
 */
public class EditMediaResponse extends BaseResult {
    public String data;
}
