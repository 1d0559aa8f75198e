package com.selrator

/** Told when the reader's publications have been loaded after its config was applied. */
interface PublicationsCallback
