package com.torbemex.eurovisit.multithreading;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * A convenient alternative solution to the multithreading model of Android.
 */
public final class DoAsync
{
	/**
	 * Executes an action asynchronously with no input parameters and no caring about the result.
	 *
	 * @param onBackgroundFunction The user defined action to execute asynchronously.
	 */
	public static void run(DoInBackgroundFunction<Void, Void> onBackgroundFunction)
	{
		run(null, onBackgroundFunction, null);
	}

	/**
	 * Executes an action asynchronously with an input parameter and no caring about the result.
	 *
	 * @param param                The input parameter to the user defined action.
	 * @param onBackgroundFunction The user defined action to execute asynchronously.
	 * @param <_Param>             The type of the input parameter.
	 */
	public static <_Param> void run(_Param param, DoInBackgroundFunction<_Param, Void> onBackgroundFunction)
	{
		run(param, onBackgroundFunction, null);
	}

	/**
	 * Executes an action asynchronously with an input parameter and a post result function.
	 *
	 * @param param                The input parameter to the user defined action.
	 * @param onBackgroundFunction The user defined action to execute asynchronously.
	 * @param onPostFunction       The action that deals with the returned result from the user defined action.
	 * @param <_Param>             The type of the input parameter.
	 * @param <_Ret>               The type of the returned result from the user defined action.
	 */
	public static <_Param, _Ret> void run(_Param param, DoInBackgroundFunction<_Param, _Ret> onBackgroundFunction, DoPostFunction<_Ret> onPostFunction)
	{
		AsyncTask.execute(new DoAsyncRunnable<>(param, onBackgroundFunction, onPostFunction));
	}

	private static final class DoAsyncRunnable<_Param, _Ret> implements Runnable
	{
		private _Param param;
		private DoInBackgroundFunction<_Param, _Ret> doInBackgroundFunction;
		private DoPostFunction<_Ret> doPostFunction;

		public DoAsyncRunnable(_Param param, DoInBackgroundFunction<_Param, _Ret> doInBackgroundFunction, DoPostFunction<_Ret> doPostFunction)
		{
			this.param = param;
			this.doInBackgroundFunction = doInBackgroundFunction;
			this.doPostFunction = doPostFunction;
		}

		@Override
		public void run()
		{
			_Ret ret = doInBackgroundFunction.doInBackground(param);
			if (doPostFunction != null)
			{
				new Handler(Looper.getMainLooper()).post(new ResultRunnable<>(ret, doPostFunction));
			}
		}
	}

	private static final class ResultRunnable<_Ret> implements Runnable
	{
		private _Ret result;
		private DoPostFunction<_Ret> doPostFunction;

		public ResultRunnable(_Ret result, DoPostFunction<_Ret> doPostFunction)
		{
			this.result = result;
			this.doPostFunction = doPostFunction;
		}

		@Override
		public void run()
		{
			doPostFunction.doPost(result);
		}
	}

	public interface DoInBackgroundFunction<_Param, _Ret>
	{
		_Ret doInBackground(_Param param);
	}

	public interface DoPostFunction<_Ret>
	{
		void doPost(_Ret ret);
	}
}
