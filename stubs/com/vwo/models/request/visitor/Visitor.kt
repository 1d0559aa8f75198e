// Stand-in for the VWO feature-management (FME) SDK, which no registry serves: the visitor an event
// is for, with its values.
package com.vwo.models.request.visitor

class Visitor {
    private var props: Map<String, String>? = null

    fun b(value: Map<String, String>) {
        props = value
    }
}
