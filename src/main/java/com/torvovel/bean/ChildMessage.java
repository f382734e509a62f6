/*
 * Serializable holder for a wnid and wnname pair behind getters and setters; unlike the
 * Gson-parsed beans here, it has no parse method.
 */
package com.torvovel.bean;

import java.io.Serializable;

public class ChildMessage implements Serializable{
	private static final long serialVersionUID = 1L;
	private String wnid;
	private String wnname;
	
	public String getWnid() {
		return wnid;
	}
	public void setWnid(String wnid) {
		this.wnid = wnid;
	}
	public String getWnname() {
		return wnname;
	}
	public void setWnname(String wnname) {
		this.wnname = wnname;
	}
	
	
	
}
