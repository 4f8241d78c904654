/*
 * Call event callbacks used by the call flow. VoIPCallHelper holds one as callbackListener and
 * forwards its call-back result to onCallBackResult. The call screen overrides the call-state
 * methods of the same names.
 */
package com.almetor.cloudphone.ui.voip;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.VideoRatio;

public abstract interface VoIPCallEventListener {

    public abstract void onMakeCallFailed(String callId, int reason);

    public abstract void onCallProceeding(String callId);

    public abstract void onCallAlerting(String callId);

    public abstract void onCallReleased(String callId);

    public abstract void onCallAnswered(String callId);

    public abstract void onVideoRatioChanged(VideoRatio videoRatio);
    
    public abstract void onCallBackResult(ECError error, String errorMsg,String callbackId);
}
