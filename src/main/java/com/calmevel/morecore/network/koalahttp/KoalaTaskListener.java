/*
 * Result callback for RequestLogic; a subclass fixes T, which picks the JSON parse type.
 */
package com.calmevel.morecore.network.koalahttp;

public abstract class KoalaTaskListener<T> {
    protected abstract void onResponse(T result);
}
