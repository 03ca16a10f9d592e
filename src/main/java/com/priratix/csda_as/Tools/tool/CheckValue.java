/*
 * Holds a validity flag and an error message; the constructor sets both and no setters exist to
 * change them.
 */
package com.priratix.csda_as.Tools.tool;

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
