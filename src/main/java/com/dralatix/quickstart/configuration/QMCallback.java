/*
 * Receives the outcome of an asynchronous operation, either a result or an exception.
 */
package com.dralatix.quickstart.configuration;

public interface QMCallback<T> {
    void done(T result, Exception e);
}
