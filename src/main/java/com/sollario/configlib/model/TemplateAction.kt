package com.sollario.configlib.model

/**
 * A tab action of a header: its tab name, its type and the value the type acts on.
 */
class TemplateAction(val tabname: String?, val type: String?, val value: String?)
