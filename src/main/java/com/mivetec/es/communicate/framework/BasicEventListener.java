/*
 * Callbacks for the two ways the current session can be ended from outside.
 */
package com.mivetec.es.communicate.framework;

public interface BasicEventListener {
	/** 同一账号在别处登录，被挤下线 */
	void beingPushedOut();

	/** 被踢出 */
	void beingKickedOut();
}
