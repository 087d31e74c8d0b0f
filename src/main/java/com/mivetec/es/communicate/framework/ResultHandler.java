/*
 * Completion callback carrying a success flag and the caller's own tag object.
 */
package com.mivetec.es.communicate.framework;

public interface ResultHandler {
	void onResult(boolean succeed, Object tag);
}
