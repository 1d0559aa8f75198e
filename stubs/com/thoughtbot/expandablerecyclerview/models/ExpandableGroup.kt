// Stand-in for thoughtbot's expandablerecyclerview library (not served by the registries): a
// titled group of child items that an ExpandableRecyclerViewAdapter shows under the group's row.
package com.thoughtbot.expandablerecyclerview.models

open class ExpandableGroup<T>(val title: String, val items: List<T>) {
    val itemCount: Int get() = items.size
}
