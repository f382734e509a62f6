package com.torvovel.twolistutil;

/**
 * A station of the two-level picker (second column); id 0 stands for the whole area.
 */
public class StationList {
	/**
	 * There are no defaults: id is 0 and name is null until set.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
