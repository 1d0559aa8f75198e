/*
 * Turns the parser's root JSON into a PublicationGroup: the "main" object becomes mainEdition, and
 * the "backIssues" and "liftouts" arrays become edition lists, each left null when its key is
 * absent. Date patterns are read from string resources on every parse and kept in fields, which
 * reformatDate then uses. Any exception is reported to NewsstandManager, and parse returns null.
 */
package com.sollario.readerui.component.parser

import android.text.TextUtils
import android.util.Log
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import java.text.SimpleDateFormat
import java.util.Locale

open class PubGroupParser : BasicParser<Any?>() {
    var inputDateFormat: SimpleDateFormat? = null
    var outputDateFormat: SimpleDateFormat? = null

    override fun parse(input: Any?, position: Int): Any? {
        // Runs first, because everything below reads mRootJson and writes mResult, both inherited
        // from the base parser.
        super.parse(input, position)

        try {
            // Without root JSON there is nothing to parse, so null is returned and no group is
            // made.
            if(mRootJson == null) return null

            //Instantiate result
            mResult = PublicationGroup()

            val inputPattern = ReaderManagerInstance.getInstance().applicationContext.getString(R.string.ps_dateFormat_pubGroups_input)
            val outputPattern = ReaderManagerInstance.getInstance().applicationContext.getString(R.string.ps_dateFormat_pubGroups_output)

            // The formats are replaced only when both patterns are non-empty; otherwise the fields
            // keep whatever they held before.
            if(!TextUtils.isEmpty(inputPattern) && !TextUtils.isEmpty(outputPattern)) {
                inputDateFormat = SimpleDateFormat(inputPattern, Locale.getDefault())
                outputDateFormat = SimpleDateFormat(outputPattern, Locale.getDefault())
            }


            // Main edition
            mRootJson?.optJSONObject("main")?.let {
                val item = ReaderEdition().apply {
                    editionGuid = it.optString("editionGUID")
                    publicationId = it.optString("publicationGUID")
                    name = it.optString("editionName")
                    publicationName = it.optString("publicationName")
                    // When the release time is missing, optString falls back to the edition name
                    // just set; that name then goes through reformatDate and, if it does not
                    // parse, is kept unchanged.
                    date = it.optString("editionReleaseDateTime", this.name)
                    if (!TextUtils.isEmpty(date) && inputDateFormat != null && outputDateFormat != null) {
                        date = reformatDate(date)
                    }
                    // The value is given in seconds and stored in milliseconds, so 90 becomes
                    // 90000; a missing field gives 0.
                    lastModified = (it.optLong("lastModified")) * 1000
                }
                (mResult as? PublicationGroup)?.mainEdition = item
            }


            // Backissues (if exist)
            mRootJson?.optJSONArray("backIssues")?.let { jsonTabs ->
                val tabItemCount = jsonTabs.length()
                (mResult as? PublicationGroup)?.backIssues = ArrayList()

                // Entries that are not JSON objects give null from optJSONObject and are skipped;
                // an empty array leaves an empty list rather than null.
                for (i in 0 until tabItemCount) {
                    val tabJson = jsonTabs.optJSONObject(i)
                    tabJson?.run {
                        val item = ReaderEdition().apply {
                            editionGuid = tabJson.optString("editionGUID")
                            publicationId = tabJson.optString("publicationGUID")
                            name = tabJson.optString("editionName")
                            publicationName = tabJson.optString("publicationName")
                            date = tabJson.optString("editionReleaseDateTime", this.name)
                            if (!TextUtils.isEmpty(date) && inputDateFormat != null && outputDateFormat != null) {
                                date = reformatDate(date)
                            }
                            lastModified = (tabJson.optLong("lastModified")) * 1000
                        }
                        (mResult as? PublicationGroup)?.backIssues?.add(item)
                        (mResult as? PublicationGroup)?.backIssues?.trimToSize()
                    }
                }
            }

            // Liftouts (if exist)
            mRootJson?.optJSONArray("liftouts")?.let { jsonTabs ->
                val tabItemCount = jsonTabs.length()
                (mResult as? PublicationGroup)?.liftouts = ArrayList()

                // Uses the same per-entry mapping as the back issues, into the liftouts list.
                for (i in 0 until tabItemCount) {
                    val tabJson = jsonTabs.optJSONObject(i)
                    tabJson?.run {
                        val item = ReaderEdition().apply {
                            editionGuid = tabJson.optString("editionGUID")
                            publicationId = tabJson.optString("publicationGUID")
                            name = tabJson.optString("editionName")
                            publicationName = tabJson.optString("publicationName")
                            date = tabJson.optString("editionReleaseDateTime", this.name)
                            if (!TextUtils.isEmpty(date) && inputDateFormat != null && outputDateFormat != null) {
                                date = reformatDate(date)
                            }
                            lastModified = (tabJson.optLong("lastModified")) * 1000
                        }
                        (mResult as? PublicationGroup)?.liftouts?.add(item)
                        (mResult as? PublicationGroup)?.liftouts?.trimToSize()
                    }
                }
            }

        }
        catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PubGroupParser").apply {
                internalException = e
            }
            NewsstandManager.reportException(exception)
            return null
        }

        // mResult was set to a new PublicationGroup above, so this cast holds after any parse that
        // did not throw.
        return mResult as PublicationGroup

    }

    /**
     * Parses with inputDateFormat and formats with outputDateFormat; a null input, a missing input
     * format, or text that does not match the pattern all return the input unchanged.
     */
    fun reformatDate(date: String?): String? {
        if (date == null) return date
        return try {
            val parsed = inputDateFormat?.parse(date) ?: return date
            outputDateFormat?.format(parsed)
        } catch (e: Throwable) {
            // A parse failure is only logged, and the caller keeps the original text.
            Log.w("javaClass", "Unable to parse [$date]")
            date
        }
    }

    companion object
}
