/*
 * Builds a share sheet pinned to the bottom of the screen with platform buttons and a cancel
 * button, and passes a tap on to ShareAgent. Callers get the shared instance, attach the current
 * activity, set both listeners, then build and show the dialog. The instance and the dialog are
 * static, so each build replaces the dialog for every caller, and later clicks use the last
 * attached activity and listeners. On a platform tap the dialog is dismissed, the content is taken
 * from the item-click listener at that moment, and it is shared along with the platform listener.
 */
package com.talletia.travel.jn;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.solvalia.share.OnShareListener;
import net.solvalia.share.ShareAgent;
import net.solvalia.share.bean.ShareInfo;

/**
 * 分享Dialog构造器
 * 单例模式
 */
public class PublicShareDialogBuilder implements View.OnClickListener {

	/**
	 * 分享对话框
	 */
	private static Dialog mPublicShareDialog;
	/**
	 * 单例
	 */
	private static PublicShareDialogBuilder instance;
	/**
	 * 分享平台监听
	 */
	private OnShareListener mOnShareListener;
	/**
	 * 分享回调
	 */
	private OnShareItemClickListener mShareItemClickListener;
	/**
	 * 当前Activity
	 */
	public Activity mActivity;

	/**
	 * Content is asked for at tap time rather than at build time, so it reflects the caller's
	 * state when the user picks a platform.
	 */
	public interface OnShareItemClickListener {
		/**
		 * 分享内容回调
		 * 
		 * @return 返回分享内容
		 */
		ShareInfo onShareItemClick();
	}

	/**
	 * 获取PublicShareDialogBuilder 实例
	 * 
	 * @return PublicShareDialogBuilder instance
	 */
	public static PublicShareDialogBuilder getInstance() {
		// Created on the first call and reused by every later caller, so settings left by one
		// screen remain until they are overwritten.
		if (instance == null) {
			instance = new PublicShareDialogBuilder();
		}
		return instance;
	}

	/**
	 * 设置当前Activity
	 * 
	 * @param activity
	 * @return this instance
	 */
	public PublicShareDialogBuilder attach(Activity activity) {
		// Returns the singleton so the setters can be chained.
		mActivity = activity;
		return instance;
	}

	/**
	 * 设置分享平台监听
	 * 
	 * @param onShareListener
	 * @return
	 */
	public PublicShareDialogBuilder setOnShareListener(
			OnShareListener onShareListener) {
		mOnShareListener = onShareListener;
		return instance;
	}

	/**
	 * 建Dialog 包含加载内容和Dialog参数设定
	 * 
	 * @return 返回PublicShareDialog
	 */
	public Dialog build() {
		// A fresh view is inflated on each build; all nine clickable views send their clicks to
		// this object's onClick.
		View contentView = LayoutInflater.from(mActivity).inflate(
				R.layout.share_dialog_layout, null);
		// 平台点击监听
		contentView.findViewById(R.id.share_dialog_wechat_layout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_dialog_wxcircle_layout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_dialog_sina_weibo_layout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_dialog_tencent_weibo_layout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_dialog_qq_layout).setOnClickListener(
				this);
		contentView.findViewById(R.id.share_dialog_qzone_layout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_dialog_sms_layout).setOnClickListener(
				this);
		contentView.findViewById(R.id.share_dialog_email_layout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_cancel_btn).setOnClickListener(this);

		// Stored in the static field that onClick dismisses, so onClick acts on the dialog from
		// the latest build.
		mPublicShareDialog = new Dialog(mActivity,
				R.style.translucentDialogStyle);
		mPublicShareDialog.addContentView(contentView,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = mPublicShareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.color.transparent);
		// Width MATCH_PARENT and height WRAP_CONTENT make the sheet span the screen width;
		// onWindowAttributesChanged applies them to the window.
		WindowManager.LayoutParams wl = window.getAttributes();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mPublicShareDialog.onWindowAttributesChanged(wl);
		// 设置点击外围可取消
		mPublicShareDialog.setCanceledOnTouchOutside(true);
		// The caller is the one that shows the dialog.
		return mPublicShareDialog;
	}

	/**
	 * 设置分享内容回调
	 * 
	 * @param shareItemClickListener
	 *            分享内容回调
	 * @return
	 */
	public PublicShareDialogBuilder setOnShareItemClickListener(
			OnShareItemClickListener shareItemClickListener) {
		mShareItemClickListener = shareItemClickListener;
		return instance;
	}

	@Override
	public void onClick(View v) {
		// Every tap dismisses first, which is why the cancel case needs nothing more.
		mPublicShareDialog.dismiss();
		switch (v.getId()) {
		case R.id.share_cancel_btn:
			mPublicShareDialog.dismiss();
			break;
		// The WeChat, moments, QQ and Qzone entries set keys on ShareAgent before sharing, while
		// the other platforms go straight to shareToPlatform.
		case R.id.share_dialog_wechat_layout:
			// TODO 配置key
			ShareAgent.getInstance().initWxKeys("", "");
			shareToPlatform(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.share_dialog_wxcircle_layout:
			// TODO 配置key
			ShareAgent.getInstance().initWxKeys("", "");
			shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.share_dialog_sina_weibo_layout:
			shareToPlatform(SHARE_MEDIA.SINA);
			break;
		case R.id.share_dialog_tencent_weibo_layout:
			shareToPlatform(SHARE_MEDIA.TENCENT);
			break;
		case R.id.share_dialog_qq_layout:
			// TODO 配置key
			ShareAgent.getInstance().initQQKeys("", "");
			shareToPlatform(SHARE_MEDIA.QQ);
			break;
		case R.id.share_dialog_qzone_layout:
			ShareAgent.getInstance().initQQKeys("", "");
			shareToPlatform(SHARE_MEDIA.QZONE);
			break;
		case R.id.share_dialog_sms_layout:
			shareToPlatform(SHARE_MEDIA.SMS);
			break;
		case R.id.share_dialog_email_layout:
			shareToPlatform(SHARE_MEDIA.EMAIL);
			break;
		}
	}

	/**
	 * 设置分享平台分享信息并调用分享
	 * 
	 * @param platform
	 *            分享平台
	 */
	private void shareToPlatform(SHARE_MEDIA platform) {
		// setOnShareItemClickListener must be called before any platform tap; otherwise this
		// throws after the dialog has already closed.
		if (mShareItemClickListener == null) {
			throw new IllegalArgumentException(
					"ShareItemClickListener should not be null,"
							+ "you must call setOnShareItemClickListener() ");
		}
		// The content comes from the caller at tap time; mOnShareListener may be unset and is
		// passed on unchanged.
		ShareInfo shareInfo = mShareItemClickListener.onShareItemClick();
		ShareAgent.getInstance().share(mActivity, shareInfo, platform,
				mOnShareListener);
	}

}
