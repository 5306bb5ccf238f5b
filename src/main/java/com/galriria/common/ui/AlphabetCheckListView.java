/*
 * Builds its whole layout in code. On top is a bar with a stretching check box and a disabled
 * button; below it, the list sits beside a column of letter views that share the list's height
 * evenly. The check box and button are public for the owner to wire up, and nothing here links
 * them to the list. setAdapter must be called before any letter is touched, because each tap asks
 * positionListener for the letter's position.
 */
package com.galriria.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with "check all" and a button above it and an A-Z index beside it; touching a letter
 * moves the list to the position that the AlphabetPositionListener gives for it.
 */
public class AlphabetCheckListView extends LinearLayout {
	public interface AlphabetPositionListener {
		/** The position of the first item under the letter, or -1. */
		int getPosition(String letter);
	}

	public CheckBox checkBox;
	public Button button;
	private final ListView listView;
	private AlphabetPositionListener positionListener;

	public AlphabetCheckListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		checkBox = new CheckBox(context);
		checkBox.setText("全选");
		button = new Button(context);
		button.setText("邀请");
		button.setEnabled(false);
		// A width of 0 with weight 1 takes the leftover width, which pushes the button to the
		// right edge.
		bar.addView(checkBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(button);
		addView(bar);
		LinearLayout body = new LinearLayout(context);
		listView = new ListView(context);
		// The list takes all the width the index column leaves over.
		body.addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		LinearLayout index = new LinearLayout(context);
		index.setOrientation(VERTICAL);
		// The letters run from A to Z only. A letter's text is what getPosition receives, so
		// tapping "C" calls getPosition("C").
		for (char c = 'A'; c <= 'Z'; c++) {
			TextView letter = new TextView(context);
			letter.setText(String.valueOf(c));
			letter.setGravity(Gravity.CENTER);
			letter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = positionListener.getPosition(((TextView) v).getText().toString());
					// -1 means no item starts with that letter, and the list stays where it is.
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			});
			// A height of 0 with weight 1 gives each of the 26 letters an equal share of the
			// column.
			index.addView(letter, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
		}
		body.addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The listener's positions index into this adapter, so both must describe the same data.
	 */
	public void setAdapter(ListAdapter adapter, AlphabetPositionListener positionListener) {
		this.positionListener = positionListener;
		listView.setAdapter(adapter);
	}
}
