package com.evrerel.flagship.features.pagebuilder

import rx.Scheduler
import rx.schedulers.Schedulers

/** Read marks are written to preferences off the main thread, on this scheduler. */
val readStatusScheduler: Scheduler = Schedulers.io()

/** The status recorded for an article or page the reader has opened. */
const val defaultArticleReadStatus = "read"
