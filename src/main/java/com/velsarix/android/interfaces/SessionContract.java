package com.velsarix.android.interfaces;

import com.velsarix.android.PreferenceStore;

/**
 * A session keeps its data in a preference store of its own.
 */
public interface SessionContract {
    PreferenceStore getStore();
}
