// Stand-in for the ElriFen profile SDK (no registry serves it): the result of initialize.
package com.elrifen

interface Callback {
    fun onSuccess()

    fun onError(error: Error)
}
