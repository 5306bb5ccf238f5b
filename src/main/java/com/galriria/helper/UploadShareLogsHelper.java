/*
 * Constructing the object starts the upload at once. The AsyncTask runs doSubmit in the background
 * and calls the listener back on the UI thread, so construct it on that thread. On success, the
 * share is recorded in GlobalVariable.userShares, which InviteLogs lists.
 */
package com.galriria.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.galriria.rmi.UploadShareLogs;
import com.galriria.rmi.bean.UserShare;

/** Uploads a share as soon as it is made (on the UI thread): startUploadLogs(), then successful() or fail(). */
public class UploadShareLogsHelper {
	public interface UploadListener {
		void startUploadLogs();

		void successful();

		void fail();
	}

	public UploadShareLogsHelper(final Context context, final UploadListener listener, final String shareType) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				listener.startUploadLogs();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return new UploadShareLogs(context).doSubmit(shareType);
			}

			@Override
			protected void onPostExecute(Boolean uploaded) {
				if (uploaded) {
					UserShare share = new UserShare();
					share.shareType = shareType;
					// Added on the UI thread before successful is called, so the listener already
					// sees the updated list.
					GlobalVariable.userShares.add(share);
					listener.successful();
				} else {
					listener.fail();
				}
			}
		}.execute();
	}
}
