/*
 * Shows the logged-in user's avatar, name and account on a tab and offers two confirmation
 * dialogs, one to exit and one to log out. onCreateView binds the views with ButterKnife and fills
 * them from CkHelper's login info, and onActivityResult fills them again when the head editor
 * returns. Confirming exit ends the group call, SIP registration and websocket session, then opens
 * WelcomeActivity. Confirming logout runs the same kind of teardown, then ends the process.
 */
package com.ck.sdk.frament;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ck.sdk.VideoSetActivity;
import com.ck.sdk.WelcomeActivity;
import com.ck.sdk.utils.ImageLoaderUtils;
import com.velvolio.szsports.R;
import com.luck.picture.lib.dialog.CustomDialog;
import com.luck.picture.lib.tools.ScreenUtils;

import org.gartarel.enty.UserInfo;
import org.gartarel.ngn.GartaRelApplication;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.ConstansDefine;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.SharedPreferenceutil;
import org.gartarel.utils.UUIDUtils;

public class SystemFragment extends Fragment {
	private static final String TAG = "SystemFragment";

	@BindView(R.id.iv_userhead)
	ImageView ivUserhead;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.user_number)
	TextView userNumber;
	@BindView(R.id.tv_logout)
	TextView tvlogout;
	@BindView(R.id.tv_exit)
	TextView tvExit;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.layout_tabmy, viewGroup, false);
		// Binding must come before initUI, because initUI writes into the bound views.
		ButterKnife.bind(this, view);
		initUI();
		initData();
		return view;
	}

	/**
	 * Fills the header from the login info; if that info is null nothing is set, and any exception
	 * is logged while the views keep their layout defaults.
	 */
	private void initUI() {
		try {
			UserInfo mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
			if (mUserInfo != null) {
				//头像
				String headPath = mUserInfo.getHeadimg();
				ImageLoaderUtils.displayRound(getContext(), ivUserhead, headPath);
				tvName.setText(mUserInfo.getName());
				userNumber.setText(mUserInfo.getAccount());
			}

		}catch (Exception e){
			Log.e(TAG, "initUI: "+e.getMessage() );
		}

	}

	private void initData() {

	}

	/**
	 * my_videoset opens VideoSetActivity, while tv_exit and btn_logout each open a confirmation
	 * dialog first rather than acting at once.
	 */
	@OnClick({R.id.my_videoset, R.id.tv_exit, R.id.btn_logout, R.id.fabu})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_exit:
				exitdialog();
				break;
			case R.id.my_videoset:
				Intent mintent2 = new Intent(getContext(), VideoSetActivity.class);
				startActivity(mintent2);
				break;
			case R.id.btn_logout:
				logoutdialog();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The header is refreshed only when the head editor returns its result.
		if (requestCode == ConstansDefine.MYCENTER_EDIT_USERHEAD && ConstansDefine.MYCENTER_EDIT_USERHEAD_BACK == resultCode) {
			UserInfo mUserInfo = CkHelper.getInstance().getMyinfo().getmLogionInfo();
			if (mUserInfo != null) {
				//头像
				String headPath = mUserInfo.getHeadimg();
				ImageLoaderUtils.displayRound(getContext(), ivUserhead, headPath);
				tvName.setText(mUserInfo.getName());
				userNumber.setText(mUserInfo.getAccount());
			}
		}
	}

	/**
	 * The dialog is three quarters of the screen width and a quarter of its height, so a 1080x1920
	 * screen gives 810x480. Cancel only dismisses, while commit dismisses and then runs
	 * exitdialogSys.
	 */
	private void exitdialog() {
		final  CustomDialog mCustomDialog = new CustomDialog(getContext(),
				ScreenUtils.getScreenWidth(getContext()) * 3 / 4, // 宽度
				ScreenUtils.getScreenHeight(getContext()) / 4, // 高度
				R.layout.picture_wind_base_dialog_xml,
				R.style.Theme_dialog);
		Button btn_cancel = (Button) mCustomDialog.findViewById(R.id.btn_cancel);

		Button btn_commit = (Button) mCustomDialog.findViewById(R.id.btn_commit);
		TextView tv_title = (TextView) mCustomDialog.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) mCustomDialog.findViewById(R.id.tv_content);
		tv_title.setText(getString(R.string.picture_prompt));
		tv_title.setTextColor(getResources().getColor(R.color.normal_text));
		tv_content.setText(getString(R.string.quit_tips));

		btn_commit.setText(getString(R.string.btn_sure));
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();
			}
		});
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();
				exitdialogSys();
			}
		});

		mCustomDialog.show();
	}

	/**
	 * SIP reload is switched off first. The group call is ended only when a current group was
	 * saved, and SIP is unregistered only if it is registered.
	 */
	private void exitdialogSys() {
		CkHelper.getInstance().getGroupEngine().setsipreload(false);
		if (CkHelper.getInstance().getGroupEngine().getsavedcurrentgroup() != null){
			CkHelper.getInstance().getGroupEngine().endgroupcall("00000000000000000000");
		}
		INgnSipService sipService = CkHelper.getInstance().getSipService();
		if (sipService.isRegistered()) {
			sipService.unRegister();
		}
		// The logout message carries the account, password and getSjch values from
		// SharedPreferenceutil, and it is sent before the websocket is stopped on the next line.
		CkHelper.getInstance().getwspro().sendMsg(PostJson.basequery("logout", UUIDUtils.getUUID(),
				SharedPreferenceutil.getAppAccount(),SharedPreferenceutil.getAppPassword(),
				SharedPreferenceutil.getSjch()));
		NgnEngine.getInstance().getwspro().stop(getActivity());
		((CkHelper) CkHelper.getInstanceCkHelper()).quit(GartaRelApplication.getInstance());
		// The process keeps running here, and the user is sent back to WelcomeActivity.
		Intent intent = new Intent(getActivity(), WelcomeActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Same teardown as exitdialogSys, except that the group call is ended unconditionally, the
	 * credentials come from the group engine instead of shared preferences, and it ends with
	 * System.exit(1) instead of opening an activity.
	 */
	private void exitSys() {
		CkHelper.getInstance().getGroupEngine().setsipreload(false);
		CkHelper.getInstance().getGroupEngine().endgroupcall("1");
		INgnSipService sipService = CkHelper.getInstance().getSipService();
		if (sipService.isRegistered()) {
			sipService.unRegister();
		}
		CkHelper.getInstance().getwspro().sendMsg(PostJson.basequery("logout", UUIDUtils.getUUID(),
				CkHelper.getInstance().getGroupEngine().appAccount(),
				CkHelper.getInstance().getGroupEngine().appPassword(),
				CkHelper.getInstance().getGroupEngine().getSjch()));
		NgnEngine.getInstance().getwspro().stop(getActivity());
		((CkHelper) CkHelper.getInstanceCkHelper()).quit(GartaRelApplication.getInstance());
		System.exit(1);
	}

	/**
	 * Uses the same layout and size as exitdialog but with the logout text; cancel only dismisses,
	 * and commit calls exitSys without dismissing the dialog first.
	 */
	private void logoutdialog() {
		final  CustomDialog mCustomDialog = new CustomDialog(getContext(),
				ScreenUtils.getScreenWidth(getContext()) * 3 / 4, // 宽度
				ScreenUtils.getScreenHeight(getContext()) / 4, // 高度
				R.layout.picture_wind_base_dialog_xml,
				R.style.Theme_dialog);
		Button btn_cancel = (Button) mCustomDialog.findViewById(R.id.btn_cancel);

		Button btn_commit = (Button) mCustomDialog.findViewById(R.id.btn_commit);
		TextView tv_title = (TextView) mCustomDialog.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) mCustomDialog.findViewById(R.id.tv_content);
		tv_title.setText(getString(R.string.picture_prompt));
		tv_title.setTextColor(getResources().getColor(R.color.normal_text));
		tv_content.setText(getString(R.string.quit_logout));

		btn_commit.setText(getString(R.string.btn_sure));
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();
			}
		});
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitSys();
				CkHelper.getInstance().getGroupEngine().setAppPassword(null);
				CkHelper.getInstance().getGroupEngine().setAppAccount(null);
			}
		});

		mCustomDialog.show();
	}
}
