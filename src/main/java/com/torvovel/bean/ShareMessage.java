/*
 * Five string fields, from id to area, that parse fills from one JSON object using Gson.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class ShareMessage {
	public String id;
	public String name;
	public String address;
	public String tel;
	public String area;
	
	public static ShareMessage parse(String res){
		ShareMessage data=new ShareMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,ShareMessage.class);
		return data;
	}
}
