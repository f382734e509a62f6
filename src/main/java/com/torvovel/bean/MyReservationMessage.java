/*
 * Gson parse fills id, name and time from JSON; malformed input makes parse throw rather than
 * return.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class MyReservationMessage {
	public String id;
	public String name;
	public String time;
	public static MyReservationMessage parse(String res){
		MyReservationMessage data=new MyReservationMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,MyReservationMessage.class);
		return data;
	}
}
