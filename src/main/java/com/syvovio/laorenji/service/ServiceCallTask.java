package com.syvovio.laorenji.service;

import android.os.AsyncTask;

/** The task that LoadingProgressDialog can cancel beside LoadingTask. */
public abstract class ServiceCallTask extends AsyncTask<Object, Void, Object> {
}
