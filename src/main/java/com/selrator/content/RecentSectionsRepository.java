package com.selrator.content;

import com.evrerel.view.menu.MenuItem;

import java.util.List;

public interface RecentSectionsRepository {
    /** The sections opened last, newest last. */
    List<MenuItem> getRecentSections();
}
