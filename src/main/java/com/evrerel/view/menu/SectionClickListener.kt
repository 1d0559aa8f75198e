/*
 * Receives a tapped section row from HierarchyMenuView, with its row position.
 */
package com.evrerel.view.menu

interface SectionClickListener {
    fun onSectionClick(item: MenuItem, position: Int)
}
