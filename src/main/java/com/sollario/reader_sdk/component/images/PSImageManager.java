package com.sollario.reader_sdk.component.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sollario.reader_sdk.DispatchRunnable;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images (page images, thumbnails, covers, icons) into views. An image is read from the
 * directory the options name, else from the image cache (cache/reader/images), else downloaded
 * and kept in the cache. The view shows the placeholder meanwhile; a view reused for another URL
 * before the load ends is left alone.
 */
public class PSImageManager {

	private static final String LOG_TAG = "PSImageManager";
	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, runnable -> {
		Thread thread = new Thread(runnable, "reader-images");
		thread.setDaemon(true);
		return thread;
	});

	private final Context mContext;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private volatile String mPlaceholderUrl;
	private volatile Drawable mPlaceholderDrawable;

	/** Told, on the main thread, where a downloaded image was kept. */
	public interface ImageDownloadListener {
		void downloaded(ImageDownloadResponse response);
	}

	/** A downloaded image: the path of its file in the image cache, null when it could not be had. */
	public static class ImageDownloadResponse {
		public final String path;

		public ImageDownloadResponse(String path) {
			this.path = path;
		}
	}

	public PSImageManager(Context context) {
		mContext = context;
	}

	public void loadImage(ImageView view, String url) {
		load(view, url, null, null, null);
	}

	public void loadImage(ImageView view, String url, ImageOptions options) {
		load(view, url, options, null, null);
	}

	public void loadImage(ImageView view, String url, ImageOptions options, ImageRetrievalInterface callback) {
		load(view, url, options, callback, null);
	}

	/**
	 * Loads the image at url into the view, as with a retrieval callback; the listener, if any, is
	 * handed the image's bytes, or the failure.
	 */
	public void loadImage(ImageView view, String url, ImageOptions options,
			IContentManager.IContentListener<ByteContent> listener) {
		load(view, url, options, null, listener);
	}

	private void load(ImageView view, String url, ImageOptions options, ImageRetrievalInterface callback,
			IContentManager.IContentListener<ByteContent> listener) {
		if (view == null) return;
		ImageOptions opts = options != null ? options : new ImageOptions();
		view.setTag(url);
		if (opts.placeholderResource != 0) view.setImageResource(opts.placeholderResource);
		if (opts.placeholderScaleType != null) view.setScaleType(opts.placeholderScaleType);
		if (TextUtils.isEmpty(url)) {
			if (opts.fallbackResource != 0) view.setImageResource(opts.fallbackResource);
			showError(view, opts, callback, listener, new ContentException(ContentException.Reason.INVALID_URL, LOG_TAG));
			return;
		}
		WORKERS.execute(() -> {
			try {
				byte[] bytes = readImage(url, opts.requestedPath);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bitmap == null) throw new IOException("not an image: " + url);
				Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
				mMainHandler.post(() -> {
					if (!url.equals(view.getTag())) return;
					ImageView.ScaleType scaleType = opts.loadedScaleType != null ? opts.loadedScaleType : opts.mFallbackScaleType;
					if (scaleType != null) view.setScaleType(scaleType);
					new DispatchRunnable(9, view, drawable).run();
					if (callback != null) callback.onImageLoaded(view, drawable);
					if (listener != null) {
						ByteContent content = new ByteContent();
						content.setContent(bytes);
						listener.deliverContent(content);
					}
				});
			} catch (IOException | RuntimeException e) {
				ContentException error = new ContentException(ContentException.Reason.CONNECTION_ERROR, LOG_TAG, e);
				mMainHandler.post(() -> {
					if (url.equals(view.getTag())) showError(view, opts, callback, listener, error);
				});
			}
		});
	}

	/**
	 * Loads the image at url into the view (see loadImage(ImageView, String, ImageOptions,
	 * ImageRetrievalInterface)); the listener, if any, is told the drawable or the failure.
	 */
	@SuppressWarnings("unchecked")
	public static void loadImage(PSImageManager manager, ImageView view, ImageOptions options,
			IContentManager.IContentListener listener, String url) {
		manager.loadImage(view, url, options, new ImageRetrievalInterface() {
			@Override
			public void onImageLoaded(ImageView imageView, Drawable drawable) {
				if (listener != null) listener.deliverContent(drawable);
			}

			@Override
			public void onImageFailed(ImageView imageView, ContentException e) {
				if (listener != null) listener.failed(e);
			}
		});
	}

	/**
	 * Loads the image at url into the view through Glide, with the given request (its options)
	 * or a plain one. Runs on the main thread.
	 */
	public static void loadIntoImageView(PSImageManager manager, Context context, ImageView view, String url,
			RequestBuilder<?> request) {
		RequestBuilder<?> builder = request != null ? request : Glide.with(context).asDrawable();
		builder.load(url).into(view);
	}

	private void showError(ImageView view, ImageOptions opts, ImageRetrievalInterface callback,
			IContentManager.IContentListener<ByteContent> listener, ContentException e) {
		if (opts.errorResource != 0) view.setImageResource(opts.errorResource);
		if (opts.errorScaleType != null) view.setScaleType(opts.errorScaleType);
		if (callback != null) callback.onImageFailed(view, e);
		if (listener != null) listener.failed(e);
	}

	/**
	 * Sets the image shown in place of images that are not loaded yet, and loads it in the
	 * background (from the cache when it is there).
	 */
	public void setPlaceholderUrl(String url) {
		if (TextUtils.isEmpty(url) || url.equals(mPlaceholderUrl)) return;
		mPlaceholderUrl = url;
		WORKERS.execute(() -> {
			try {
				byte[] bytes = readImage(url, null);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bitmap != null && url.equals(mPlaceholderUrl)) {
					mPlaceholderDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
				}
			} catch (IOException | RuntimeException e) {
				ReaderManager.reportError(new ContentException(ContentException.Reason.CONNECTION_ERROR, LOG_TAG, e));
			}
		});
	}

	/**
	 * Caches the placeholder image (options.placeholderUrl) in the file options.requestedPath
	 * (read from there when it is already cached) and, with options.useMemCache, keeps it as the
	 * placeholder drawable while it is the current placeholder. The callback, if any, is told
	 * (with no view) the drawable or the failure, on the main thread.
	 */
	public void loadPlaceholder(ImageOptions options, ImageRetrievalInterface callback) {
		String url = options.placeholderUrl;
		WORKERS.execute(() -> {
			try {
				if (TextUtils.isEmpty(url)) throw new IOException("no placeholder url");
				File cached = TextUtils.isEmpty(options.requestedPath) ? null : new File(options.requestedPath);
				byte[] bytes = cached != null && cached.isFile() ? Files.readAllBytes(cached.toPath()) : readImage(url, null);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (bitmap == null) throw new IOException("not an image: " + url);
				if (cached != null && !cached.isFile()) {
					cached.getParentFile().mkdirs();
					File partial = File.createTempFile("ph_" + cached.getName(), ".part", cached.getParentFile());
					try (FileOutputStream out = new FileOutputStream(partial)) {
						out.write(bytes);
					} catch (IOException e) {
						partial.delete();
						throw e;
					}
					if (!partial.renameTo(cached)) partial.delete();
				}
				Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
				if (options.useMemCache && url.equals(mPlaceholderUrl)) mPlaceholderDrawable = drawable;
				if (callback != null) mMainHandler.post(() -> callback.onImageLoaded(null, drawable));
			} catch (IOException | RuntimeException e) {
				ContentException error = new ContentException(ContentException.Reason.CONNECTION_ERROR, LOG_TAG, e);
				if (callback != null) mMainHandler.post(() -> callback.onImageFailed(null, error));
			}
		});
	}

	/**
	 * Downloads the image at url into the image cache (or finds it there) and tells the listener
	 * the cached file's path, on the main thread.
	 */
	public void downloadImage(Context context, String url, ImageDownloadListener listener) {
		Context owner = context != null ? context : mContext;
		WORKERS.execute(() -> {
			String path = null;
			try {
				if (TextUtils.isEmpty(url)) throw new IOException("no image url");
				readImage(url, null);
				path = new File(new File(new File(owner.getCacheDir(), "reader"), "images"),
						MiscUtils.sha1Hex(url.getBytes(StandardCharsets.UTF_8))).getAbsolutePath();
			} catch (IOException | RuntimeException e) {
				ReaderManager.reportError(new ContentException(ContentException.Reason.CONNECTION_ERROR, LOG_TAG, e));
			}
			ImageDownloadResponse response = new ImageDownloadResponse(path);
			if (listener != null) mMainHandler.post(() -> listener.downloaded(response));
		});
	}

	/** The placeholder image, or null until it has loaded. */
	public Drawable getPlaceholderDrawable() {
		return mPlaceholderDrawable;
	}

	public static void applyDrawable(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}

	private byte[] readImage(String url, String requestedPath) throws IOException {
		String name = MiscUtils.sha1Hex(url.getBytes(StandardCharsets.UTF_8));
		if (!TextUtils.isEmpty(requestedPath)) {
			File downloaded = new File(requestedPath, lastSegment(url));
			if (downloaded.isFile()) return Files.readAllBytes(downloaded.toPath());
		}
		File cached = new File(new File(new File(mContext.getCacheDir(), "reader"), "images"), name);
		if (cached.isFile()) return Files.readAllBytes(cached.toPath());
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code + " for " + url);
			byte[] bytes;
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
				bytes = out.toByteArray();
			}
			cached.getParentFile().mkdirs();
			File partial = File.createTempFile(name, ".part", cached.getParentFile());
			try (FileOutputStream out = new FileOutputStream(partial)) {
				out.write(bytes);
			} catch (IOException e) {
				partial.delete();
				throw e;
			}
			if (!partial.renameTo(cached)) partial.delete();
			return bytes;
		} finally {
			connection.disconnect();
		}
	}

	/** The file name of a URL: its last path segment. */
	private static String lastSegment(String url) {
		String path = android.net.Uri.parse(url).getLastPathSegment();
		return path != null ? path : "";
	}
}
