/*
 * Plain holder for id and name strings; it has no parse method.
 */
package com.torvovel.bean;

public class ReservationMessage {
	public String id;
	public String name;
	
}
