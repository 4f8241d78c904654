/*
 * Callback that receives one character for each DTMF key press.
 */
package com.almetor.cloudphone.ui.voip;

public abstract interface DtmfKeyListener {

    public abstract void onDtmfKeyPressed(char key);

}
