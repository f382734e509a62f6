/*
 * Gson fills these fields from same-named JSON keys; score1 to score3 parse as doubles, and a
 * non-numeric score makes parse throw.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class CommentMessage {
	public String userid;
	public int policemanid;
	public String name;
	public double score1;
	public double score2;
	public double score3;
	
	public static CommentMessage parse(String res){
		CommentMessage data=new CommentMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,CommentMessage.class);
		return data;
	}
}
