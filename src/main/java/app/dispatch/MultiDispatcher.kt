/*
 * Adapts one captured object to many single-method callback interfaces from media, storage,
 * analytics, UI and reflection libraries, so one instance can be passed wherever any of those
 * interfaces is expected. Most members cast target to the type that callback needs and forward to
 * it, so a target of the wrong type fails with ClassCastException when the callback runs, not at
 * construction. Where one interface serves several call sites, id picks a branch inside a when;
 * elsewhere id is ignored. Several callbacks reach private library members through the companion's
 * field helper, which looks each member up again on every call.
 */
package app.dispatch

import android.content.Context
import android.view.Display
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brightcove.player.controller.VideoPlaybackController
import com.brightcove.player.drm.ExoPlayerDrmSessionManager
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.RegisteringEventEmitter
import com.brightcove.player.store.BaseStore
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.sollario.reader_sdk.ReaderManager
import com.sollario.readerui.fragment.UIBaseFragment

import io.requery.BlockingEntityStore
import io.requery.util.function.Function

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import java.util.concurrent.Callable

import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func2

/**
 * Shared implementation of many single-method callbacks. [id] selects the behaviour
 * where one interface serves several call sites; [target] is the captured object.
 */
class MultiDispatcher(@JvmField val target: Any?, @JvmField val id: Int) :
    ReaderManager.StartupListener,
    SwipeRefreshLayout.OnRefreshListener,
    SupportSQLiteOpenHelper.Factory,
    Func1<Any?, Any?>,
    Func2<Any?, Any?, Any?>,
    EventListener,
    ExoMediaDrm.Provider,
    Function<Any?, Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    AudioCapabilitiesReceiver.Listener,
    com.google.common.base.Function<Any?, Any?>,
    AccessibilityViewCommand,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    ObjectConstructor<Any?> {

    /**
     * Hands out the DRM instance that the captured session manager gives for the requested scheme
     * UUID.
     */
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        return (target as ExoPlayerDrmSessionManager).acquireExoMediaDrm(uuid)
    }

    /** The FLAC seeker's time-to-sample conversion (the library keeps its converter type protected). */
    fun timeUsToTargetTime(timeUs: Long): Long {
        // Negative times clamp to sample 0 and times past the end clamp to the last sample; for
        // example, with totalSamples 1000, any product of 1000 or more yields 999.
        val metadata = target as FlacStreamMetadata
        // Multiplying before dividing keeps sub-second precision. For example, with a sample rate of
        // 44100 and timeUs = 500000 the first argument is 22050, bounded by 0 and totalSamples - 1.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Only id 12 does work: the captured store and the incoming entity store go to
     * BaseStore.useEntityStore, and its result is returned. Every other id returns its input as
     * is.
     */
    override fun apply(value: Any?): Any? {
        return when (id) {
            12 -> BaseStore.useEntityStore(target as BaseStore, value as BlockingEntityStore<*>)
            // Tracks pass through unchanged.
            else -> value
        }
    }

    /**
     * With id 25 the finished task is ignored and whatever the captured Callable produces is
     * returned. Other ids run the captured Runnable for its side effect and return an already
     * completed Task holding null. An exception from either target propagates out of then, so the
     * Tasks API fails the continuation's task.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (id) {
            25 -> (target as Callable<*>).call()
            else -> {
                (target as Runnable).run()
                Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * The container is ignored and the prebuilt target is returned, so every request for this
     * component yields that same instance.
     */
    override fun create(container: ComponentContainer): Any? {
        return target
    }

    /** The Action1 form (its call clashes with Func1's on the JVM, so it is this property). */
    @JvmField val action = Action1<Any> { value ->
        // Id 6 hands the value to a Kotlin function. Any other id casts the target as the Func1
        // overload below does.
        when (id) {
            // The Kotlin function's result is dropped, since Action1 returns nothing.
            6 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> (target as Function1<Any?, Any?>).invoke(value)
        }
    }

    /**
     * Runs when the deferred native component becomes available. The proxy's
     * availableNativeComponent is set to the provided component, so later reads of it see that
     * component. The cast fails if the provider yields any other type.
     */
    override fun handle(provider: Provider<Any?>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.", null)
        proxy.availableNativeComponent.set(provider.get() as CrashlyticsNativeComponent)
    }

    /**
     * A swipe-to-refresh gesture reloads the captured fragment's content.
     */
    override fun onRefresh() {
        (target as UIBaseFragment<*, *>).refreshContent()
    }

    /**
     * Only id 13 returns loaded data, the client metrics. Id 14 returns whatever cleanUp returns,
     * and id 15 and the default return null after their side effect.
     */
    override fun execute(): Any? {
        return when (id) {
            13 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            14 -> (target as EventStore).cleanUp()
            // Id 15 reads the private clientHealthMetricsStore out of the captured Uploader and
            // clears its metrics.
            15 -> {
                (field(Uploader::class.java, "clientHealthMetricsStore").get(target) as ClientHealthMetricsStore).resetClientMetrics()
                null
            }
            else -> {
                val initializer = target as WorkInitializer
                // Each active TransportContext is scheduled with attempt 1 (the initializer's public
                // entry runs this same pass). None active does nothing.
                initializer.ensureContextsScheduled()
                null
            }
        }
    }

    /**
     * Builds an object for Gson. Id 27 calls a captured no-argument Constructor, and any other id
     * allocates the captured Class without running a constructor. Each failure is rethrown as a
     * RuntimeException that names the constructor or the type.
     */
    override fun construct(): Any? {
        return when (id) {
            27 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // The wrapper's cause is attached instead of the wrapper, so the stack trace
                    // shows the exception the constructor itself threw.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
            else -> {
                val type = target as Class<*>
                try {
                    // No constructor or field initializer runs here, so every field keeps its JVM
                    // default (null, zero or false).
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type
                                + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    /**
     * The helper is built on the captured Context, not on the context inside the caller's
     * configuration.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val builder = SupportSQLiteOpenHelper.Configuration.builder(target as Context)
        // Only the name and callback come from the caller's configuration. The no-backup directory
        // and data-loss recovery are always forced on.
        builder.name(configuration.name)
        builder.callback(configuration.callback)
        builder.noBackupDirectory(true)
        builder.allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    /**
     * The drag handle's accessibility action moves its sheet to a new state, using values read
     * from private fields. With no behavior attached it changes nothing and returns false, which
     * reports the action as not handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handleView = target as BottomSheetDragHandleView
        val behavior = field(BottomSheetDragHandleView::class.java, "bottomSheetBehavior").get(handleView) as BottomSheetBehavior<*>?
        if (behavior != null) {
            // Toggles between collapsed (4), half-expanded (6) and expanded (3).
            val skipHalfExpanded = behavior.isFitToContents
            val state = behavior.state
            // From 4 it goes to 6, or to 3 when it fits its contents. From 3 it goes to 6, or to 4 when
            // it fits its contents. From any other state it goes to 3 when the handle clicks to expand, otherwise to 4.
            var newState = 6
            var fallbackState = 3
            // Worked cases: state 4 with fitToContents false gives 6; state 3 with fitToContents
            // true gives 4; state 6 with clickToExpand true gives 3.
            if (state == 4) {
                if (skipHalfExpanded) {
                    newState = fallbackState
                }
            } else if (state == 3) {
                if (skipHalfExpanded) {
                    newState = 4
                }
            } else {
                // clickToExpand is read only in this branch, so it never affects a sheet that is
                // at 4 or 3.
                if (!field(BottomSheetDragHandleView::class.java, "clickToExpand").getBoolean(handleView)) {
                    fallbackState = 4
                }
                newState = fallbackState
            }
            behavior.state = newState
            // The new state always differs from the current one: the 4 and 3 branches never pick
            // their own state, and the last branch only sees states other than 3 and 4.
            return true
        }
        return false
    }

    override fun onCornerSizeChange(cornerSize: Float) {
        val button = target as MaterialButton
        // toInt truncates toward zero: a corner size of 20 gives 2.2, so 2, and a corner size of 9
        // gives 0.99, so 0.
        val inset = (cornerSize * 0.11F).toInt()
        // The paddings are updated and the button invalidated only when the truncated value
        // changes, not on every callback.
        val shift = field(MaterialButton::class.java, "opticalCenterShift")
        // The stored int is compared, not the float, so corner sizes of 20 and 21 (2.2 and 2.31,
        // both 2) skip the work.
        if (shift.getInt(button) != inset) {
            shift.setInt(button, inset)
            MaterialButton::class.java.getDeclaredMethod("updatePaddingsAndSizeForWidthAnimation")
                .apply { isAccessible = true }.invoke(button)
            button.invalidate()
        }
    }

    /** The release helper's display listener (the library keeps its listener type private). */
    fun onDefaultDisplayChanged(display: Display?) {
        // The two vsync fields are set from the display's refresh rate. With no display, a warning
        // is logged and both fields get the same fixed negative value.
        val helper = target as VideoFrameReleaseHelper
        val duration = field(VideoFrameReleaseHelper::class.java, "vsyncDurationNs")
        val offset = field(VideoFrameReleaseHelper::class.java, "vsyncOffsetNs")
        if (display != null) {
            // Vsync duration in nanoseconds, offset at 80% of it.
            duration.setLong(helper, (1E09 / display.refreshRate).toLong())
            // The offset is read back from duration, so duration must be written first. At 60 Hz,
            // duration is 16666666 ns (1E09 / 60 truncated) and the offset is 16666666 * 80 / 100
            // = 13333332.
            offset.setLong(helper, duration.getLong(helper) * 80L / 100L)
            return
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        duration.setLong(helper, -9223372036854775807L)
        offset.setLong(helper, -9223372036854775807L)
    }

    /**
     * Id 9 routes each event to the playback controller's handler. Every other id forwards it
     * through the captured event emitter.
     */
    override fun processEvent(event: Event) {
        when (id) {
            9 -> VideoPlaybackController.onPlayerEvent(target as VideoPlaybackController, event)
            else -> RegisteringEventEmitter.forwardEvent(target as RegisteringEventEmitter, event)
        }
    }

    override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities) {
        (target as DefaultAudioSink).onAudioCapabilitiesChanged(audioCapabilities)
    }

    /**
     * The startup verdict goes to the captured Kotlin function as a Boolean, and the function's
     * result is discarded.
     */
    override fun startupVerdict(z: Boolean) {
        (target as Function1<Any?, Any?>).invoke(z)
    }

    /**
     * Whatever the id, the value goes to the captured one-argument function and that function's
     * result is returned.
     */
    override fun call(value: Any?): Any? {
        return when (id) {
            3 -> (target as Function1<Any?, Any?>).invoke(value)
            4 -> (target as Function1<Any?, Any?>).invoke(value)
            5 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> (target as Function1<Any?, Any?>).invoke(value)
        }
    }

    /**
     * Both arguments go in order to the captured two-argument function, and its result is
     * returned.
     */
    override fun call(first: Any?, second: Any?): Any? {
        return (target as Function2<Any?, Any?, Any?>).invoke(first, second)
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones, and
     * throws NoSuchFieldException when the name is absent. Setting isAccessible lifts the private
     * check on the returned Field. The lookup repeats on every call.
     */
    private companion object {
        /** A library class's private member, read where this object runs that class's own callback. */
        fun field(type: Class<*>, name: String): Field = type.getDeclaredField(name).apply { isAccessible = true }
    }
}
