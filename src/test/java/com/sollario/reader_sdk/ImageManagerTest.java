/*
 * Loads page thumbnails into an ImageView through the reader's image manager, from a local
 * ReaderContentServer started and stopped around the test, with URLs from the endpoint manager's
 * image-by-page-number endpoint. A loaded image is expected as a bitmap 15 pixels wide with the
 * loaded scale type applied. A page number the server lacks is expected to fail with
 * CONNECTION_ERROR and leave the error resource in the view.
 */
package com.sollario.reader_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sollario.readerserver.ReaderContentServer;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.images.ImageRetrievalInterface;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Thumbnails come from the content server stand-in into image views. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

	private final ReaderContentServer server = new ReaderContentServer();

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void thumbnailLoadsIntoTheViewAndAMissingOneShowsTheError() throws Exception {
		ReaderManager reader = ReaderTestSupport.initReader();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// A one-element array is used because the anonymous callback cannot assign a local
		// variable; the waits poll its single slot.
		String[] outcome = new String[1];
		ImageRetrievalInterface callback = new ImageRetrievalInterface() {
			@Override
			public void onImageLoaded(ImageView v, Drawable drawable) {
				outcome[0] = "loaded";
			}

			@Override
			public void onImageFailed(ImageView v, ContentException e) {
				outcome[0] = e.getError().name();
			}
		};
		ImageOptions options = new ImageOptions();
		// errorResource is what a failed load shows, and loadedScaleType is applied after a
		// success, as the FIT_CENTER check expects.
		options.errorResource = android.R.drawable.ic_delete;
		options.loadedScaleType = ImageView.ScaleType.FIT_CENTER;

		String url = reader.getEndpointManager().getImageByPnumEndpoint("ed-20261217", "1", "test", 0).toString();
		reader.getImageManager().loadImage(view, url, options, callback);
		ReaderTestSupport.await(() -> outcome[0] != null);
		assertEquals("loaded", outcome[0]);
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
		assertEquals(15, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());

		// Cleared so that the second wait ends only on the second load's outcome.
		outcome[0] = null;
		String missing = reader.getEndpointManager().getImageByPnumEndpoint("ed-20261217", "9", "test", 0).toString();
		reader.getImageManager().loadImage(view, missing, options, callback);
		ReaderTestSupport.await(() -> outcome[0] != null);
		assertEquals("CONNECTION_ERROR", outcome[0]);
		// Robolectric's shadow records the resource id a drawable was created from, which shows
		// the error resource was set.
		assertEquals(android.R.drawable.ic_delete, org.robolectric.Shadows.shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
