/*
 * parse must be called before getResultStatus, which stays null until then, or when no field
 * starts with resultStatus=.
 */
package com.almetor.cloudphone.model;

/**
 * The result string of a payment, e.g. "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {

	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		for (String field : rawResult.split(";")) {
			if (field.startsWith("resultStatus=")) {
				// Takes the text between the first { and the last }, so "resultStatus={9000}"
				// gives "9000".
				resultStatus = field.substring(field.indexOf('{') + 1, field.lastIndexOf('}'));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
