/*
 * Turns a list of annotated data objects into a collapsible tree list. The constructor reads the
 * annotated fields into Nodes, links parents, orders all nodes depth-first and expands the levels
 * below defaultExpandLevel. It then filters the visible nodes and hooks row clicks to
 * expandOrCollapse. mAllNodes keeps the fixed order, and mNodes is recomputed from it after each
 * toggle. A subclass builds each row through getConvertView, and getView then indents it by level.
 */
package com.torvovel.treelistutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的适配器：把带@TreeNodeId/@TreeNodePid/@TreeNodeLabel/@TreeNodeName的数据转成节点，
 * 显示可见的节点（按级缩进），点击一个分组展开或收缩它
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	// 所有节点，按树的先序排列
	protected List<Node> mAllNodes;
	// 可见的节点
	protected List<Node> mNodes;

	/**
	 * Throws the reflection exceptions from reading the fields of datas.
	 */
	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		mInflater = LayoutInflater.from(context);
		mAllNodes = getSortedNodes(datas, defaultExpandLevel);
		mNodes = filterVisibleNode(mAllNodes);

		mTree.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				expandOrCollapse(position);
			}
		});
	}

	// 展开或收缩分组
	public void expandOrCollapse(int position) {
		// position indexes the visible list mNodes, not mAllNodes.
		Node n = mNodes.get(position);
		if (!n.isLeaf()) {
			n.setExpand(!n.isExpand());
			// Refiltering from the ordered mAllNodes keeps children directly under their parent.
			mNodes = filterVisibleNode(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Node node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// 按级缩进
		convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

	// 数据转成节点，连好父子，按先序排好，级别小于defaultExpandLevel的展开
	private List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = new ArrayList<Node>();
		for (T t : datas) {
			String id = null, pId = null, label = null, name = null;
			// Only fields declared on the object's own class are read. A field counts under the
			// first matching annotation in this order, and if two fields share an annotation the
			// later one wins.
			for (Field f : t.getClass().getDeclaredFields()) {
				f.setAccessible(true);
				Object value = f.get(t);
				String text = value == null ? null : String.valueOf(value);
				if (f.getAnnotation(TreeNodeId.class) != null) {
					id = text;
				} else if (f.getAnnotation(TreeNodePid.class) != null) {
					pId = text;
				} else if (f.getAnnotation(TreeNodeLabel.class) != null) {
					label = text;
				} else if (f.getAnnotation(TreeNodeName.class) != null) {
					name = text;
				}
			}
			nodes.add(new Node(id, pId, label, name));
		}
		// The first node whose id equals n's pId becomes its parent. A node with no match stays a
		// root, and m != n stops a node from parenting itself.
		for (Node n : nodes) {
			for (Node m : nodes) {
				if (m.getId() != null && m.getId().equals(n.getpId()) && m != n) {
					n.setParent(m);
					m.getChildren().add(n);
					break;
				}
			}
		}
		List<Node> result = new ArrayList<Node>();
		for (Node n : nodes) {
			if (n.getParent() == null) {
				// Roots follow input order, each followed by its subtree, depth-first.
				addNode(result, n, defaultExpandLevel);
			}
		}
		return result;
	}

	private void addNode(List<Node> result, Node node, int defaultExpandLevel) {
		result.add(node);
		// With defaultExpandLevel 1 only roots start expanded, so levels 0 and 1 show; with 0 all
		// start collapsed.
		if (node.getLevel() < defaultExpandLevel) {
			node.setExpand(true);
		}
		for (Node child : node.getChildren()) {
			addNode(result, child, defaultExpandLevel);
		}
	}

	private List<Node> filterVisibleNode(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node n : nodes) {
			// Roots always pass; deeper nodes pass only under fully expanded ancestors.
			if (n.isParentExpand()) {
				result.add(n);
			}
		}
		return result;
	}
}
