/*
 * Edition record: BaseContent columns plus date, name, page count, sections, publication id and
 * zip url, with the edition guid kept in the inherited id. The page list is transient and lives
 * only in memory; hasContent tells whether it is filled, and getPageGroups wraps it for lookups.
 * Two methods combine copies: addContent takes only another copy's pages, page count and
 * lastModified, while mergeWith overwrites each field the other copy has set.
 */
package com.sollario.reader_sdk.component.object.content;

import com.sollario.reader_sdk.component.listener.IBrowsable;

import java.util.List;

/**
 * A set of pages stored under one id: an edition. Its id is the edition guid. The page list is
 * not a column; the pages are stored in their own tables.
 */
public class PageCollection extends BaseContent implements IBrowsable {
    private String date;
    private String name;
    private int pageCount;
    private List<ReaderSection> sections;
    private String publicationId;
    private String zipUrl;
    /**
     * transient keeps the pages out of Java serialization; they arrive through setPages or
     * addContent.
     */
    private transient List<BaseReaderPage> pages;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ReaderSection> getSections() {
        return sections;
    }

    public void setSections(List<ReaderSection> sections) {
        this.sections = sections;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public List<BaseReaderPage> getPages() {
        return pages;
    }

    /**
     * The unchecked cast lets a list of a BaseReaderPage subclass be stored; the list object is
     * kept as given, not copied, and getPages returns that same object.
     */
    @SuppressWarnings("unchecked")
    public void setPages(List<? extends BaseReaderPage> pages) {
        this.pages = (List<BaseReaderPage>) pages;
    }

    /**
     * An edition's guid is its id: this getter and setEditionGuid read and write the inherited id.
     */
    public String getEditionGuid() {
        return getId();
    }

    public void setEditionGuid(String editionGuid) {
        setId(editionGuid);
    }

    /** The pages, looked up by id. */
    public PageGroups getPageGroups() {
        // A new PageGroups is built on each call from the list as it is now, which may still be
        // null.
        return new PageGroups(pages);
    }

    /** True once the pages are known. */
    public boolean hasContent() {
        // A null list and an empty list both count as no content.
        return pages != null && !pages.isEmpty();
    }

    /** Takes the pages (and the page count) of another copy of this collection. */
    public void addContent(PageCollection other) {
        // Nothing changes when the other copy has no page list, even if its other fields are
        // newer.
        if (other == null || other.getPages() == null) {
            return;
        }
        pages = other.getPages();
        // The count becomes the larger of the other's declared count and its list size: declared 0
        // with 24 pages gives 24; declared 30 with 24 loaded gives 30.
        pageCount = Math.max(other.getPageCount(), pages.size());
        // A lastModified of 0 counts as unknown and leaves this copy's value.
        if (other.getLastModified() != 0L) {
            setLastModified(other.getLastModified());
        }
    }

    /** Copies every value the other collection has set over this one's. */
    public void mergeWith(PageCollection other) {
        if (other == null) {
            return;
        }
        if (other.getId() != null) setId(other.getId());
        if (other.getDisplayName() != null) setDisplayName(other.getDisplayName());
        if (other.getContentDir() != null) setContentDir(other.getContentDir());
        if (other.getContentType() != null) setContentType(other.getContentType());
        if (other.getFileName() != null) setFileName(other.getFileName());
        if (other.getPageType() != null) setPageType(other.getPageType());
        if (other.getUrl() != null) setUrl(other.getUrl());
        if (other.getKey() != null) setKey(other.getKey());
        if (other.getLastModified() != 0L) setLastModified(other.getLastModified());
        // The four flags are copied even when false, since a primitive false can't be told from
        // unset, so a false in the other copy clears a true here; isFromCache is not copied.
        setIsBookmarked(other.isBookmarked());
        setIsDownloaded(other.isDownloaded());
        setIsFromZip(other.isFromZip());
        setIsEncrypted(other.isEncrypted());
        if (other.date != null) date = other.date;
        if (other.name != null) name = other.name;
        // A pageCount of 0 counts as unset, like lastModified; null reference fields are skipped.
        if (other.pageCount != 0) pageCount = other.pageCount;
        if (other.sections != null) sections = other.sections;
        if (other.publicationId != null) publicationId = other.publicationId;
        if (other.zipUrl != null) zipUrl = other.zipUrl;
        // The other's list object itself is taken, not copied, so both collections then share it.
        if (other.pages != null) pages = other.pages;
    }
}
