/*
 * Runs work in AsyncTask's order. One static single-thread executor serves every task of every
 * subclass, so background work runs strictly one task after another. Each result returns to the
 * main thread through a Handler on the main looper.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * AsyncTask's order: onPreExecute on the calling (main) thread, doInBackground on a background
 * thread (one at a time), then onPostExecute with its result on the main thread.
 */
public abstract class MyAsyncTask<Params, Progress, Result> {
    /**
     * Shared by all instances, so a long doInBackground delays every task queued after it.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final MyAsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Runs synchronously on whatever thread calls execute, before the work is queued.
        onPreExecute();
        EXECUTOR.execute(() -> {
            final Result result = doInBackground(params);
            // The result is posted to the main looper, so onPostExecute never runs on the executor
            // thread.
            handler.post(() -> onPostExecute(result));
        });
        return this;
    }
}
