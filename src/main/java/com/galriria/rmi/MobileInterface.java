/*
 * Sends one form-encoded POST per call and turns the body of a 200 reply into a JSONObject; every
 * request class in this package goes through it. Every failure collapses to null: a non-200
 * status, a thrown I/O error, or a body that is not a JSON object. Callers therefore test only for
 * null.
 */
package com.galriria.rmi;

import android.content.Context;

import com.galriria.common.utils.HttpClient;
import com.galriria.common.utils.LogUtil;
import com.galriria.helper.GlobalVariable;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Posts a form to the server's MobileInterface/<name> and reads its JSON reply. */
public class MobileInterface {
	/** pairs: name, value, name, value, ...; returns null when no reply was read. */
	public static JSONObject post(Context context, String name, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// pairs must hold an even count. An odd count reads past the end of the array and throws
		// before any request is made.
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		// No separator is added, so the server URL must end in '/'. The base plus
		// "MobileInterface/" plus the name gives, for example,
		// .../MobileInterface/GetClientConfig.
		HttpPost httpPost = new HttpPost(GlobalVariable.getServerUrl(context) + "MobileInterface/" + name);
		HttpClient client = new HttpClient(context, HttpClient.getManager());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			LogUtil.logLink(httpPost, name);
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return new JSONObject(EntityUtils.toString(response.getEntity(), HTTP.UTF_8));
			}
		} catch (Exception e) {
			LogUtil.i(name + "请求失败:" + e);
		} finally {
			// Runs on every path, including the return of a parsed reply.
			client.disconnection();
		}
		return null;
	}
}
