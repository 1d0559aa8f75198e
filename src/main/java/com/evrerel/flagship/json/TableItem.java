package com.evrerel.flagship.json;

import java.util.List;

/**
 * A table, type "table": its header cells and its rows of cells.
 */
public class TableItem extends Item {
    private List<String> header;
    private List<List<String>> rows;

    public List<String> getHeader() { return header; }
    public List<List<String>> getRows() { return rows; }
}
