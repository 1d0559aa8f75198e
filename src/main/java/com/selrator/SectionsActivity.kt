package com.selrator

import androidx.appcompat.app.AppCompatActivity
import com.selrator.config.Section

/** A screen that shows sections and that the sections menu opens them in. */
abstract class SectionsActivity : AppCompatActivity() {
    abstract fun openSection(section: Section)

    /** Opens the section a menu item links to ([id] is its path). */
    abstract fun openMenuSection(id: String, title: String)
}
