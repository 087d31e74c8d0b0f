/*
 * Null-tolerant blank checks on strings.
 */
package com.mivetec.es.communicate.utils;

public final class StringUtils {
	private StringUtils() {
	}

	/** null、空串或只含空白时为true */
	public static boolean isBlank(String str) {
		// trim only strips characters up to the space code, so other Unicode spaces count as
		// content.
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
