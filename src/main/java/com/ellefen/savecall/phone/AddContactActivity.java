/*
 * Lets the user pick contacts to invite by SMS. initData copies the shared contact list into
 * CheckContact rows and hands them to a PartnerSelectAdapter in an alphabet-indexed list. Typing
 * in the search box is debounced through a Handler and narrows the adapter's list. The select-all
 * box and the per-row callback keep checkCount, which decides whether the invite button is
 * enabled. The invite button opens the SMS app addressed to every checked contact, with a preset
 * message body. onCreate runs initView before initData and initListener, since both use the views
 * it finds.
 */
package com.ellefen.savecall.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galriria.adapter.PartnerSelectAdapter;
import com.galriria.common.ui.AlphabetCheckListView;
import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.PhoneUtil;
import com.galriria.common.utils.StringUtil;
import com.galriria.entity.CheckContact;
import com.galriria.entity.ZLTContact;
import com.galriria.helper.GlobalVariable;

import java.util.ArrayList;
import java.util.List;

public class AddContactActivity extends CommonActivity {
	private AlphabetCheckListView alphabetListView;
	private EditText etSearchInput;
	private CheckBox checkAll;
	private Button invite;
	private List<CheckContact> listCheckContacts;
	/**
	 * Next id given to a CheckContact; it starts at 1 and rises by one per kept contact, so ids
	 * follow the shared list's order.
	 */
	int checkContactId = 1;
	private static final int MSG_FILTER = 1;
	String filter = "";
	/**
	 * Kept by the row callback (plus or minus one) and reset by select-all to the full list size
	 * or 0; the invite button is enabled only while it is above 0.
	 */
	int checkCount = 0;
	private PartnerSelectAdapter.OnItemCheckedChangeLisener checkChangeLis = new PartnerSelectAdapter.OnItemCheckedChangeLisener() {
		@Override
		public void onChanged(CheckContact partner,boolean isCheck) {
			if (isCheck) {
				checkCount++;
			} else {
				checkCount--;
			}
			if (checkCount > 0) {
				invite.setEnabled(true);
			} else {
				invite.setEnabled(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends);
		initView();
		initData();
		initListener();
	}
	 
	public void initView() {
		alphabetListView = (AlphabetCheckListView) findViewById(R.id.contact_main_listview);
		etSearchInput = (EditText) findViewById(R.id.contact_main_searche_input);
		// The select-all box and invite button are fields of the list view itself, so they are
		// taken from it rather than looked up by id.
		checkAll = alphabetListView.checkBox;
		invite = alphabetListView.button;
	}

	public void initData() {
		listCheckContacts = new ArrayList<CheckContact>();
		for (ZLTContact contact : SaveCallApplication.contactListData) {
			// A contact is kept only if its number passes the mobile check and its user number is
			// empty, so a landline, or a contact with a user number, is skipped.
			if (PhoneUtil.isMobileNumber(contact.phoneNumber)
					&& StringUtil.isEmpty(contact.userNumber)) {
				CheckContact cContact = new CheckContact();
				cContact.phoneNumber = contact.phoneNumber;
				if (StringUtil.isEmpty(contact.displayName)) {
					cContact.displayName = "未知联系人";
				} else {
					cContact.displayName = contact.displayName;
				}
				cContact.firstSpell = contact.firstSpell;
				cContact.id = checkContactId++;
				cContact.photo = contact.photo;
				listCheckContacts.add(cContact);
			}
		}

		// Created here on the main thread, so doSearch also runs there and may update the adapter.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_FILTER) {
					doSearch(filter);
				}

			};
		};
		adapter = new PartnerSelectAdapter(this, listCheckContacts,
				checkChangeLis);
		alphabetListView.setAdapter(adapter,alphabetPositionListener );
	}

	public void initListener() {
		etSearchInput.addTextChangedListener(TWSearchInput);
		checkAll.setOnCheckedChangeListener(all_listener);
		invite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSmsWithNumber();
			}
		});
	}

	Handler handler;
	TextWatcher TWSearchInput = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			filter = s.toString();
			handler.removeMessages(MSG_FILTER);
			// Each edit cancels the pending search and schedules a new one 500 ms later, so typing
			// 'abc' quickly triggers one search for 'abc' rather than three.
			handler.sendEmptyMessageDelayed(MSG_FILTER, 500);
		}
	};
	private CompoundButton.OnCheckedChangeListener all_listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking marks every contact, including ones hidden by the current filter, and sets
			// checkCount to the full size; unchecking clears all and sets it to 0.
			if (checkAll.isChecked()) {
				for (CheckContact partner : listCheckContacts) {
					partner.checked = true;
				}
				checkAll.setText("全不选");
				invite.setEnabled(true);
				checkCount = listCheckContacts.size();
			} else {
				for (CheckContact partner : listCheckContacts) {
					partner.checked = false;
				}
				checkAll.setText("全选");
				invite.setEnabled(false);
				checkCount = 0;
			}

			adapter.notifyDataSetChanged();
		}
	};
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				alphabetListView.invalidate();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	PartnerSelectAdapter adapter;

	private void doSearch(String txt) {
		// A non-empty query is trimmed and matched as a substring of the name or number, or
		// lowercased and matched against firstSpell; an empty query restores the full list.
		if (!StringUtil.isEmpty(txt)) {
			txt = txt.trim();
			ArrayList<CheckContact> tmpList = new ArrayList<CheckContact>();
			for (CheckContact partner : listCheckContacts) { 
				if (partner.displayName.contains(txt)
						|| partner.phoneNumber.contains(txt)
						|| partner.firstSpell.contains(txt.toLowerCase()))// 底下小写p首字母
					
				{
					tmpList.add(partner);
				}
			}
			adapter.setPartnerList(tmpList);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setPartnerList(listCheckContacts);
			adapter.notifyDataSetChanged();
		}
 
	}

	// 发送短信
	public void sendSmsWithNumber() {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		// Each checked number is followed by a semicolon, so two checked contacts give
		// 'smsto:123;456;'.
		sendIntent.setData(Uri.parse("smsto:" + getCheckedNumbers(listCheckContacts)));
		sendIntent.putExtra("sms_body", GlobalVariable.iUserRecommend);
		LogUtil.i("send的短信body" + GlobalVariable.iUserRecommend);
		startActivity(sendIntent);
	}
	
	public StringBuilder getCheckedNumbers(List<CheckContact> list){
		StringBuilder numbers = new StringBuilder();
		for(CheckContact partner:list){
			if(partner.checked){
				numbers.append(partner.phoneNumber).append(";");
			}
		}
		return numbers;
	}
	
	 AlphabetCheckListView.AlphabetPositionListener alphabetPositionListener = new AlphabetCheckListView.AlphabetPositionListener() {
			
			@Override
			public int getPosition(String str) {
				// Returns the first row of the adapter's current list whose uppercased firstSpell
				// starts with the given letter, or -1 if none does or the list is null.
				int index = -1;
				List<CheckContact> list = adapter.getPartnerList();
				if(list!=null){
					int len = list.size();
					for(int i=0;i<len;i++){
						if(list.get(i).firstSpell.toUpperCase().startsWith(str)){
							index = i;
							break;
						}
					}
				}
				
				return index;
			}
		};
}
