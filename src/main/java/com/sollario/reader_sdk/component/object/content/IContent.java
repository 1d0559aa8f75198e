package com.sollario.reader_sdk.component.object.content;

/** Anything the reader stores on disk: it knows the directory its files live in. */
public interface IContent {
    String getContentDir();
}
