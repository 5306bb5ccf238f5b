/*
 * Plain holder that Authentication fills field by field from the sign-in reply. The Config, Phone
 * and Chat parts are created along with the object, so the filler can write into them without null
 * checks. A reply without one of those sections leaves that part's fields null or 0.
 */
package com.galriria.rmi.bean;

import java.util.List;
import java.util.Map;

/** The server's reply to Authentication. */
public class AuthenticationResp {
	/** 0 when signed in. */
	public int iResult;
	public int iUserID;
	public String iSessionKey;
	public String iMobile;
	public Config iConfig = new Config();
	public Phone iPhone = new Phone();
	public Chat iChat = new Chat();

	public static class Config {
		public String iDefaultNumber;
		/** Roaming numbers and whether each is verified. */
		public Map<String, Boolean> iMobile;
		/**
		 * The Boolean wrappers have three states: null means the reply did not send the flag.
		 */
		public Boolean iVerifiedCallerFlag;
		public String iServicePhone;
		public String iPreferentialInfo;
		public String iUserRecommend;
		public String iSmsSignature;
		public Boolean iDisplayCallerFlag;
		public String iServiceTime;
		public Boolean iEnableIntegralWall;
		public Boolean iEnableReviewing;
	}

	public static class Phone {
		public String iSipServer;
		public String iSipAccount;
		public String iSipPassword;
		public List<String> sipCodecList;
	}

	public static class Chat {
		public String iIMServer;
		public String iIMAccount;
		public String iIMPassword;
		public String iIMDomain;
		public int iIMPort;
		public Boolean iIMEnableSSL;
		public Boolean iIMEnableZip;
	}
}
