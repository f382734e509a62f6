/*
 * Plain holder for id, title and time strings, with no parse method.
 */
package com.torvovel.bean;

public class SafetyMessage {
	public String id;
	public String title;
	public String time;
	
}
