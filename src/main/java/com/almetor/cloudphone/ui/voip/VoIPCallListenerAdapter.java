/*
 * Every event first records the call as the helper's currentCall, then sets callActive by state
 * and tells the listener if one is set. PROCEEDING and ANSWERED mark the call active, and FAILED
 * and RELEASED mark it inactive. ALERTING leaves the flag as it was, and other states only update
 * currentCall.
 */
package com.almetor.cloudphone.ui.voip;

import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * Turns the SDK's call events into the calls of VoIPCallHelper's listener and keeps the helper's
 * current call and active flag.
 */
class VoIPCallListenerAdapter implements ECVoIPCallManager.OnVoIPListener {

	final VoIPCallHelper helper;

	VoIPCallListenerAdapter(VoIPCallHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCallEvents(ECVoIPCallManager.VoIPCall call) {
		helper.currentCall = call;
		// Read once per event; with no listener the helper's fields are still updated, but nobody
		// is told.
		VoIPCallEventListener listener = helper.callbackListener;
		switch (call.callState) {
			case PROCEEDING:
				helper.callActive = true;
				if (listener != null) {
					listener.onCallProceeding(call.callId);
				}
				break;
			case ALERTING:
				if (listener != null) {
					listener.onCallAlerting(call.callId);
				}
				break;
			case ANSWERED:
				helper.callActive = true;
				if (listener != null) {
					listener.onCallAnswered(call.callId);
				}
				break;
			case FAILED:
				helper.callActive = false;
				if (listener != null) {
					// Hands the SDK's failure reason to the listener together with the call id.
					listener.onMakeCallFailed(call.callId, call.reason);
				}
				break;
			case RELEASED:
				helper.callActive = false;
				if (listener != null) {
					listener.onCallReleased(call.callId);
				}
				break;
			default:
				break;
		}
	}
}
