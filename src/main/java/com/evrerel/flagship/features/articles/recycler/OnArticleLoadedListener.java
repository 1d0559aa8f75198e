/*
 * Callback with the position and model of an article once it has finished loading.
 */
package com.evrerel.flagship.features.articles.recycler;

import com.evrerel.flagship.features.articles.models.ArticleModel;

public interface OnArticleLoadedListener {
    void onArticleLoaded(int position, ArticleModel article);
}
