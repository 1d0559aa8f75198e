package com.sollario.reader_sdk.component.object.packet;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * A download requested from an archive list: the content, its row position and view holder, and
 * the listener that receives its progress.
 */
public class ArchiveDownloadPacket {

	public IContent content;
	public int position;
	public IContentManager.IContentProgressListener<IContent> progressListener;
	public RecyclerView.ViewHolder viewHolder;
}
