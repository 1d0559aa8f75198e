package com.sollario.reader_sdk.component.`object`.db.dao

import android.app.Activity
import android.content.Context
import com.selrator.settings.BaseSettingsFragment
import com.selrator.settings.WlPreference

/**
 * Function object picked by mode. Mode 0 runs a template page lookup (the argument, a
 * SQLiteConnection, is not needed: the DAO opens its own); any other mode treats the argument as
 * the new Boolean setting.
 */
class DaoSettingsFunction(val target: Any?,
                          val payload: Any?,
                          val extra: Any?,
                          val bonus: Comparable<*>?,
                          val mode:Int)
    : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode){
            0 -> {
                // Only mode 0 returns a query result; other modes return Unit.
                return (target as TemplatePageDao_Impl).getPage(
                    payload as String,
                    extra as String,
                    bonus as String
                )
            }
            else -> {
                val activity = target as Activity?
                val fragment = payload as BaseSettingsFragment
                val context = extra as Context
                val wlPreference = bonus as WlPreference
                val newVal = p1 as Boolean?
                if (activity != null && !activity.isFinishing) {
                    if (newVal!!) {
                        fragment.updateLastDownloadedSummary(context,wlPreference,true)
                    }
                    else {
                        fragment.updateLastDownloadedSummary(context,wlPreference,false)
                    }
                }
            }
        }
        return Unit
    }
}
