/*
 * Shows the share and invite screen built from the cached channel list in
 * GlobalVariable.shareInfos, marking each channel that already appears in
 * GlobalVariable.userShares. On resume, the activity loads the user's share logs if that cache is
 * empty, then loads client config if the channel list is empty, and finally rebuilds both
 * containers. Tapping an item starts a QQ or Qzone share through the Tencent SDK, a Weibo share,
 * or the SMS contact picker. A completed Qzone share uploads a share record while a progress
 * dialog shows, then opens the success page; a completed QQ share opens it directly.
 */
package com.ellefen.savecall.phone;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriria.common.utils.LogUtil;
import com.galriria.common.utils.StringUtil;
import com.galriria.common.utils.ToastUtil;
import com.galriria.helper.GlobalVariable;
import com.galriria.helper.StaticConfig;
import com.galriria.helper.UploadShareLogsHelper;
import com.galriria.rmi.GetClientConfig;
import com.galriria.rmi.GetUserShareLogs;
import com.galriria.rmi.bean.ShareInfoResp;
import com.galriria.rmi.bean.UserShare;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity {
	private Context context;
	private GetUserShareTask gShareTask;
	private IWeiboShareAPI mWeiboShareAPI;
	/** 腾讯分享 */
	private Tencent mTencent;
	/** 微信注册类 */
	private IWXAPI weChatApi;
	/**
	 * Codes passed to shareToQQorQzone to choose between the single-image QQ request and the
	 * image-list Qzone request.
	 */
	final int SHARETYPE_QQ = 1;
	final int SHARETYPE_QZONE = 2;
	final int SHARETYPE_WECHAT = 3;
	final int SHARETYPE_PYQ = 4;
	private LinearLayout ll_invite_container, ll_share_container;// 分享和邀请的容器
	private TextView tv_shareLimit;
	private RelativeLayout rl_invitelogs;

	@Override
	public void initView() {
		context = this;
		setContentView(R.layout.activity_share);
		ll_invite_container = (LinearLayout) findViewById(R.id.ll_invite_container);
		ll_share_container = (LinearLayout) findViewById(R.id.ll_share_container);
		tv_shareLimit = (TextView) findViewById(R.id.tv_shareLimit);
		rl_invitelogs = (RelativeLayout) findViewById(R.id.rl_invitelogs);
	}

	@Override
	public void initData() {
		LogUtil.i("分享列表的大小：" + GlobalVariable.shareInfos.size());
		mTencent = Tencent.createInstance(StaticConfig.TENTCENT_APPID,
				getApplicationContext());
		weChatApi = WXAPIFactory.createWXAPI(this, StaticConfig.WX_APPID, false);
		LogUtil.i("GlobalVariable.userShares.isEmpty()"
				+ GlobalVariable.userShares.isEmpty());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A non-empty share-log cache is reused as is; otherwise the task fetches it and calls
		// updateView only when the request succeeds and the code is 0.
		if (GlobalVariable.userShares.isEmpty()) {
			gShareTask = new GetUserShareTask(null);
			gShareTask.execute();
		} else {
			updateView();
		}
	}

	private void reBuildView() {
		LogUtil.i("大小" + GlobalVariable.shareInfos.size());
		ll_invite_container.removeAllViews();// 分享与邀请都要重新构造
		ll_share_container.removeAllViews();
		// For example, a shareLimit of 7 gives "*每7天一次", once every 7 days.
		tv_shareLimit.setText("*每" + GlobalVariable.shareLimit + "天一次");
		// 标记已经分享过的类型
		for (UserShare userShare : GlobalVariable.userShares) {

			// Matching is case-insensitive on shareType. Flags are only ever set here, so a flag
			// stays on the shared ShareInfoResp objects across rebuilds.
			for (ShareInfoResp shareInfoResp : GlobalVariable.shareInfos) {
				if (shareInfoResp.shareType
						.equalsIgnoreCase(userShare.shareType))
					shareInfoResp.isShared = true;
			}
		}
		// 放邀请的分享类型。
		for (ShareInfoResp shareInfoResp : GlobalVariable.shareInfos) {
			// An entry whose model is "share" belongs to the share container, and any other model
			// counts as an invite.
			boolean isShare = "share".equalsIgnoreCase(shareInfoResp.model);// 分享-邀请
			View view = getShareItemView(shareInfoResp, isShare);
			// getShareItemView inflates a view for every entry, but this pass keeps only invite
			// entries, so each container keeps the shareInfos order.
			if (view != null && !isShare)
				ll_invite_container.addView(view);
		}
		// 放分享的分类型。。，短信、qq、.....
		for (ShareInfoResp shareInfoResp : GlobalVariable.shareInfos) {
			boolean isShare = "share".equalsIgnoreCase(shareInfoResp.model);// 分享-邀请
			View view = getShareItemView(shareInfoResp, isShare);
			if (view != null && isShare) {
				ll_share_container.addView(view);
			}
		}
	}

	private void updateView() {
		// Channel data is fetched only when missing; GetDataTask rebuilds the view on success and
		// does nothing on failure.
		if (GlobalVariable.shareInfos.isEmpty()) {// 如果内存中分享的列表为空就重新请求
			getDataTask = new GetDataTask();
			getDataTask.execute();
		} else {
			reBuildView();
		}
	}

	private GetDataTask getDataTask;

	/**
	 * Runs GetClientConfig.doSubmit off the UI thread; onPostExecute then rebuilds on the UI
	 * thread.
	 */
	class GetDataTask extends AsyncTask<Boolean, Boolean, Boolean> {
		GetClientConfig getClientConfig = new GetClientConfig(context);

		@Override
		protected Boolean doInBackground(Boolean... params) {
			return getClientConfig.doSubmit();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				reBuildView();
			}
		}
	}

	/**
	 * Fetches the user's share logs for shareType (null from onResume) and reports the outcome. A
	 * false result shows a network error, a non-zero code shows the server code, and otherwise the
	 * view is updated.
	 */
	class GetUserShareTask extends AsyncTask<Boolean, Boolean, Boolean> {
		String shareType;
		GetUserShareLogs getUserShareLogs;

		public GetUserShareTask(String shareType) {
			this.shareType = shareType;
			getUserShareLogs = new GetUserShareLogs(ShareActivity.this);
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			return getUserShareLogs.dosubmit(shareType);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result)
				ToastUtil.show(context, "网络连接异常");
			else if (getUserShareLogs.getCode() != 0)
				ToastUtil.showBottom(context,
						"服务器返回出错" + getUserShareLogs.getCode());
			else {
				updateView();
			}
		}
	}

	@Override
	public void bindEvent() {
		rl_invitelogs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, InviteLogs.class));
			}
		});
	}

	public void doClick(View v) {
	}

	/**
	 * Shared between the Qzone upload callbacks: startUploadLogs creates and shows it, and
	 * successful dismisses it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Tencent SDK callback. Only a shareType of "qzone" triggers the share-record upload;
	 * shareToQQ passes " ", so a QQ completion goes straight to the invite success page.
	 */
	class QQListener implements IUiListener {
		String shareType;

		public QQListener(String shareType) {
			this.shareType = shareType;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError e) {
			ToastUtil.showBottom(context, "操作失败了！！");
		}

		@Override
		public void onComplete(Object response) {
			LogUtil.i(response.toString());
			if (shareType.equalsIgnoreCase("qzone")) {// 空间分享才上传分享记录
				// The helper is given this listener and the share type. Its callbacks drive the
				// dialog, then the TYPE_SHARE success page on success, or a warning that the share
				// may not count on failure.
				new UploadShareLogsHelper(context, new UploadShareLogsHelper.UploadListener() {

					@Override
					public void successful() {
						if (progressDialog != null)
							progressDialog.dismiss();// 取消对话框
						LogUtil.i("分享记录上传成功" + shareType);
						startActivity(new Intent(context,
								ShareSuccessfulAty.class).putExtra(
								ShareSuccessfulAty.EXTRA_TYPE,
								ShareSuccessfulAty.TYPE_SHARE));

					}

					@Override
					public void startUploadLogs() {
						progressDialog = new ProgressDialog(context);
						progressDialog.setMessage("确认分享结果……");
						progressDialog.show();
						LogUtil.i("开始上传分享记录" + shareType);
					}

					@Override
					public void fail() {
						if ("qzone".equalsIgnoreCase(shareType)) {
							ToastUtil.showBottom(context,
									"分享失败，通讯异常，您的分享可能无效");
						}
					}
				}, shareType);

			} else {
				/* 去分享成功页面 */
				startActivity(new Intent(context, ShareSuccessfulAty.class)
						.putExtra(ShareSuccessfulAty.EXTRA_TYPE,
								ShareSuccessfulAty.TYPE_INVITE));
			}
		}

	}

	/**
	 * Returns null for channels hidden from the given container. Weibo, wechat and friCircle are
	 * always dropped. Share items exclude qq and sms, and invite items exclude qzone, so
	 * "share"+"qzone" and invite "qq" or "sms" produce views. Unrecognised types fall to the final
	 * else and also return null.
	 */
	private View getShareItemView(ShareInfoResp shareInfoResp, boolean isShare) {
		/** 微博、微信、朋友圈不显示 */
		if ("weibo".equalsIgnoreCase(shareInfoResp.shareType)
				|| "wechat".equalsIgnoreCase(shareInfoResp.shareType)
				|| "friCircle".equalsIgnoreCase(shareInfoResp.shareType))
			return null;
		/** 分享里面的去掉 */
		String shareType = shareInfoResp.shareType;
		if (isShare) {
			if (shareType.equalsIgnoreCase("qq")
					|| shareType.equalsIgnoreCase("weibo")
					|| shareType.equalsIgnoreCase("wechat")
					|| shareType.equalsIgnoreCase("sms"))
				return null;
		} else/* 邀请里面的去掉 */{
			if (shareType.equalsIgnoreCase("friCircle")
					|| "qzone".equalsIgnoreCase(shareType)) {
				return null;
			}
		}

		View view = LayoutInflater.from(this).inflate(R.layout.share_type_item,
				null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

		TextView tv_finish_share = (TextView) view
				.findViewById(R.id.tv_finish_share);

		// The listener holds the entry itself, so a click uses its shareType, content and urls.
		view.setOnClickListener(new clickItemListener(shareInfoResp));

		// The "already shared" badge follows the isShared flag set in reBuildView.
		if (shareInfoResp.isShared) {
			tv_finish_share.setVisibility(View.VISIBLE);
		} else {
			tv_finish_share.setVisibility(View.GONE);
		}
		if ("wechat".equalsIgnoreCase(shareInfoResp.shareType)) {
			iv_icon.setImageResource(R.drawable.icn_asking_wechat);
			tv_title.setText("微信");
		} else if ("qzone".equalsIgnoreCase(shareInfoResp.shareType)) {
			iv_icon.setImageResource(R.drawable.icn_asking_qzone);
			tv_title.setText("空间");
		} else if ("sms".equalsIgnoreCase(shareInfoResp.shareType)) {
			iv_icon.setImageResource(R.drawable.icn_asking_sms);
			tv_title.setText("短信");
		} else if ("friCircle".equalsIgnoreCase(shareInfoResp.shareType)) {
			iv_icon.setImageResource(R.drawable.icn_asking_friend_circle);
			tv_title.setText("朋友圈");
		} else if ("qq".equalsIgnoreCase(shareInfoResp.shareType)) {
			iv_icon.setImageResource(R.drawable.icn_asking_qq);
			tv_title.setText("QQ");
		} else if ("weibo".equalsIgnoreCase(shareInfoResp.shareType)) {
			iv_icon.setImageResource(R.drawable.icn_asking_sina);
			tv_title.setText("微博");
		} else {
			return null;
		}
		// Share items colour "立即赠送" red through StringUtil.processColor. For example, a reward of
		// 10 gives "(分享立即赠送10积分)"; invite items show plain text.
		if (isShare) {
			tv_desc.setText(StringUtil.processColor("(分享立即赠送"
					+ shareInfoResp.shareReward + "积分)", "立即赠送", Color.RED));
		} else {
			tv_desc.setText("(邀请赠送" + shareInfoResp.shareReward + "积分)");
		}
		return view;
	}

	class clickItemListener implements View.OnClickListener {
		ShareInfoResp shareInfoResp;

		public clickItemListener(ShareInfoResp shareInfoResp) {
			this.shareInfoResp = shareInfoResp;
		}

		@Override
		public void onClick(View v) {
			ToastUtil.debugApp(ShareActivity.this, "===" + shareInfoResp.shareType);
			// Dispatches on shareType, ignoring case. Weibo creates and registers the API just
			// before sending, and sms opens AddContactActivity.
			if (shareInfoResp.shareType.equalsIgnoreCase("qzone")) {
				shareToQQorQzone(shareInfoResp, SHARETYPE_QZONE);
			} else if (shareInfoResp.shareType.equalsIgnoreCase("weibo")) {
				initWeibo();
				sendMessageToWeibo(shareInfoResp.shareContent);
			} else if (shareInfoResp.shareType.equalsIgnoreCase("sms")) {
				Intent intent = new Intent(ShareActivity.this,
						AddContactActivity.class);
				startActivity(intent);
			} else if ("qq".equalsIgnoreCase(shareInfoResp.shareType)) {
				shareToQQorQzone(shareInfoResp, SHARETYPE_QQ);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Builds the Tencent share bundle. QQ receives imageUrl as one string, while Qzone receives it
	 * as a list holding the same icon. The completion listener is chosen to match the target.
	 */
	private void shareToQQorQzone(ShareInfoResp shareInfoResp, int shareType) {
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add(shareInfoResp.shareIcon);
		Bundle bundle = new Bundle();
		bundle.putString("targetUrl", shareInfoResp.shareUrl);// 这条分享消息被好友点击后的跳转URL。
		bundle.putString("title", shareInfoResp.shareTitle);// 分享的标题
		// QQ 分享传单张图片地址，空间分享传图片地址列表
		if (shareType == SHARETYPE_QQ)
			bundle.putString("imageUrl",
					shareInfoResp.shareIcon);
		else
			bundle.putStringArrayList("imageUrl",
					arrayList);
		bundle.putString("summary", shareInfoResp.shareContent);// 分享的消息摘要
		bundle.putString("appName", "如意宝电话");
		bundle.putString("site", "如意宝网络电话YOUR_QQ_APP_ID");
		if (shareType == SHARETYPE_QQ)
			mTencent.shareToQQ(this, bundle, new QQListener(" "));
		else
			mTencent.shareToQzone(this, bundle, new QQListener("qzone"));
	}

	/** 新浪分享的照片 */
	private ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();

		imageObject.setImageObject(BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher));
		return imageObject;
	}

	/**
	 * 新浪分享的文本设置
	 * 
	 * @return
	 */
	private TextObject getTextObj(String content) {
		TextObject textObject = new TextObject();
		textObject.text = content;
		return textObject;
	}

	/**
	 * 新浪分享微博
	 */
	private void sendMessageToWeibo(String content) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.mediaObject = getTextObj(content);
		weiboMessage.imageObject = getImageObj();

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		mWeiboShareAPI.sendRequest(request);
	}

	/** 注册新浪分享 */
	private void initWeibo() {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		// When the Weibo app is missing, a download listener is registered whose cancel shows
		// "请安装微博以后再分享", asking the user to install Weibo first.
		if (!mWeiboShareAPI.isWeiboAppInstalled())
			mWeiboShareAPI
					.registerWeiboDownloadListener(new IWeiboDownloadListener() {
						@Override
						public void onCancel() {
							ToastUtil
									.showBottom(context, "请安装微博以后再分享");
						}
					});

	}
}
