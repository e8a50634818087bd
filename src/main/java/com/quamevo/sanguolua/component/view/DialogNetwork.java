/*
 * Builds a confirm-style dialog with a title and two buttons, drawn in a font loaded from the
 * Sanguo activity's assets. The dialog is sized from the screen's physical diagonal. Title and
 * buttons are public so the creator sets their text and click handlers, and id records which kind
 * of dialog this is for that creator.
 */
package com.quamevo.sanguolua.component.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevo.sanguolua.Sanguo;
import com.quamevo.sanguolua.baidu.dk.R;

public class DialogNetwork extends Dialog {
	public int id;
	public TextView tv_title;
	public Button bt_try_again;
	public Button bt_set_network;
	/**
	 * Refers to this same dialog; it is set at the end of the constructor.
	 */
	public DialogNetwork dialogNetwork;
	private LinearLayout dialog_ll;

	/**
	 * id用来标识是那种dialog
	 */
	public DialogNetwork(Context context, int id) {
		super(context, R.style.zc_dialog_normal);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_exit_confirm2, null);
		dialog_ll = (LinearLayout) view.findViewById(R.id.dialog_ll);
		tv_title = (TextView) view.findViewById(com.baidu.gamesdk.lib.R.id.dialog_title);
		bt_try_again = (Button) view.findViewById(R.id.dialog_positive);
		bt_set_network = (Button) view.findViewById(R.id.dialog_negative);

		// The font is read through Sanguo.sActivity rather than context, so that activity must
		// already exist when this dialog is built.
		AssetManager mgr = Sanguo.sActivity.getAssets();
		Typeface tf = Typeface.createFromAsset(mgr, "Image/font/pw.ttf");
		bt_try_again.setTypeface(tf);
		bt_set_network.setTypeface(tf);
		tv_title.setTypeface(tf);
		Window dialogWindow = getWindow();
		// 获取屏幕尺寸
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float xdpi = dm.xdpi; // X方向每英寸像素
		int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
		int screenHeight = dm.heightPixels; // 屏幕高（像素，如：800px）
		double x = Math.pow(screenWidth, 2);
		double y = Math.pow(screenHeight, 2);
		// Diagonal in inches, using xdpi for both axes: 1080x1920 at xdpi 400 gives
		// sqrt(1080^2+1920^2), about 2203 px, or about 5.5 inches, so the smaller-screen branch is
		// taken.
		double inches = Math.sqrt(x + y) / xdpi;

		int dialogWidth, dialogHeight;
		// Above 6 inches the dialog takes 80% of the display width and gets larger text. Smaller
		// screens use 87.5% of the width and keep the layout's text sizes. Height is a quarter of
		// the display in both cases, for example 480 px on a 1920 px tall display.
		if (inches > 6) {
			dialogWidth = (int) (dialogWindow.getWindowManager()
					.getDefaultDisplay().getWidth() * 0.8);
			dialogHeight = (int) (dialogWindow.getWindowManager()
					.getDefaultDisplay().getHeight() * 0.25);
			tv_title.setTextSize(33);
			bt_try_again.setTextSize(30);
			bt_set_network.setTextSize(30);
		} else {
			dialogWidth = (int) (dialogWindow.getWindowManager()
					.getDefaultDisplay().getWidth() * 0.875);
			dialogHeight = (int) (dialogWindow.getWindowManager()
					.getDefaultDisplay().getHeight() * 0.25);
		}
		this.id = id;
		// Only dialog_ll, not the inflated root, becomes the content, at the computed pixel size.
		setContentView(dialog_ll, new LinearLayout.LayoutParams(dialogWidth,
				dialogHeight));
		dialogNetwork = this;

	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	public void setTv_title(TextView tv_title) {
		this.tv_title = tv_title;
	}

	public Button getBt_try_again() {
		return bt_try_again;
	}

	public void setBt_try_again(Button bt_try_again) {
		this.bt_try_again = bt_try_again;
	}

	public Button getBt_set_network() {
		return bt_set_network;
	}

	public void setBt_set_network(Button bt_set_network) {
		this.bt_set_network = bt_set_network;
	}

}
