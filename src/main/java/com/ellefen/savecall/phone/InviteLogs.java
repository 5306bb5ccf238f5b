/*
 * Shows one row per share in GlobalVariable.userShares, and each row holds only the share's type
 * text. UploadShareLogsHelper appends to that list after a successful upload.
 */
package com.ellefen.savecall.phone;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galriria.helper.GlobalVariable;
import com.galriria.rmi.bean.UserShare;

import java.util.ArrayList;
import java.util.List;

/** Lists the user's shares. */
public class InviteLogs extends BaseActivity {
	private ListView lvLogs;

	@Override
	public void initView() {
		setContentView(R.layout.activity_invite_logs);
		lvLogs = (ListView) findViewById(R.id.lv_logs);
	}

	@Override
	public void initData() {
		List<String> types = new ArrayList<String>();
		for (UserShare share : GlobalVariable.userShares) {
			types.add(share.shareType);
		}
		// The types are copied into a new list, so shares uploaded while this screen is open
		// appear only when initData runs again.
		lvLogs.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, types));
	}

	@Override
	public void bindEvent() {
	}
}
