/*
 * Shows a full-screen waiting dialog with the spaceship image and animation; the user cannot
 * cancel it. Each show starts a 30-second timer that asks Sanguo.handler to dismiss the dialog, so
 * it cannot stay up indefinitely, and dismiss cancels that timer. The animation is loaded here but
 * not started, and getters hand the image and animation to the caller.
 */
package com.quamevo.sanguolua.component.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamevo.sanguolua.Sanguo;
import com.quamevo.sanguolua.baidu.dk.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogWaiting extends Dialog {
	/**进度圈中的飞船*/
	private ImageView image;
	/**进度圈中的飞船动画效果*/
	private Animation animation;
	private DialogWaiting dialogWaiting;
	private Sanguo sActivity;
	private int id;
	private Timer dialogTimer;
	private TimerTask dialogTimerTask;
	
	/**
	 * id用来标识是那种dialog
	 */
	public DialogWaiting(Context context, int id) {
		super(context, R.style.zc_dialog_waiting);

		// 进度圈的contentView
		View v = LayoutInflater.from(context).inflate(
				R.layout.zc_dialog_waiting_contentview, null);
		// 场景
		RelativeLayout layout = (RelativeLayout) v
				.findViewById(R.id.zc_dialog_waiting_view);
		
		// 飞船
		image = (ImageView) v.findViewById(R.id.zc_dialog_waiting_img);
		animation = AnimationUtils.loadAnimation(context,
				R.anim.zc_dialog_waiting_animation);
		
		this.setCancelable(false);
		// 将layout画到Dialog上
		setContentView(
				layout,
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));

		this.dialogWaiting = this;
		this.id = id;
		// The context must be a Sanguo; any other context makes this cast throw.
		this.sActivity = (Sanguo) context;
		Log.e("quamevo", "onCreateDialog DialogWaiting");
	}

	@Override
	public void show() {
		// Calling show twice without dismiss keeps the same timer and schedules a second task;
		// only the newest task stays referenced.
		super.show();
		//开启一个timer，当完成后自动dismiss
		if(dialogTimer == null){
			dialogTimer = new Timer();
		}
		
		//定时任务，当执行run的时候，dismiss dialog
		dialogTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the Timer's own thread, so it posts the dismiss message instead of
				// dismissing the dialog directly.
				Log.e("quamevo", "auto dismiss dialog");
				Sanguo.handler.sendEmptyMessage(Sanguo.DIALOG_DISMISS);//隐藏进度圈
			}
		};
		
		//启动定时任务
		dialogTimer.schedule(dialogTimerTask, 30000);//30秒后执行
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		//取消掉timer的执行
		if(dialogTimer!=null){
			if(dialogTimerTask!=null){
				Log.e("quamevo", "dialogTimerTask.cancel()");
				dialogTimerTask.cancel();
			}
			dialogTimerTask = null;
			// A cancelled Timer cannot schedule again, so it is dropped and the next show creates
			// a fresh one; Timer.cancel also discards any earlier task still pending.
			dialogTimer.cancel();
			dialogTimer = null;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

}
