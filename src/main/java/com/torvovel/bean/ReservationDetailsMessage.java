/*
 * Holds a title and content string pair that parse fills from a JSON object via Gson.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class ReservationDetailsMessage {
	public String title;
	public String content;
	
	
	public static ReservationDetailsMessage parse(String res){
		ReservationDetailsMessage data=new ReservationDetailsMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,ReservationDetailsMessage.class);
		return data;
	}
}
