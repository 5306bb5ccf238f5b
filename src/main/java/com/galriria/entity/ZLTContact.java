/*
 * Plain data that SaveCallApplication.initBaseInfo fills from the contacts provider, with spaces
 * and hyphens removed from phoneNumber.
 */
package com.galriria.entity;

/** A phone contact; userNumber is set once the contact uses the app. */
public class ZLTContact {
	public String displayName;
	public String phoneNumber;
	public String userNumber;
	/** Lower-case pinyin initials of the name. */
	public String firstSpell;
	/** Photo URI, or null. */
	public String photo;
}
