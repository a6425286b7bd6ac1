/*
 * Indeterminate progress dialog that holds up to two background tasks and cancels both, with
 * interruption, when it is dismissed or stopped. Callers attach the tasks with the setters and
 * then call showLoading.
 */
package com.syvovio.laorenji.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class LoadingProgressDialog extends ProgressDialog {
    LoadingTask task;
    ServiceCallTask asyncTask;
    Context context;
    String message;

    public LoadingProgressDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    /**
     * Each task is cancelled only if it has been set; an unset task is skipped.
     */
    private void cancelTasks() {
        if(task != null) {
            task.cancel(true);
        }

        if(asyncTask != null) {
            asyncTask.cancel(true);
        }

    }

    public void showLoading() {
        this.setMessage(this.message);
        // Because the dialog is cancelable, the back key closes it, which goes through onStop and
        // cancels the tasks.
        this.setCancelable(true);
        this.setIndeterminate(true);
        this.show();
    }

    public void setTask(LoadingTask task) {
        this.task = task;
    }

    public void setAsyncTask(ServiceCallTask asyncTask) {
        this.asyncTask = asyncTask;
    }

    /**
     * Cancels the tasks before dismissing; dismissing then runs onStop, which cancels them again.
     */
    public void dismissLoading() {
        this.cancelTasks();
        Log.i("OwnProgressDialog", "dissmiss");
        this.dismiss();
    }

    @Override
    protected void onStop() {
        this.cancelTasks();
        Log.i("OwnProgressDialog", "onStop");
        super.onStop();
    }
}
