/*
 * Builds all four pages up front and hands them to a ViewPager through an adapter that only
 * attaches and detaches those same views and never inflates new ones. Page 0 is the dial layout,
 * which holds the keypad that showKeypad and hideKeypad toggle while isKeypadHide tracks its
 * state. Pages 1 to 3 are plain text views labelled with the matching tab's text. All four bottom
 * tabs share one BottomTabClickLisener.
 */
package com.ellefen.savecall.phone;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/** The main screen: four pages (dial, contact, message, personal) switched by the bottom tabs. */
public class MainActivity extends BaseActivity {
	ViewPager view_pager;
	/** Whether the dial page's keypad is hidden. */
	boolean isKeypadHide;
	private View keypad;
	/**
	 * Index 0 is the dial page, and indexes 1 to 3 follow the contact, message and personal tabs.
	 * The adapter's page count is this array's length.
	 */
	private final View[] pages = new View[4];

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		// Inflated with no parent, because the pager adds it to its container later, in
		// instantiateItem.
		pages[0] = getLayoutInflater().inflate(R.layout.page_dial, null);
		keypad = pages[0].findViewById(R.id.keypad);
		int[] tabs = { R.id.rb_contact, R.id.rb_message, R.id.rb_personal };
		for (int i = 0; i < tabs.length; i++) {
			TextView page = new TextView(this);
			// The labels are read from the tab buttons, so setContentView must come first. For
			// example, pages[1] shows rb_contact's text.
			page.setText(((TextView) findViewById(tabs[i])).getText());
			pages[i + 1] = page;
		}
	}

	@Override
	public void initData() {
		view_pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A view can have only one parent. This works because destroyItem removes the page
				// before the pager instantiates it again.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the key, so an identity comparison is
				// enough.
				return view == object;
			}
		});
	}

	@Override
	public void bindEvent() {
		BottomTabClickLisener tabClickLisener = new BottomTabClickLisener(this);
		for (int id : new int[] { R.id.rb_dial, R.id.rb_contact, R.id.rb_message, R.id.rb_personal }) {
			findViewById(id).setOnClickListener(tabClickLisener);
		}
	}

	public void showKeypad(boolean animate) {
		keypad.setVisibility(View.VISIBLE);
		if (animate) {
			// Only showing can fade in; hideKeypad removes the keypad at once.
			keypad.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		}
		isKeypadHide = false;
	}

	public void hideKeypad() {
		keypad.setVisibility(View.GONE);
		isKeypadHide = true;
	}
}
