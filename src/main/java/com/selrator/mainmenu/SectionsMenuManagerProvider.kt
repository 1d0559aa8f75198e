/*
 * Gives its holders one sections menu manager to use.
 */
package com.selrator.mainmenu

interface SectionsMenuManagerProvider {
    val sectionsMenuManager: SectionsMenuManager
}
