package com.dalvitro.android.event;

import android.widget.Toast;

/**
 * A toast to show, posted on the UI bus. A nonzero strRes is shown instead of toastMsg.
 */
public class ToastEvent {
    public String toastMsg;
    public int strRes;
    public int toastDuration = Toast.LENGTH_SHORT;

    public ToastEvent(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
