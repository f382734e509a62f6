/*
 * Gson maps eight string keys, including dicid and dicsubid, onto these fields; keys must match
 * the field names exactly, handlingUnit included.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class OrderMessage {
	public String userid;
	public String time;
	public String name;
	public String dicid;
	public String dicsubid;
	public String tel;
	public String handlingUnit;
	public String comment;
	
	public static OrderMessage parse(String res){
		OrderMessage data=new OrderMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,OrderMessage.class);
		return data;
	}
}
