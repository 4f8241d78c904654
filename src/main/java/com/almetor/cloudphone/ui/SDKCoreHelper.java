/*
 * Runs the ECDevice SDK lifecycle through a lazily created singleton that serves as its init,
 * connection and logout listener. initWithLoginMode records the login mode and the application
 * context, then starts SDK initialization or, if the SDK is already up, calls onInitialized
 * directly. onInitialized sets up notifications, the incoming-call PendingIntent and the ring
 * tones, then builds ECInitParams from AppConfig's account and logs in. onConnectState, onLogout
 * and onError keep connectState and kickedOff current and send broadcasts. The context field is
 * set only in initWithLoginMode, so every callback that broadcasts needs that call to have run
 * first.
 */
package com.almetor.cloudphone.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.almetor.cloudphone.ITelApplication;
import com.almetor.cloudphone.R;
import com.almetor.cloudphone.common.AppConfig;
import com.almetor.cloudphone.common.util.CloudLog;
import com.almetor.cloudphone.common.util.NotificationHelper;
import com.almetor.cloudphone.common.util.PreferenceStore;
import com.almetor.cloudphone.common.util.SettingKey;
import com.almetor.cloudphone.common.util.ToastUtil;
import com.almetor.cloudphone.core.ConfigManager;
import com.almetor.cloudphone.db.DbManager;
import com.almetor.cloudphone.ui.voip.VoIPCallActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECDevice.ECConnectState;
import com.yuntongxun.ecsdk.ECDevice.NotifyMode;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECNotifyOptions;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

import java.io.InvalidClassException;

/**
 * 云通讯封装实现类,做基本初始化,和外接服务链接
 * <p/>
 * 
 * @see ECDevice
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener,
		ECDevice.OnLogoutListener {

	private final static String TAG = "SDKCoreHelper";
	/**
	 * Created by the first getInstance call; every static method reaches the shared state through
	 * it.
	 */
	private static SDKCoreHelper instance;

	/**
	 * Starts as CONNECT_FAILED. It becomes CONNECTING before ECDevice.initial, takes every state
	 * passed to onConnectState, and goes back to CONNECT_FAILED in onLogout.
	 */
	private ECDevice.ECConnectState connectState = ECDevice.ECConnectState.CONNECT_FAILED;
	/**
	 * Overwritten by each initWithLoginMode call and passed to initParams.setMode in
	 * onInitialized.
	 */
	private ECInitParams.LoginMode loginMode = ECInitParams.LoginMode.FORCE_LOGIN;
	public static LoginInfo loginInfo;
	private ECNotifyOptions notifyOptions;
	/**
	 * The application context stored by initWithLoginMode; it backs the PendingIntent and every
	 * broadcast.
	 */
	private Context context;
	/**
	 * Set by onConnectState on error code 175004, cleared by initWithLoginMode and clearSession,
	 * and read through isKickedOff.
	 */
	private boolean kickedOff = false;
	/**
	 * Reused across logins: onInitialized creates it once and resets it on each call, while
	 * onLogout empties it and drops it.
	 */
	private ECInitParams initParams;

	private SDKCoreHelper() {

	}

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static SDKCoreHelper getInstance() {
		if (instance == null) {
			instance = new SDKCoreHelper();
		}
		return instance;
	}

	public static void init(Context ctx) {
		// 注册方式   自动重连
		initWithLoginMode(ctx, ECInitParams.LoginMode.AUTO);
	}

	/**
	 * Clears the kicked-off flag, reloads the phone's contacts that clearSession emptied, and stores
	 * the application context (not ctx) before starting. If the SDK is already initialized,
	 * onInitialized is called directly, so a login still happens.
	 */
	public static void initWithLoginMode(Context ctx, ECInitParams.LoginMode loginMode) {
		getInstance().kickedOff = false;
		ConfigManager.getInstance().reset();
		CloudLog.logDebug(TAG,"[init] start regist..");
		final Context app = ITelApplication.getInstance().getApplicationContext();
		getInstance().loginMode = loginMode;
		getInstance().context = app;
		if (!ECDevice.isInitialized()) {
			// CONNECTING is recorded before initial starts, so getConnectState reports progress
			// until the SDK calls back onInitialized or onError.
			getInstance().connectState = ECDevice.ECConnectState.CONNECTING;
			ECDevice.initial(app, getInstance());
		} else {
			CloudLog.logDebug(TAG," SDK has inited , then regist..");
			getInstance().onInitialized();
		}
	}

	/**
	 * 保存帐号信息
	 */
	public static void setLoginInfo(String userId, String password, boolean autoLogin) {
		// Replaces any previous LoginInfo. onInitialized takes its credentials from
		// AppConfig.getAccount, not from this field.
		loginInfo = new LoginInfo(userId, password, autoLogin);
	}

	

	/**
	 * 注销操作
	 */
	public static void logout(boolean resetAutoLogin) {
		// 注销操作并清理平台使用的资源
		ECDevice.logout(resetAutoLogin ? NotifyMode.IN_NOTIFY : NotifyMode.NOT_NOTIFY, getInstance());
		// 清理缓存数据
		clearSession();
	}

	public static boolean isKickedOff() {
		return getInstance().kickedOff;
	}

	public static ECConnectState getConnectState() {
		return getInstance().connectState;
	}

	/**
	 * logout calls this right after ECDevice.logout returns; it clears the kick-off flag and the
	 * DbManager data.
	 */
	public static void clearSession() {
		getInstance().kickedOff = false;
		DbManager.clear();
	}

	public static ECVoIPCallManager getVoIPCallManager() {
		return ECDevice.getECVoIPCallManager();
	}

	public static ECVoIPSetupManager getVoIPSetupManager() {
		return ECDevice.getECVoIPSetupManager();
	}

	public static boolean isInitialized() {
		return ECDevice.isInitialized();
	}

	@Override
	public void onConnect() {
	}

	@Override
	public void onDisconnect(ECError error) {

	}

	/**
	 * Every state is stored and broadcast with error.errorCode, so error must not be null. A
	 * CONNECT_FAILED with code 175004 also writes SETTINGS_REGIST_AUTO, sets kickedOff, broadcasts
	 * the kick-off action with the error message, shows the remote-login dialog on
	 * LauncherActivity.instance and posts a notification.
	 */
	@Override
	public void onConnectState(ECConnectState state, ECError error) {
		if (state == ECConnectState.CONNECT_FAILED) {
			// 被踢下线
			if (error.errorCode == 175004) {
				try {
					// If the setting cannot be stored, the exception is only printed and the rest
					// of the kick-off handling still runs.
					PreferenceStore.put(SettingKey.SETTINGS_REGIST_AUTO, "", true);
				} catch (InvalidClassException e) {
					e.printStackTrace();
				}
				kickedOff = true;
				Intent intent = new Intent("com.almetor.Intent_ACTION_KICK_OFF");
				intent.putExtra("kickoffText", error.errorMsg);
				context.sendBroadcast(intent);
				// Requires LauncherActivity.instance to be set when this callback arrives.
				LauncherActivity.instance.showRemoteLoginDialog(error.errorMsg);

				NotificationHelper.getInstance().showPushNotification(context, error.errorMsg);

			}
		}
		// The state is stored after the kick-off handling and for every state, not only failures.
		getInstance().connectState = state;
		Intent intent = new Intent("com.almetor.Intent_Action_SDK_CONNECT");
		// Receivers read the SDK error code under "error". onInitialized and onError use the same
		// action with -1 and -3 for failures found locally.
		intent.putExtra("error", error.errorCode);
		context.sendBroadcast(intent);
	}

	/**
	 * Registers this object as the connection listener before login, so onConnectState receives
	 * the login's results.
	 */
	@Override
	public void onInitialized() {
		CloudLog.logDebug(TAG, "ECSDK is ready");
		// 设置Push回调消息处理
		ECDevice.setNotifyOptions(notifyOptions);

		// 设置接收呼叫回调Activity
		Intent intent = new Intent(getInstance().context, VoIPCallActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated initialization reuse the matching
		// PendingIntent and update it rather than add another.
		PendingIntent pi = PendingIntent.getActivity(getInstance().context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		ECDevice.setPendingIntent(pi);
		// 设置连接状态回调
		ECDevice.setOnDeviceConnectListener(this);

		ECVoIPSetupManager mgr = ECDevice.getECVoIPSetupManager();
		// Ring tones are set only when the SDK returns a setup manager; the login goes ahead
		// either way.
		if (mgr != null) {

			mgr.setInComingRingUrl(true, "assets://phonering.mp3");
			mgr.setOutGoingRingUrl(true, "assets://phonering.mp3");
			mgr.setBusyRingTone(true, "assets://played.mp3");
		}
		
		// This is core.LoginInfo, a different type from the LoginInfo class in this package.
		com.almetor.cloudphone.core.LoginInfo account = AppConfig.getAccount();

		// 注册登录
		if (initParams == null) {
			initParams = ECInitParams.createParams();
		}

		// Resetting before each login keeps values from the previous account out; the password and
		// auth type are added only when present.
		initParams.reset();
		initParams.setUserid(account.getUserId());
		initParams.setAppKey("YOUR_APP_KEY");
		initParams.setToken("YOUR_APP_TOKEN");
		
		// Uses the mode from the most recent initWithLoginMode call.
		initParams.setMode(getInstance().loginMode);

		if(!TextUtils.isEmpty(account.getPassword())){
			initParams.setPwd(account.getPassword());
		}
		
		if(account.getAuthType()!=null){
			initParams.setAuthType(account.getAuthType());
		}
	
		// If validation fails, no login is attempted; a toast is shown and receivers of the
		// connect action get error -1.
		if (!initParams.validate()) {
			ToastUtil.showToast(R.string.regist_params_error);
			Intent errorIntent = new Intent("com.almetor.Intent_Action_SDK_CONNECT");
			errorIntent.putExtra("error", -1);
			context.sendBroadcast(errorIntent);
			return;
		}
		ECDevice.login(initParams);
	}

	@Override
	public void onLogout() {
		// After this, a later onInitialized builds a new params object, because initParams is
		// emptied and set to null.
		getInstance().connectState = ECDevice.ECConnectState.CONNECT_FAILED;
		if (initParams != null) {
			if (initParams.getInitParams() != null) {
				initParams.getInitParams().clear();
			}
		}

		initParams = null;
		context.sendBroadcast(new Intent("com.almetor.logout"));
	}

	@Override
	public void onError(Exception exception) {
		// Logs the failure, broadcasts error -3 and uninitializes the SDK before returning.
		CloudLog.logError(TAG,
				"ECSDK couldn't start: " + exception.getLocalizedMessage());

		Intent intent = new Intent("com.almetor.Intent_Action_SDK_CONNECT");
		intent.putExtra("error", -3);
		context.sendBroadcast(intent);

		ECDevice.unInitial();
	}


}
