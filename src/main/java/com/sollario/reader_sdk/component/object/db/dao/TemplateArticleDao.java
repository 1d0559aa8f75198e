/*
 * Loads template articles by guid: with no guids it returns every stored article, otherwise it
 * returns the matching rows sorted into the order the guids were requested in. It also deletes
 * articles by guid.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Dao
public abstract class TemplateArticleDao implements BaseDao<TemplateArticle> {
  private static final String TAG = "PS_TemplateArticleDao";

  @Query("DELETE FROM TemplateArticle WHERE articleGuid IN (:guids)")
  public abstract void deleteByGuid(List<String> guids);

  @Query("SELECT * FROM TemplateArticle WHERE articleGuid IN (:guids)")
  public abstract List<TemplateArticle> getArticlesUnordered(List<String> guids);

  @Query("SELECT * FROM TemplateArticle")
  public abstract List<TemplateArticle> getAllArticlesUnordered();

  public List<TemplateArticle> getArticles(List<String> guids) {
    // A null or empty list means no filter, so the whole table is returned. A null result from
    // that query falls through to an empty list.
    if (guids == null || guids.isEmpty()) {
      List<TemplateArticle> allArticles = getAllArticlesUnordered();
      if (allArticles != null) {
        return allArticles;
      }
    } else {
      List<TemplateArticle> articles = getArticlesUnordered(guids);
      // keep the order in which the guids were requested
      Collections.sort(articles, Comparator.comparing((TemplateArticle article) -> guids.indexOf(article.getArticleGuid())));
      return articles;
    }

    return new ArrayList<>();
  }
}
