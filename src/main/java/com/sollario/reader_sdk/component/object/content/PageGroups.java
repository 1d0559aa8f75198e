package com.sollario.reader_sdk.component.object.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of an edition in order, with lookup by page id.
 */
public class PageGroups {
    private final List<BaseReaderPage> pageList = new ArrayList<>();

    public PageGroups(List<? extends BaseReaderPage> pages) {
        if (pages != null) {
            pageList.addAll(pages);
        }
    }

    public List<BaseReaderPage> getPageList() {
        return pageList;
    }

    /** The page with this id, or null. */
    public BaseReaderPage getPageById(String id) {
        if (id == null) {
            return null;
        }
        for (BaseReaderPage page : pageList) {
            if (page != null && id.equals(page.getId())) {
                return page;
            }
        }
        return null;
    }
}
