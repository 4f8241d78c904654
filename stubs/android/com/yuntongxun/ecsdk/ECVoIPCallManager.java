/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: its call manager. It keeps the calls
 * in state and reports their events to the app's OnVoIPListener on the main looper. The cloud's
 * rules played here: only the account signed in to this stand-in can be reached by a VoIP call,
 * so a VOICE or VIDEO call to any other number fails with 175404 (not found); a DIRECT call (a
 * plain phone call) and a call to the signed-in number ring and are answered.
 */
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ECVoIPCallManager {

    public enum CallType {VOICE, VIDEO, DIRECT}

    public enum ECCallState {PROCEEDING, ALERTING, ANSWERED, FAILED, RELEASED}

    public static class CallBackEntity {
        public String caller;
        public String callerSerNum;
        public String called;
        public String calledSerNum;
    }

    public interface OnMakeCallBackListener {
        void onMakeCallback(ECError error, String errorMsg, String callbackId);
    }

    /** One call event: the call, its new state and, for a failure or release, the reason. */
    public static class VoIPCall {
        public String callId;
        public ECCallState callState;
        public int reason;
    }

    public interface OnVoIPListener {
        void onCallEvents(VoIPCall call);
    }

    static final int REASON_NOT_FOUND = 175404;
    /** Time between two steps of a call (proceeding, alerting, answered). */
    static final long STEP_MILLIS = 1000;

    /** Calls not released yet, by id. */
    private final Map<String, VoIPCall> calls = new HashMap<String, VoIPCall>();
    private final Set<String> incoming = new HashSet<String>();
    /** DTMF keys sent, per call id (kept after the call ends). */
    private final Map<String, StringBuilder> dtmfSent = new HashMap<String, StringBuilder>();
    private OnVoIPListener listener;

    ECVoIPCallManager() {
    }

    public void setOnVoIPCallListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    /** Returns the new call's id, or null when no account is signed in or the number is empty. */
    public String makeCall(CallType type, String number) {
        String self = ECDevice.signedInUser();
        if (self == null || type == null || TextUtils.isEmpty(number)) {
            return null;
        }
        String id = newCall(ECCallState.PROCEEDING);
        report(id, ECCallState.PROCEEDING, 0, 0);
        if (type == CallType.DIRECT || number.equals(self)) {
            report(id, ECCallState.ALERTING, 0, STEP_MILLIS);
            report(id, ECCallState.ANSWERED, 0, 2 * STEP_MILLIS);
        } else {
            report(id, ECCallState.FAILED, REASON_NOT_FOUND, STEP_MILLIS);
        }
        return id;
    }

    public void releaseCall(String callId) {
        release(callId, 0);
    }

    public void rejectCall(String callId, int reason) {
        release(callId, reason);
    }

    public void acceptCall(String callId) {
        VoIPCall call = calls.get(callId);
        if (call != null && incoming.contains(callId) && call.callState != ECCallState.ANSWERED) {
            report(callId, ECCallState.ANSWERED, 0, 0);
        }
    }

    public void makeCallBack(CallBackEntity entity, final OnMakeCallBackListener l) {
        // The callback always reports success after one post to the main looper and rings no one,
        // whereas the SDK asks the cloud to place the call between the two numbers.
        final String callbackId = UUID.randomUUID().toString();
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onMakeCallback(new ECError(200, "callback placed"), "callback placed", callbackId);
                }
            }
        });
    }

    /**
     * Keys are only recorded for getSentDTMF and are not played to the other side, as the SDK's
     * sendDTMF does on a live call.
     */
    public void sendDTMF(String callId, char key) {
        if (!calls.containsKey(callId)) {
            return;
        }
        StringBuilder keys = dtmfSent.get(callId);
        if (keys == null) {
            keys = new StringBuilder();
            dtmfSent.put(callId, keys);
        }
        keys.append(key);
    }

    /** For tests: the DTMF keys sent on a call, in order ("" if none). */
    public String getSentDTMF(String callId) {
        StringBuilder keys = dtmfSent.get(callId);
        return keys == null ? "" : keys.toString();
    }

    /** The cloud's side: a call comes in for the signed-in account; it rings until answered. */
    String addIncomingCall() {
        String id = newCall(ECCallState.ALERTING);
        incoming.add(id);
        return id;
    }

    private String newCall(ECCallState state) {
        VoIPCall call = new VoIPCall();
        call.callId = UUID.randomUUID().toString();
        call.callState = state;
        calls.put(call.callId, call);
        return call.callId;
    }

    /** Ends the call now, so its pending events are dropped, and reports it released. */
    private void release(String callId, int reason) {
        VoIPCall call = callId == null ? null : calls.remove(callId);
        if (call == null) {
            return;
        }
        incoming.remove(callId);
        call.callState = ECCallState.RELEASED;
        call.reason = reason;
        final VoIPCall event = copy(call);
        ECHandlerHelper.postRunnOnUI(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    /** Moves a live call to a state after the delay and reports it; a released call stays silent. */
    private void report(final String callId, final ECCallState state, final int reason, long delay) {
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                VoIPCall call = calls.get(callId);
                if (call == null) {
                    return;
                }
                call.callState = state;
                call.reason = reason;
                deliver(copy(call));
            }
        }, delay);
    }

    private void deliver(VoIPCall event) {
        // A manager dropped by ECDevice.unInitial reports nothing more.
        if (listener != null && ECDevice.getECVoIPCallManager() == this) {
            listener.onCallEvents(event);
        }
    }

    private static VoIPCall copy(VoIPCall call) {
        VoIPCall c = new VoIPCall();
        c.callId = call.callId;
        c.callState = call.callState;
        c.reason = call.reason;
        return c;
    }
}
