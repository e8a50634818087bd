/*
 * Tests for ActivityWebView, opened with an Intent that carries a "url" extra. The test plays the
 * WebView's part through its shadow: it calls back into the WebViewClient it captured and calls
 * the object registered as "native" by reflection. The tests cover loading links in place, result
 * code 1 or 0, the progress dialog, three ways to close and the back key. Steps are followed by
 * idle() so work posted to the main looper runs before the assertions.
 */
package com.quamevo.sanguolua.component.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamevo.sanguolua.baidu.dk.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The test does the WebView host's part: it calls the page client's callbacks and the page script's "native" object. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {
	private static final String URL = "http://localhost/index.html";
	private static final String LINK = "http://localhost/link.html";
	private ActivityWebView activity;
	private WebView webview;

	private ActivityWebView open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebView.class);
		// setup() runs create, start and resume. Each call replaces activity and webview, so the
		// helpers act on the most recently opened activity.
		activity = Robolectric.buildActivity(ActivityWebView.class, intent.putExtra("url", url)).setup().get();
		webview = activity.findViewById(R.id.mywebview);
		return activity;
	}

	private WebViewClient client() {
		return shadowOf(webview).getWebViewClient();
	}

	/** As the page's script calling native.name(). */
	private void callNative(String name) throws Exception {
		Object bridge = shadowOf(webview).getJavascriptInterface("native");
		Method method = bridge.getClass().getMethod(name);
		// Both public and non-public bridge classes are handled: getMethod finds only public
		// methods, and setAccessible lets the call go through even when the bridge's class is not
		// public.
		method.setAccessible(true);
		method.invoke(bridge);
		// Runs whatever the bridge method posted to the main looper before the caller checks the
		// dialog or the finishing state.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void urlLoadsInsideWithZoomAndScriptAndResultOne() {
		open(URL);
		assertEquals(URL, shadowOf(webview).getLastLoadedUrl());
		assertTrue(webview.getSettings().supportZoom());
		assertTrue(webview.getSettings().getJavaScriptEnabled());
		// The result code is 1 as soon as the activity opens, before any page event.
		assertEquals(1, shadowOf(activity).getResultCode());
		// A true return means the client consumed the link; the next line shows it loaded the link
		// in this same WebView.
		assertTrue(client().shouldOverrideUrlLoading(webview, LINK));
		assertEquals(LINK, shadowOf(webview).getLastLoadedUrl());
	}

	@Test
	public void noUrlGivesResultZeroAndCloses() {
		open(null);
		// The idle is needed before the check, which shows the closing for a missing url is posted
		// and does not happen inside onCreate.
		idle();
		assertEquals(0, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingShowsOnStartAndScriptAndHidesOnFinishErrorAndScript() throws Exception {
		open(URL);
		client().onPageStarted(webview, URL, null);
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The spinner image's animation starts when the dialog is shown.
		assertNotNull(progress.findViewById(R.id.zc_dialog_webview_img).getAnimation());
		client().onPageFinished(webview, URL);
		idle();
		assertFalse(progress.isShowing());
		callNative("showLoading");
		assertTrue(progress.isShowing());
		callNative("hideLoading");
		assertFalse(progress.isShowing());
		client().onPageStarted(webview, URL, null);
		// A load error hides the spinner that onPageStarted showed, without waiting for
		// onPageFinished.
		client().onReceivedError(webview, WebViewClient.ERROR_CONNECT, "offline", URL);
		idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void closeImageExitImageAndScriptEachClose() throws Exception {
		open(URL).findViewById(R.id.tv).performClick();
		idle();
		assertTrue(activity.isFinishing());
		open(URL);
		client().onPageStarted(webview, URL, null);
		idle();
		// The text view inside the progress dialog closes the activity as well.
		ShadowDialog.getLatestDialog().findViewById(R.id.zc_dialog_webview_tv).performClick();
		idle();
		assertTrue(activity.isFinishing());
		open(URL);
		callNative("close");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backStepsThroughHistoryThenLeaves() {
		open(URL);
		// There are two history entries, so one goBack leaves one entry and canGoBack turns false.
		shadowOf(webview).pushEntryToHistory(URL);
		shadowOf(webview).pushEntryToHistory(LINK);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// A true return means back was consumed by stepping back in history instead of leaving.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, down));
		assertEquals(1, shadowOf(webview).getGoBackInvocations());
		assertFalse(webview.canGoBack());
		// Both down and up are sent because the default back handling only acts on the up event
		// after it has tracked the down event.
		activity.dispatchKeyEvent(down);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
