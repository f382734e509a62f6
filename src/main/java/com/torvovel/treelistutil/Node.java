/*
 * One node of the tree that TreeListViewAdapter builds. It holds the id, the parent id, the two
 * strings, an expanded flag and its links to parent and children. Level, visibility and icon are
 * computed on each call by walking up the parent chain. Collapsing a node therefore hides its
 * whole subtree without changing any descendant.
 */
package com.torvovel.treelistutil;

import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树中的一个节点：一级为分组，叶子为微信号
 */
public class Node {

	private String id;
	// 父节点的id，根节点的父id在数据中找不到
	private String pId;
	// 微信号
	private String wnId;
	// 微信昵称或分组名
	private String wnName;
	// 是否展开
	private boolean isExpand = false;
	/**
	 * Set by the adapter when linking; null for a root.
	 */
	private Node parent;
	private List<Node> children = new ArrayList<Node>();

	public Node(String id, String pId, String wnId, String wnName) {
		this.id = id;
		this.pId = pId;
		this.wnId = wnId;
		this.wnName = wnName;
	}

	public String getId() {
		return id;
	}

	public String getpId() {
		return pId;
	}

	public String getWnId() {
		return wnId;
	}

	public String getWnName() {
		return wnName;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	// 根节点为0级
	public int getLevel() {
		// A root is 0, its child 1, a grandchild 2; each call walks the whole chain.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	// 父节点都展开时才显示
	public boolean isParentExpand() {
		// A grandchild shows only when both its parent and its grandparent are expanded.
		return parent == null || (parent.isExpand() && parent.isParentExpand());
	}

	// 叶子返回-1，否则为展开或收缩的图标
	public int getIcon() {
		if (isLeaf()) {
			return -1;
		}
		// A drawable id that tells expanded groups from collapsed ones.
		return isExpand ? R.drawable.tree_opened : R.drawable.tree_closed;
	}
}
