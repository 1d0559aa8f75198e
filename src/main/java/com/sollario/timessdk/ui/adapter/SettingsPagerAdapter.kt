package com.sollario.timessdk.ui.adapter

import com.sollario.reader_sdk.component.menu.PSMenuDrawer

/**
 * The pages of the reader's settings menu drawer. A page (SettingsMenuFragment) shows its list in
 * the drawer through the [MenuRecyclerListener] it is given.
 */
class SettingsPagerAdapter {

    /** Ties a settings page's list to the menu drawer that shows it. */
    class MenuRecyclerListener(val drawer: PSMenuDrawer)
}
