/*
 * Binds a list of CheckContact to partner_item rows and reuses row views. The checked state lives
 * on each CheckContact, not on the row, so a recycled row shows the right box. Every change the
 * user makes is written back to the contact and then passed to the listener. The list is held by
 * reference, so after setPartnerList or any change to the list, the caller must call
 * notifyDataSetChanged for the view to follow.
 */
package com.galriria.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellefen.savecall.phone.R;
import com.galriria.entity.CheckContact;

import java.util.List;

/** Contacts with a check box each; a change of the box is kept on the contact and reported. */
public class PartnerSelectAdapter extends BaseAdapter {
	public interface OnItemCheckedChangeLisener {
		void onChanged(CheckContact partner, boolean isCheck);
	}

	private final Context context;
	private List<CheckContact> partnerList;
	private final OnItemCheckedChangeLisener lisener;

	public PartnerSelectAdapter(Context context, List<CheckContact> partnerList, OnItemCheckedChangeLisener lisener) {
		this.context = context;
		this.partnerList = partnerList;
		this.lisener = lisener;
	}

	public List<CheckContact> getPartnerList() {
		return partnerList;
	}

	public void setPartnerList(List<CheckContact> partnerList) {
		this.partnerList = partnerList;
	}

	@Override
	public int getCount() {
		return partnerList.size();
	}

	@Override
	public Object getItem(int position) {
		return partnerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The contact's own id field serves as the row id.
		return partnerList.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered. attachToRoot is false
			// because the ListView adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.partner_item, parent, false);
		}
		final CheckContact partner = partnerList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(partner.displayName);
		((TextView) convertView.findViewById(R.id.tv_number)).setText(partner.phoneNumber);
		ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
		// Without a photo URI, the row falls back to the launcher icon.
		if (partner.photo == null) {
			ivPhoto.setImageResource(R.drawable.ic_launcher);
		} else {
			ivPhoto.setImageURI(Uri.parse(partner.photo));
		}
		CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
		// The old listener is removed before setChecked. Otherwise a recycled row's listener,
		// still bound to another contact, would fire and change that contact's state.
		cbCheck.setOnCheckedChangeListener(null);
		cbCheck.setChecked(partner.checked);
		// A new listener on each bind captures this row's contact.
		cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				partner.checked = isChecked;
				// lisener is called without a null check, so the constructor needs a non-null one.
				lisener.onChanged(partner, isChecked);
			}
		});
		return convertView;
	}
}
