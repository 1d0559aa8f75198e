package com.evrerel.flagship.features.articles.recycler;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the article pager was: the page, and in that page's body the first item shown and how far
 * it was scrolled past the top.
 */
public class ArticleViewState implements Parcelable {
    public final int articlePosition;
    public final int elementPosition;
    public final int offsetFromTop;

    public ArticleViewState() {
        this(0, 0, 0);
    }

    public ArticleViewState(int articlePosition, int elementPosition, int offsetFromTop) {
        this.articlePosition = articlePosition;
        this.elementPosition = elementPosition;
        this.offsetFromTop = offsetFromTop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(articlePosition);
        dest.writeInt(elementPosition);
        dest.writeInt(offsetFromTop);
    }

    public static final Creator<ArticleViewState> CREATOR = new Creator<ArticleViewState>() {
        @Override public ArticleViewState createFromParcel(Parcel in) {
            return new ArticleViewState(in.readInt(), in.readInt(), in.readInt());
        }

        @Override public ArticleViewState[] newArray(int size) {
            return new ArticleViewState[size];
        }
    };
}
