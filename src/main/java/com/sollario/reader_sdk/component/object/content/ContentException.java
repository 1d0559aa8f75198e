package com.sollario.reader_sdk.component.object.content;

import com.sollario.downloads.components.BaseError;

/**
 * A failure in the reader: why it happened ({@link Reason}), where (the source, usually the
 * reporting class's tag) and, when there is one, the exception underneath.
 */
public class ContentException extends Exception {

    /** Why the content could not be had. */
    public enum Reason implements BaseError {
        EXCEPTION,
        CACHE_ERROR,
        CONNECTION_ERROR,
        INVALID_URL
    }

    private final Reason error;
    private final String source;
    private Throwable internalException;

    public ContentException(Reason error, String source) {
        super(error + " in " + source);
        this.error = error;
        this.source = source;
    }

    public ContentException(Reason error, String source, Throwable internalException) {
        super(error + " in " + source, internalException);
        this.error = error;
        this.source = source;
        this.internalException = internalException;
    }

    public Reason getError() {
        return error;
    }

    public String getSource() {
        return source;
    }

    public Throwable getInternalException() {
        return internalException;
    }

    public void setInternalException(Throwable internalException) {
        this.internalException = internalException;
    }
}
