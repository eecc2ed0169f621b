/*
 * Empty marker interface tying a presenter type to its MvpView type.
 */
package com.media.music.ui.base;

public interface MvpPresenter<V extends MvpView> {

}
