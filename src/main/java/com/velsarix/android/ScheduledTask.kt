package com.velsarix.android

/** A piece of work the SDK runs later; a listener wraps one. */
interface ScheduledTask : Runnable
