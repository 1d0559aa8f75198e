package com.sollario.reader_sdk.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * A pager with one fragment per item of its contents. Subclasses build the fragment for a position
 * (makeFragment). After setContents the caller refreshes the pager (notifyDataSetChanged).
 *
 * @param <T> the item type
 * @param <C> the list of items
 */
public abstract class BasePagerAdapter<T, C extends List<T>> extends FragmentStatePagerAdapter {

	private C mContents;

	public BasePagerAdapter(FragmentManager manager) {
		super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
	}

	/** Builds the fragment shown at the position. */
	public abstract Fragment makeFragment(int position);

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return makeFragment(position);
	}

	@Override
	public int getCount() {
		return mContents == null ? 0 : mContents.size();
	}

	public C getContents() {
		return mContents;
	}

	public void setContents(C contents) {
		mContents = contents;
	}
}
