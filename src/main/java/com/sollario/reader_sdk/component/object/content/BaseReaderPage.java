/*
 * Page record: adds edition, publication and position fields to BaseContent's columns. As
 * IBrowsable it exposes the inherited id through getId, and getPageId returns that same id. The
 * fields are plain values with no checks.
 */
package com.sollario.reader_sdk.component.object.content;

import com.sollario.reader_sdk.component.listener.IBrowsable;

/**
 * A page of an edition: which edition (editionGuid) and publication (pubGuid, column uniqueId) it
 * belongs to, and where it sits (pageNum, parentPage, of pageCount).
 */
public class BaseReaderPage extends BaseContent implements IBrowsable {
    private String editionGuid;
    private String name;
    private int pageCount;
    /**
     * Not checked against pageCount; any int is stored as given.
     */
    private int pageNum;
    private int parentPage;
    private String pubGuid;
    private String iosPid;

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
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

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getParentPage() {
        return parentPage;
    }

    public void setParentPage(int parentPage) {
        this.parentPage = parentPage;
    }

    public String getPubGuid() {
        return pubGuid;
    }

    public void setPubGuid(String pubGuid) {
        this.pubGuid = pubGuid;
    }

    public String getIosPid() {
        return iosPid;
    }

    public void setIosPid(String iosPid) {
        this.iosPid = iosPid;
    }

    /**
     * Returns the inherited BaseContent id, the same value IBrowsable.getId gives; there is no
     * separate page-id field.
     */
    public String getPageId() {
        return getId();
    }
}
