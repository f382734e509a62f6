/*
 * Gson-parsed holder for an integer id and eleven string fields, including coord and scope; parse
 * builds a fresh Gson instance on every call.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class PoliceMessage {
	public int id;
	public String name;
	public String address;
	public String tel;
	public String intro;
	public String url;
	public String flg;
	public String coord;
	public String scope;
	public String st;
	public String img;
	public String wn;
	
	public static PoliceMessage parse(String res){
		PoliceMessage data=new PoliceMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,PoliceMessage.class);
		return data;
	}
}
