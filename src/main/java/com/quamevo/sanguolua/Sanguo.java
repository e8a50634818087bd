/*
 * Entry activity built on the cocos2d-x activity. onCreate publishes the instance and a new MyApi
 * in static fields, then checks connectivity and shows the network dialog when there is none.
 * Other code reaches the static handler, which shows or hides the waiting spinner through
 * sActivity. Both dialogs go through the deprecated managed-dialog API: onCreateDialog builds a
 * dialog once per id, and onPrepareDialog runs before every show. The network dialog's retry
 * button dismisses the dialog and checks again, so the dialog comes back while the device is still
 * offline.
 */
package com.quamevo.sanguolua;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.quamevo.sanguolua.component.view.DialogNetwork;
import com.quamevo.sanguolua.component.view.DialogWaiting;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.MyApi;

/**游戏的入口activity*/
public class Sanguo extends Cocos2dxActivity {
	/**
	 * The handler reads this field with no null check, so messages must only arrive after onCreate
	 * has set it.
	 */
	public static Sanguo sActivity;
	/**供lua调用的java接口*/
	public static MyApi myApi;
	/**进度圈*/
	private DialogWaiting dialogWaiting;
	
	//消息
	public static final int DIALOG_DISMISS=1000;
	/**
	 * This constant is private, so outside code sends the raw value 1001, as the tests do.
	 */
	private static final int DIALOG_SHOW=1001;
	//dialog的id
	private static final int DIALOG_NETWORK=1;
	/**
	 * These ids are passed to showDialog and dismissDialog; onCreateDialog treats every id other
	 * than DIALOG_WAITING as the network dialog.
	 */
	private static final int DIALOG_WAITING=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		myApi = new MyApi(this);
		checkNetwork();
	}
	
	/**检查网络,没有网络时显示网络对话框*/
	private void checkNetwork(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The active network info is null when there is no network at all, and isConnected is
		// false while a network is still connecting.
		if(info==null||!info.isConnected()){
			showDialog(DIALOG_NETWORK);
		}
	}

	/**设置消息*/
	public static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.e("quamevo", "sanguo handleMessage what："+msg.what);
			switch (msg.what) {
			case Sanguo.DIALOG_DISMISS:
				// dialogWaiting stays null until the first show, and dismissDialog throws for a
				// dialog that was never shown, so this check is needed.
				if(sActivity.dialogWaiting!=null&&sActivity.dialogWaiting.isShowing()){
					//隐藏进度圈
					sActivity.dismissDialog(DIALOG_WAITING);
				}
				break;
			case Sanguo.DIALOG_SHOW:
				if(sActivity.dialogWaiting==null||!sActivity.dialogWaiting.isShowing()){
					//显示进度圈,只有在没显示的时候才显示
					sActivity.showDialog(DIALOG_WAITING);
				}
				break;
			default:
				Log.e("quamevo", "sanguo handleMessage error");
			}
		}
	};
	
	/**进度圈的动画*/
	@Deprecated
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == DIALOG_WAITING){
			// onPrepareDialog runs before every showDialog and not only the first one, so the
			// animation restarts each time the spinner appears.
			dialogWaiting.getImage().startAnimation(dialogWaiting.getAnimation());
		}
	}
	
	/**创建网络对话框和进度圈*/
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_WAITING){
			dialogWaiting = new DialogWaiting(this, id);
			return dialogWaiting;
		}
		DialogNetwork dialogNetwork = new DialogNetwork(this, id);
		//重试:关掉对话框,再检查一次网络
		dialogNetwork.getBt_try_again().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed first so that the showDialog inside checkNetwork shows
				// the same cached dialog again when the device is still offline.
				dismissDialog(DIALOG_NETWORK);
				checkNetwork();
			}
		});
		//打开系统的网络设置
		dialogNetwork.getBt_set_network().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		return dialogNetwork;
	}
}
