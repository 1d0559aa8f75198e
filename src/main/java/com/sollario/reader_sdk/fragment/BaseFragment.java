package com.sollario.reader_sdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;

/**
 * Base of the reader's fragments. It inflates getLayout() into mRootView and calls the hooks in
 * order: setupArguments (onCreate), onReaderManagerMissing (onCreate, when the reader is not
 * initialised), doPostOnCreate, then setupViews, setupComponents and doPostOnCreateView
 * (onCreateView), and doOnPostResume (onResume). The boolean of the do* hooks is true when the
 * fragment was restored from saved state.
 */
public class BaseFragment extends Fragment {

	public ViewGroup mRootView;
	public ViewGroup mParentContainer;
	/** Runs work on the main thread. */
	public Handler mUIHandler = new Handler(Looper.getMainLooper());
	public Handler mHandler = mUIHandler;
	private boolean mRestored;

	public BaseFragment() {
	}

	/**
	 * Told the reader's startup verdict: on success a fragment whose views exist sets up its
	 * components (now that the reader's managers are there); on failure it is told the reader is
	 * missing.
	 */
	public static void onStartupVerdict(BaseFragment fragment, boolean success) {
		if (!success) {
			fragment.onReaderManagerMissing();
		} else if (fragment.mRootView != null) {
			fragment.setupComponents();
		}
	}

	/** Adds the view to the fragment's root at the index (-1: at the end), once its views exist. */
	public static void attachView(BaseFragment fragment, View view, int index) {
		if (fragment.mRootView == null || view == null) return;
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
		fragment.mRootView.addView(view, Math.min(index, fragment.mRootView.getChildCount()));
	}

	/** The layout to inflate; 0 gives an empty FrameLayout. */
	public int getLayout() {
		return 0;
	}

	public void setupArguments(Bundle args) {
	}

	public void onReaderManagerMissing() {
	}

	public void doPostOnCreate(boolean restored) {
	}

	public void setupViews(View rootView) {
	}

	public void setupComponents() {
	}

	public void doPostOnCreateView(boolean restored) {
	}

	public void doOnPostResume(boolean restored) {
	}

	/** Runs the given FragmentTransaction transition on the root view: TRANSIT_FRAGMENT_FADE fades it in. */
	public void runFragmentTransition(int transitionType) {
		if (mRootView != null && transitionType == FragmentTransaction.TRANSIT_FRAGMENT_FADE) {
			mRootView.setAlpha(0f);
			mRootView.animate().alpha(1f).start();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRestored = savedInstanceState != null;
		setupArguments(getArguments());
		ReaderManager readerManager = ReaderManagerInstance.getInstance();
		if (readerManager == null || !readerManager.isInitialized()) {
			onReaderManagerMissing();
		}
		doPostOnCreate(mRestored);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mParentContainer = container;
		int layout = getLayout();
		View root = layout != 0 ? inflater.inflate(layout, container, false) : null;
		if (root instanceof ViewGroup) {
			mRootView = (ViewGroup) root;
		} else {
			FrameLayout frame = new FrameLayout(inflater.getContext());
			if (root != null) frame.addView(root);
			mRootView = frame;
		}
		setupViews(mRootView);
		setupComponents();
		doPostOnCreateView(mRestored);
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		doOnPostResume(mRestored);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRootView = null;
	}

	/**
	 * True while the fragment is added to its activity, not being removed or detached, and resumed:
	 * content can be shown in it now.
	 */
	public boolean usableAndResumed() {
		return isAdded() && !isRemoving() && !isDetached() && isResumed();
	}
}
