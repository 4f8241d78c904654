/*
 * Runnable that sets the given BackPressHelper's exitPending flag back to false when run.
 */
package com.almetor.cloudphone.common.util;

class ResetFlagTask implements Runnable {

    final BackPressHelper helper;

    ResetFlagTask(BackPressHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.exitPending = false;
    }
}
