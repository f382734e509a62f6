/*
 * Gson fills policemanid and likecount as integers, while score1 to score3 and score stay strings,
 * so numeric JSON scores arrive as their text.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class PublicityMessage {
	public int policemanid;
	public String name;
	public String photo;
	public String workUnit;
	public String tel;
	public String email;
	public String intro;
	public String score1;
	public String score2;
	public String score3;
	public int likecount;
	public String score;
	
	
	public static PublicityMessage parse(String res){
		PublicityMessage data=new PublicityMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,PublicityMessage.class);
		return data;
	}
}
