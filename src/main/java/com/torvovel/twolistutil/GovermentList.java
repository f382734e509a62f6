package com.torvovel.twolistutil;

import java.util.List;

/**
 * An area of the two-level picker (first column) with its stations.
 */
public class GovermentList {
	private int id;
	private String name;
	/**
	 * There is no initial value, so this is null until setStationList is called.
	 */
	private List<StationList> stationList;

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
	public List<StationList> getStationList() {
		return stationList;
	}
	public void setStationList(List<StationList> stationList) {
		this.stationList = stationList;
	}
}
