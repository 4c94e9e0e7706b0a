/*
 * Receives a report for each image load with total time, URL, original and final size, bitmap size
 * and HTTP code. The detailed variant adds WebP fields, and the error variant adds a URL and an
 * error stack.
 */
package com.dianping.imagemanager.context;

public interface LoadReporter {
	void reportLoad(long totalTime,
					String originalUrl,
					int originalHeight,
					int originalWidth,
					int height,
					int width,
					int bitmapSize,
					int httpCode);

	void reportLoadDetailed(long totalTime,
							String originalUrl,
							int originalHeight,
							int originalWidth,
							int height,
							int width,
							int bitmapSize,
							int httpCode,
							String webpPayload,
							int webpMode);

	void reportLoadError(long totalTime,
						 String originalUrl,
						 int originalHeight,
						 int originalWidth,
						 int height,
						 int width,
						 int bitmapSize,
						 int httpCode,
						 String url,
						 String errorStack);

}
