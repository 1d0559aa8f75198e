package com.selrator.mainmenu

import com.evrerel.view.menu.MenuItem
import rx.Observable

/**
 * The sections menu's data: the menu itself, and the sections opened last.
 */
interface SectionsMenuManager {
    /** The whole menu, as one list of items. */
    fun getMenu(): Observable<*>

    fun getRecentMenuItems(): Observable<List<MenuItem>>

    fun addRecentMenuItem(menuItem: MenuItem): Observable<*>

    /** Whether the menu can be shown now. */
    fun loadMenuItems(): Boolean = true

    /** The menu's items. */
    @Suppress("UNCHECKED_CAST")
    val items: Observable<List<MenuItem>>
        get() = getMenu() as Observable<List<MenuItem>>

    /** A menu item was opened: it becomes the newest recent section. */
    fun openMenuItem(item: MenuItem): Observable<*> = addRecentMenuItem(item)

    /** A menu item was chosen from the menu; handled as opening it. */
    fun handleMenuItem(item: MenuItem): Observable<*> = openMenuItem(item)
}
