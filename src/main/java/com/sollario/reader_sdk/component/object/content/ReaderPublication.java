package com.sollario.reader_sdk.component.object.content;

import java.util.List;

/**
 * A publication with its editions.
 */
public class ReaderPublication extends BaseContent {
    private List<ReaderEdition> editions;

    public List<ReaderEdition> getEditions() {
        return editions;
    }

    public void setEditions(List<ReaderEdition> editions) {
        this.editions = editions;
    }

    /** How many editions the publication has. */
    public int getEditionCount() {
        return editions == null ? 0 : editions.size();
    }
}
