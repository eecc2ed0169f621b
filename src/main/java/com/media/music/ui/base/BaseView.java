/*
 * Empty marker interface extending MvpView without adding any methods.
 */
package com.media.music.ui.base;

public interface BaseView extends MvpView {

}
