/*
 * One entry of the GetUserShareLogs reply, keeping only its share type.
 */
package com.galriria.rmi.bean;

/** A share the user has made. */
public class UserShare {
	public String shareType;
}
