/* Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here): no GL view;
 * runOnGLThread runs each Runnable, in order, on one thread of its own that stands for the GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "GLThread");
		t.setDaemon(true);
		return t;
	});

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}
}
