/*
 * Parses a JSON object into five string fields; a key missing from the JSON leaves its field null.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class IdeaMessage {
	public String userid;
	public String psid;
	public String title;
	public String prid;
	public String content;
	
	public static IdeaMessage parse(String res){
		IdeaMessage data=new IdeaMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,IdeaMessage.class);
		return data;
	}
}
