/*
 * Gson fills an integer id and eight strings including psid and coord; JSON keys with no matching
 * field, such as url, are ignored.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class PoliceingMessage {
	public int id;
	public String psid;
	public String name;
	public String address;
	public String tel;
	public String intro;
	public String flg;
	public String coord;
	public String wn;
	
	public static PoliceingMessage parse(String res){
		PoliceingMessage data=new PoliceingMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,PoliceingMessage.class);
		return data;
	}
}
