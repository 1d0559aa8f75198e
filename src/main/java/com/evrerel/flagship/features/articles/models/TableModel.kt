package com.evrerel.flagship.features.articles.models

/** A table: its rows of cells, and a header row when it has one. */
class TableModel(val rows: MutableList<List<TableCellModel>>, val header: List<TableCellModel>?)

/** One table cell: its text and how many columns it spans. */
class TableCellModel(val content: String, var span: Int = 1)
