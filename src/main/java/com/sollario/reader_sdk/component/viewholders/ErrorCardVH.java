package com.sollario.reader_sdk.component.viewholders;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.freerange360.mpp.NYDN.R;

/**
 * The error card a reader page shows over its content when the content cannot be had: an icon,
 * the error's text, a retry button and a share button (each shown only with its listener). The
 * card is added to the page's root view, hidden until shown.
 */
public class ErrorCardVH {

	public final View itemView;
	protected final ImageView mIcon;
	protected final TextView mMessage;
	protected final View mRetry;
	protected final View mShare;

	public ErrorCardVH(ViewGroup parent, View.OnClickListener retry, View.OnClickListener share) {
		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_error_card, parent, false);
		mIcon = itemView.findViewById(R.id.errorCardIcon);
		mMessage = itemView.findViewById(R.id.errorCardMessage);
		mRetry = itemView.findViewById(R.id.errorCardRetry);
		mShare = itemView.findViewById(R.id.errorCardShare);
		mRetry.setOnClickListener(retry);
		mRetry.setVisibility(retry != null ? View.VISIBLE : View.GONE);
		mShare.setOnClickListener(share);
		mShare.setVisibility(share != null ? View.VISIBLE : View.GONE);
		itemView.setVisibility(View.GONE);
		parent.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Shows the card with the icon and the text. */
	public void show(Drawable icon, String message) {
		mIcon.setImageDrawable(icon);
		mMessage.setText(message);
		itemView.bringToFront();
		itemView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		itemView.setVisibility(View.GONE);
	}
}
