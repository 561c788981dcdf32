/*
 * Holds one record of personal and health details as plain fields plus seven integer factors,
 * using the same names as the My_Info table columns, and MyInfoDbAdapter.getMyInfo fills it
 * through the setters from a query row. String fields start empty and ints start at 0, so an
 * object that was never filled reads as blank. printAllValue renders every field as text, with the
 * factors last.
 */
package com.jalsavan.tlb.util;

public class MyInfo {
	/**
	 * Fields have package access, so classes in com.jalsavan.tlb.util can read and write them
	 * directly without going through the setters.
	 */
	String nickname = "";
	int sex = 0;
	int age = 0;
	int startage = 0;
	String inherit = "";
	int speed = 0;
	int status = 0;
	int style = 0;
	String health_condition1 = "";
	String health_condition2 = "";
	String health_condition3 = "";
	String pattern1 = "";
	String pattern2 = "";
	int character = 0;
	int agree = 0;
	String aria = "";
	String result = "";
	String doctor_opinion = "";
	String doctor_name = "";
	String phone = "";
	String create_date = "";

	/**
	 * Seven slots, index 0 to 6, matching columns factor1 to factor7; the array is created once
	 * and its reference is never replaced, because setFactor copies into it.
	 */
	private int[] factor = new int[7];


	/**
	 * Builds the dump by string concatenation: each entry ends with a newline and every entry
	 * after the first begins with a comma, so the text reads "nickname = x" and then ", sex = 0"
	 * on the next line. Factors are numbered from 1, so factor[0] prints as factor1, and a null
	 * string field prints as the text null.
	 */
	public String printAllValue() {
		String prnValue = "";
		prnValue += "nickname = " + nickname + "\n";
		prnValue += ", sex = " + String.valueOf(sex) + "\n";
		prnValue += ", age = " + String.valueOf(age) + "\n";
		prnValue += ", startage = " + String.valueOf(startage) + "\n";
		prnValue += ", inherit = " + inherit + "\n";
		prnValue += ", speed = " + String.valueOf(speed) + "\n";
		prnValue += ", status = " + String.valueOf(status) + "\n";
		prnValue += ", style = " + String.valueOf(style) + "\n";
		prnValue += ", health_condition1 = " + health_condition1 + "\n";
		prnValue += ", health_condition2 = " + health_condition2 + "\n";
		prnValue += ", health_condition3 = " + health_condition3 + "\n";
		prnValue += ", pattern1 = " + pattern1 + "\n";
		prnValue += ", pattern2 = " + pattern2 + "\n";
		prnValue += ", character = " + String.valueOf(character) + "\n";
		prnValue += ", agree = " + String.valueOf(agree) + "\n";
		prnValue += ", aria = " + aria + "\n";
		prnValue += ", result = " + result + "\n";
		prnValue += ", doctor_opinion = " + doctor_opinion + "\n";
		prnValue += ", doctor_name = " + doctor_name + "\n";
		prnValue += ", phone = " + phone + "\n";
		prnValue += ", create_date = " + create_date + "\n";
		for ( int i = 0; i < 7; i++ ) {
			prnValue += ", factor" + String.valueOf(i+1) + " = " + String.valueOf(factor[i]) + "\n" ;
		}
		
		return prnValue;
	}
	
	public String getNickName() {
		return nickname;
	}

	public void setNickName(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getStartAge() {
		return startage;
	}

	public void setStartAge(int startage) {
		this.startage = startage;
	}

	public String getInherit() {
		return inherit;
	}

	public void setInherit(String inherit) {
		this.inherit = inherit;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getCondition1() {
		return health_condition1;
	}

	public void setCondition1(String condition) {
		this.health_condition1 = condition;
	}

	public String getCondition2() {
		return health_condition2;
	}

	public void setCondition2(String condition) {
		this.health_condition2 = condition;
	}

	public String getCondition3() {
		return health_condition3;
	}

	public void setCondition3(String condition) {
		this.health_condition3 = condition;
	}

	public String getPattern1() {
		return pattern1;
	}

	public void setPattern1(String pattern) {
		this.pattern1 = pattern;
	}

	public String getPattern2() {
		return pattern2;
	}

	public void setPattern2(String pattern) {
		this.pattern2 = pattern;
	}

	public int getCharacter() {
		return character;
	}

	public void setCharacter(int character) {
		this.character = character;
	}

	public int getAgree() {
		return agree;
	}

	public void setAgree(int agree) {
		this.agree = agree;
	}

	public String getDoctorName() {
		return doctor_name;
	}

	public void setDoctorName(String doctor_name) {
		this.doctor_name = doctor_name;
	}

	public String getAria() {
		return aria;
	}

	public void setAria(String aria) {
		this.aria = aria;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getOpinion() {
		return doctor_opinion;
	}

	public void setOpinion(String Opinion) {
		this.doctor_opinion = Opinion;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCreateDate() {
		return create_date;
	}

	public void setCreateDate(String create_date) {
		this.create_date = create_date;
	}

	/**
	 * Writes one factor by zero-based index, so index 0 is the value stored as factor1; an index
	 * outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public void setItemFactor(int nIndex, int nItem) {
		factor[nIndex] = nItem;
	}
	
	/**
	 * Copies the first seven entries into the existing array, so later changes to the caller's
	 * array do not reach this object; extra entries are ignored, and a shorter array throws
	 * ArrayIndexOutOfBoundsException after the entries it has are copied.
	 */
	public void setFactor(int[] factor){
		for (int i = 0; i < 7; i++)
			this.factor[i] = factor[i];
	}
	
	/**
	 * Returns the internal array itself, not a copy, so writes through the result change this
	 * object.
	 */
	public int[] getFactor() {
		return factor;
	}

}
