package com.selrator.config;

/** The articles part of the app config. */
public class ArticlesConfig {
    private String articleUrl;

    /** An article address on the site; its host tells article links from other links. */
    public String getArticleUrl() {
        return articleUrl;
    }
}
