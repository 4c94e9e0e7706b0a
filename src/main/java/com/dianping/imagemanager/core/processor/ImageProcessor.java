package com.dianping.imagemanager.core.processor;

import com.dianping.imagemanager.core.BitmapProcessor;

/**
 * A bitmap processor that a ProcessorFactory can wrap, e.g. to draw the image circled.
 */
public interface ImageProcessor extends BitmapProcessor {
}
