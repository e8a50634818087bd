/*
 * Shows the web page named by the "url" intent extra in a zoomable WebView, with a
 * spinning-spaceship progress dialog over it while pages load. The WebViewClient callbacks, the
 * "native" script object and both close buttons never touch the UI directly: they only post
 * message codes to the static handler. The handler then shows or dismisses the dialog, or finishes
 * the activity, through the static sActivityWebView reference, so that reference must be set
 * before any message is handled. The result code tells the caller whether a page was opened: 1
 * once loading starts, 0 when the extra is missing.
 */
package com.quamevo.sanguolua.component.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamevo.sanguolua.baidu.dk.R;

public class ActivityWebView extends Activity{
	/**进度圈中的飞船*/
	private ImageView spaceshipImage;
	/**进度圈中的飞船动画效果*/
	private Animation hyperspaceJumpAnimation;
	
	//消息
	private static final int DIALOG_DISMISS=1002;
	private static final int DIALOG_SHOW=1001;
	private static final int ACTIVITY_QUIT=2000;
	/**
	 * Not a message code but the dialog id used with showDialog, dismissDialog, onCreateDialog and
	 * onPrepareDialog.
	 */
	private static final int MY_DIALOG=1000;
	
	/**进度圈*/
	private static Dialog progressDialog;
	/**
	 * Static so the static handler can reach the activity; each onCreate overwrites it with the
	 * newest instance.
	 */
	private static ActivityWebView sActivityWebView;
	
	private WebView webview;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the null-url check because even that early exit goes through handler,
		// which calls finish on this reference.
		sActivityWebView = this;
		/** 接收intent传过来的数据 */
		final String url = getIntent().getStringExtra("url");
		/** 判断数据获取的是否成功 */
		if(url==null){
			Log.e("quamevo", "url is null");
			// Result 0 tells the caller no page was opened, and finishing is posted to handler
			// rather than called here.
			setResult(0,null);
			ActivityWebView.handler.sendEmptyMessage(ActivityWebView.ACTIVITY_QUIT);//退出该界面
			return;
		}
		setContentView (R.layout.zc_activity_webview);
		 
		/**退出按钮,直接关闭*/
		ImageView tv = (ImageView) findViewById(R.id.tv);
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.ACTIVITY_QUIT);//退出该界面
			}
		});
		
		webview = (WebView) findViewById(R.id.mywebview);
		
		WebSettings settings = webview.getSettings();
		//设置缩放
		settings.setSupportZoom(true);
		//启用内置缩放控件
		settings.setBuiltInZoomControls(true);
		
		//添加进度圈
		progressDialog = onCreateDialog(MY_DIALOG);
		
		// Page start shows the dialog, and both finish and error hide it, so a failed load does
		// not leave it on screen; progressDialog was built just above so these requests are not
		// ignored.
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps all navigation
				// inside the WebView.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.DIALOG_SHOW);//显示进度圈
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.DIALOG_DISMISS);//隐藏进度圈
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.DIALOG_DISMISS);//隐藏进度圈
				super.onPageFinished(view, url);
			}
			
		});
		//添加js接口
		webview.getSettings().setJavaScriptEnabled(true);
		// Exposed to page scripts as window.native; its methods run off the UI thread, so they
		// also only post messages.
		webview.addJavascriptInterface(new Object(){
			
			public void showLoading(){
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.DIALOG_SHOW);
			}
			
			public void hideLoading(){
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.DIALOG_DISMISS);
			}
			
			public void close(){
				ActivityWebView.handler.sendEmptyMessage(ActivityWebView.ACTIVITY_QUIT);
			}
			
		} , "native");
		webview.loadUrl(url);
		
		/** 打开webview成功 */
		setResult(1, null);
	}
	
	/**键盘事件*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history and only falls through to the default Activity
		// handling when there is no earlier page; webview is null after the missing-url exit.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**设置消息*/
	private static Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.e("quamevo", "webview handleMessage what："+msg.what);
			switch (msg.what) {
			case ActivityWebView.DIALOG_DISMISS:
				// The isShowing checks make repeated show or hide requests harmless, since page
				// events and script calls can send them in any order; while progressDialog is null
				// both requests are ignored.
				if(progressDialog!=null&&progressDialog.isShowing()){
					//隐藏Dialog
					ActivityWebView.sActivityWebView.dismissDialog(MY_DIALOG);
				}
				break;
			case ActivityWebView.DIALOG_SHOW:
				// The first showDialog call for MY_DIALOG makes the activity run onCreateDialog
				// again, which replaces progressDialog with the dialog the activity then manages
				// and dismisses.
				if(progressDialog!=null&&!progressDialog.isShowing()){
					//显示Dialog,只有在Dialog没显示的时候才显示
					ActivityWebView.sActivityWebView.showDialog(MY_DIALOG);
				}
				break;
			case ActivityWebView.ACTIVITY_QUIT:
				// Every close path ends here: both exit buttons, the script close() and the
				// missing url.
				ActivityWebView.sActivityWebView.finish();
				break;
			default:
				Log.e("quamevo", "webview handleMessage error");
			}
		}
	};
	
	/**添加动画*/
	@Deprecated
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		Log.e("quamevo", "onPrepareDialog");
		// Runs before each display, so the spaceship animation restarts every time the dialog
		// appears; both fields stay null until onCreateDialog has run.
		if ((id == MY_DIALOG)&&(hyperspaceJumpAnimation!=null)&&(spaceshipImage!=null)){
			spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		}
	}
	
	/**创建进度圈*/
	@Deprecated 
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any failure while inflating or building posts a quit, and the method then returns
		// whatever progressDialog already held, possibly null.
		try {
			//进度圈的contentView
			View v = LayoutInflater.from(this).inflate(R.layout.zc_dialog_waiting_webview_contentview, null);
			
			//场景
			RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.zc_dialog_webview_view);
			
			//飞船
			spaceshipImage = (ImageView) v.findViewById(R.id.zc_dialog_webview_img);
			
			//初始化动画
			hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.zc_dialog_waiting_animation);
						
			ImageView exitTv = (ImageView) v.findViewById(R.id.zc_dialog_webview_tv);
			exitTv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ActivityWebView.handler.sendEmptyMessage(ActivityWebView.ACTIVITY_QUIT);//退出该界面
				}
			});
			
			//建一个Dialog
			progressDialog = new Dialog(this, R.style.zc_dialog_waiting);
			// Not cancelable, so the back key cannot hide it; it goes away on a dismiss message,
			// or the exit button closes the whole activity.
			progressDialog.setCancelable(false);
			
			//将layout画到Dialog上
			progressDialog.setContentView(layout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
		
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("quamevo", "生成dialog发生异常！");
			ActivityWebView.handler.sendEmptyMessage(ActivityWebView.ACTIVITY_QUIT);//退出该界面
		}
		
		return progressDialog;
	}
}
