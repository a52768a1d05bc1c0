package com.dalvitro.android.http;

/**
 * The answer of a RequestTask, on the main thread: callBack gets the method's response, or null
 * when the call failed; onNoNet is called instead when the device has no connection.
 */
public interface UICallBack {
    void callBack(Object obj);

    void onNoNet();
}
