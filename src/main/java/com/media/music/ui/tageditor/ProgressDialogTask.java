/*
 * AsyncTask base that shows a progress dialog, built by the subclass, while the task runs,
 * optionally after a delay, and dismisses it on completion or cancellation. The context and dialog
 * are held through weak references, and a context that is already gone skips the dialog.
 */
package com.media.music.ui.tageditor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final int delayMillis;
    private WeakReference<Context> contextRef;
    private WeakReference<Dialog> dialogRef;
    /**
     * Set once dismissal runs, after which showDialog does nothing. With a 500 ms delay and a task
     * ending at 200 ms, the delayed show finds it true and no dialog appears.
     */
    private boolean dismissed;

    public ProgressDialogTask(Context context) {
        this(context, 0);
    }

    public ProgressDialogTask(Context context, int delayMillis) {
        this.delayMillis = delayMillis;
        this.contextRef = new WeakReference<>(context);
        this.dialogRef = new WeakReference<>(null);
    }

    private void showDialog() {
        Context context = getContext();

        if (!dismissed && context != null) {
            Dialog dialog = createDialog(context);
            dialogRef = new WeakReference<>(dialog);
            dialog.show();
        }
    }

    private void dismissDialog() {
        dismissed = true;
        try {
            Dialog dialog = getDialog();
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract Dialog createDialog(Context context);

    protected Context getContext() {
        return contextRef.get();
    }

    protected Dialog getDialog() {
        return dialogRef.get();
    }

    @Override
    protected void onCancelled(Result aVoid) {
        super.onCancelled(aVoid);
        dismissDialog();
    }

    @Override
    protected void onPostExecute(Result aVoid) {
        super.onPostExecute(aVoid);
        dismissDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (delayMillis > 0) {
            // new Handler() binds to the looper of the thread running onPreExecute, which is the
            // thread that called execute.
            new Handler().postDelayed(this::showDialog, delayMillis);
        } else {
            showDialog();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
        Dialog dialog = getDialog();
        // Progress reaches onDialogProgress only while the dialog is still referenced, and the
        // default implementation ignores it.
        if (dialog != null)
            onDialogProgress(dialog, values);
    }

    protected void onDialogProgress(Dialog dialog, Progress... values) {
    }
}
