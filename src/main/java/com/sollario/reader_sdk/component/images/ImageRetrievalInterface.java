package com.sollario.reader_sdk.component.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Told, on the main thread, how an image load into a view ended. Both methods do nothing unless
 * overridden.
 */
public interface ImageRetrievalInterface {

	default void onImageLoaded(ImageView view, Drawable drawable) {
	}

	default void onImageFailed(ImageView view, ContentException e) {
	}
}
