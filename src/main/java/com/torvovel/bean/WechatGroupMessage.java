/*
 * Single title field filled by parse from a JSON object; other keys are ignored.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class WechatGroupMessage {
	public String title;
	public static WechatGroupMessage parse(String res){
		WechatGroupMessage data=new WechatGroupMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,WechatGroupMessage.class);
		return data;
	}
}
