/*
 * Maps a JSON object with userid, name and time keys onto public string fields; parse returns null
 * for null input.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class BlacklistMessage {
	public String userid;
	public String name;
	public String time;

	public static BlacklistMessage parse(String res){
		BlacklistMessage data=new BlacklistMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,BlacklistMessage.class);
		return data;
	}
}
