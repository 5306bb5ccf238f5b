/*
 * One share option as GetClientConfig reads it from the Shares array. isShared is not filled from
 * the reply and starts false.
 */
package com.galriria.rmi.bean;

/** A share type offered by the server; model is "share" or "invite". */
public class ShareInfoResp {
	public String shareType;
	public String model;
	public int shareReward;
	public String shareTitle;
	public String shareContent;
	public String shareUrl;
	public String shareIcon;
	public boolean isShared;
}
