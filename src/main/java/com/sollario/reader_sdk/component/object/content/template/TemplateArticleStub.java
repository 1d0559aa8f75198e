package com.sollario.reader_sdk.component.object.content.template;

/**
 * The reference a template page holds to one of its articles.
 */
public class TemplateArticleStub {
    private String articleGuid;

    public String getArticleGuid() {
        return articleGuid;
    }

    public void setArticleGuid(String articleGuid) {
        this.articleGuid = articleGuid;
    }
}
