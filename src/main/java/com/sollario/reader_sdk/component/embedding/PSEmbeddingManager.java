package com.sollario.reader_sdk.component.embedding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;

/**
 * The reader's embedded media and views: a tap on a media player starts or pauses its media, and
 * a tap on an embedded view opens its link.
 */
public class PSEmbeddingManager implements IEmbeddingManager {

	private static final String TAG = "PSEmbeddingManager";

	/** A tap on the media player: pauses it while it plays, else plays the media. */
	public static void onMediaPlayerClick(PSEmbeddingManager manager, SimpleMediaPlayer player, MediaObject media, View view) {
		if (player.isPlaying()) {
			player.pause();
		} else if (media != null) {
			playMedia(player, media.getUrl(), media);
		}
	}

	/** A tap on an embedded view: opens its link. */
	public static void onEmbedViewClick(View view) {
		if (view != null) new PSEmbeddingManager().openEmbed(view);
	}

	/** Plays the media from the url (the media's own, when none is given) in the player. */
	public static void playMedia(SimpleMediaPlayer player, String url, MediaObject media) {
		if (player == null) return;
		String source = url != null ? url : media != null ? media.getUrl() : null;
		if (source != null) player.play(source);
	}

	/** Opens the embedded view's link (its tag: a MediaObject or a url). */
	public void openEmbed(View view) {
		Object tag = view.getTag();
		String url = tag instanceof MediaObject ? ((MediaObject) tag).getUrl() : tag instanceof String ? (String) tag : null;
		if (url == null) return;
		try {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			ReaderManager.reportError(new ContentException(ContentException.Reason.INVALID_URL, TAG, e));
		}
	}
}
