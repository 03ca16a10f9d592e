/*
 * Carries a pass/fail flag and an error message, both fixed by the constructor because no setters
 * exist; callers read them through isright and getError.
 */
package com.priratix.Tools.tool;

public class CheckValue {
	private boolean isright=false;
	private String error="";
	
	public CheckValue(boolean isright,String error){
		this.isright=isright;
		this.error=error;
	}
	/**
	 * 返回错误提示
	 * @return
	 */
	public String getError() {
		return error;
	}
	
	/**
	 * 判定是否填写了正确的数值
	 * @return
	 */
	public boolean isright(){
		return isright;
	}
}
