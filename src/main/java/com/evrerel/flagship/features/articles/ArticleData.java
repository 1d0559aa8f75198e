package com.evrerel.flagship.features.articles;

import com.evrerel.flagship.features.articles.models.ArticleModel;

/**
 * One page of the article pager: the article's id, and the article once it has loaded.
 */
public class ArticleData {
    public String articleId;
    public ArticleModel article;
    /** True once loading the article failed. */
    public boolean failed;
}
