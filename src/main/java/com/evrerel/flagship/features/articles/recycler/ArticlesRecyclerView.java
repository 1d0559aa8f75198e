/*
 * A RecyclerView that pages through articles. The constructor builds the layout manager, card
 * padding decoration and adapter from styled attributes, and most setters pass configuration
 * straight to the adapter. Touch dispatch switches the layout manager's snapping on or off based
 * on the drag's direction and distance. Fast flings become single next or previous swipes when the
 * layout manager supports them. Saved state holds the article ids, night mode and the scroll spot
 * inside the snapped article body, and restoring replays them through setCurrentPosition, the
 * adapter's view state, setArticles and setNightMode.
 */
package com.evrerel.flagship.features.articles.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.flagship.features.articles.AdInjector;
import com.evrerel.flagship.features.articles.ArticleData;
import com.evrerel.flagship.features.articles.ArticleManager;
import com.evrerel.flagship.features.articles.ArticleShareCallback;
import com.evrerel.flagship.features.articles.recycler.holders.ArticleBodyViewHolder;
import com.evrerel.flagship.features.articles.tracking.ArticleTracker;
import com.lorvalor.android.articles.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class ArticlesRecyclerView extends RecyclerView {

    public final ArticleLayoutManager layoutManager;
    public ArticleRecyclerAdapter adapter;
    @StyleRes public final int itemStyleResId;
    /**
     * Minimum horizontal drag distance in pixels, counted from the down point, before snapping is
     * turned off; defaults to 100.
     */
    public final int swipeThreshold;
    /**
     * Largest vertical-to-horizontal drag ratio that still counts as a horizontal swipe; defaults
     * to 0.45.
     */
    public final float swipeRatio;
    /**
     * Set on each ACTION_DOWN; while null, move events leave the snapping state unchanged.
     */
    public Point lastTouchPoint;

    /**
     * Density-scaled minimum fling speed from ViewConfiguration; slower flings trigger no swipe.
     */
    public final int minFlingVelocity;

    public ArticlesRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read by their index within the ArticlesRecyclerView styleable, so these
        // indices must follow that declaration's order.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArticlesRecyclerView, 0, 0);
        int curtainLayoutId;
        int errorLayoutId;
        int defaultStyleId;
        int defaultStyleResId;
        int swipeThreshold;
        float swipeRatio;
        try {
            curtainLayoutId = ta.getResourceId(2, R.layout.item_article_curtain);
            errorLayoutId = ta.getResourceId(4, R.layout.item_article_error);
            defaultStyleId = ta.getResourceId(1, R.style.ArticleItemsStyle);
            defaultStyleResId = ta.getResourceId(5, 0);
            // Reads the same index as the line above, using that value as its fallback, so both
            // fields end up with the attribute's value, or 0 when it is unset.
            itemStyleResId = ta.getResourceId(5, defaultStyleResId);
            swipeRatio = ta.getFloat(0, 0.45f);
            swipeThreshold = ta.getDimensionPixelSize(3, 100);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            ta.recycle();
        }
        this.swipeThreshold = swipeThreshold;
        this.swipeRatio = swipeRatio;

        layoutManager = new ArticleLayoutManager(getContext());
        setLayoutManager(layoutManager);

        final int cardPaddingHor = getResources().getDimensionPixelSize(R.dimen.article_card_padding_hor);
        final int cardPaddingVert = getResources().getDimensionPixelSize(R.dimen.article_card_padding_vert);
        addItemDecoration(new CardItemPaddingDecoration(cardPaddingHor, cardPaddingVert));

        adapter = new ArticleRecyclerAdapter(getContext(), defaultStyleResId);
        // Card container margin plus the horizontal padding on both sides, e.g. a 16 px margin
        // with 8 px padding gives 32.
        final int borderSize = getResources().getDimensionPixelSize(R.dimen.article_card_container_margin) + 2 * cardPaddingHor;
        adapter.setItemWidth(borderSize);
        // This calls the overridden setAdapter below, which applies itemStyleResId; that field is
        // final and already assigned, so the adapter receives the value from the attributes.
        setAdapter(adapter);

        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        adapter.setCurtainLayoutId(curtainLayoutId);
        adapter.setErrorLayoutId(errorLayoutId);
        adapter.setDefaultStyleId(defaultStyleId);
        layoutManager.setSnapEnabled(true);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        // Controls layout manager snapping: a mostly horizontal drag beyond the
        // swipe threshold disables snapping, any other gesture keeps it enabled.
        // Snapping is turned off once the gesture ends or is cancelled.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Coordinates are truncated to ints, and later moves are measured from this point
            // rather than from the previous move.
            final int x = (int) e.getX();
            final int y = (int) e.getY();
            lastTouchPoint = new Point(x, y);
            layoutManager.setSnapEnabled(true);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // The release is dispatched first, so RecyclerView handles it under the snapping state
            // chosen during the drag.
            final boolean event = super.dispatchTouchEvent(e);
            layoutManager.setSnapEnabled(false);
            return event;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (lastTouchPoint != null) {
                final float dx = Math.abs(lastTouchPoint.x - e.getX());
                final float dy = Math.abs(lastTouchPoint.y - e.getY());
                // Float division: when dx is 0 the ratio is Infinity or NaN, and both fail the
                // comparison below, so snapping stays on.
                final float ratio = dy / dx;
                // Example: a down at (0,0) and a move to (150,40) give dx 150 > 100 and a ratio of
                // 0.27 < 0.45, so snapping is turned off; a move to (150,90) gives 0.6, so it
                // stays on.
                if (dx > swipeThreshold && ratio < swipeRatio) {
                    layoutManager.setSnapEnabled(false);
                } else {
                    layoutManager.setSnapEnabled(true);
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /*
     * Override fling method to trigger "swipe" actions when fast scroll is detected.
     * Override only for layout implementing [SwipeableLayoutManager]
     */
    @Override
    public final boolean fling(int velocityX, int velocityY) {
        final LayoutManager lm = getLayoutManager();
        if (lm instanceof SwipeableLayoutManager) {
            final SwipeableLayoutManager swipe = (SwipeableLayoutManager) lm;
            // Positive velocityX calls swipeNext and negative calls swipePrevious, for exactly one
            // swipe per fling; false is returned whether or not a swipe ran, and RecyclerView's
            // own fling never starts.
            if (Math.abs(velocityX) >= minFlingVelocity) {
                if (velocityX > 0) {
                    swipe.swipeNext();
                } else {
                    swipe.swipePrevious();
                }
            }
            return false;
        } else {
            return super.fling(velocityX, velocityY);
        }
    }

    /**
     * Adapter position of the snapped view, or NO_POSITION when none is snapped.
     */
    public int getCurrentPosition() {
        final View snap = layoutManager.findSnappedView();
        if (snap != null) {
            return layoutManager.getPosition(snap);
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Any other Parcelable is ignored entirely, including the superclass state.
        if (state instanceof SavedState) {
            final SavedState savedState = (SavedState) state;
            final ArticleViewState viewState = savedState.viewState;
            super.onRestoreInstanceState(savedState.superState);
            // The position and view state reach the adapter before setArticles refills the list
            // and notifies it; restored articles carry only their ids.
            setCurrentPosition(viewState.articlePosition);
            adapter.setViewState(viewState);
            setArticles(Arrays.asList(savedState.articleIds));
            setNightMode(savedState.nightMode);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Works on a copy of the adapter's list so only its ids are read here.
        final List<ArticleData> articles = new ArrayList<>(adapter.getArticles());
        final int size = articles.size();
        final String articleIds[] = new String[size];
        for (int i = 0; i < size; i++) {
            articleIds[i] = articles.get(i).articleId;
        }
        final View snap = layoutManager.findSnappedView();
        int position = RecyclerView.NO_POSITION;
        if (snap != null) {
            position = layoutManager.getPosition(snap);
        }
        // The view is null when nothing is snapped or the snapped position has no laid-out view.
        final View view = layoutManager.findViewByPosition(position);
        final ArticleViewState viewState;
        if (view != null) {
            // Store the adapter position and top offset of the first visible
            // element of the article body in the snapped view
            final ViewHolder holder = getChildViewHolder(view);
            if (holder instanceof ArticleBodyViewHolder) {
                int offsetFromTop = 0;
                int elementPosition = 0;
                final ArticleBodyViewHolder bodyHolder = (ArticleBodyViewHolder) holder;
                final ArticleContentView contentView = bodyHolder.contentView;
                if (contentView.getChildCount() > 0) {
                    final View body = contentView.getChildAt(0);
                    // The first child's decorated top is zero or negative once the body has
                    // scrolled, so it is negated, e.g. a top of -120 px stores an offset of 120.
                    offsetFromTop = - contentView.getLayoutManager().getDecoratedTop(body);
                    final ViewHolder bodyContentHolder = contentView.getChildViewHolder(body);
                    elementPosition = bodyContentHolder.getAdapterPosition();
                }
                // Element position and offset stay 0 when the body has no children.
                viewState = new ArticleViewState(bodyHolder.getAdapterPosition(), elementPosition, offsetFromTop);
            } else {
                // Default state is used when the snapped item is not an article body.
                viewState = new ArticleViewState();
            }
        } else {
            viewState = new ArticleViewState();
        }
        return new SavedState(super.onSaveInstanceState(), viewState, articleIds, adapter.getNightMode());
    }


    public void setActionShareCallback( ArticleShareCallback shareListener) {
        adapter.setShareCallback(shareListener);
    }

    public void setAdInjector(AdInjector adInjector) {
        adapter.setAdInjector(adInjector);
    }

    /**
     * Only holders attached right now are updated; holders bound later are not touched by this
     * call.
     */
    public void setSelectionEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            final ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ArticleBodyViewHolder) {
                final ArticleBodyViewHolder bodyHolder = (ArticleBodyViewHolder) holder;
                bodyHolder.contentView.setSelectionEnabled(enabled);
            }
        }
    }

    public void setShouldBypassCache(boolean bypass) {
        adapter.setShouldBypassCache(bypass);
    }

    public void setArticleLoadedListener(OnArticleLoadedListener articleLoadedListener) {
        adapter.setArticleLoadedListener(articleLoadedListener);
    }

    public void setArticleLoadErrorListener(OnArticleLoadErrorListener loadErrorListener) {
        adapter.setArticleLoadErrorListener(loadErrorListener);
    }

    public void setArticleManager(Observable<? extends ArticleManager> articleManager) {
        adapter.setArticleManager(articleManager);
    }

    public void setIsArticle(boolean isArticle) {
        adapter.setIsArticle(isArticle);
    }

    public void setTrackingProvider(ArticleTracker trackingProvider) {
        adapter.setTrackingProvider(trackingProvider);
    }

    public void setArticleItemsProvider(ArticleItemsClickProvider itemsProvider) {
        adapter.setItemsProvider(itemsProvider);
    }

    public void setFooterAd(FooterAd footerAd){
        adapter.setFooterAd(footerAd);
    }

    /**
     * Does nothing when the mode is unchanged, and skips the full rebind when there are no
     * articles to redraw.
     */
    public void setNightMode(boolean isNightMode) {
        if (adapter.getNightMode() != isNightMode) {
            adapter.setNightMode(isNightMode);
            if (!adapter.getArticles().isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * The adapter's position is always updated; if the target is already laid out the list scrolls
     * to it smoothly, otherwise the layout manager is given a fixed position and laid out again,
     * which jumps there.
     */
    public void setCurrentPosition(int position) {
        adapter.setCurrentPosition(position);
        if (layoutManager.getChildCount() > 0) {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                final View view = layoutManager.getChildAt(i);
                final int viewPosition = layoutManager.getPosition(view);
                if (viewPosition == position) {
                    smoothScrollToPosition(position);
                    return;
                }
            }
        }
        layoutManager.setFixedPosition(position);
        layoutManager.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter is ignored, and any adapter that is not an ArticleRecyclerAdapter throws
        // ClassCastException in the cast.
        if (adapter != null) {
            this.adapter = (ArticleRecyclerAdapter) adapter;
            this.adapter.setItemStyleResId(itemStyleResId);
            super.setAdapter(adapter);
        }
    }

    /**
     * Replaces the adapter's list contents in place with id-only ArticleData entries, then rebinds
     * everything; an empty list clears it, and duplicate ids stay as separate entries.
     */
    public void setArticles(List<String> articlesList) {
        final List<ArticleData> adapterArticles = adapter.getArticles();
        adapterArticles.clear();
        for (String articleId : articlesList) {
            ArticleData article = new ArticleData();
            article.articleId = articleId;
            adapterArticles.add(article);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Parcelable view state holding the RecyclerView's own state, the article ids, the body scroll
     * state and the night mode flag.
     */
    public static class SavedState implements Parcelable {
        public final Parcelable superState;
        public final String[] articleIds;
        public final ArticleViewState viewState;
        public final boolean nightMode;
        public SavedState(Parcelable superState, ArticleViewState viewState, String[] articleIds, boolean nightMode) {
            this.superState = superState;
            this.articleIds = articleIds;
            this.viewState = viewState;
            this.nightMode = nightMode;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor; night mode is
            // stored as one byte, 1 or 0.
            dest.writeParcelable(superState, flags);
            // The length comes first so the reader can allocate an array of exactly that size
            // before readStringArray fills it.
            dest.writeInt(articleIds.length);
            dest.writeStringArray(articleIds);
            dest.writeParcelable(viewState, flags);
            dest.writeByte((byte) (nightMode ? 1 : 0));
        }

        public SavedState(Parcel in) {
            final ClassLoader loader = SavedState.class.getClassLoader();
            final ClassLoader classLoader = ArticleViewState.class.getClassLoader();
            // Each parcelable is read with the class loader of its own declaring class.
            superState = in.readParcelable(loader);
            articleIds = new String[in.readInt()];
            in.readStringArray(articleIds);
            viewState = in.readParcelable(classLoader);
            nightMode = in.readByte() != 0;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Layout managers that implement this get one swipe per fling from fling above, in place of
     * normal fling scrolling.
     */
    public interface SwipeableLayoutManager {
        void swipeNext();
        void swipePrevious();
    }
}
