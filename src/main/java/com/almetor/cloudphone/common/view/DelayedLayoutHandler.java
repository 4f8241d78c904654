/*
 * A Handler on the given looper that calls requestLayout on its ScrollAwareListView when a message
 * with code 100 arrives. ScrollForwarder posts that message with a delay.
 */
package com.almetor.cloudphone.common.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DelayedLayoutHandler extends Handler {
    final ScrollAwareListView owner;

    public DelayedLayoutHandler(ScrollAwareListView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                owner.requestLayout();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
