/*
 * Lifecycle stages that LifecycleDispatcher maps to the matching BaseCustomView methods.
 */
package com.media.music.ui.base.lifecycle;

public enum LifecycleEventType {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
