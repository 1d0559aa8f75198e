/*
 * Runs one deferred call chosen by taskId, using an owner object and four untyped argument slots.
 * Each constructor writes its parameters into owner and arg1 to arg4 in its own order. run casts
 * those same slots back to the types the target helper expects, so a constructor's slot layout and
 * its matching branch must change together. Branches 0 to 4 forward to static helpers on
 * ReaderManager and the content, cache and image managers. Branch 5 schedules an HTTP retry on the
 * main thread or reports failure, and any other id loads a remote file and hands the result to a
 * callback.
 */
package com.sollario.reader_sdk

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.sollario.reader_sdk.component.content.BaseManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.images.PSImageManager
import com.velsarix.android.Log2
import com.velsarix.android.http.HttpClient
import com.velsarix.android.http.HttpRequest
import com.velsarix.android.http.RetryState
import com.velsarix.android.providers.RemoteFileListener
import com.velsarix.android.providers.RemoteFileOptions
import com.velsarix.android.providers.RemoteFileProvider
import java.io.Serializable
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

class DeferredTaskRunnable : Runnable {

    /**
     * Selects the branch in run; any id outside 0 to 5 falls to the remote-file branch.
     */
    @JvmField val taskId: Int
    /**
     * First argument of each forwarded call, or the request or result callback for branch 5 and
     * the fallback; its meaning, like that of arg1 to arg4, depends on taskId.
     */
    @JvmField val owner: Any?
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?
    @JvmField val arg4: Any?

    constructor(target: Application, payload: ReaderManager.InitListener, optionTwo: ReaderManager, optionThree: ReaderManager,
                optionFour: String) {
        // Parameters are stored out of order: the String goes to arg2 and the listener to arg4,
        // which is where branch 0 reads them back.
        taskId = 0
        owner = optionTwo
        arg1 = target
        arg2 = optionFour
        arg3 = optionThree
        arg4 = payload
    }

    /**
     * Every branch casts its slots, so a slot holding the wrong type for the chosen taskId fails
     * when run executes, not when the task is built.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                ReaderManager.performInit(arg1 as Application,
                                 arg4 as ReaderManager.InitListener,
                                 owner as ReaderManager,
                                 arg3 as ReaderManager,
                                 arg2 as String)
            }

            1 -> {
                PSContentManager.loadContentList(owner as PSContentManager,
                                    arg3 as ContentOptions,
                                    arg1 as List<*>,
                                    arg2 as Boolean?,
                                    arg4 as IContentManager.IContentListListener<*>)
            }

            2 -> {
                PSCacheManager.updateCachedObject(owner as PSCacheManager,
                                  arg3 as CachedObject,
                                  arg2 as String?,
                                  arg1 as String?,
                                  arg4 as ICacheManager.CacheDaoListener)
            }

            3 -> {
                PSImageManager.loadImage(owner as PSImageManager,
                                  arg3 as ImageView,
                                  arg1 as ImageOptions,
                                  arg4 as IContentManager.IContentListener<*>,
                                  arg2 as String)
            }

            4 -> {
                PSImageManager.loadIntoImageView(owner as PSImageManager,
                                  arg3 as Context,
                                  arg1 as ImageView,
                                  arg2 as String?,
                                  arg4 as RequestBuilder<*>?)
            }

            5 -> {
                val request = owner as HttpRequest
                val client = arg3 as HttpClient
                val success = arg1 as Function3<*, *, *, *>
                @Suppress("UNCHECKED_CAST")
                val failure = arg2 as Function1<Exception?, *>
                val exc = arg4 as Exception?
                val retryState = request.retryState
                val attempt = retryState.attempt
                // retry up to 8 times, waiting 200ms more on each attempt
                if (attempt < 8) {
                    // Worked values: attempt 0 becomes 1 and waits floor(1 × 0.2 × 1000) = 200 ms;
                    // attempt 7 becomes 8 and waits 1600 ms; a request already at attempt 8 skips
                    // the retry, and failure receives the stored exception.
                    val nextAttempt = attempt + 1
                    val date = retryState.date
                    // The request's retry state is replaced before scheduling, keeping the
                    // original date, so the next failure of this request sees the higher attempt
                    // count.
                    request.retryState = RetryState(nextAttempt, date)
                    val millis = Math.floor(nextAttempt * 0.2 * 1000).toInt()
                    Log2.instance.debug("Re-attempting request execution after " + millis + "ms. " + request.description)
                    val retry = Runnable { client.execute(request, success, failure) }
                    // The retry is posted to the main looper, so client.execute reruns on the main
                    // thread after the delay with the same success and failure callbacks.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(retry, millis.toLong())
                } else {
                    // exc may be null; failure receives whatever the constructor stored in arg4.
                    failure.invoke(exc)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val function = owner as Function1<Any?, *>?
                val context = arg3 as Context
                val fileUrl = arg2 as String
                val options = arg1 as RemoteFileOptions?
                val listener = arg4 as RemoteFileListener?
                if (function != null) {
                    // When the callback is null, RemoteFileProvider.load is not called at all;
                    // otherwise its return value goes straight to the callback on the thread
                    // running this task.
                    function.invoke(RemoteFileProvider.load(context, fileUrl, true, options, listener))
                }
            }
        }
    }

    /**
     * Generic form: flag becomes taskId, so it must name a branch whose casts fit these arguments;
     * payload lands in arg3 and optionFour in arg4, the layout branches 1, 2 and 4 read.
     */
    constructor(target: BaseManager, payload: Any?, optionTwo: Any?, optionThree: Any?,
                optionFour: Any?, flag: Int) {
        taskId = flag
        owner = target
        arg1 = optionTwo
        arg2 = optionThree
        arg3 = payload
        arg4 = optionFour
    }

    /**
     * Fixes taskId to 3; branch 3 reads the image view back from arg3, the options from arg1, the
     * listener from arg4 and the string from arg2.
     */
    constructor(target: PSImageManager, payload: ImageView, optionTwo: ImageOptions, optionThree: IContentManager.IContentListener<*>, optionFour: String) {
        taskId = 3
        owner = target
        arg1 = optionTwo
        arg2 = optionFour
        arg3 = payload
        arg4 = optionThree
    }

    /**
     * Fixes taskId to 5, storing the request as owner, the client in arg3, the success and failure
     * callbacks in arg1 and arg2, and the last exception in arg4.
     */
    constructor(target: HttpRequest, payload: HttpClient, optionTwo: Function3<*, *, *, *>,
                optionThree: Function1<Exception, *>?, optionFour: Exception?) {
        taskId = 5
        owner = target
        arg1 = optionTwo
        arg2 = optionThree
        arg3 = payload
        arg4 = optionFour
    }

    /**
     * Layout for the fallback branch: target is the result callback, optionTwo the file URL in
     * arg2, optionThree the options in arg1, payload the Context in arg3 and optionFour the
     * listener in arg4; flag must lie outside 0 to 5 for that branch to run.
     */
    constructor(target: Any?, payload: Any?, optionTwo: String?, optionThree: Serializable?,
                optionFour: Any?, flag: Int) {
        taskId = flag
        owner = target
        arg1 = optionThree
        arg2 = optionTwo
        arg3 = payload
        arg4 = optionFour
    }

}
