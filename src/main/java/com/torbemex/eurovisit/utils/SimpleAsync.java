/*
 * Runs a computation given by the caller off the main thread through AsyncTask, then hands its
 * result to an optional callback on the main thread. Callers build it with createTask and start it
 * with execute or executeAndThen on the Builder.
 */
package com.torbemex.eurovisit.utils;

import android.os.AsyncTask;

public class SimpleAsync<T> extends AsyncTask<Void, Void, T> {
    private OnTaskExecutedListener<T> onTaskExecutedListener;
    private OnTaskDoneListener<T> onTaskDoneListener;

    public static <T> Builder<T> createTask(OnTaskExecutedListener<T> onTaskExecutedListener) {
        return new Builder<T>(onTaskExecutedListener);
    }

    public void setOnTaskExecutedListener(OnTaskExecutedListener<T> onTaskExecutedListener) {
        this.onTaskExecutedListener = onTaskExecutedListener;
    }

    public void setOnTaskDoneListener(OnTaskDoneListener<T> onTaskDoneListener) {
        this.onTaskDoneListener = onTaskDoneListener;
    }

    /**
     * Runs on AsyncTask's worker thread, calling the listener passed to createTask.
     */
    @Override
    protected T doInBackground(Void... voids) {
        return onTaskExecutedListener.onTaskExecuted();
    }

    /**
     * Runs on the main thread after doInBackground; with no done listener the result is dropped.
     */
    @Override
    protected void onPostExecute(T t) {
        super.onPostExecute(t);
        if (onTaskDoneListener != null)
            onTaskDoneListener.onTaskDone(t);
    }

    public interface OnTaskExecutedListener<T> {
        T onTaskExecuted();
    }

    public interface OnTaskDoneListener<T> {
        void onTaskDone(T result);
    }

    public static final class Builder<T> {
        private SimpleAsync<T> async;

        public Builder(OnTaskExecutedListener<T> onTaskExecutedListener) {
            async = new SimpleAsync<>();
            async.setOnTaskExecutedListener(onTaskExecutedListener);
        }

        /**
         * Sets the done listener before starting, since onPostExecute reads it. An AsyncTask runs
         * once, so a second execute on the same Builder throws.
         */
        public void executeAndThen(OnTaskDoneListener<T> onTaskDoneListener) {
            async.setOnTaskDoneListener(onTaskDoneListener);
            async.execute();
        }

        public void execute() {
            async.execute();
        }
    }
}
