/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: its call settings (ring tones, the
 * caller info, mute and loudspeaker). It keeps the state the app sets and reads.
 */
package com.yuntongxun.ecsdk;

public class ECVoIPSetupManager {
    private boolean inComingRing;
    private String inComingRingUrl;
    private boolean outGoingRing;
    private String outGoingRingUrl;
    private boolean busyRing;
    private String busyRingUrl;
    private VoIPCallUserInfo callUserInfo;
    private boolean mute;
    private boolean loudSpeaker;

    ECVoIPSetupManager() {
    }

    public void setInComingRingUrl(boolean enabled, String url) {
        inComingRing = enabled;
        inComingRingUrl = url;
    }

    public void setOutGoingRingUrl(boolean enabled, String url) {
        outGoingRing = enabled;
        outGoingRingUrl = url;
    }

    public void setBusyRingTone(boolean enabled, String url) {
        busyRing = enabled;
        busyRingUrl = url;
    }

    public void setVoIPCallUserInfo(VoIPCallUserInfo info) {
        callUserInfo = info;
    }

    public boolean getMuteStatus() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    public void enableLoudSpeaker(boolean enabled) {
        loudSpeaker = enabled;
    }
}
