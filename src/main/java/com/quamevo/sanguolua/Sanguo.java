package com.quamevo.sanguolua;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.MyApi;

/**游戏的入口activity*/
public class Sanguo extends Cocos2dxActivity {
	public static Sanguo sActivity;
	/**供lua调用的java接口*/
	public static MyApi myApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		myApi = new MyApi(this);
	}

	/**设置消息*/
	public static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.e("quamevo", "sanguo handleMessage what："+msg.what);
			switch (msg.what) {
			default:
				Log.e("quamevo", "sanguo handleMessage error");
			}
		}
	};
}
