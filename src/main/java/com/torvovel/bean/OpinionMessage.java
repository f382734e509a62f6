/*
 * Six string fields, including the two status values, filled from one JSON object by parse through
 * Gson.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class OpinionMessage {
	public String id;
	public String title;
	public String userName;
	public String time;
	public String readStatus;
	public String replyStatus;
	
	public static OpinionMessage parse(String res){
		OpinionMessage data=new OpinionMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,OpinionMessage.class);
		return data;
	}
}
