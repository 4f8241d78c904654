/*
 * Exposes the SDK's ECVoIPCallManager and ECVoIPSetupManager through static methods backed by one
 * eagerly created instance. Most methods call refreshManagers first, which fetches both managers
 * again from SDKCoreHelper, registers the shared VoIPCallListenerAdapter again and rebuilds the
 * caller info. Those needing a manager then log an error and return when it is null. isMuted and
 * isLoudSpeakerOn skip the refresh and read whichever setup manager was fetched last. Call-back
 * results arrive in onMakeCallback and go to the listener set through setCallbackListener.
 */
package com.almetor.cloudphone.ui.voip;

import com.almetor.cloudphone.core.LoginInfo;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.CloudLog;
import com.almetor.cloudphone.common.util.PreferenceStore;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

/**
 * VoIP呼叫接口辅助类
 */
public class VoIPCallHelper implements ECVoIPCallManager.OnMakeCallBackListener {

    /**
     * Built when the class loads, so the constructor reads AppConfig.getAccount() at that moment.
     * With no account yet, callUserInfo keeps no nickname or number until refreshManagers replaces
     * it.
     */
    private static VoIPCallHelper instance = new VoIPCallHelper();

    private VoIPCallHelper() {
    	LoginInfo account = AppConfig.getAccount();
    	if(account != null)
    	{
    		callUserInfo.setNickName(account.getNickName());
    		callUserInfo.setPhoneNumber(account.getUserId());
    	}

    }

    public static VoIPCallHelper getInstance() {
        return instance;
    }



    /**
     * VoIP管理类
     */
    private ECVoIPCallManager callManager;

    /**
     * VoIP设置管理类
     */
    private ECVoIPSetupManager setupManager;

    /**
     * VoIP呼叫事件回调监听
     */
    VoIPCallEventListener callbackListener;

    /**
     * 呼叫中VoIP对象
     */
    ECVoIPCallManager.VoIPCall currentCall;

    /**
     * VoIP呼叫是否激活
     */
    boolean callActive = false;

    /**
     * One adapter bound to this helper. refreshManagers registers it again on every call manager
     * it fetches.
     */
    private VoIPCallListenerAdapter voipCallListener = new VoIPCallListenerAdapter(this);

    /**
     * VoIP账号
     */
    protected VoIPCallUserInfo callUserInfo = new VoIPCallUserInfo();

    /**
     * 发起呼叫
     */
    public static String makeCall(final ECVoIPCallManager.CallType callType, final String callNum) {
    	String callId = null;
        // Refreshing first makes the dial use the latest managers and the caller info
        // refreshManagers has just rebuilt. The method returns null when no call manager exists.
        refreshManagers();
        if (getInstance().callManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "make call error : ECVoIPCallManager null");
            return callId;
        }

        if (getInstance().setupManager != null) {
        	// The caller info is pushed to the setup manager again just before dialing.
        	getInstance().setupManager.setVoIPCallUserInfo(getInstance().callUserInfo);
        	
        }
        
        callId = getInstance().callManager.makeCall(callType, callNum);
        return callId;
    }

    /**
     * 设置monitor事件回调
     */
    public static void setCallbackListener(VoIPCallEventListener monitor) {
        // Only one listener is kept; a later call replaces the previous one.
        getInstance().callbackListener = monitor;
        refreshManagers();
    }

    /**
     * 释放指定通道号的通话
     * 
     * @param callId
     *            呼叫返回的callid或者接收到的来电callId
     */
    public static void releaseCall(String callId) {
        refreshManagers();
        if (getInstance().callManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "release call error : ECVoIPCallManager null");
            return;
        }
       
        // The id is passed through as given; this method does not check it for null or empty.
        getInstance().callManager.releaseCall(callId);

    }
    
    /**
     * 发起回拨
     */
    public static void makeCallBack(ECVoIPCallManager.CallType type, String sessionId) {
        refreshManagers();
        if (getInstance().callManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "make call error : ECVoIPCallManager null");
            return;
        }
        ECVoIPCallManager.CallBackEntity callBackEntity = new ECVoIPCallManager.CallBackEntity();
        // caller and calledSerNum take the account id, while called and callerSerNum take
        // sessionId. No call id is returned, and the result comes back through onMakeCallback
        // because this helper is passed as the listener.
        callBackEntity.caller = AppConfig.getAccountId();// 主叫
        callBackEntity.callerSerNum = sessionId;
        callBackEntity.called = sessionId;			// 被叫
        callBackEntity.calledSerNum = AppConfig.getAccountId();
        getInstance().callManager.makeCallBack(callBackEntity, getInstance());
    }


    /**
     * .accept call
     */
    public static void acceptCall(String callId) {
        refreshManagers();
        if (getInstance().callManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "accept call error : ECVoIPCallManager null");
            return;
        }
        getInstance().callManager.acceptCall(callId);
    }

    /**
     * 获取静音状态默认为false 非静音
     */
    public static boolean isMuted() {
        boolean isMuted = false;
        // Reads the setup manager from the last refresh. If none was fetched, the method reports
        // not muted.
        if (getInstance().setupManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "get mute error : CallSetInterface null");
            return isMuted;
        }
        isMuted = getInstance().setupManager.getMuteStatus();
        return isMuted;
    }

    /**
     * 拒接
     */
    public static void rejectCall(String callId) {
        refreshManagers();
        if (getInstance().callManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "reject call error : ECVoIPCallManager null");
            return;
        }
        // Rejects with reason 175486, the code CallErrorMessages maps to the busy text.
        getInstance().callManager.rejectCall(callId, 175486);

    }

    /**
     * 获取当前是否扬声器状态
     */
    public static boolean isLoudSpeakerOn() {
        boolean isLoudSpeakerOn = false;
        // Reads the setup manager from the last refresh. If none was fetched, the method reports
        // the speaker as off.
        if (getInstance().setupManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "get hand free error : CallSetInterface null");
            return isLoudSpeakerOn;
        }
        isLoudSpeakerOn = getInstance().setupManager.getLoudSpeakerStatus();
        return isLoudSpeakerOn;
    }

    /**
     * 更新mute开关
     *
     */
    public static void toggleMute() {
        refreshManagers();
        if (getInstance().setupManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "set mute error : CallSetInterface null");
            return;
        }
        // Reads the current mute status and writes its inverse, so a muted call becomes unmuted
        // and the reverse.
        getInstance().setupManager.setMute(!getInstance().setupManager.getMuteStatus());

    }

    /**
     * 切换扬声器
     */
    public static void toggleLoudSpeaker() {
        refreshManagers();
        if (getInstance().setupManager == null) {
            CloudLog.logError("ECSDK_Demo.VoIPCallHelper", "set hand free error : CallSetInterface null");
            return;
        }
        // Reads the current speaker status and writes its inverse.
        getInstance().setupManager.enableLoudSpeaker(!getInstance().setupManager.getLoudSpeakerStatus());

    }

    /**
     * 初始化管理器
     */
    public static void refreshManagers() {
        if (getInstance() == null) {
            return;
        }
        
        // Both managers are replaced on every refresh and become null whenever SDKCoreHelper
        // returns null.
        getInstance().callManager = SDKCoreHelper.getVoIPCallManager();
        getInstance().setupManager = SDKCoreHelper.getVoIPSetupManager();
        	
        if (getInstance().callManager != null) {
            getInstance().callManager.setOnVoIPCallListener(getInstance().voipCallListener);
        }

        if (getInstance().setupManager != null) {
        	LoginInfo account = AppConfig.getAccount();
        	if(account != null){
        		// When an account exists, callUserInfo is replaced by info built from the
        		// SETTINGS_TEL_SHOW preference and the nickname, and the same info is set on the
        		// setup manager. Without an account the previous info is kept.
        		VoIPCallUserInfo info = new VoIPCallUserInfo(getTelShowSetting(),account.getNickName());
                getInstance().setupManager.setVoIPCallUserInfo(info);
                getInstance().callUserInfo = info;
        	}
        }
    }

    /**
     * 返回当前是否正在呼叫中
     */
    public static boolean isCallActive() {
        // Returns the package-visible callActive field as it was last written; this class never
        // sets it to true.
        return getInstance().callActive;
    }

    private static String getTelShowSetting() {
        // Falls back to the setting's declared default when the preference is unset.
        return PreferenceStore.getPreferences().getString(SettingKey.SETTINGS_TEL_SHOW.getKey(),
                (String) (SettingKey.SETTINGS_TEL_SHOW.getDefaultValue()));
    }

    public static boolean voipEnabled = false;

    @Override
    public void onMakeCallback(ECError error, String errorMsg,String callbackId) {
        VoIPCallEventListener listener = this.callbackListener;
        // The result is dropped when no listener has been set.
        if (listener != null) {
            listener.onCallBackResult(error, errorMsg, callbackId);
        }
    }

}
