/*
 * Turns a SwipeLayout's callbacks into effects on LockScreenService. It fades the service's
 * mainLayout while the layout is moved, calls onUnlock from onOpen, and restores full opacity from onClose.
 * The remaining callbacks are empty.
 */
package com.media.music.ui.lockscreen;

import com.daimajia.swipe.SwipeLayout;

class SwipeCloseListener implements SwipeLayout.SwipeListener {
  final LockScreenService service;

  SwipeCloseListener(LockScreenService service) {
    this.service = service;
  }

  @Override
  public void onStartOpen(SwipeLayout swipeLayout) {
  }

  @Override
  public void onUpdate(SwipeLayout swipeLayout, int topMove, int secondMove) {
    // Fade out the main layout while swiping
    if (topMove > 0) {
      // The fade is linear over 500 units. For example, topMove 100 gives alpha (500-100)/500 =
      // 0.8, and topMove 250 gives 0.5. Values of zero or less skip the update and leave alpha
      // unchanged.
      float scale = (500f - topMove) / 500f;
      service.mainLayout.setAlpha(scale);
    }
  }

  @Override
  public void onHandRelease(SwipeLayout swipeLayout, float horizontal, float vertical) {
  }

  @Override
  public void onStartClose(SwipeLayout swipeLayout) {
  }

  @Override
  public void onOpen(SwipeLayout swipeLayout) {
    service.onUnlock();
  }

  @Override
  public void onClose(SwipeLayout swipeLayout) {
    service.mainLayout.setAlpha(1f);
  }
}
