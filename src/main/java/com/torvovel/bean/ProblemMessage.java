/*
 * Four string fields, id included, filled by Gson from same-named keys of one JSON object.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class ProblemMessage {
	public String id;
	public String question;
	public String answer;
	public String dicid;
	
	public static ProblemMessage parse(String res){
		ProblemMessage data=new ProblemMessage();
		Gson gson=new Gson();
		data= gson.fromJson(res,ProblemMessage.class);
		return data;
	}
}
