/*
 * Wraps one SharedPreferences file, named at construction, and writes single typed values to it.
 * Each write goes through writeValue, which picks the typed put call from the value's runtime
 * type. applyValue and commitValue differ only in how the edit is saved.
 */
package com.velsarix.android

import android.content.Context
import android.content.SharedPreferences

internal class PreferenceStore(
    context: Context,
    name: String,
    mode: Int
) {
    companion object {
        /**
         * Returns null when the key is absent, since null is the default passed to getString.
         */
        fun readString(store: PreferenceStore, key: String): String? {
            return store.preferences.getString(key, null)
        }
    }

    val preferences: SharedPreferences

    /** The Long stored under key, or null when the key is absent. */
    fun getLong(key: String): Long? = if (preferences.contains(key)) preferences.getLong(key, 0L) else null
    init {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    inline fun applyValue(value: Any?, key: String) {
        val editor = preferences.edit()
        writeValue(editor, key, value)
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting the outcome.
        editor.apply()
    }

    inline fun commitValue(value: Any?, key: String) {
        val editor = preferences.edit()
        writeValue(editor, key, value)
        // commit writes to disk on the calling thread before returning, so this call blocks.
        editor.commit()
    }

    /**
     * Checks the value against String, Int, Float, Boolean, then Long. A null value removes the
     * key. Any other type, such as Double, throws UnsupportedOperationException before the editor
     * is touched.
     */
    fun writeValue(editor: SharedPreferences.Editor, key: String, value: Any?) {
        // A null value fails this test and falls to the String branch at the bottom, where it
        // removes the key.
        if (value != null && value !is String) {
            if (value != null && value !is Int) {
                if (value != null && value !is Float) {
                    if (value != null && value !is Boolean) {
                        if (value != null && value !is Long) {
                            throw UnsupportedOperationException("Unsupported type ${value?.javaClass?.kotlin?.simpleName} for key ${key}")
                        } else {
                            if (value == null) {
                                editor.remove(key)
                            } else {
                                editor.putLong(key, (value as Number).toLong())
                            }

                        }
                    } else {
                        if (value == null) {
                            editor.remove(key)
                        } else {
                            editor.putBoolean(key, value as Boolean)
                        }

                    }
                } else {
                    if (value == null) {
                        editor.remove(key)
                    } else {
                        editor.putFloat(key, (value as Number).toFloat())
                    }
                }
            } else {
                if (value == null) {
                    editor.remove(key)
                } else {
                    editor.putInt(key, (value as Number).toInt())
                }
            }
        } else {
            if (value == null) {
                editor.remove(key)
            } else {
                editor.putString(key, value as String? as String?)
            }
        }
    }
}
