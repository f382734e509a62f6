package com.torvovel.treelistutil;

/**
 * The annotations mark which field is the id, parent id, label and name, and they are kept at run
 * time. The constructor takes wnName before wnId.
 */
public class WechatBean {
	
	//微信号所在一级的id
	@TreeNodeId
	private String id;
	//微信号所在一级的父id
	@TreeNodePid
	private String pid;
	//wnId 微信号
	@TreeNodeLabel
	private String wnId;
	//wnName 微信昵称
	@TreeNodeName
	private String wnName;
	
	public WechatBean() {
	}

	
	/**
	 * @param id  微信号所在一级的id
	 * @param pid 微信号所在一级的父id
	 * @param wnName 微信号的昵称
	 * @param wnId	微信号
	 */
	public WechatBean(String id, String pid, String wnName,
			String wnId) {
		super();
		this.id = id;
		this.pid = pid;
		this.wnId = wnId;
		this.wnName = wnName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getWnId() {
		return wnId;
	}
	public void setWnId(String wnId) {
		this.wnId = wnId;
	}
	public String getWnName() {
		return wnName;
	}
	public void setWnName(String wnName) {
		this.wnName = wnName;
	}

	
}
