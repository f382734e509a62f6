/*
 * A Serializable holder of a group title and the ChildMessage list under it. The setters do no
 * checks, so both fields stay null until they are set.
 */
package com.torvovel.bean;

import java.io.Serializable;
import java.util.List;

public class GroupMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	private String title;
	private List<ChildMessage> childMessages;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List<ChildMessage> getChildMessages() {
		return childMessages;
	}
	public void setChildMessages(List<ChildMessage> childMessages) {
		this.childMessages = childMessages;
	}
	
}
