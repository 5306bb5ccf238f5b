/*
 * Plain data for a check-box row. checked is the state that PartnerSelectAdapter shows and
 * updates.
 */
package com.galriria.entity;

/** A contact in a list with check boxes. */
public class CheckContact {
	public int id;
	public String displayName;
	public String phoneNumber;
	public String firstSpell;
	public String photo;
	public boolean checked;
}
