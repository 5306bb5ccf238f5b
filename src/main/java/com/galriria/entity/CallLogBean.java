/*
 * Holds one call-log row. date is in milliseconds since the epoch, as the provider stores it.
 */
package com.galriria.entity;

/** One row of the phone's call log. */
public class CallLogBean {
	public String number;
	public String name;
	/** CallLog.Calls.TYPE */
	public int type;
	public long date;
	/** Seconds. */
	public long duration;
}
