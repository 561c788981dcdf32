/*
 * Holds one App_Info row in memory. AppInfoDbAdapter.getAppInfo fills it through the setters and
 * by writing into the two hour arrays, and callers read it back through the getters. The hour
 * arrays are handed out directly, so writing into getMassageHH() or getMedicineHH() changes this
 * object's state. setMassageHH and setMedicineHH replace the array object itself.
 */
package com.jalsavan.tlb.util;

/**
 * Plain holder for the App_Info row: where the user left off and the care settings. last_intent
 * starts as null (IntroActivity then opens Introduce01), other strings as "", ints as 0; the hour
 * arrays hold 3 massage and 5 medicine hours from the start.
 */
public class AppInfo {
	String last_intent = null;
	int level = 0;
	int visit_time = 0;
	String solution = "";
	int massage_alert = 0;
	int massage_time = 0;
	/**
	 * Three slots, matching columns massage_time1..3; getAppInfo writes exactly 3.
	 */
	int[] massage_HH = new int[3];
	int medicine_time = 0;
	/**
	 * Five slots, matching columns medicine_HH1..5; getAppInfo writes exactly 5.
	 */
	int[] medicine_HH = new int[5];
	int sleep_alert = 0;
	int sleep_time_HH = 0;
	int sleep_time_MM = 0;

	/**
	 * Builds a debug string of the fields and appends the array entries after sleep_time, numbered
	 * from 1 as in the table's column names. For example, massage_HH {9,13,0} adds ",
	 * massage_time1 = 9, massage_time2 = 13, massage_time3 = 0".
	 */
	public String printAllValue() {
		String prnValue = "last_intent = " + last_intent + ", level = " + level + ", visit_time = " + visit_time
				+ ", solution = " + solution + ", massage_alert = " + massage_alert + ", massage_time = " + massage_time
				+ ", medicine_time = " + medicine_time + ", sleep_alert = " + sleep_alert
				+ ", sleep_time = " + sleep_time_HH + ":" + sleep_time_MM;
		for (int i = 0; i < massage_HH.length; i++)
			prnValue += ", massage_time" + (i + 1) + " = " + massage_HH[i];
		for (int i = 0; i < medicine_HH.length; i++)
			prnValue += ", medicine_HH" + (i + 1) + " = " + medicine_HH[i];
		return prnValue;
	}

	public String getLastIntent() {
		return last_intent;
	}

	public void setLastIntent(String last_intent) {
		this.last_intent = last_intent;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getVisitTime() {
		return visit_time;
	}

	public void setVisitTime(int visit_time) {
		this.visit_time = visit_time;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public int getMassageAlert() {
		return massage_alert;
	}

	public void setMassageAlert(int massage_alert) {
		this.massage_alert = massage_alert;
	}

	public int getMassageTime() {
		return massage_time;
	}

	public void setMassageTime(int massage_time) {
		this.massage_time = massage_time;
	}

	/**
	 * Returns the live array, not a copy, and getAppInfo writes into it index by index.
	 */
	public int[] getMassageHH() {
		return massage_HH;
	}

	public void setMassageHH(int[] massage_HH) {
		this.massage_HH = massage_HH;
	}

	public int getMedicineTime() {
		return medicine_time;
	}

	public void setMedicineTime(int medicine_time) {
		this.medicine_time = medicine_time;
	}

	public int[] getMedicineHH() {
		return medicine_HH;
	}

	public void setMedicineHH(int[] medicine_HH) {
		this.medicine_HH = medicine_HH;
	}

	public int getSleepAlert() {
		return sleep_alert;
	}

	public void setSleepAlert(int sleep_alert) {
		this.sleep_alert = sleep_alert;
	}

	public int getSleepTimeHH() {
		return sleep_time_HH;
	}

	public void setSleepTimeHH(int sleep_time_HH) {
		this.sleep_time_HH = sleep_time_HH;
	}

	public int getSleepTimeMM() {
		return sleep_time_MM;
	}

	public void setSleepTimeMM(int sleep_time_MM) {
		this.sleep_time_MM = sleep_time_MM;
	}
}
