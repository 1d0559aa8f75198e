/*
 * Describes one template-rendered page; through PopupPage and ReaderPage it also carries their
 * ids, author and replica page fields. It keeps two views of its articles: the stubs in articles,
 * which hold only guids, and the full TemplateArticle objects in fullArticles, which are filled
 * separately. Nothing here keeps the two lists in step. The rendered content and the full articles
 * are transient and kept in memory only; the other fields are plain accessors with no checks.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.room.Entity;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import java.util.List;

/**
 * A page rendered from a template (table TemplatePage): section, template, article stubs (the full
 * articles are loaded into fullArticles), adverts, puzzles and links.
 */
@Entity(tableName = "TemplatePage")
public class TemplatePage extends PopupPage {
    /**
     * level and section are free strings; nothing here checks them against the edition's sections.
     */
    private String level;
    private String section;
    /**
     * Stubs carry only an articleGuid. Resolving them to TemplateArticle objects, whose primary
     * key is that guid, happens outside this class.
     */
    private List<TemplateArticleStub> articles;
    private List<TemplateAdvert> adverts;
    private boolean fullPage;
    /**
     * platformId and orderBy default to 0 until set.
     */
    private int platformId;
    private String originalTemplateName;
    private String templateName;
    /**
     * Separate from the sectionColour on each TemplateArticle; setting one does not change the
     * other.
     */
    private String sectionColour;
    private int orderBy;
    /**
     * Null until set, so a page that never had it set is neither NONE nor FIRST_EVER, and callers
     * comparing against NONE must handle null themselves.
     */
    private SECTION_PAGE isSectionPage;
    private List<TemplatePuzzle> puzzles;
    private List<String> hyperlinks;
    private String appendToUrl;
    /**
     * The flags from here to page0 all default to false. A page built without them is therefore
     * not external, not interactive, not a pullout and not page 0, and double tap and load in
     * advance are not disabled.
     */
    private boolean external;
    private boolean interactive;
    private boolean disableDoubleTap;
    private boolean disableLoadInAdvance;
    private boolean pullout;
    private boolean page0;
    private String advertType;
    /**
     * Both transient fields are skipped by Java serialization and stay null until their setters
     * run. getFullArticles and getPageContent therefore return null, not an empty value, before
     * loading.
     */
    private transient List<TemplateArticle> fullArticles;
    private transient ByteContent pageContent;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public List<TemplateArticleStub> getArticles() {
        return articles;
    }

    public void setArticles(List<TemplateArticleStub> articles) {
        this.articles = articles;
    }

    public List<TemplateAdvert> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<TemplateAdvert> adverts) {
        this.adverts = adverts;
    }

    public boolean isFullPage() {
        return fullPage;
    }

    public void setFullPage(boolean fullPage) {
        this.fullPage = fullPage;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getOriginalTemplateName() {
        return originalTemplateName;
    }

    public void setOriginalTemplateName(String originalTemplateName) {
        this.originalTemplateName = originalTemplateName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public SECTION_PAGE getIsSectionPage() {
        return isSectionPage;
    }

    public void setIsSectionPage(SECTION_PAGE isSectionPage) {
        this.isSectionPage = isSectionPage;
    }

    public List<TemplatePuzzle> getPuzzles() {
        return puzzles;
    }

    public void setPuzzles(List<TemplatePuzzle> puzzles) {
        this.puzzles = puzzles;
    }

    public List<String> getHyperlinks() {
        return hyperlinks;
    }

    public void setHyperlinks(List<String> hyperlinks) {
        this.hyperlinks = hyperlinks;
    }

    public String getAppendToUrl() {
        return appendToUrl;
    }

    public void setAppendToUrl(String appendToUrl) {
        this.appendToUrl = appendToUrl;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isDisableDoubleTap() {
        return disableDoubleTap;
    }

    public void setDisableDoubleTap(boolean disableDoubleTap) {
        this.disableDoubleTap = disableDoubleTap;
    }

    public boolean isDisableLoadInAdvance() {
        return disableLoadInAdvance;
    }

    public void setDisableLoadInAdvance(boolean disableLoadInAdvance) {
        this.disableLoadInAdvance = disableLoadInAdvance;
    }

    public boolean isPullout() {
        return pullout;
    }

    public void setPullout(boolean pullout) {
        this.pullout = pullout;
    }

    public boolean isPage0() {
        return page0;
    }

    public void setPage0(boolean page0) {
        this.page0 = page0;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public List<TemplateArticle> getFullArticles() {
        return fullArticles;
    }

    public void setFullArticles(List<TemplateArticle> fullArticles) {
        this.fullArticles = fullArticles;
    }

    /** Whether the page opens a section. */
    public enum SECTION_PAGE {
        /**
         * Adding a value here changes what callers of getIsSectionPage may receive.
         */
        NONE,
        FIRST_EVER
    }

    /** The page's rendered content, once loaded; not stored in the table. */
    public ByteContent getPageContent() {
        return pageContent;
    }

    public void setPageContent(ByteContent pageContent) {
        this.pageContent = pageContent;
    }
}
