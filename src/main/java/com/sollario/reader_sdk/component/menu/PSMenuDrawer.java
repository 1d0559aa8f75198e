package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.freerange360.mpp.NYDN.R;
import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The reader's menu shown as a drawer. A tapped item (its view tagged with its ToolbarItem) sends
 * the item's action from the drawer, and the drawer closes.
 */
public class PSMenuDrawer extends PSMenuView {

	private RecyclerView.Adapter<?> listAdapter;

	public PSMenuDrawer(Context context) {
		this(context, null);
	}

	public PSMenuDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A menu item's click: notifies the item's current action, then closes the drawer. */
	public void onMenuItemClicked(View v) {
		try {
			Object item = v == null ? null : v.getTag(R.id.tag_metaItem);
			PSConfigItemState state = item instanceof ToolbarItem ? ((ToolbarItem) item).getState() : null;
			if (state != null && state.action != null) {
				Action action = new Action(state.action);
				action.setOrigin("READER_ACTIVITY_DRAWER");
				action.addParam(Action.ActionParam.MEDIA_OBJECT, item);
				ReaderManagerInstance.getInstance().getActionManager().notify(action);
			}
		} catch (Throwable t) {
			ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getClass().getSimpleName(), t));
		}
		close();
	}

	/** The adapter of the drawer's menu list; null until one is given. */
	public RecyclerView.Adapter<?> getListAdapter() {
		return listAdapter;
	}

	/**
	 * A menu page (such as a settings page) shows its list in the drawer: the list gets the adapter
	 * when one is given, and the drawer is announced by the page's title.
	 */
	public void setupListView(RecyclerView.Adapter<?> adapter, String title, RecyclerView list) {
		listAdapter = adapter;
		if (list != null && adapter != null) list.setAdapter(adapter);
		setContentDescription(title);
	}

	/** Hides the drawer. */
	public void close() {
		setVisibility(GONE);
	}
}
