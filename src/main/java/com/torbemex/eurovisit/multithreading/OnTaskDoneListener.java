package com.torbemex.eurovisit.multithreading;

/**
 * To notify interested class when a task has been completed.
 *
 * @param <R> The type of the data that returned from the task.
 */
public interface OnTaskDoneListener<R>
{
	/**
	 * Gets called when a task is done.
	 *
	 * @param result The data that returned from the task.
	 */
	void onTaskDone(R result);
}
