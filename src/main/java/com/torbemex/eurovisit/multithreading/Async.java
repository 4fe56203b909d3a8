package com.torbemex.eurovisit.multithreading;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torbemex.eurovisit.R;
import com.torbemex.eurovisit.zytelknife.ZytelKnife;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * A convenient alternative solution to the multithreading model of Android.
 *
 * @param <_Param> The type of the input data to be processed by the user defined function asynchronously.
 * @param <_Ret>   The type of the data returned from the user defined function.
 * @see AsyncFunction
 */
public final class Async<_Param, _Ret>
{
	private final Object caller;
	private final WeakReference<Context> ctxRef;
	private final _Param data;
	private final AsyncFunction<_Param, _Ret> asyncFunction;
	private OnTaskDoneListener<_Ret> onTaskDoneListener;
	private final List<View> boundViews;

	private Async(Context context, Object caller, _Param data, AsyncFunction<_Param, _Ret> asyncFunction)
			throws Exception
	{
		this.ctxRef = new WeakReference<>(context);
		this.caller = caller;
		this.data = data;
		this.asyncFunction = asyncFunction;

		this.boundViews = new LinkedList<>();
		bindViews(caller);
	}

	/**
	 * Finds the fields to bind the views that have been declared with {@link SyncView} annotation.
	 *
	 * @param object The object holding the views.
	 * @throws Exception Error while injecting the views.
	 */
	private void bindViews(Object object) throws Exception
	{
		Field[] fields = object.getClass().getDeclaredFields();
		for (Field field : fields)
		{
			field.setAccessible(true);
			if (!field.isAnnotationPresent(SyncView.class))
				continue;
			Object foundObject = field.get(object);
			if (foundObject instanceof View)
				boundViews.add((View) foundObject);
		}
	}

	/**
	 * Creates an asynchronous task without input data.
	 *
	 * @param caller        The caller of this method.
	 * @param context       The context the call occurred in.
	 * @param asyncFunction The user defined function to execute the user defined action.
	 * @param <_Ret>        The type of the data returned by the user defined action.
	 * @return An {@link Async} instance ready for execution.
	 * @see AsyncFunction
	 * @throws Exception Error occurred while injecting the views for possible animation.
	 */
	public static <_Ret> Async createTask(Object caller, Context context, AsyncFunction<Void, _Ret> asyncFunction)
			throws Exception
	{
		return new Async<>(context, caller, null, asyncFunction);
	}

	/**
	 * Creates an asynchronous task with data needed by the user defined function.
	 *
	 * @param caller        The caller of this method.
	 * @param context       The context the call occurred in.
	 * @param data          The input data needed by the user defined function.
	 * @param asyncFunction The user defined function to execute the user defined action.
	 * @param <_Param>      The type of the data input to the user defined action.
	 * @param <_Ret>        The type of the data returned by the user defined action.
	 * @return An {@link Async} instance ready for execution.
	 * @see AsyncFunction
	 * @throws Exception Error occurred while injecting the views for possible animation.
	 */
	public static <_Param, _Ret> Async createTask(Object caller, Context context, _Param data, AsyncFunction<_Param, _Ret> asyncFunction)
			throws Exception
	{
		return new Async<>(context, caller, data, asyncFunction);
	}

	/**
	 * Adds a view to be fade out/in to UI is notified during the task execution.
	 *
	 * @param view The view to be fade out/in to UI is notified during the task execution.
	 * @return The {@link Async} instance on which this method is called.
	 */
	public Async bindView(View view)
	{
		this.boundViews.add(view);
		return this;
	}

	/**
	 * Starts the execution of this {@link Async} instance.
	 *
	 * @param onTaskDoneListener A listener to be notified when the task is done.
	 */
	public void executeAndThen(OnTaskDoneListener<_Ret> onTaskDoneListener)
	{
		this.onTaskDoneListener = onTaskDoneListener;

		// Start the execution of this task.
		new Task<>(this).execute();
	}

	private static final class Task<_Param, _Ret> extends AsyncTask<Void, Void, _Ret>
	{
		private Async<_Param, _Ret> async;

		private Task(Async<_Param, _Ret> async)
		{
			this.async = async;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			Context context = async.ctxRef.get();
			if (context == null)
				return; // If the activity was destroyed, do not continue.

			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			for (View view : async.boundViews)
				view.startAnimation(animation);

			ZytelKnife.enable(async.caller, false);
		}

		@Override
		protected _Ret doInBackground(Void... voids)
		{
			if (async.asyncFunction == null)
				throw new RuntimeException("AsyncFunction is null.");
			return async.asyncFunction.execute(async.data);
		}

		@Override
		protected void onPostExecute(_Ret result)
		{
			super.onPostExecute(result);

			if (async.onTaskDoneListener != null)
				async.onTaskDoneListener.onTaskDone(result);

			Context context = async.ctxRef.get();
			if (context == null)
				return; // If the activity was destroyed, do not continue.

			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			for (View view : async.boundViews)
				view.startAnimation(animation);

			ZytelKnife.enable(async.caller, true);
		}
	}
}
