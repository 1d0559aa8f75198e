/*
 * Wraps a ScheduledTask so that listeners compare by the task they run: wrappers of equal tasks
 * are equal and hash the same.
 */
package com.velsarix.android.wrappers;

import com.velsarix.android.ScheduledTask;

public final class ListenerWrapper {
    public final ScheduledTask runnable;


    public ListenerWrapper(ScheduledTask runnable) {
        super();


        this.runnable = runnable;
    }

    @Override
    public final String toString() {
        // recurring is always printed as false; the wrapper keeps no such field.
        return "Listener(runnable=" + this.runnable + ", recurring=false)";
    }

    @Override
    public final int hashCode() {
        // The hash is the task's hash times 31, which stays consistent with equals, since that
        // compares only the task.
        return this.runnable.hashCode() * 31;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ListenerWrapper) {
                ListenerWrapper that = (ListenerWrapper)other;
                if (this.runnable.equals(that.runnable)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
