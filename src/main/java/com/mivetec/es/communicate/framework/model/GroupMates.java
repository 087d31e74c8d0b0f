/*
 * Holds online and offline mate lists; setters keep the caller's list reference, so later changes
 * to that list show through the getters.
 */
package com.mivetec.es.communicate.framework.model;

import java.util.List;

public class GroupMates {
	
	private List<String> onlineMates;
	
	private List<String> offlineMates;

	public List<String> getOnlineMates() {
		return onlineMates;
	}

	public void setOnlineMates(List<String> onlineMates) {
		this.onlineMates = onlineMates;
	}

	public List<String> getOfflineMates() {
		return offlineMates;
	}

	public void setOfflineMates(List<String> offlineMates) {
		this.offlineMates = offlineMates;
	}

}
