/*
 * Gson fills an integer id plus title and etime strings; a missing id stays 0.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class NoticeMessage {
	public int id;
	public String title;
	public String etime;
	
	
	public static NoticeMessage parse(String res){
		NoticeMessage data=new NoticeMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,NoticeMessage.class);
		return data;
	}
}
