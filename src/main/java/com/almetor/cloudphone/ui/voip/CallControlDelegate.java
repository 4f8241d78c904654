package com.almetor.cloudphone.ui.voip;

import android.widget.ImageButton;

/**
 * Implemented by the screen that owns ECCallControlUILayout. toggleDialpad runs when either dialpad
 * button is tapped.
 */
public abstract interface CallControlDelegate {

    public abstract void acceptCall(ECCallControlUILayout layout, ImageButton imageButton);

    public abstract void rejectCall(ECCallControlUILayout layout, ImageButton imageButton);

    public abstract void releaseCall(ECCallControlUILayout layout, ImageButton imageButton);

    public abstract void toggleDialpad();

}
