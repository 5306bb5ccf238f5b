/*
 * Base for the app's activities. onCreate registers the activity in SaveCallApplication.activitys,
 * which onDestroy removes again, and calls the abstract initView, initData and bindEvent in that
 * order. onResume and onStop share GlobalVariable.bForeground to notice a return from the
 * background, when the gesture lock screen may be shown and the call log reloaded. Both stat
 * services get resume and pause calls, and unbindViewDrawables lets subclasses detach drawables
 * from a view tree.
 */
package com.ellefen.savecall.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.StringUtil;
import com.galriria.common.utils.Tools;
import com.galriria.helper.GlobalVariable;
import com.tencent.stat.StatService;

public abstract class BaseActivity extends Activity {
	private boolean verifyLock=true;

	/**
	 * Passing false stops onResume from opening the lock screen for this activity.
	 */
	public void setVerifyLock(boolean verifyLock) {
		this.verifyLock = verifyLock;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SaveCallApplication.activitys.add(this);
		LogUtil.writeLog("CommonActivity启动");
		initView();
		initData();
		bindEvent();
	}

	// 初始化view，必须先于initData方法执行

	public abstract void initView();

	/** 初始化Activity数据 */
	public abstract void initData();

	/** 初始化Activity中Item 点击事件 */
	public abstract void bindEvent();
	/**
	 * 返回Activity事件
	 * @param view
	 */
	public  void onBackEvent(View view){
		finish();
	}
	@Override
	public void onBackPressed() {
		onBackEvent(null);
	}

	protected void onResume() {
		super.onResume();
		// Only the first resume after bForeground was cleared counts as a return to the
		// foreground, so moving between the app's own activities does not reopen the lock screen.
		if (!GlobalVariable.bForeground) {
			GlobalVariable.bForeground = true;
			if (verifyLock&&GlobalVariable.LockScreenOn
					&& !StringUtil.isEmpty(GlobalVariable.GesturePassword)) {
				startActivity(new Intent(BaseActivity.this, LockScreenActivity.class));
			}
			if (GlobalVariable.bCalllogChange) {
				new Thread() {
					public void run() {
						SaveCallApplication.loadCallLog();
					}
				}.start();
			}
		}
		//腾讯数据统计
		StatService.onResume(this);
		com.baidu.mobstat.StatService.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		//腾讯数据统计
		StatService.onPause(this);
		com.baidu.mobstat.StatService.onPause(this);
	}
	protected void onStop() {
		super.onStop();
		// The flag is cleared only once the whole app has left the foreground, not whenever a
		// single activity stops.
		if (!Tools.isAppOnForeground(this))
			GlobalVariable.bForeground = false;
	}

	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables();
		System.gc();
		SaveCallApplication.activitys.remove(this);
	}

	private void unbindDrawables(){
		onUnbindDrawables();
	}
	/**
	* 解绑资源，释放内存
	*/
	protected void onUnbindDrawables() {
	}
	protected void unbindViewDrawables(View view) {
		if (view != null){
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ImageView) {
				if(((ImageView)view).getDrawable()!=null)
				((ImageView)view).getDrawable().setCallback(null);
			} 
			else if (view instanceof TextView) {
				Drawable[] ds=((TextView)view).getCompoundDrawables();
				for(Drawable d:ds){
					if(d!=null)
						d.setCallback(null);
					
				}
			} 
			
			// Children are visited before removeAllViews, since after removal the loop would find
			// none.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindViewDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
	}


}
