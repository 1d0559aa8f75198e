package com.velsarix.android.http;

import java.util.Date;

/**
 * How often a request has been re-attempted, and when it was first made.
 */
public final class RetryState {
    public final int attempt;
    public final Date date;

    public RetryState(int attempt, Date date) {
        this.attempt = attempt;
        this.date = date;
    }
}
