/*
 * Callback with the position of an article that failed to load and an error string.
 */
package com.evrerel.flagship.features.articles.recycler;

public interface OnArticleLoadErrorListener {
    void onArticleLoadError(int position, String error);
}
