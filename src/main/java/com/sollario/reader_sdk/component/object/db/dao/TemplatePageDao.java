/*
 * Reads template pages from the TemplatePage table and attaches each page's full articles, which
 * come from a separate TemplateArticleDao by the guids of the page's article stubs. Page lists
 * come per edition, with one row per page number, or as bookmarks for one edition or for all
 * editions. Deleting an edition's pages first deletes the articles they reference, then deletes
 * the page rows through the base DAO. setArticleDao must be called first; otherwise the article
 * step fails inside its catch, reads return pages without full articles and deletes stop before
 * removing pages.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class TemplatePageDao extends BaseReaderPageDao<TemplatePage> {
  private static final String TAG = "PS_TemplatePageDao";

  /**
   * Gives the lowest-numbered page of the edition that has no advert override, or null when the
   * edition has none.
   */
  @Query("SELECT * FROM TemplatePage WHERE edition_guid=:editionGuid AND advertOverride IS NULL ORDER BY page ASC LIMIT 1")
  public abstract TemplatePage getFirstNonAdvertPage(String editionGuid);

  @Query("SELECT * FROM TemplatePage WHERE edition_guid=:editionGuid GROUP BY page ORDER BY page ASC")
  public abstract List<TemplatePage> getTemplatePagesByEditionGuid(String editionGuid);

  @Query("SELECT * FROM TemplatePage WHERE bookmark_guid != '' GROUP BY bookmarkguid ORDER BY bookmarkorder ASC")
  public abstract List<TemplatePage> getAllBookmarks();

  @Query("SELECT * FROM TemplatePage WHERE edition_guid=:editionGuid AND bookmark_guid != '' GROUP BY bookmarkguid ORDER BY bookmarkorder ASC")
  public abstract List<TemplatePage> getBookmarksForEdition(String editionGuid);

  private TemplateArticleDao mArticleDao;

  @Override
  public String getTableName() {
    return "TemplatePage";
  }

  @Override
  public List<TemplatePage> getFirstPages(List<String> editionGuid, String pageType) {
    ArrayList<TemplatePage> pages = new ArrayList<>();
    try {
      for(String edition : editionGuid){
        TemplatePage page = getFirstNonAdvertPage(edition);
        if(page != null){
          pages.add(page);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    pages.trimToSize();
    return pages;
  }

  @Override
  public List<TemplatePage> getPages(String editionGuid, String pageType) {
    return getPages(editionGuid, pageType, false);
  }

  @Override
  public List<TemplatePage> getPages2(String pageType, boolean includeBookmarks) {
    // Passes a null edition and true, so the result is the bookmarked pages of every edition.
    return getPages(null, pageType, true);
  }

  @Override
  public TemplatePage getPage(String articleGuid) {
    // Looks up the argument as the page guid, with no edition and the template page type.
    return getPage(null, "template", articleGuid);
  }

  @Override
  @Transaction
  public TemplatePage getPage(String editionGuid, String pageType, String pageGuid){
    TemplatePage page = super.getPage(editionGuid, pageType, pageGuid);
    if(page != null){
      try {
        List<TemplateArticleStub> articleStubs = page.getArticles();
        // The size check matters because an empty guid list would make getArticles return every
        // article in the table. With stubs present, the articles come back in stub order.
        if(articleStubs != null && articleStubs.size() > 0) {

          ArrayList<String> articleGuids = new ArrayList<>();
          for(TemplateArticleStub stub : articleStubs) {
            articleGuids.add(stub.getArticleGuid());
          }
          articleGuids.trimToSize();

          page.setFullArticles(mArticleDao.getArticles(articleGuids));
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
    return page;
  }

  @Override
  @Transaction
  public List<TemplatePage> getPages(String editionGuid, String pageType, boolean includeBookmarks){
    List<TemplatePage> pages;
    // Without bookmarks the edition guid selects the pages. With bookmarks, a null or empty
    // edition guid widens the query to the bookmarks of all editions.
    if(!includeBookmarks){
      pages = getTemplatePagesByEditionGuid(editionGuid);
    }else{
      if(!TextUtils.isEmpty(editionGuid)){
        pages = getBookmarksForEdition(editionGuid);
      }else{
        pages = getAllBookmarks();
      }
    }

    try {
      // An exception while filling one page stops the remaining pages from getting their articles,
      // but the list is still returned.
      for (TemplatePage page : pages) {
        List<TemplateArticleStub> articleStubs = page.getArticles();
        if(articleStubs != null && articleStubs.size() > 0) {

          ArrayList<String> articleGuids = new ArrayList<>();
          for(TemplateArticleStub stub : articleStubs) {
            articleGuids.add(stub.getArticleGuid());
          }
          articleGuids.trimToSize();

          page.setFullArticles(mArticleDao.getArticles(articleGuids));

        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }

    return pages;
  }

  @Override
  @Transaction
  public void deletePages(String editionGuid, String pageType, String articleGuid, int status) {
    try {
      // Pages are read before anything is deleted, so their stub guids are still there. After the
      // base delete the page rows, and the guids with them, are gone.
      List<TemplatePage> templatePages = getPages(editionGuid, pageType);
      for (TemplatePage page : templatePages) {
        List<TemplateArticleStub> articleStub = page.getArticles();
        if(articleStub != null && articleStub.size() > 0) {

          ArrayList<String> articleGuids = new ArrayList<>();
          for(TemplateArticleStub stub : articleStub) {
            articleGuids.add(stub.getArticleGuid());
          }
          articleGuids.trimToSize();
          mArticleDao.deleteByGuid(articleGuids);

        }
      }

      // This line is reached only if every article delete succeeded; any failure skips the page
      // delete through the catch below.
      super.deletePages(editionGuid, pageType, articleGuid, status);

    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Must be called before any read or delete, since nothing else in this class sets the field.
   */
  public void setArticleDao(TemplateArticleDao articleDao) {
    this.mArticleDao = articleDao;
  }

  public TemplateArticleDao getArticleDao() {
    return mArticleDao;
  }

}
