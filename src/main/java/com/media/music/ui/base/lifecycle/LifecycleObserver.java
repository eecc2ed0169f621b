/*
 * View interface adding onCreate, which BaseCustomView calls from its constructor.
 */
package com.media.music.ui.base.lifecycle;

import com.media.music.ui.base.BaseView;

public interface LifecycleObserver extends BaseView {

    void onCreate();
}
