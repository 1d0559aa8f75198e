package com.sollario.reader_sdk.component.threading;

/** A piece of background work the thread manager keeps track of while it runs. */
public interface ITask extends Runnable {
}
