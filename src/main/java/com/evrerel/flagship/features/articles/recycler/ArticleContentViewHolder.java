package com.evrerel.flagship.features.articles.recycler;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one item of an article's body. The base shows nothing of the item: it only records
 * it (a blank view stands for items no holder draws).
 */
public class ArticleContentViewHolder extends RecyclerView.ViewHolder {
    /** The item last bound. */
    public Object item;
    /** The item the adapter bound itself (holders the adapter fills in place of bind). */
    public Object boundItem;

    public ArticleContentViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Object item, int position, RecyclerAdapterHelper helper) {
        this.item = item;
    }

    /** Binds an item that is shown in the given web view. */
    public void attachView(Object item, RecyclerAdapterHelper helper, WebView view) {
        this.item = item;
    }

    /** The holder's view leaves the list: it lets go of its item. */
    public void recycle() {
        unbind();
    }

    public void unbind() {
    }
}
