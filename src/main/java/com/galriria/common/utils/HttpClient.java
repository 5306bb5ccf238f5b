/*
 * A DefaultHttpClient whose connections come from a manager the caller supplies. getManager builds
 * a new pooling manager on every call. disconnection shuts the manager down, after which the
 * connections of any client that shares it cannot be used.
 */
package com.galriria.common.utils;

import android.content.Context;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/** The app's HTTP client: a DefaultHttpClient over its own connection manager. */
@SuppressWarnings("deprecation")
public class HttpClient extends DefaultHttpClient {
	public HttpClient(Context context, ClientConnectionManager manager) {
		super(manager);
	}

	public static ClientConnectionManager getManager() {
		return new PoolingClientConnectionManager();
	}

	public void disconnection() {
		getConnectionManager().shutdown();
	}
}
