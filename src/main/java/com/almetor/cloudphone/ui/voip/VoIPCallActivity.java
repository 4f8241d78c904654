/*
 * Runs one VoIP call screen on top of ECVoIPBaseActivity. parseIntent reads the call's identity
 * from the launch intent and binds the header and control layouts. For an outgoing call it then
 * places either a normal call or a call-back through VoIPCallHelper. The SDK event overrides
 * update the header text and picture, each behind an isActiveCall check, and onCallAnswered sets
 * callAnswered. onCallReleased uses that flag to write a call log message and a contact session
 * before closing. A not-found failure switches to a balance check and direct call through
 * TelFareCallback, and every finish sends a broadcast.
 */
package com.almetor.cloudphone.ui.voip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.dialog.GenericDialog;
import com.almetor.cloudphone.common.util.CloudLog;
import com.almetor.cloudphone.common.util.PreferenceStore;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.common.util.UserAgent;
import com.almetor.cloudphone.db.session.MessageDao;
import com.almetor.cloudphone.db.session.SessionDao;
import com.almetor.cloudphone.e.Message;
import com.almetor.cloudphone.e.Session;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.zhy.http.okhttp.OkHttpUtils;

public class VoIPCallActivity extends ECVoIPBaseActivity {

    /**
     * Current account's user id. Both records use it as the receiving side whatever the call
     * direction.
     */
    private String localPhone;
    /**
     * callLog and callDetail are created fresh on each parseIntent run and are filled only in
     * saveCallRecords.
     */
    private Message callLog;
    private Session callDetail;
    private MessageDao messageDao;
    private SessionDao sessionDao;
    private Vibrator vibrator;
    /**
     * Read only from an outgoing intent. When true, a call-back is requested instead of a call and
     * callId is left unset.
     */
    private boolean isVideoCallback;
    /**
     * Copy of remoteNickname, taken for incoming calls and used only as the name stored in the
     * session record.
     */
    String callerName;
    /**
     * Becomes true in onCallAnswered and is never reset in this class. It decides whether
     * saveCallRecords files the call as answered or missed.
     */
    private boolean callAnswered = false;

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ec_call_interface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    private void parseIntent() {
        // isIncomingCall and remoteNickname are inherited fields, and they must already hold this
        // call's values when this runs.
        if (isIncomingCall) {
            this.callId = getIntent().getStringExtra("com.ccp.phone.callId");
            this.sessionId = getIntent().getStringExtra("com.ccp.phone.caller");
            this.callerName = remoteNickname;
        } else {
            this.localAccount = getIntent().getStringExtra("com.almetor.cloud.VoIP_CLIENT_NAME");
            this.remoteNickname = getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NAME");
            this.sessionId = getIntent().getStringExtra("com.almetor.cloud.VoIP_CALL_NUMBER");
            this.isVideoCallback = getIntent().getBooleanExtra("com.almetor.cloud.intent.ACTION_VIDEO_CALLBACK", false);
        }

        // bindViews must come after the extras are read, because it displays sessionId and
        // remoteNickname.
        bindViews();

        if (!isIncomingCall) { //主叫

            // An outgoing call without a number closes the screen before any record object or DAO
            // is created.
            if (TextUtils.isEmpty(sessionId)) {
                ToastUtil.showToast(R.string.ec_call_number_error);
                finish();
                return;
            }
            // A call-back leaves callId empty. onCallBackResult relies on that emptiness to know
            // the result belongs to this screen.
            if (isVideoCallback) {
                VoIPCallHelper.makeCallBack(ECVoIPCallManager.CallType.VOICE, sessionId);
            } else {
                callId = VoIPCallHelper.makeCall(callType, sessionId);
                // makeCall returns null when no call manager is available, and an empty id is
                // handled the same way.
                if(TextUtils.isEmpty(callId))
                {
                	ToastUtil.showToast(R.string.ec_app_err_disconnect_server_tip);
                	CloudLog.logDebug("VoIPCallActivity","Call fail, callId " + callId);
                	finish();
                	return;
                }
            }

        } else {
            callHeadLayout.setCallTextMsg(" ");
        }

        localPhone = AppConfig.getAccount().getUserId();
        callLog = new Message();
        callDetail = new Session();
        messageDao = new MessageDao(this);
        sessionDao = new SessionDao(this);
        // This applies to both directions and replaces the blank text set above for incoming
        // calls.
        callHeadLayout.setCallTextMsg(R.string.ec_voip_call_connecting_server);
        if (!isIncomingCall) {
            callHeadLayout.setCallPhotoView(R.drawable.voip_call_connecting_server);
        }
    }

    private void bindViews() {
        this.callHeadLayout = (ECCallHeadUILayout) findViewById(R.id.call_header_ll);
        this.callControlLayout = (ECCallControlUILayout) findViewById(R.id.call_control_ll);
        // Registers this activity as the layout's CallControlDelegate, so dialpad taps reach
        // toggleDialpad below.
        callControlLayout.setOnCallControlDelegate(this);

        // An incoming call shows a fixed unknown-caller label; its nickname goes to the record only.
        this.callHeadLayout.setCallName(isIncomingCall ? "未知用户" : remoteNickname);
        // remoteNumber is shown when present; otherwise sessionId is shown.
        this.callHeadLayout.setCallNumber(TextUtils.isEmpty(remoteNumber) ? sessionId : remoteNumber);
        this.callHeadLayout.setCalling(false);
        this.callControlLayout.setCallDirect(isIncomingCall ? CallDirection.INCOMING : CallDirection.OUTGOING);

        this.callHeadLayout.setSendDTMFDelegate(this);
    }

    /**
     * Type codes, traced: an unanswered call in either direction stores "2" on both records. An
     * answered incoming call stores "0" and an answered outgoing one stores "1". For example, an
     * answered outgoing call gets type "1", remoteNickname as the name and the header's timer as
     * the duration. The from side is always sessionId and the to side always localPhone.
     */
    private void saveCallRecords() {
        // 判断是否已经接通，未接通统一归为未接，并修改联系人的电话类型
        callLog.setFromUser(sessionId);
        callLog.setToUser(localPhone);
        callDetail.setFromUser(sessionId);
        callDetail.setToUser(localPhone);
        callLog.setDate(String.valueOf(System.currentTimeMillis()));// 呼叫时间
        if (!this.callAnswered) {
            callLog.setType("2");// voip 未接
            callDetail.setType("2");//未接
            if (isIncomingCall) {
                callDetail.setFromName(callerName);
            } else {
                callDetail.setFromName(this.remoteNickname);
            }
        } else {
            if (isIncomingCall) {
                callLog.setType("0");
                callDetail.setFromName(callerName);
                callDetail.setType("0");
            } else {
                callLog.setType("1");
                callDetail.setFromName(this.remoteNickname);
                callDetail.setType("1");
            }
            callLog.setDuration(callHeadLayout.getCallTime());// 通话时长
        }
        // The id returned by insertMessage is stored back on the message object.
        callLog.setMsgId(messageDao.insertMessage(callLog));


        callDetail.setTime(String.valueOf(System.currentTimeMillis()));
        //是否有联系人
        if (sessionDao.hasSession(sessionId, localPhone)) {
            sessionDao.updateSession(callDetail);
        } else {
            //还没有记录
            sessionDao.insertSession(callDetail);
        }
    }

    private boolean isVibrateEnabled() {
        // Falls back to the setting's declared default when the preference has never been written.
        return PreferenceStore.getPreferences().getBoolean(SettingKey.SETTINGS_TEL_SHAKE.getKey(),(Boolean)SettingKey.SETTINGS_TEL_SHAKE.getDefaultValue());
    }

    @Override
    public void onCallBackResult(ECError error, String errorMsg, String callbackId) {
        // Only a call-back leaves callId empty, so ordinary calls ignore this result. Error code
        // 200 shows the success text, and any other code, such as 404, shows "回拨呼叫失败[404]". Either
        // way the controls are disabled and the screen closes.
        if (TextUtils.isEmpty(callId)) {
            if (error.errorCode != 200) {// 回拨失败
                callHeadLayout.setCallTextMsg("回拨呼叫失败[" + error.errorCode + "]");
            } else {// 回拨成功
                callHeadLayout.setCallTextMsg(R.string.ec_voip_call_back_success);
            }
            callHeadLayout.setCalling(false);
            callControlLayout.setControlEnable(false);
            finish();
        }
    }

    @Override
    public void onMakeCallFailed(String callId, int reason) {
        // Returns early unless the header is bound and isActiveCall accepts this id.
        if (callHeadLayout == null || !isActiveCall(callId)) {
            return;
        }

        CloudLog.logDebug("VoIPCallActivity", "onUIMakeCallFailed:: call id " + callId + " ,reason " + reason);
        callHeadLayout.setCalling(false);
        // The table text is set first; the branches below may replace it or close the screen.
        callHeadLayout.setCallTextMsg(CallErrorMessages.getErrorMessageRes(reason));
        
        // 175404 is the code the table maps to the not-found message. For this code the header
        // switches to the direct-call text and picture, and the account's tel fare is requested
        // with type 2. TelFareCallback then either dials directly or shows the no-balance dialog.
        if(reason == 175404){   //未找到对方，改为直拨
        	callHeadLayout.setCallTextMsg(R.string.ec_voip_calling_direct);
        	callHeadLayout.setCallPhotoView(R.drawable.voip_calling_direct);
        	OkHttpUtils.post().url("http://api.example/index.php?s=/Home/User/get_user_tel_fare")
            .addHeader("User-Agent", UserAgent.getUserAgent(this))
            .addParams("type", "2")
            .build().execute(new TelFareCallback(this));
        }else if(reason != 175486){
        	VoIPCallHelper.releaseCall(this.callId);
        	finish();
        }else if(reason == 175603){ //拒绝呼叫
        	VoIPCallHelper.releaseCall(this.callId);
        	finish();
        }
    }

    @Override
    public void onCallProceeding(String callId) {
        // Returns early unless the header is bound and isActiveCall accepts this id.
        if (callHeadLayout == null || !isActiveCall(callId)) {
            return;
        }

        CloudLog.logDebug("VoIPCallActivity", "onUICallProceeding:: call id " + callId);
        callHeadLayout.setCallTextMsg(R.string.ec_voip_call_connect);
        if (!isIncomingCall) {
            callHeadLayout.setCallPhotoView(R.drawable.voip_call_connect);
        }
    }

    @Override
    public void onCallAlerting(String callId) {
        if (!isActiveCall(callId)) {
            return;
        }
        if (callHeadLayout == null) {
            return;
        }

        CloudLog.logDebug("VoIPCallActivity", "onUICallAlerting:: call id " + callId);
        callHeadLayout.setCallTextMsg(R.string.ec_voip_calling_wait);
        if (!isIncomingCall) {
            callHeadLayout.setCallPhotoView(R.drawable.voip_call_connect);
        }
        // The control layout moves to its ALERTING phase here, while the header waits for an
        // answer.
        callControlLayout.setCallDirect(CallDirection.ALERTING);
    }

    @Override
    public void onCallAnswered(String callId) {
        if (!isActiveCall(callId)) {
            return;
        }

        if (callHeadLayout == null) {
            return;
        }

        if (isVibrateEnabled()) {
            this.vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
            // Vibrator pattern: wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400 ms. A
            // repeat index of -1 plays the pattern once.
            long[] pattern = {100, 400, 100, 400};
            vibrator.vibrate(pattern, -1);
        }

        CloudLog.logDebug("VoIPCallActivity", "onUICallAnswered:: call id " + callId);
        callHeadLayout.setCalling(true);
        if (!isIncomingCall) {
            callHeadLayout.setCallPhotoView(R.drawable.voip_call_answered);
        }

        // saveCallRecords reads this flag when the call is released to choose an answered type and
        // record the duration.
        this.callAnswered = true;

    }

    @Override
    public void onCallReleased(String callId) {
        if (callHeadLayout == null || !isActiveCall(callId)) {
            return;
        }

        // Records are written before the header stops, while getCallTime can still supply the
        // duration.
        saveCallRecords();
        CloudLog.logDebug("VoIPCallActivity", "onUICallReleased:: call id " + callId);

        callHeadLayout.setCalling(false);
        callHeadLayout.setCallTextMsg(R.string.ec_voip_calling_finish);
        callControlLayout.setControlEnable(false);
        finish();
    }

    @Override
    public void toggleDialpad() {
        // CallControlClickListener calls this before it flips its own dialpadShown flag.
        this.callHeadLayout.toggleDialPanel();
    }

    /**
     * Every way of closing this screen also sends the "com.almetor.cloud.call" broadcast.
     */
    @Override
    public void finish() {
        super.finish();

        // The broadcast carries only the action string and no extras.
        Intent intent = new Intent("com.almetor.cloud.call");
        sendBroadcast(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the whole setup again: the views are rebound, an outgoing call is placed again and
        // callLog and callDetail are replaced with new objects.
        parseIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Non-null while a dialog exists. Both dialog listeners reset it to null, which lets
     * showNoBalanceDialog build a new one later.
     */
    GenericDialog noBalanceDialog = null;

    final void showNoBalanceDialog(String alertMsg) {
        // Repeated calls while a dialog exists do nothing, so at most one no-balance dialog is
        // built at a time. An empty message falls back to the default text.
        if (noBalanceDialog == null) {
            noBalanceDialog = GenericDialog.createTwoButtons(
                    this,
                    TextUtils.isEmpty(alertMsg) ? "没有话费啦，赶紧去充值吧！"
                            : alertMsg,
                    "取消",
                    getString(R.string.app_time),
                    new CallDialogConfirmListener(this),
                    new CallDialogCancelListener(this));
            noBalanceDialog.setTitle(R.string.app_tip);
            noBalanceDialog.disableAutoDismiss();
            noBalanceDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be closed by an outside touch or the back key, so it only goes
            // away through its two buttons, whose listeners call dismiss themselves.
            noBalanceDialog.setCancelable(false);
            noBalanceDialog.show();
        }

    }

}
