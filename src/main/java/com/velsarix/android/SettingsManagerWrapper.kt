/*
 * A WrapperBase whose creator is set to the shared SettingsManagerFactory instance.
 */
package com.velsarix.android

import com.velsarix.android.wrappers.WrapperBase

internal class SettingsManagerWrapper : WrapperBase() {
    init {
        this.creator = SettingsManagerFactory.CREATOR
    }
}
