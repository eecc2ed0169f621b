/*
 * Empty marker interface for views in the presenter-view pattern.
 */
package com.media.music.ui.base;

public interface MvpView {

}
