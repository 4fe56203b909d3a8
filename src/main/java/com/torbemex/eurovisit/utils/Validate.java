/*
 * Runtime assertions about the calling thread, made by comparing the main Looper with the current
 * thread's Looper, plus a null-tolerant equality check.
 */
package com.torbemex.eurovisit.utils;

import android.os.Looper;

import com.torbemex.eurovisit.multithreading.DoAsync;

public final class Validate
{
    /**
     * Throws unless the current thread's Looper is the main one; on a thread with no Looper,
     * myLooper() is null and the check fails.
     */
    public static void runningOnUiThread() {
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("This function should be running on the UI thread!");
        }
    }

    /**
     * The inverse check passes on any thread whose Looper is not the main one, including threads
     * with no Looper.
     */
    public static void runningOnBackgroundThread() {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new RuntimeException("This function should be running on a background thread!");
        }
    }

    /**
     * A null value gives false instead of throwing; otherwise the result is value.equals(desired).
     */
    public static boolean isNotNullAndEquals(Object value, Object desired) {
        return value != null && value.equals(desired);
    }

    private static void test() {
        isNotNullAndEquals("1235t", "23");

        DoAsync.run(new Object[] {1,"sdflksdmf",1245l,1.4}, new DoAsync.DoInBackgroundFunction<Object[], Boolean>() {
            @Override
            public Boolean doInBackground(Object[] params) {
                return true;
            }
        }, new DoAsync.DoPostFunction<Boolean>() {
            @Override
            public void doPost(Boolean result) {
                System.out.println("RESULT = " + result);
            }
        });

        DoAsync.run(123, new DoAsync.DoInBackgroundFunction<Integer, Void>() {
            @Override
            public Void doInBackground(Integer params) {
                System.out.println(params);
                return null;
            }
        });

        DoAsync.run(new DoAsync.DoInBackgroundFunction<Void,Void>() {
            @Override
            public Void doInBackground(Void params) {
                System.out.println("YOO WADUUP???!");
                return null;
            }
        });
    }
}
