package com.almetor.cloudphone.ui.voip;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.VideoRatio;

/**
 * Call events forwarded from VoIPCallHelper. The String argument is the SDK call id, which
 * receivers compare with their own call to ignore other calls.
 */
public abstract interface VoIPCallEventListener {

    public abstract void onMakeCallFailed(String paramString, int paramInt);

    public abstract void onCallProceeding(String paramString);

    public abstract void onCallAlerting(String paramString);

    public abstract void onCallReleased(String paramString);

    public abstract void onCallAnswered(String paramString);

    public abstract void onVideoRatioChanged(VideoRatio paramVideoRatio);
    
    /**
     * Result of a callback request started by makeCallBack.
     */
    public abstract void onCallBackResult(ECError error, String errorMsg,String callbackId);
}
