/*
 * Shows Toast messages, from text or from a string resource, by posting the work to a Handler
 * created in the constructor. Each showToast call starts a short-lived thread whose only step is
 * to post the runnable, so the toast itself is built and shown on the Handler's thread.
 */
package com.drarerel.gscamping.Utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastHandler {

    private Context mContext;
    private Handler mHandler;

    public ToastHandler(Context context) {
        mContext = context;
        // A no-argument Handler binds to the looper of the thread running this constructor, so
        // that thread must have one, typically the main thread.
        mHandler = new Handler();
    }

    private void runRunnable(final Runnable _runnable){
        Thread toastThread = new Thread(){
            @Override
            public void run() {
                mHandler.post(_runnable);
            }
        };
        toastThread.start();
        toastThread.interrupt();
    }

    public void showToast(final CharSequence _text, final int _duration) {
        runRunnable(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, _text, _duration).show();
            }
        });
    }

    public void showToast(final int _resID, final int _duration) {

        runRunnable(new Runnable() {
            @Override
            public void run() {
                // The resource is looked up when the posted runnable runs, not when showToast is
                // called.
                final String message = mContext.getResources().getString(_resID);
                Toast.makeText(mContext, message, _duration).show();
            }
        });
    }

}
