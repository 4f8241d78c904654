package com.almetor.cloudphone;

/**
 * Attribute sets read by the app's own views.
 */
public final class Styleable {

	public static final int[] Emojicon = R.styleable.Emojicon;
}
