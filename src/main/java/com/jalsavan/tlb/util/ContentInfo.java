/*
 * Holds one Content_Info row: an id, the screen name it belongs to, a version string and two text
 * values. Only the two text values have getters; id, intent_name and version can be set and appear
 * only in printAllValue.
 */
package com.jalsavan.tlb.util;

/**
 * Plain holder for one row of the Content_Info table: a screen text sent by the server.
 */
public class ContentInfo {
	int id = 0;
	String intent_name = "";
	String version = "";
	String main_value = "";
	String sub_value = "";

	public String printAllValue() {
		return "id = " + id + ", intent_name = " + intent_name + ", version = " + version
				+ ", main_value = " + main_value + ", sub_value = " + sub_value;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntentName(String intent_name) {
		this.intent_name = intent_name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMain_value() {
		return main_value;
	}

	public void setMain_value(String main_value) {
		this.main_value = main_value;
	}

	public String getSub_value() {
		return sub_value;
	}

	public void setSub_value(String sub_value) {
		this.sub_value = sub_value;
	}
}
