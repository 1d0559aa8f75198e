/*
 * Packs several unrelated deferred calls into one Function1 whose three Object fields take their
 * meaning from the operation code. Codes 0 to 3 ask a page DAO for distinct pages by two String
 * keys. Any other code treats the fields as an edition, a template listener and an editions
 * manager, then asks the reader's content manager for that edition as a template. The constructor
 * stores the values as given, so the caller must pair each code with matching types.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.timessdk.SdkManagerInstance;
import com.sollario.timessdk.data.model.PublishedEdition;
import com.sollario.timessdk.data.model.PublishedEditionContentModel;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.sdk.published.PublishedEditionsManager;
import com.sollario.timessdk.sdk.published.DownloadedEditionListener;
import com.sollario.timessdk.util.ITemplateEditionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PublishedEditionLoadTask implements Function1 {
    public final int operation;
    public final Object target;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object p0) {
        // Codes 0 to 3 expect a page DAO as target and two String keys, and answer its distinct
        // pages. A mismatched pairing throws ClassCastException.
        switch (this.operation) {
            case 0:
                return ((PageZeroDao_Impl) this.target).getDistinctPages((String) this.first, (String) this.second);
            case 1:
                return ((PopupPageDao_Impl) this.target).getDistinctPages((String) this.first, (String) this.second);
            case 2:
                // Among codes 0 to 3, only this case passes the invoke argument on, as the
                // SQLiteConnection the static helper needs.
                return ReaderPageDao_Impl.callGetDistinctPagesFromDao((ReaderPageDao_Impl) this.target, (String) this.first, (String) this.second, (SQLiteConnection) p0);
            case 3:
                return ((TemplatePageDao_Impl) this.target).getDistinctPages((String) this.first, (String) this.second);
            default:
                return loadDownloadedEdition((PublishedEdition) this.target, (ITemplateEditionListener) this.first, (PublishedEditionsManager) this.second, (PublishedEditionContentModel) p0);
        }
    }

    public PublishedEditionLoadTask(int operation, Object target, Object first, Object second) {
        this.operation = operation;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    // Requests the downloaded edition as a template from the reader's content manager.
    private static Unit loadDownloadedEdition(PublishedEdition edition, ITemplateEditionListener listener, PublishedEditionsManager manager, PublishedEditionContentModel model) {
        // The options always ask for template pages; additionalUrl and every edition-derived value
        // fall back to null when edition is null.
        ContentOptions options = new ContentOptions();
        options.additionalUrl = edition != null ? edition.getAdditionalUrl() : null;
        options.pageType = "template";
        SdkManager sdkManager = SdkManagerInstance.sdkManager;
        IReaderManager readerManager;
        IPathManager pathManager;
        String persistentDirFor;
        // Each link from SdkManagerInstance.sdkManager down to the path manager is checked in
        // turn; if any link is null, requestedPath stays null and the request below is still
        // attempted.
        if (sdkManager != null && (readerManager = sdkManager.readerManager) != null && (pathManager = readerManager.getPathManager()) != null) {
            persistentDirFor = pathManager.getPersistentDirFor(edition != null ? edition.getPublicationGuid() : null,
                    edition != null ? edition.getEditionGuid() : null, edition != null ? edition.getLastModified() : null);
        } else {
            persistentDirFor = null;
        }
        options.requestedPath = persistentDirFor;
        // The static manager is read again rather than reused, so the content manager comes from
        // whatever instance is current at this point.
        SdkManager currentSdkManager = SdkManagerInstance.sdkManager;
        if (currentSdkManager != null) {
            IReaderManager currentReaderManager = currentSdkManager.readerManager;
            if (currentReaderManager != null) {
                IContentManager contentManager = currentReaderManager.getContentManager();
                if (contentManager != null) {
                    // The DownloadedEditionListener carries the edition, listener and manager that
                    // receive the outcome; if the SDK, reader or content manager is null, no
                    // request is made and the given listener is not called here.
                    contentManager.getEdition(edition != null ? edition.getEditionGuid() : null, options,
                            new DownloadedEditionListener(edition, listener, manager));
                }
            }
        }
        // Unit is returned whether or not the request was made.
        return Unit.INSTANCE;
    }
}
