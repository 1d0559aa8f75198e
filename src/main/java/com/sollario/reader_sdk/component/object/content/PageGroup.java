package com.sollario.reader_sdk.component.object.content;

/**
 * The page a reader view shows; it may have none yet.
 */
public class PageGroup {
    private BaseReaderPage page;

    public BaseReaderPage getPage() {
        return page;
    }

    public void setPage(BaseReaderPage page) {
        this.page = page;
    }
}
