/*
 * FrameLayout base that, given a BaseActivity context, passes itself to that activity's
 * addLifecycleListener and keeps it for subclasses. onDestroy dismisses the activity's progress
 * and message dialogs; the other hooks are empty defaults.
 */
package com.media.music.ui.base.lifecycle;

import android.content.Context;
import android.widget.FrameLayout;

import com.media.music.ui.base.BaseActivity;

public abstract class BaseCustomView extends FrameLayout implements LifecycleObserver {

    private BaseActivity activity;

    public BaseCustomView(Context context) {
        super(context);
        attachActivity(context);
    }


    private void attachActivity(Context context){
        if (context instanceof BaseActivity){
            activity = (BaseActivity) context;
            activity.addLifecycleListener(this);
        }
        // Called for any context, from the constructor, so it runs before subclass field
        // initialisers.
        onCreate();
    }


    public void onStart() {

    }

    public void onStop() {

    }

    public void onResume() {

    }

    public void onPause() {

    }


    public void onDestroy() {

        if (activity != null)
            activity.dismissProgressDialog();

        if (activity != null)
            activity.dismissMessageDialog();
    }


    public BaseActivity getBaseActivity() {
        return activity;
    }

}
