/*
 * Runnable that, when run, hands its captured activity to the static
 * ECVoIPBaseActivity.finishActivity.
 */
package com.almetor.cloudphone.ui.voip;

class ActivityTaskRunnable implements Runnable {

    final ECVoIPBaseActivity activity;

    ActivityTaskRunnable(ECVoIPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ECVoIPBaseActivity.finishActivity(this.activity);
    }
}
