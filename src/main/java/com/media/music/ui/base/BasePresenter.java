/*
 * Holds the attached view for a presenter; after onDestroy clears it, getView returns null.
 */
package com.media.music.ui.base;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView;

    public void setView(V view) {

        mMvpView = view;
    }

    public V getView() {
        return mMvpView;
    }

    public void onDestroy(){
        mMvpView = null;
    }
}
