/*
 * Gson fills an integer id and eight string fields from a JSON object; a non-numeric id makes
 * parse throw, a missing one leaves 0.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class PoliceManMessage {
	public int id;
	public String name;
	public String tn;
	public String photo;
	public String intro;
	public String email;
	public String pn;
	public String psid;
	public String wn;
	
	public static PoliceManMessage parse(String res){
		PoliceManMessage data=new PoliceManMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,PoliceManMessage.class);
		return data;
	}
}
