/*
 * Runs on a thread manager to turn a fragment's stored page bytes into HTML and pass it to
 * prepareTemplate with the edition it belongs to. The load path decodes the bytes, rewrites the
 * read() click handler, injects text-size callbacks, then takes the edition from the shared data
 * holder or else the content delegate. The retry path and prepareTemplate's callback both resubmit
 * the fragment's retryRunnable. Any throwable while loading is reported through ReaderManager
 * instead of being thrown.
 */
package app.template

import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.PSDataHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.util.Consts
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment

/**
 * Kind 0 loads the page template into the fragment; any other kind only submits the fragment's
 * retry runnable to the thread manager.
 */
class TemplatePageLoader(val fragment: TemplatePageFragment, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // A fragment that is not added is skipped; debug builds only print a stack
                    // trace.
                    if (fragment.isAdded) {
                        // The logged time is measured from loadStartTime; a start of 1000 and a
                        // current time of 1250 log "1000 Time to loadTemplate: 250".
                        Log.d("Morgan", fragment.loadStartTime.toString() + " Time to loadTemplate: " + (System.currentTimeMillis() - fragment.loadStartTime))
                        val bytes = fragment.templatePage?.pageContent?.content

                        // A missing page or content, or content that is not a ByteArray, ends the
                        // load with no error reported.
                        if (bytes is ByteArray) {
                            var templateEdition: TemplateEdition? = null

                            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                            fragment.setHtmlContent(String(bytes))
                            if (fragment.getHtmlContent()?.contains("onclick=\"read()\"") == true)
                                // replace rewrites every occurrence, so each read() handler
                                // navigates to the TEXTTOSPEECH URL instead.
                                fragment.setHtmlContent(fragment.getHtmlContent()?.replace("onclick=\"read()\"", "onclick=\"window.location = 'infinity://TEXTTOSPEECH'\""))

                            // The callbacks are injected into the HTML after the handler rewrite.
                            fragment.setHtmlContent(fragment.injectTextSizeCallbacks(fragment.getHtmlContent()))

                            // An edition stored under arg_edition takes priority over the
                            // collection from the content delegate.
                            val obj = PSDataHolder.getInstance().getData("arg_edition")

                            if (obj is TemplateEdition) {
                                templateEdition = obj
                            } else {
                                val delegate = fragment.contentDelegate
                                // With no delegate, no current edition is asked for.
                                val c: PageCollection? = if (delegate != null) {
                                    delegate.getCurrentEdition()
                                } else {
                                    null
                                }

                                // With no delegate or a non-template collection, templateEdition
                                // stays null and prepareTemplate still runs.
                                if (c is TemplateEdition) {
                                    templateEdition = c
                                } else if (Consts.isDebug) {
                                    // The stack trace is only printed, not thrown, so loading
                                    // continues.
                                    Exception("NoTemplateEdition").printStackTrace()
                                }
                            }

                            // The callback submits the retry runnable, the same task that the other kind
                            // submits directly.
                            fragment.prepareTemplate({ PSThreadManager.getInstance().submit(fragment.retryRunnable) }, templateEdition)
                        }
                    } else if (Consts.isDebug) {
                        Exception("NotAdded()").printStackTrace()
                    }
                } catch (e: Throwable) {
                    // Errors are tagged with the fragment's name so they match other reports from
                    // TemplatePageFragment.
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            "TemplatePageFragment", e))
                }

                return
            }
            else -> {
                // Only resubmits the retry task; nothing is loaded in this call.
                PSThreadManager.getInstance().submit(fragment.retryRunnable)
                return
            }
        }
    }
}
