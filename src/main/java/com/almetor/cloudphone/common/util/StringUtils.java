/*
 * Takes the value part of key-separator text.
 */
package com.almetor.cloudphone.common.util;

public class StringUtils {

	/**
	 * The text after the first separator, e.g. "tel=138" with "=" gives "138"; the whole text
	 * when there is no separator.
	 */
	public static String extractValue(String text, String separator) {
		// With no separator, indexOf returns -1, so substring(0) returns the whole text; a null
		// text throws.
		return text.substring(text.indexOf(separator) + 1);
	}
}
