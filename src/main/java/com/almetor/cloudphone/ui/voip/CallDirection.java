/*
 * Call phase that the call screen hands to ECCallControlUILayout.setCallDirect.
 */
package com.almetor.cloudphone.ui.voip;

public enum CallDirection {

    INCOMING,
    ALERTING,
    OUTGOING,
    INCALL;

    private CallDirection() {
    }
}
