package com.almetor.cloudphone.ui.voip;

import android.widget.ImageButton;

/**
 * Implemented by the screen that owns ECCallControlUILayout. resetDialpad runs when either dialpad
 * button is tapped.
 */
public abstract interface CallControlDelegate {

    public abstract void updateKeypadButton(ECCallControlUILayout layout, ImageButton imageButton);

    public abstract void updateHandsFreeButton(ECCallControlUILayout layout, ImageButton imageButton);

    public abstract void updateMuteButton(ECCallControlUILayout layout, ImageButton imageButton);

    public abstract void resetDialpad();

}
