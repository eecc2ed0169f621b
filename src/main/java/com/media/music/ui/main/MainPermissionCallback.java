/*
 * View contract for MainPresenter, adding a callback for when storage permission is refused.
 */
package com.media.music.ui.main;

import com.media.music.ui.base.BaseView;

public interface MainPermissionCallback extends BaseView {
    void onPermissionDenied();
}
