/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: its push notification options. The
 * app only passes it around as a type.
 */
package com.yuntongxun.ecsdk;

public class ECNotifyOptions {
}
