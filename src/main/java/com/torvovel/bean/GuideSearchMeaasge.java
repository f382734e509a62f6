/*
 * Gson fills the title, type, typedetail and name fields from the same-named keys of a JSON
 * object; unmatched keys are ignored.
 */
package com.torvovel.bean;

import com.google.gson.Gson;

public class GuideSearchMeaasge {
	public String title;
	public String type;
	public String typedetail;
	public String name;
	
	
	public static GuideSearchMeaasge parse(String res){
		GuideSearchMeaasge data=new GuideSearchMeaasge();
		Gson gson=new Gson();
		data= gson.fromJson(res,GuideSearchMeaasge.class);
		return data;
	}
}
