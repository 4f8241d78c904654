/*
 * Stand-in for the ECSDK VoIP cloud SDK, which can't be had: the video size report of a call. The
 * app only names it as a type.
 */
package com.yuntongxun.ecsdk;

public class VideoRatio {
}
