/*
 * Carries dicid, dicName and count plus dicsubid, dicsubName and id; Gson fills all six, parsing
 * count as an integer that defaults to 0.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class ReservationManageNextMessage {
	public String dicid;
	public String dicName;
	public String dicsubid;
	public String dicsubName;
	public String id;
	public int count;
	
	public static ReservationManageNextMessage parse(String res){
		ReservationManageNextMessage data=new ReservationManageNextMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,ReservationManageNextMessage.class);
		return data;
	}
}
