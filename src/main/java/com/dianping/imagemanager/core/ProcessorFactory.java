/*
 * Produces the ImageProcessor to use from a circled flag and an existing processor.
 */
package com.dianping.imagemanager.core;

import com.dianping.imagemanager.core.processor.ImageProcessor;

public interface ProcessorFactory {
	public ImageProcessor transform(boolean isCircled, ImageProcessor originalProcessor);
}
