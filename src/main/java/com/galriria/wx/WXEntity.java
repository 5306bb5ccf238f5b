/*
 * Mutable holder for a prepared pay order, with a getter and setter per field and no checks or
 * logic of its own.
 */
package com.galriria.wx;

/** The WeChat pay order that the server prepared. */
public class WXEntity {
	/**
	 * Every field starts unset (code 0, strings null) until its setter runs, so a reader must cope
	 * with an order that was never filled.
	 */
	private int code;
	private String prepayid;
	private String timeStamp;
	private String nonceStr;
	private String packageValue;
	private String sign;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
