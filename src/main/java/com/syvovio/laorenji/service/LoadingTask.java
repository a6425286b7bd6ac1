/*
 * Shows an optional progress dialog, runs a supplier's getValue on the background thread, then
 * passes the value to the consumer on the UI thread. Both objects travel through execute. The
 * consumer is stored in doInBackground and read in onPostExecute, and AsyncTask lets start run
 * only once per instance.
 */
package com.syvovio.laorenji.service;

import android.content.Context;
import android.os.AsyncTask;

/** Runs a ResultSupplier off the UI thread and hands its value to a ResultConsumer on it. */
public class LoadingTask extends AsyncTask<Object, Void, Object> {
    public LoadingProgressDialog progressDialog;
    private ResultConsumer consumer;

    /**
     * A null message creates no dialog, so the task runs with no visible progress. Otherwise the
     * dialog keeps a reference to this task.
     */
    public LoadingTask(Context context, String message) {
        if (message != null) {
            progressDialog = new LoadingProgressDialog(context, message);
            progressDialog.setTask(this);
        }
    }

    public void start(ResultSupplier supplier, ResultConsumer consumer) {
        execute(supplier, consumer);
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.showLoading();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        consumer = (ResultConsumer) params[1];
        return ((ResultSupplier) params[0]).getValue();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Only a dialog that is still showing is dismissed, and the consumer is called either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        consumer.acceptValue(result);
    }
}
