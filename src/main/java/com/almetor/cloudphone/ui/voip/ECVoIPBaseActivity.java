/*
 * Abstract base for the VoIP call screens that turns intent extras into call details and forwards
 * user actions to the call layer. parseIntent runs on create and on each new intent, setting the
 * direction, the call type and, for incoming calls, the remote number and nickname. Control-bar
 * actions and DTMF presses arrive through the delegate interfaces and go to VoIPCallHelper or the
 * SDK call manager with callId, which this class reads but never assigns. While resumed it keeps
 * the screen on and passes itself to VoIPCallHelper.setCallbackListener.
 */
package com.almetor.cloudphone.ui.voip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.util.NotificationHelper;
import com.almetor.cloudphone.common.util.StringUtils;
import com.almetor.cloudphone.ui.ECSuperActivity;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public abstract class ECVoIPBaseActivity extends ECSuperActivity implements CallControlDelegate,DtmfKeyListener,VoIPCallEventListener {

    /**
     * 呼叫过程对应出UI显示
     */
    protected ECCallHeadUILayout callHeadLayout;
    
    /**
     * 呼叫控制UI
     */
    protected ECCallControlUILayout callControlLayout;

    /**
     * 是否是呼入呼叫
     */
    protected boolean isIncomingCall = false;
    protected ECVoIPCallManager.CallType callType;
    protected String sessionId;
    /**
     * 呼叫号码
     */
    protected String remoteNumber;
    /**
     * 呼叫名称
     */
    protected String remoteNickname;
    /** 本次呼叫中的唯一标识 */
    protected String callId;
    protected String localAccount;

    private boolean parseIntent() {
        Intent intent = getIntent();
        // A call counts as incoming unless the outgoing extra is present and true, so a missing
        // extra means incoming.
        isIncomingCall = !intent.getBooleanExtra("com.almetor.cloud.VoIP_OUTGOING_CALL", false);
        callType = (ECVoIPCallManager.CallType) getIntent().getSerializableExtra("com.ccp.phone.call_type");

        if(isIncomingCall) {
            String[] remote = getIntent().getExtras().getStringArray("com.ccp.phone.remote");
            if(remote!=null&&remote.length>0){
                for(String str:remote){
                    // Entries are matched by prefix: one starting with "tel" fills remoteNumber
                    // through StringUtils.extractValue with "="; unmatched entries are ignored,
                    // and a later match overwrites an earlier one.
                    if(str.startsWith("tel")){
                        remoteNumber = StringUtils.extractValue(str,"=");
                    }else if(str.startsWith("nickname")){
                        remoteNickname = StringUtils.extractValue(str,"=");
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDtmfKeyPressed(char keyValue) {
        SDKCoreHelper.getVoIPCallManager().sendDTMF(callId, keyValue);
    }
    
    @Override
    public void acceptCall(ECCallControlUILayout layout,ImageButton button) {
        if (layout != null) {
            // Controls are disabled while accepting; setCallDirect(INCALL) below enables them
            // again through setControlEnable(true).
            layout.setControlEnable(false);
        }
        VoIPCallHelper.acceptCall(callId);
        callControlLayout.setCallDirect(CallDirection.INCALL);
        callHeadLayout.setCallTextMsg(R.string.ec_voip_calling_accepting);
    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoratio) {

    }

    /**
     * 判断呼叫记录是否和指定呼叫Id匹配
     * @param callId 呼叫的标识
     * @return true:本次呼叫记录与指定呼叫Id匹配
     */
    protected boolean matchesCallId(String callId) {
        // A null or empty id never matches, even when this.callId is also empty.
        return !TextUtils.isEmpty(callId) && callId.equals(this.callId);
    }

    @Override
    public void rejectCall(ECCallControlUILayout layout,ImageButton button) {
        if (layout != null) {
            layout.setControlEnable(false);
        }
        VoIPCallHelper.rejectCall(callId);
    }

    /**
     * 判断当前是否是本次呼叫记录的会话
     * @param callId 呼叫的标识
     */
    protected boolean isActiveCall(String callId) {
        // A finishing activity is treated as not owning the call, even when the id matches.
        return !isFinishing() && matchesCallId(callId);
    }

    @Override
    public void releaseCall(ECCallControlUILayout layout,ImageButton button) {
        if (layout != null) {
            layout.setControlEnable(false);
        }
        VoIPCallHelper.releaseCall(callId);
    }

    final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Calls Activity.finish directly; going through the overridden finish here would only
            // post the runnable again.
            ECVoIPBaseActivity.super.finish();
        }
    };

    /**
     * Finishes at once on the calling thread, skipping the post that finish() adds.
     */
    static void finishActivity(ECVoIPBaseActivity activity) {
        activity.finishRunnable.run();
    }

    @Override
    public void finish() {
        // Posted rather than run, so onNewIntent can still cancel it if a new call intent arrives
        // first.
        ECHandlerHelper.postDelayedRunnOnUI(finishRunnable, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isReject = parseIntent();
        if(isReject) {
            return;
        }
        if (callType == null) {
            callType = ECVoIPCallManager.CallType.VOICE;
        }

        getTopBarView().setVisibility(View.GONE);
        setupSystemBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is swallowed, so Back does not leave the call screen; repeat
        // events go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Cancels a pending finish so the screen stays open for the call the new intent describes.
        ECHandlerHelper.removeCallbacksRunnOnUI(finishRunnable);
        // Must come before parseIntent, which reads getIntent().
        setIntent(intent);
        boolean isReject = parseIntent();
        if(isReject) {
            return;
        }
        if (callType == null) {
            callType = ECVoIPCallManager.CallType.VOICE;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseScreenOn();
    }

    @Override
    public void onResume() {
        super.onResume();
        keepScreenOn();
        VoIPCallHelper.setCallbackListener(this);

        // Clears the notification with id 1 each time the call screen comes to the front.
        NotificationHelper.cancelNotification(1);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if(VoIPCallHelper.isCallActive()) {
        }
    }

}
