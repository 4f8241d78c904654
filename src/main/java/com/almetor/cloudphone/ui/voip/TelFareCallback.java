/*
 * Handles the balance reply that the call screen requests after an outgoing call fails with the
 * code mapped to the not-found message. A positive count_tel_fare places a direct call to the same
 * sessionId, and a zero or lower count shows the no-balance dialog. A non-"true" status, a request
 * error or unparsable JSON releases the call and closes the screen.
 */
package com.almetor.cloudphone.ui.voip;

import com.almetor.cloudphone.R;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class TelFareCallback extends StringCallback {

	final VoIPCallActivity activity;

	TelFareCallback(VoIPCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e) {
		VoIPCallHelper.releaseCall(activity.callId);
		activity.finish();
	}

	@Override
	public void onResponse(String response) {
		handleFareResponse(response);
	}

	public void handleFareResponse(String resp) {
		try {
			JSONObject jsonObject = new JSONObject(resp);
			String status = jsonObject.getString("status");
			// Any status other than the text "true" is treated as failure.
			if (status.equals("true")) {
				JSONObject jsonData = jsonObject.getJSONObject("data");
				String fare = jsonData.getString("count_tel_fare");
				// count_tel_fare arrives as text and is parsed as an int. For example, "3" dials
				// and stores the new id in activity.callId, while "0" or "-2" show the dialog and
				// set the header to the low-balance text.
				if (Integer.parseInt(fare) > 0) {
					activity.callId = VoIPCallHelper.makeCall(
							ECVoIPCallManager.CallType.DIRECT,
							activity.sessionId);
					// Only outgoing calls switch the header picture to the direct-call image.
					if (!activity.isIncomingCall) {
						activity.callHeadLayout
								.setCallPhotoView(R.drawable.voip_calling_direct);
					}
				} else {
					// 话费不足
					activity.showNoBalanceDialog("没有话费啦，赶紧去充值吧！");
					activity.callHeadLayout.setCallTextMsg("余额不足");
				}
			} else {
				VoIPCallHelper.releaseCall(activity.callId);
				activity.finish();
			}

		} catch (JSONException e) {
			// A malformed response ends the call as a failed request does.
			e.printStackTrace();
			VoIPCallHelper.releaseCall(activity.callId);
			activity.finish();
		}
	}

}
