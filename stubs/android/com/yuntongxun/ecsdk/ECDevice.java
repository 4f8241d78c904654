/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: the device entry point (start-up,
 * sign-in, sign-out, the managers). It keeps real state and answers through the app's listeners,
 * posted on the main looper. signInElsewhere and receiveCall play the cloud's part for tests.
 */
package com.yuntongxun.ecsdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

public class ECDevice {

    public enum ECConnectState {CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS}

    public enum NotifyMode {IN_NOTIFY, NOT_NOTIFY}

    public interface InitListener {
        void onInitialized();

        void onError(Exception e);
    }

    public interface OnECDeviceConnectListener {
        void onConnect();

        void onDisconnect(ECError e);

        void onConnectState(ECConnectState state, ECError e);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    /** Error code of a sign-in elsewhere that signs this device out. */
    private static final int ERROR_SIGNED_IN_ELSEWHERE = 175004;

    private static boolean initialized;
    private static Context context;
    private static OnECDeviceConnectListener connectListener;
    private static PendingIntent pendingIntent;
    private static ECNotifyOptions notifyOptions;
    private static ECVoIPCallManager callManager;
    private static ECVoIPSetupManager setupManager;
    private static String signedInUser;

    public static void initial(Context ctx, final InitListener listener) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initialized = true;
        if (callManager == null) {
            callManager = new ECVoIPCallManager();
            setupManager = new ECVoIPSetupManager();
        }
        // The InitListener always hears onInitialized and never onError, whatever context is
        // given; the SDK reports a start-up failure through onError instead.
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitialized();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void unInitial() {
        initialized = false;
        context = null;
        connectListener = null;
        pendingIntent = null;
        notifyOptions = null;
        callManager = null;
        setupManager = null;
        signedInUser = null;
    }

    public static void setNotifyOptions(ECNotifyOptions options) {
        notifyOptions = options;
    }

    public static void setPendingIntent(PendingIntent intent) {
        pendingIntent = intent;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return initialized ? callManager : null;
    }

    public static ECVoIPSetupManager getECVoIPSetupManager() {
        return initialized ? setupManager : null;
    }

    /** Signs the user id in when the params are complete; the connect listener hears the outcome. */
    public static void login(ECInitParams params) {
        // Sign-in succeeds whenever the fields are present, because no server checks the user id,
        // app key, token or password here, unlike the cloud SDK, which authenticates them before
        // reporting CONNECT_SUCCESS.
        final boolean valid = params != null && params.validate();
        final String userId = valid ? params.getUserid() : null;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    return;
                }
                if (valid) {
                    signedInUser = userId;
                }
                OnECDeviceConnectListener l = connectListener;
                if (l == null) {
                    return;
                }
                if (valid) {
                    l.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(200, "signed in"));
                } else {
                    l.onConnectState(ECConnectState.CONNECT_FAILED,
                            new ECError(400, "sign-in refused: user id, app key, token or password missing"));
                }
            }
        });
    }

    public static void logout(NotifyMode mode, final OnLogoutListener listener) {
        signedInUser = null;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    static String signedInUser() {
        return initialized ? signedInUser : null;
    }

    // ---- The cloud's side of the stand-in: what a test calls to play the cloud's part. ----

    /**
     * Test control (the cloud's part): the signed-in account signs in on another device. This
     * device is signed out and its connect listener gets CONNECT_FAILED with error 175004.
     * Returns false when no account is signed in.
     */
    public static boolean signInElsewhere() {
        if (signedInUser() == null) {
            return false;
        }
        signedInUser = null;
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                OnECDeviceConnectListener l = connectListener;
                if (l != null) {
                    l.onConnectState(ECConnectState.CONNECT_FAILED, new ECError(ERROR_SIGNED_IN_ELSEWHERE,
                            "Your account has signed in on another device."));
                }
            }
        });
        return true;
    }

    /**
     * Test control (the cloud's part): a call comes in from a number (nickname may be null). The
     * call is kept as an incoming call and the PendingIntent the app set is sent, filled in with
     * the call's extras. Returns the call id, or null when no account is signed in or no
     * PendingIntent was set.
     */
    public static String receiveCall(String number, String nickname) {
        if (signedInUser() == null || pendingIntent == null) {
            return null;
        }
        String callId = callManager.addIncomingCall();
        String[] remote = nickname == null
                ? new String[]{"tel=" + number}
                : new String[]{"tel=" + number, "nickname=" + nickname};
        Intent fillIn = new Intent();
        fillIn.putExtra("com.ccp.phone.callId", callId);
        fillIn.putExtra("com.ccp.phone.caller", number);
        fillIn.putExtra("com.ccp.phone.remote", remote);
        fillIn.putExtra("com.ccp.phone.call_type", ECVoIPCallManager.CallType.VOICE);
        try {
            pendingIntent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException("the app's PendingIntent was cancelled", e);
        }
        return callId;
    }
}
