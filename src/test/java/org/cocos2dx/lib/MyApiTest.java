/*
 * Tests MyApi, the interface for Lua that Sanguo creates in onCreate, against the bridge stub,
 * which logs each call. Every test starts a Sanguo and registers "pay" with Lua function id 7.
 * Bridge calls can run on the GL thread, so bridgeCalls waits for that thread to drain before it
 * reads the log.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quamevo.sanguolua.Sanguo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Lua side's part: it calls the MyApi that Sanguo holds; what reached the engine is read from the bridge's log. */
@RunWith(RobolectricTestRunner.class)
public class MyApiTest {
	private MyApi api;

	@Before
	public void start() {
		Robolectric.setupActivity(Sanguo.class);
		api = Sanguo.myApi;
		api.registerCallBackByName("pay", 7);
		// Leaves nothing from startup or registration pending on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the GL thread has run all that was queued on it, then reads the bridge's log. */
	private List<String> bridgeCalls() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The GL thread runs tasks one at a time in order, so once this latch opens, every task
		// queued before it has finished; the 5-second bound makes the test fail instead of hang.
		Sanguo.sActivity.runOnGLThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void registerMakesNameExist() {
		assertTrue(api.CheckIsExist("pay"));
		assertFalse(api.CheckIsExist("login"));
	}

	@Test
	public void callbackReachesLuaWithRegisteredId() throws Exception {
		api.doCallbackByName("pay", "ok");
		assertEquals(List.of("callLuaFunctionWithString 7 ok"), bridgeCalls());
	}

	@Test
	public void removeReleasesFunctionOnGLThreadAndForgetsName() throws Exception {
		CountDownLatch busy = new CountDownLatch(1);
		// This blocks the GL thread so that the release from removal waits behind it; the empty
		// log checked on the next lines proves the release does not run on the calling thread.
		Sanguo.sActivity.runOnGLThread(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		api.removeCallBackByName("pay");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
		busy.countDown();
		assertEquals(List.of("releaseLuaFunction 7"), bridgeCalls());
		assertFalse(api.CheckIsExist("pay"));
	}

	@Test
	public void unknownNameReachesNothing() throws Exception {
		api.doCallbackByName("login", "ok");
		api.removeCallBackByName("login");
		// An unknown name neither calls nor releases anything, and the registered "pay" stays in
		// place.
		assertEquals(List.of(), bridgeCalls());
		assertTrue(api.CheckIsExist("pay"));
	}
}
