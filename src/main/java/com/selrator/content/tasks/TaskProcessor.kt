package com.selrator.content.tasks

import com.selrator.content.TrackingOperator

/** Runs the content manager's background tasks, reporting each to [listener]. */
class TaskProcessor(val listener: TrackingOperator.TrackListener)
