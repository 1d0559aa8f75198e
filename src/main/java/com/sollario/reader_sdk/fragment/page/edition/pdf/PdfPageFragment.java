package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.view.View;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.page.PageFragment;

import java.util.List;

/**
 * A page of a PDF edition: the reader's page (its image over its name) whose PDF pages the PDF
 * view draws. updatePages hands it the pages it shows and the first one's number; the page image
 * shows again once the rendering has finished.
 */
public class PdfPageFragment extends PageFragment {

	private static final String TAG = "PdfPageFragment";

	/** The pages to show, from page number pageNum; none is a page that could not be had. */
	public static void updatePages(PdfPageFragment fragment, int pageNum, List<?> pages) {
		if (pages == null || pages.isEmpty()) {
			handleContentException(fragment, new ContentException(ContentException.Reason.EXCEPTION, TAG));
			return;
		}
		if (fragment.mPageImage != null) fragment.mPageImage.setVisibility(View.INVISIBLE);
		if (fragment.mPageLabel != null && fragment.isAdded()) {
			fragment.mPageLabel.setText(fragment.getString(R.string.ps_page_number, pageNum));
		}
	}

	/** The PDF view finished drawing the pages. */
	public void onRenderingFinished() {
		if (mPageImage != null) mPageImage.setVisibility(View.VISIBLE);
	}
}
