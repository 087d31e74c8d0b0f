/*
 * Maps each busy-channel action to a fixed int code. getActionTypeByCode scans values() in order
 * and returns null for any code other than 0 or 1.
 */
package com.mivetec.es.communicate.common;

/**
 * 当MessageBus处于繁忙状态时，所采取的动作类型。
 */
public enum ActionTypeOnChannelIsBusy {

	/**
	 * 当繁忙时不作丢弃，保持所有的消息，继续发送和接收。
	 */
	CONTINUE(0),
	/**
	 * 当繁忙时丢弃新的消息。
	 */
	DISCARD(1);
	
	private int value;

	ActionTypeOnChannelIsBusy(int value) {
	  this.value = value;
	}

	public final int getValue() {
	  return value;
	}
	
	public static ActionTypeOnChannelIsBusy getActionTypeByCode(int code) {
		for (ActionTypeOnChannelIsBusy type : ActionTypeOnChannelIsBusy.values()) {
			if (type.getValue() == code) {
				return type;
			}
		}
		return null;
	}
}
