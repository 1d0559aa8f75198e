package com.sollario.reader_sdk.component.embedding;

/** Handles the media and views embedded in the reader's pages. */
public interface IEmbeddingManager {
}
