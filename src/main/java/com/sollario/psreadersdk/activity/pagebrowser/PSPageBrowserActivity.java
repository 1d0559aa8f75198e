package com.sollario.psreadersdk.activity.pagebrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.SwitchRunnable;

import com.freerange360.mpp.NYDN.R;
import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.BaseToolbarActivity;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.fragment.reader.PSReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page browser as a screen: the pages of the edition in the reader (pages, sections), one
 * section tab each (tabLayout), the page images in a strip (pageCarousel), starting at page
 * currentPage (extra "page"). The strip and tabs are built by app.dispatch.SwitchRunnable kind 21.
 * A tapped image opens its page in the reader and closes the browser.
 */
public class PSPageBrowserActivity extends BaseToolbarActivity {

	public static final String EXTRA_PAGE = "page";

	public List<BaseReaderPage> pages;
	public List<ReaderSection> sections;
	/** The page the browser opens at. */
	public int currentPage;
	public TabLayout tabLayout;
	/** Page number to the index of the section (tab) it belongs to. */
	public final Map<Integer, Integer> sectionIndexByPage = new HashMap<>();
	public PageCarousel pageCarousel;
	public TextView pageNumberView;
	/** Lowered while the tabs follow the pages, so a selected tab doesn't move the strip back. */
	public boolean handleTabSelection = true;

	@Override
	public int getLayout() {
		return R.layout.ps_activity_pagebrowser;
	}

	@Override
	public void doPostOnCreate(boolean restored) {
		tabLayout = findViewById(R.id.ps_pagebrowser_tabs);
		pageNumberView = findViewById(R.id.ps_pagebrowser_page_number);
		pageCarousel = findViewById(R.id.ps_pagebrowser_pages);
		ReaderManager manager = ReaderManagerInstance.getInstance();
		IReader reader = manager != null ? manager.getReader() : null;
		PageCollection edition = reader instanceof PSReader ? ((PSReader) reader).getEdition() : null;
		if (edition != null) {
			pages = edition.getPages();
			sections = edition.getSections();
		}
		currentPage = getIntent().getIntExtra(EXTRA_PAGE, 0);
		new SwitchRunnable(this, 21).run();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (!handleTabSelection) {
					handleTabSelection = true;
					return;
				}
				int index = tab.getPosition();
				for (Map.Entry<Integer, Integer> entry : sectionIndexByPage.entrySet()) {
					if (entry.getValue() == index) {
						pageCarousel.scrollToPosition(entry.getKey() - 1);
						return;
					}
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/** The tab of the section the page belongs to, or null before the first section. */
	public TabLayout.Tab findTabForPage(BaseReaderPage page) {
		Integer index = sectionIndexByPage.get(page.getPageNum());
		return index != null ? tabLayout.getTabAt(index) : null;
	}

	/** Opens the page at this position of the strip in the reader, and closes the browser. */
	void openPage(int position) {
		ReaderManager manager = ReaderManagerInstance.getInstance();
		IReader reader = manager != null ? manager.getReader() : null;
		if (reader != null && pages != null && position >= 0 && position < pages.size()) {
			reader.goToPage(pages.get(position).getPageNum());
		}
		finish();
	}

	/** The strip of page images. */
	public static class PageCarousel extends RecyclerView {

		private final List<PageBrowserPage> items = new ArrayList<>();

		public PageCarousel(Context context, android.util.AttributeSet attrs) {
			super(context, attrs);
			setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			setAdapter(new Adapter<ViewHolder>() {
				@NonNull
				@Override
				public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
					ImageView image = new ImageView(parent.getContext());
					image.setAdjustViewBounds(true);
					image.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
					return new ViewHolder(image) {
					};
				}

				@Override
				public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
					ImageView image = (ImageView) holder.itemView;
					image.setOnClickListener(v -> ((PSPageBrowserActivity) getContext()).openPage(holder.getBindingAdapterPosition()));
					ReaderManager manager = ReaderManagerInstance.getInstance();
					if (manager != null && manager.getImageManager() != null) {
						manager.getImageManager().loadImage(image, items.get(position).getUrl());
					}
				}

				@Override
				public int getItemCount() {
					return items.size();
				}
			});
		}

		public void setItems(List<PageBrowserPage> pages) {
			items.clear();
			items.addAll(pages);
			getAdapter().notifyDataSetChanged();
		}
	}
}
