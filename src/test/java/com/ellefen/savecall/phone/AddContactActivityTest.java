/*
 * Robolectric test that feeds five contact rows through PhoneApp.Provider and opens
 * AddContactActivity. It then drives the search box, the select-all box, the letter index and the
 * row check boxes, and checks the SMS intent that the invite button starts. It reads the shown
 * list straight from the activity's adapter. search() advances the main looper so that delayed
 * filtering has run before the list is read.
 */
package com.ellefen.savecall.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galriria.common.ui.AlphabetCheckListView;
import com.galriria.entity.CheckContact;
import com.galriria.helper.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {
	@Test
	public void invitesCheckedMobileContactsBySms() {
		// Each row has three values because the provider fills whatever columns the query names.
		// The fixed-line row is the one left out of the expected list, and the row with a null
		// name shows under a fallback label.
		PhoneApp.Provider.rows = new Object[][] { { null, "13700137003", null }, { "Amy", "+8613600136004", null },
				{ "李四", "13900139002", null }, { "王五", "021-61234567", null }, { "张三", "138 0013 8001", null } };
		Robolectric.setupContentProvider(PhoneApp.Provider.class, ContactsContract.AUTHORITY);
		SaveCallApplication.initBaseInfo();
		GlobalVariable.iUserRecommend = "快来一起省钱";
		AddContactActivity screen = Robolectric.setupActivity(AddContactActivity.class);
		AlphabetCheckListView view = (AlphabetCheckListView) screen.findViewById(R.id.contact_main_listview);
		assertEquals(Arrays.asList("未知联系人", "Amy", "李四", "张三"), names(screen));

		search(screen, "zs");
		assertEquals(Arrays.asList("张三"), names(screen));
		search(screen, "1390");
		assertEquals(Arrays.asList("李四"), names(screen));
		search(screen, "");

		// The first click checks every row, so the button enables. The second click clears them
		// all and disables it again.
		view.checkBox.performClick();
		assertEquals("全不选", view.checkBox.getText().toString());
		assertTrue(view.button.isEnabled());
		view.checkBox.performClick();
		assertEquals("全选", view.checkBox.getText().toString());
		assertFalse(view.button.isEnabled());

		// Child 1 of the view holds the list at index 0 and the letter index at 1. Index children
		// are taken to start at A, so 'L' - 'A' = 11 clicks L, which selects position 2.
		ViewGroup listAndIndex = (ViewGroup) view.getChildAt(1);
		ListView list = (ListView) listAndIndex.getChildAt(0);
		((ViewGroup) listAndIndex.getChildAt(1)).getChildAt('L' - 'A').performClick();
		assertEquals(2, list.getSelectedItemPosition());
		for (int position : new int[] { 2, 3 }) {
			screen.adapter.getView(position, null, list).findViewById(R.id.cb_check).performClick();
		}
		assertTrue(view.button.isEnabled());
		view.button.performClick();
		Intent sms = PhoneApp.nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// Rows 2 and 3 were checked. Each number has its spaces stripped and is followed by ';',
		// so "138 0013 8001" becomes 13800138001;.
		assertEquals("smsto:13900139002;13800138001;", sms.getData().toString());
		assertEquals("快来一起省钱", sms.getStringExtra("sms_body"));
	}

	private static void search(AddContactActivity screen, String text) {
		((EditText) screen.findViewById(R.id.contact_main_searche_input)).setText(text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static List<String> names(AddContactActivity screen) {
		List<String> names = new ArrayList<>();
		for (CheckContact contact : screen.adapter.getPartnerList()) {
			names.add(contact.displayName);
		}
		return names;
	}
}
