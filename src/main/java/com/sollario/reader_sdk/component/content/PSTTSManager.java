package com.sollario.reader_sdk.component.content;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;

/**
 * Reads text aloud through the platform's text-to-speech engine. The text to read is loaded
 * first (loadText or loadTtsData); listeners are told the loaded TTSData.
 */
public class PSTTSManager {

	private static final String TAG = "PSTTSManager";

	private final Context mContext;
	private TextToSpeech mEngine;
	private boolean mEngineReady;
	private TTSData mData;

	public PSTTSManager(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Tells the listener the loaded text, or that none is loaded. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void notifyContentListener(PSTTSManager manager, IContentManager.IContentListener listener) {
		if (listener == null) return;
		if (manager == null || manager.mData == null) {
			listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
		} else {
			listener.deliverContent(manager.mData);
		}
	}

	/** Loads the text to read, then tells the listener. */
	@SuppressWarnings("rawtypes")
	public static void loadText(PSTTSManager manager, String text, IContentManager.IContentListener listener) {
		loadTtsData(manager, text != null ? new TTSData(text) : null, listener);
	}

	/** Loads the data to read, then tells the listener. */
	@SuppressWarnings("rawtypes")
	public static void loadTtsData(PSTTSManager manager, TTSData data, IContentManager.IContentListener listener) {
		if (manager != null) manager.mData = data;
		notifyContentListener(manager, listener);
	}

	/** Reads the loaded text aloud, starting the engine first when needed. */
	public void speak() {
		if (mData == null || mData.getText() == null) return;
		if (mEngine == null) {
			mEngine = new TextToSpeech(mContext, status -> {
				mEngineReady = status == TextToSpeech.SUCCESS;
				if (mEngineReady) speak();
			});
			return;
		}
		if (mEngineReady) mEngine.speak(mData.getText(), TextToSpeech.QUEUE_FLUSH, null, TAG);
	}

	/** Stops reading. */
	public void stop() {
		if (mEngine != null && mEngineReady) mEngine.stop();
	}

	/** Stops reading and frees the engine. */
	public void shutdown() {
		if (mEngine != null) mEngine.shutdown();
		mEngine = null;
		mEngineReady = false;
	}
}
