/*
 * Gson fills dicid and dicName strings plus an integer count; dicName is case-sensitive, so a
 * dicname key would be ignored.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class ReservationManageMessage {
	public String dicid;
	public String dicName;
	public int count;
	
	public static ReservationManageMessage parse(String res){
		ReservationManageMessage data=new ReservationManageMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,ReservationManageMessage.class);
		return data;
	}
}
