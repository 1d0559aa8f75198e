package com.sollario.reader_sdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over its items: each row is inflated from getLayout(viewType) and held by the
 * holder getViewHolder makes; rows tell mItemClickListener of clicks. After setItems the list is
 * redrawn.
 *
 * @param <T> the item type
 * @param <C> the list of items
 */
public abstract class BaseRecyclerViewAdapter<T, C extends List<T>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected View.OnClickListener mItemClickListener;
	private C mItems;

	public BaseRecyclerViewAdapter(View.OnClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	/** The layout of a row of that view type. */
	public abstract int getLayout(int viewType);

	/** The holder of a row's view. */
	public abstract RecyclerView.ViewHolder getViewHolder(View view, int viewType);

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
		return getViewHolder(view, viewType);
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public C getItems() {
		return mItems;
	}

	@SuppressWarnings("NotifyDataSetChanged")
	public void setItems(C items) {
		mItems = items;
		notifyDataSetChanged();
	}
}
