/*
 * Three integer counters plus address and tell strings, filled by Gson; absent integer keys
 * default to 0.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class NumMessage {
	public int waiting;
	public int totle;
	public int myorder;
	public String address;
	public String tell;
	
	public static NumMessage parse(String res){
		NumMessage data=new NumMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,NumMessage.class);
		return data;
	}
}
