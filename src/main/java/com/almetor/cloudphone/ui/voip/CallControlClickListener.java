/*
 * Handles taps on the call control buttons of ECCallControlUILayout. Each case first changes
 * state, either through VoIPCallHelper or through the layout's delegate, and then reads the
 * resulting state to pick an icon drawable. The mute and speaker icons follow the status the setup
 * manager reports. The dialpad icons follow the layout's own dialpadShown flag.
 */
package com.almetor.cloudphone.ui.voip;

import android.view.View;

import com.almetor.cloudphone.R;

class CallControlClickListener implements View.OnClickListener {

    final ECCallControlUILayout layout;

    CallControlClickListener(ECCallControlUILayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toggle runs before the query, so the icon shows what the manager now reports.
            // With no setup manager, both calls do nothing, isMuted returns false and the plain
            // mute icon is set.
            case R.id.layout_call_mute:
                VoIPCallHelper.toggleMute();
                boolean isMuted = VoIPCallHelper.isMuted();
                this.layout.muteButton.setImageResource(isMuted ? R.drawable.ec_call_interface_mute_on : R.drawable.ec_call_interface_mute);
                break;
            // Both dialpad buttons flip the same dialpadShown flag and update both icons, so
            // the two stay in step.
            case R.id.layout_call_dialnum:
            case R.id.keyBoradBtn:
                // dialpadShown is flipped here rather than read back from the header, so it
                // matches the panel only while every dialpad toggle passes through this listener.
                this.layout.callControlDelegate.toggleDialpad();
                this.layout.dialpadShown = !this.layout.dialpadShown;
                this.layout.dialNumButton
                        .setImageResource(this.layout.dialpadShown ? R.drawable.ec_call_interface_diaerpad_on : R.drawable.ec_call_interface_diaerpad);
                this.layout.keyboardButton.setImageResource(this.layout.dialpadShown ? R.drawable.coming_call_interface_diaerpad_on : R.drawable.coming_call_interface_diaerpad);
                break;
            // Both speaker buttons switch the same loudspeaker, but each case updates only its own
            // icon.
            case R.id.layout_call_handfree: {
                VoIPCallHelper.toggleLoudSpeaker();
                boolean isLoudSpeakerOn = VoIPCallHelper.isLoudSpeakerOn();
                this.layout.handfreeButton.setImageResource(isLoudSpeakerOn ? R.drawable.ec_call_interface_hands_free_on : R.drawable.ec_call_interface_hands_free);
                break;
            }
            case R.id.handfreeBtn: {
                VoIPCallHelper.toggleLoudSpeaker();
                boolean isLoudSpeakerOn = VoIPCallHelper.isLoudSpeakerOn();
                this.layout.handfreeIcon.setImageResource(isLoudSpeakerOn ? R.drawable.coming_call_interface_hands_free_on : R.drawable.coming_call_interface_hands_free);
                break;
            }
        }
    }
}
