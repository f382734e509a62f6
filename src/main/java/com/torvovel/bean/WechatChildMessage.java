/*
 * Gson-parsed counterpart to the serializable wnid and wnname holder, with public fields instead
 * of accessors.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class WechatChildMessage {
	public String wnid;
	public String wnname;
	
	public static WechatChildMessage parse(String res){
		WechatChildMessage data=new WechatChildMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,WechatChildMessage.class);
		return data;
	}
}
