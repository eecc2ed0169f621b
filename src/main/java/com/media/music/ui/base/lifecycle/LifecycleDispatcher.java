/*
 * Keeps custom views in registration order and fans each lifecycle event out to every one by
 * calling the matching method. Observers are held strongly with no way to remove them, and a view
 * added twice is called twice.
 */
package com.media.music.ui.base.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {

    private final List<BaseCustomView> observers = new ArrayList<>();

    public void addObserver(BaseCustomView observer) {
        observers.add(observer);
    }

    public void dispatch(LifecycleEventType eventType) {
        if (observers != null) {
            // Size is read on each pass, so an observer added during dispatch is also called in
            // that pass.
            for (int i = 0; i < observers.size(); i++) {
                if (eventType == LifecycleEventType.ON_CREATE) {
                    observers.get(i).onCreate();
                } else if (eventType == LifecycleEventType.ON_START) {
                    observers.get(i).onStart();
                } else if (eventType == LifecycleEventType.ON_RESUME) {
                    observers.get(i).onResume();
                } else if (eventType == LifecycleEventType.ON_PAUSE) {
                    observers.get(i).onPause();
                } else if (eventType == LifecycleEventType.ON_STOP) {
                    observers.get(i).onStop();
                } else if (eventType == LifecycleEventType.ON_DESTROY) {
                    observers.get(i).onDestroy();
                }
            }
        }
    }

}
