package com.dianping.photo;

/**
 * The error of an image upload, kept while a batch of uploads runs.
 */
public class UploadReport extends BaseResult {
}
