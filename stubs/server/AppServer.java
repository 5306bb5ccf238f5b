/*
 * Stand-in for the app's own server (its MobileInterface/<Name> calls), in memory on 127.0.0.1
 * and a free port, for the start runner and the tests. It signs users in, keeps the share types
 * and each user's shares, and prepares WeChat pay orders: a billing stand-in, nothing is ever
 * paid.
 */
package server;

import com.galriria.common.utils.Md5Util;
import com.galriria.common.utils.PhoneUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {
	private static final String HOST = "127.0.0.1";
	private final HttpServer http;
	private final Map<String, Integer> users = new HashMap<>();
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<Integer, List<String>> shares = new HashMap<>();
	/** The offer text that sign-ins carry. */
	public volatile String offer = "本周充值100元送20元话费";
	public volatile int shareLimit = 7;
	/** ShareType, Model, ShareReward of each offered share. */
	private final Object[][] shareTypes = { { "qq", "invite", 50 }, { "sms", "invite", 50 }, { "qzone", "share", 20 },
			{ "wechat", "share", 20 }, { "friCircle", "share", 20 }, { "weibo", "share", 20 } };

	public AppServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
		http.createContext("/MobileInterface/", this::handle);
		http.start();
	}

	/** The base URL, ending in "/". */
	public String url() {
		return "http://" + HOST + ":" + http.getAddress().getPort() + "/";
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] nv = pair.split("=", 2);
			if (nv.length == 2) {
				form.put(URLDecoder.decode(nv[0], "UTF-8"), URLDecoder.decode(nv[1], "UTF-8"));
			}
		}
		String name = exchange.getRequestURI().getPath().substring("/MobileInterface/".length());
		String reply;
		try {
			reply = answer(name, form);
		} catch (JSONException e) {
			reply = null;
		}
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String name, Map<String, String> form) throws JSONException {
		if (name.equals("Authentication")) {
			return authenticate(form.getOrDefault("Mobile", ""), form.getOrDefault("ThirdPartyUid", "")).toString();
		}
		if (name.equals("WeChatPayOrderSubmit")) {
			return payOrder(form);
		}
		Integer user = sessions.get(form.get("SessionKey"));
		if (user == null || !user.toString().equals(form.get("UserID"))) {
			return new JSONObject().put("Code", 2).toString();
		}
		List<String> mine = shares.computeIfAbsent(user, u -> new ArrayList<>());
		JSONObject reply = new JSONObject().put("Code", 0);
		switch (name) {
		case "HeartBeat":
			return reply.toString();
		case "GetClientConfig":
			JSONArray types = new JSONArray();
			for (Object[] type : shareTypes) {
				types.put(new JSONObject().put("ShareType", type[0]).put("Model", type[1]).put("ShareReward", type[2])
						.put("ShareTitle", "SaveCall").put("ShareContent", "打电话更省钱").put("ShareUrl", url()));
			}
			return reply.put("ShareLimit", shareLimit).put("Shares", types).toString();
		case "GetUserShareLogs":
			JSONArray logs = new JSONArray();
			String only = form.getOrDefault("ShareType", "");
			for (String type : mine) {
				if (only.isEmpty() || only.equalsIgnoreCase(type)) {
					logs.put(new JSONObject().put("ShareType", type));
				}
			}
			return reply.put("Shares", logs).toString();
		case "UploadShareLogs":
			mine.add(form.get("ShareType"));
			return reply.toString();
		default:
			return null;
		}
	}

	/** Signs in a mainland mobile number or a third-party id; anything else gets Result 1. */
	private JSONObject authenticate(String mobile, String uid) throws JSONException {
		boolean byMobile = PhoneUtil.isMobileNumber(mobile);
		if (!byMobile && uid.isEmpty()) {
			return new JSONObject().put("Result", 1);
		}
		int user = users.computeIfAbsent(byMobile ? mobile : "uid:" + uid, k -> 1000001 + users.size());
		String key = UUID.randomUUID().toString();
		sessions.put(key, user);
		JSONObject config = new JSONObject().put("DefaultNumber", mobile).put("Mobile", new JSONObject().put(mobile, byMobile))
				.put("PreferentialInfo", offer).put("UserRecommend", "我在用SaveCall打电话，又省钱又清楚，你也来试试吧");
		JSONObject phone = new JSONObject().put("SipServer", HOST).put("SipAccount", String.valueOf(user))
				.put("SipPassword", key.substring(0, 8)).put("Codecs", new JSONArray().put("G729").put("PCMU").put("PCMA"));
		JSONObject chat = new JSONObject().put("IMServer", HOST).put("IMAccount", String.valueOf(user))
				.put("IMPassword", key).put("IMDomain", HOST).put("IMPort", 5222)
				.put("IMEnableSSL", false).put("IMEnableZip", false);
		return new JSONObject().put("Result", 0).put("UserID", user).put("SessionKey", key).put("Mobile", mobile)
				.put("Config", config).put("Phone", phone).put("Chat", chat);
	}

	/** Prepares an order for a known user and a positive amount; result code 1 otherwise. */
	private String payOrder(Map<String, String> form) {
		double amount;
		try {
			amount = Double.parseDouble(form.get("Amount"));
		} catch (RuntimeException e) {
			amount = 0;
		}
		if (amount <= 0 || !users.containsValue(Integer.valueOf(form.getOrDefault("UserID", "0")))) {
			return "<xml><result code=\"1\"/></xml>";
		}
		String prepayid = "wx" + Md5Util.toMd5(form.get("UserID") + form.get("ItemName") + form.get("Quantity") + amount + System.nanoTime()).substring(0, 20);
		String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		String nonceStr = UUID.randomUUID().toString().replace("-", "");
		String sign = Md5Util.toMd5("noncestr=" + nonceStr + "&package=Sign=WXPay&prepayid=" + prepayid + "&timestamp=" + timeStamp);
		return "<xml><result code=\"0\"/><prepayid>" + prepayid + "</prepayid><timeStamp>" + timeStamp + "</timeStamp><nonceStr>"
				+ nonceStr + "</nonceStr><packageValue>Sign=WXPay</packageValue><Sign>" + sign + "</Sign></xml>";
	}
}
