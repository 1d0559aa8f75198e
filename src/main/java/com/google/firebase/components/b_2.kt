/*
 * Implements several callback and factory interfaces in one class, where most methods branch on
 * the integer `a` fixed at construction. Task continuations either clean up an enqueued
 * Crashlytics report file or turn a messaging response Bundle into a token string or an
 * IOException. Other branches encode reports and events to UTF-8 or protobuf bytes, pick a
 * registrar factory for a component container, or hand out a fresh empty collection.
 * `a(registrar)`, `e` and the constructor's `source` argument ignore the variant.
 */
package com.google.firebase.components

import android.os.Bundle
import android.util.Log

import com.annimon.stream.function.Function
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.dorrotro.mobile_sdk.data.model.Category

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

// Shared implementation of several callback interfaces; the value of a selects
// which behaviour each method runs.
class b_2(val a: Int) :
    ComponentRegistrarProcessor, Deferred.DeferredHandler<Any?>, OnFailureListener, Continuation<Any?, Any?>,
    Transformer<Any?, Any?>, ComponentFactory<Any>, FirebaseAppLifecycleListener, ObjectConstructor<Any>,
    Function<Any?, Any?> {

    /**
     * The `source` argument is dropped; only `variant` is stored, so two instances with the same
     * variant behave the same.
     */
    constructor(source: Any?, variant: Int) : this(variant) {

    }

    override fun d(provider: Provider<Any?>?) {
        // Variant 1 does nothing; any other variant requires a provider that yields a
        // FirebaseRemoteConfigInterop before it logs the registration.
        if (a == 1) {
            return
        }
        (provider?.get() as FirebaseRemoteConfigInterop).a()
        Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
    }

    @Throws(IOException::class)
    override fun b(task: Task<Any?>): Any? {
        // Variant 4 returns a Boolean: true on the success branch even when the report file can't
        // be deleted (that is only logged), and false otherwise with the task's exception logged.
        if (a == 4) {
            if (task.p()) {
                val reportWithSessionId = task.l() as CrashlyticsReportWithSessionId
                Logger.a.b("Crashlytics report successfully enqueued to DataTransport: " + reportWithSessionId.c(), null)
                val reportFile: File = reportWithSessionId.b()
                if (reportFile.delete()) {
                    Logger.a.b("Deleted report file: " + reportFile.getPath(), null)
                } else Logger.a.f(null, "Crashlytics could not delete report file: " + reportFile.getPath())
                return true
            }
            Logger.a.f(task.k(), "Crashlytics report could not be enqueued to DataTransport")
            return false
        }
        // Variants 8 and 7 return fixed values without reading the task.
        if (a == 8) return -1
        if (a == 7)
            return 403

        // Every other variant treats the task's result as a Bundle, and the checks run in a fixed
        // order. For example, a Bundle holding both registration_id and error returns the
        // registration_id, while {error: "RST"} throws INSTANCE_ID_RESET.
        val args: Bundle? = task.m(IOException::class.java) as Bundle?
        if (args == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else if (args.getString("registration_id") != null) {
            return args.getString("registration_id")
        } else if (args.getString("unregistered") != null) {
            return args.getString("unregistered")
        }

        val error: String? = args.getString("error")
        if ("RST".equals(error)) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // A Bundle with none of the expected keys is logged with a fresh Throwable for its stack
        // trace, then reported as SERVICE_NOT_AVAILABLE, the same as a null Bundle.
        Log.w("FirebaseMessaging", "Unexpected response: $args", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Does not depend on `a`; it passes the registrar's component list through unchanged.
     */
    override fun a(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.getComponents()
    }

    override fun c(container: ComponentContainer): Any {
        // Value 0 and any unlisted value, for example 3, both reach FirebaseSessionsRegistrar.b.
        when (a) {
            0 -> return FirebaseSessionsRegistrar.b(container)
            6 -> return FirebaseInstallationsRegistrar.a(container)
            9 -> return FirebaseMessagingRegistrar.a(container)
            14 -> return FirebaseSessionsRegistrar.f(container)
            15 -> return FirebaseSessionsRegistrar.e(container)
            16 -> return FirebaseSessionsRegistrar.d(container)
            17 -> return FirebaseSessionsRegistrar.c(container)
            18 -> return FirebaseSessionsRegistrar.a(container)
            else -> return FirebaseSessionsRegistrar.b(container)
        }
    }

    /**
     * Each branch casts `input` to the type it expects. An unlisted variant given anything but a
     * Category fails with a ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        when(a)
        {
            5 -> {
                val report = input as CrashlyticsReport
                // The JSON string is converted to bytes with an explicit UTF-8 charset, so the
                // output does not depend on the platform default.
                return CrashlyticsReportJsonTransform.a.encode(report).toByteArray(
                    Charset.forName("UTF-8")
                )
            }
            11 -> {
                val message = input as MessagingClientEventExtension
                val out = ByteArrayOutputStream()
                try {
                    ProtoEncoderDoNotUse.a.a(message, out)
                } catch (e: IOException) {
                    // Encoding errors are ignored; whatever was written is returned.
                }
                return out.toByteArray()
            }
            12 -> {
                val sessionStartEvent = input as SessionEvent
                val json = SessionEvents.b.encode(sessionStartEvent)
                // The log line names SESSION_START whatever event is passed in.
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                return json.toByteArray(Charsets.UTF_8)
            }
            else ->
            {
                return (input as Category).b
            }
        }
    }

    private fun g(provider: Provider<*>) {
    }
    override fun e(exception: java.lang.Exception?) {
        // Every variant logs the exception the same way; `a` is not consulted.
        Logger.a.c(exception, "Error fetching settings.")
    }

    override fun f(): Any? {
        // Each call builds a new empty instance, so callers never share a collection. Values 20–24
        // give maps, 25 a list, 26–27 sets, and any other value an ArrayDeque.
        return when(a) {
            20 -> LinkedTreeMap<Any, Any>()
            21 -> LinkedHashMap<Any, Any>()
            22 -> TreeMap<Any, Any>()
            23 -> ConcurrentHashMap<Any, Any>()
            24 -> ConcurrentSkipListMap<Any, Any>()
            25 -> ArrayList<Any>()
            26 -> LinkedHashSet<Any>()
            27 -> TreeSet<Any>()
            else -> ArrayDeque<Any>()
        }
    }

}
