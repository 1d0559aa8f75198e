/*
 * Declares an open base class with an empty InitDelegate interface and a logClassName method.
 */
package com.sollario.timessdk.sdk.manager

open class InitHelper {
    interface InitDelegate{

    }

    fun logClassName(){
        javaClass.simpleName
        throw NullPointerException()
    }
}
