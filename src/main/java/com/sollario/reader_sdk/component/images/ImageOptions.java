package com.sollario.reader_sdk.component.images;

import android.widget.ImageView;

/**
 * How PSImageManager shows an image: the drawable shown while it loads and when it fails, the
 * scale type of each state, and a directory holding an already downloaded copy (requestedPath).
 * A resource of 0 and a null scale type leave the view as it is.
 */
public class ImageOptions {
	public int placeholderResource;
	public int errorResource;
	/** The drawable shown when there is no image address to load. */
	public int fallbackResource;
	public ImageView.ScaleType placeholderScaleType;
	public ImageView.ScaleType loadedScaleType;
	public ImageView.ScaleType errorScaleType;
	/** The scale type used for a loaded image when loadedScaleType is not set. */
	public ImageView.ScaleType mFallbackScaleType;
	public String requestedPath;
	/** The placeholder image to load (see PSImageManager.loadPlaceholder). */
	public String placeholderUrl;
	/** Whether the loaded image is also kept in memory. */
	public boolean useMemCache;
}
