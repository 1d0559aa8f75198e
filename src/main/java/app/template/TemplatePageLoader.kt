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
 * Kind 0 loads the page template into the fragment; any other kind only submits fragment.l to the
 * thread manager.
 */
class TemplatePageLoader(val fragment: TemplatePageFragment, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // Nothing loads while the fragment is detached; debug builds print a stack
                    // trace instead.
                    if (fragment.isAdded) {
                        Log.d("Morgan", fragment.c.toString() + " Time to loadTemplate: " + (System.currentTimeMillis() - fragment.c))
                        val bytes = fragment.d?.pageContent?.content

                        if (bytes is ByteArray) {
                            var templateEdition: TemplateEdition? = null

                            // String(bytes) decodes with the platform default charset, which is
                            // UTF-8 on Android.
                            fragment.k = String(bytes)
                            if (fragment.k?.contains("onclick=\"read()\"") == true)
                                fragment.k = fragment.k?.replace("onclick=\"read()\"", "onclick=\"window.location = 'infinity://TEXTTOSPEECH'\"")

                            fragment.k = fragment.injectTextSizeCallbacks(fragment.k)

                            // An edition stored under arg_edition takes priority over the
                            // collection from fragment.b.
                            val obj = PSDataHolder.getInstance().getData("arg_edition")

                            if (obj is TemplateEdition) {
                                templateEdition = obj
                            } else {
                                val delegate = fragment.b
                                val c: PageCollection? = if (delegate != null) {
                                    fragment.d?.editionGuid
                                    delegate.a()
                                } else {
                                    null
                                }

                                // With no delegate or a non-template collection, templateEdition
                                // stays null and Z still runs.
                                if (c is TemplateEdition) {
                                    templateEdition = c
                                } else if (Consts.isDebug) {
                                    Exception("NoTemplateEdition").printStackTrace()
                                }
                            }

                            // The callback submits fragment.l, the same task that the other kind
                            // submits directly.
                            fragment.Z({ PSThreadManager.getInstance().submit(fragment.l) }, templateEdition)
                        }
                    } else if (Consts.isDebug) {
                        Exception("NotAdded()").printStackTrace()
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            "TemplatePageFragment", e))
                }

                return
            }
            else -> {
                PSThreadManager.getInstance().submit(fragment.l)
                return
            }
        }
    }
}
