package com.quadator.connatixplayersdk.external

/**
 * The two players the SDK can show; each has its own script namespace on the page.
 */
enum class PlayerType {
    ELEMENTS,
    PLAYSPACE;

    fun scriptNamespace(): String = when (this) {
        ELEMENTS -> "cnx"
        PLAYSPACE -> "cnxps"
    }
}
