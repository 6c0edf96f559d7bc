/*
 * An immutable record of a parse result.
 */
package com.zenreno.textsearch.text.search.core;

/**
 * Outcome of a parse: a major code, an optional minor code and a message. Parsers report a
 * failure with code 2 and success with STATUS_SUCCESS.
 */
public class ParseStatus {

	/**
	 * Only code 1 counts as success. isSuccess looks at nothing else, so minorCode and message
	 * never change the outcome.
	 */
	private static final int SUCCESS = 1;

	public static final ParseStatus STATUS_SUCCESS = new ParseStatus(SUCCESS, null);

	private final int code;
	private final int minorCode;
	private final String message;

	public ParseStatus(int code, String message) {
		// The minor code defaults to 0.
		this(code, 0, message);
	}

	public ParseStatus(int code, int minorCode, String message) {
		this.code = code;
		this.minorCode = minorCode;
		this.message = message;
	}

	public boolean isSuccess() {
		return code == SUCCESS;
	}
}
