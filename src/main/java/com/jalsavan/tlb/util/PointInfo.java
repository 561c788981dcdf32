/*
 * Holds six integer point values with plain getters and setters and no checks or logic of its own.
 */
package com.jalsavan.tlb.util;

public class PointInfo{
	/**
	 * Each field is 0 until its setter is called; setPoint_write and setPoint_tonic end in
	 * lowercase, unlike their getters, so callers must use that exact spelling.
	 */
	private int point_recommand;
	private int point_read;
	private int point_write;
	private int point_reply;
	private int point_shampoo;
	private int point_tonic;

	public int getPoint_Recommand() {
		return point_recommand;
	}

	public void setPoint_Recommand(int point_recommand) {
		this.point_recommand = point_recommand;
	}
	
	public int getPoint_Read() {
		return point_read;
	}
	public void setPoint_Read(int point_read) {
		this.point_read = point_read;
	}
	
	public int getPoint_Write() {
		return point_write;
	}
	public void setPoint_write(int point_write) {
		this.point_write = point_write;
	}
	
	public int getPoint_Reply() {
		return point_reply;
	}
	public void setPoint_Reply(int point_reply) {
		this.point_reply = point_reply;
	}
	
	public int getPoint_Shampoo() {
		return point_shampoo;
	}

	public void setPoint_Shampoo(int point_shampoo) {
		this.point_shampoo = point_shampoo;
	}

	public int getPoint_Tonic() {
		return point_tonic;
	}

	public void setPoint_tonic(int point_tonic) {
		this.point_tonic = point_tonic;
	}

	
}
