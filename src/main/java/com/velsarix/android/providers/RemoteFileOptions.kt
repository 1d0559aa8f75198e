package com.velsarix.android.providers

import java.io.Serializable

/**
 * Options of a remote file load, handed along with it (none are read yet).
 */
class RemoteFileOptions : Serializable
