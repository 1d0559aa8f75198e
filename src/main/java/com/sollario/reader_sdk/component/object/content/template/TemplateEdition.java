/*
 * Extends ReaderEdition with what a template-built edition needs: processing and push state, an
 * epoch publication date, an application guid, rules, a page browser section map and sections kept
 * in memory. All members are plain accessors. mergeWith is inherited unchanged from ReaderEdition,
 * so merging two template editions copies only the ReaderEdition fields and leaves every field
 * declared here as it was.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.util.SparseArray;
import androidx.room.Entity;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import java.util.List;

/**
 * An edition built from templates (table TemplateEdition): its processing state, publication date,
 * rules and page browser sections. Its sections (templateSections) are stored in TemplateSection.
 */
@Entity(tableName = "TemplateEdition")
public class TemplateEdition extends ReaderEdition {
    private String flow;
    private String image;
    private boolean live;
    private String dateMode;
    private String articleMode;
    /**
     * lastProcessed and epochPubDate default to 0 until set; this class does not fix their unit,
     * so readers must follow whatever the writer used.
     */
    private long lastProcessed;
    private boolean silentPushSent;
    private String applicationGuid;
    /**
     * Defaults to false, as do live and silentPushSent, so a newly built edition reads as
     * unfinished until a setter marks it.
     */
    private boolean finishedProcessing;
    private String cache;
    private long epochPubDate;
    /**
     * Null until set, so reading the placeholder image needs a null check on this object first.
     */
    private EditionRules editionRules;
    /**
     * An Android SparseArray keyed by int and held by reference: getPageBrowserSections returns
     * the same map, so changes made through it alter this edition.
     */
    private SparseArray<String> pageBrowserSections;
    /**
     * Transient, so Java serialization skips it; it is null until setTemplateSections runs.
     */
    private transient List<TemplateSection> templateSections;

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getDateMode() {
        return dateMode;
    }

    public void setDateMode(String dateMode) {
        this.dateMode = dateMode;
    }

    public String getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(String articleMode) {
        this.articleMode = articleMode;
    }

    public long getLastProcessed() {
        return lastProcessed;
    }

    public void setLastProcessed(long lastProcessed) {
        this.lastProcessed = lastProcessed;
    }

    public boolean isSilentPushSent() {
        return silentPushSent;
    }

    public void setSilentPushSent(boolean silentPushSent) {
        this.silentPushSent = silentPushSent;
    }

    public String getApplicationGuid() {
        return applicationGuid;
    }

    public void setApplicationGuid(String applicationGuid) {
        this.applicationGuid = applicationGuid;
    }

    public boolean isFinishedProcessing() {
        return finishedProcessing;
    }

    public void setFinishedProcessing(boolean finishedProcessing) {
        this.finishedProcessing = finishedProcessing;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public long getEpochPubDate() {
        return epochPubDate;
    }

    public void setEpochPubDate(long epochPubDate) {
        this.epochPubDate = epochPubDate;
    }

    public EditionRules getEditionRules() {
        return editionRules;
    }

    public void setEditionRules(EditionRules editionRules) {
        this.editionRules = editionRules;
    }

    public SparseArray<String> getPageBrowserSections() {
        return pageBrowserSections;
    }

    public void setPageBrowserSections(SparseArray<String> pageBrowserSections) {
        this.pageBrowserSections = pageBrowserSections;
    }

    public List<TemplateSection> getTemplateSections() {
        return templateSections;
    }

    public void setTemplateSections(List<TemplateSection> templateSections) {
        this.templateSections = templateSections;
    }
}
