/*
 * Any broadcast it receives, whatever its action or extras, makes the fragment reload its call
 * list.
 */
package com.almetor.cloudphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TelFragmentReceiver extends BroadcastReceiver {
    final TelFragment fragment;

    TelFragmentReceiver(TelFragment telFragment) {
        fragment = telFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshCallList();
    }

}
