/*
 * Holds a result flag and an error message, both fixed at construction and exposed only through
 * getters.
 */
package com.priratix.Tools;

/** 服务器回送信息
 */
public class CheckValue {
	private boolean isright = false;
	private String error = "";

	public CheckValue(boolean isright, String error) {
		super();
		this.isright = isright;
		this.error = error;
	}
	public String getError() {
		return error;
	}
	public boolean isright() {
		return isright;
	}
}
