/*
 * Robolectric tests drive Sanguo through startup, the network dialog and its static handler.
 * Network state comes from the shadow ConnectivityManager: online keeps Robolectric's default
 * active network, and startOffline clears it before the activity is built, so onCreate finds no
 * network. Dialogs are read back through ShadowDialog.getLatestDialog.
 */
package com.quamevo.sanguolua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.quamevo.sanguolua.component.view.DialogNetwork;
import com.quamevo.sanguolua.component.view.DialogWaiting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SanguoTest {
	private final ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
	/**
	 * This is read at field initialisation, before any test clears the network, so it can be put
	 * back later to bring the device online again.
	 */
	private final NetworkInfo online = cm.getActiveNetworkInfo();

	private DialogNetwork startOffline() {
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.setupActivity(Sanguo.class);
		return (DialogNetwork) ShadowDialog.getLatestDialog();
	}

	@Test
	public void startSetsActivityAndMyApi() {
		Sanguo activity = Robolectric.setupActivity(Sanguo.class);
		assertSame(activity, Sanguo.sActivity);
		assertNotNull(Sanguo.myApi);
		// The default shadow network is connected, so no dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void offlineShowsNetworkDialogUntilTryAgainFindsNetwork() {
		DialogNetwork dialog = startOffline();
		assertTrue(dialog.isShowing());
		dialog.getBt_try_again().performClick();
		// Still offline here: retry dismisses the dialog, and the recheck shows the same instance
		// again.
		assertTrue(dialog.isShowing());
		shadowOf(cm).setActiveNetworkInfo(online);
		dialog.getBt_try_again().performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void setNetworkOpensNetworkSettings() {
		startOffline().getBt_set_network().performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
				shadowOf(Sanguo.sActivity).getNextStartedActivity().getAction());
	}

	@Test
	public void messagesShowAndHideWaitingDialog() {
		Robolectric.setupActivity(Sanguo.class);
		// The handler is bound to the main looper, so the message only runs when idle() is called.
		Sanguo.handler.sendEmptyMessage(1001);
		shadowOf(Looper.getMainLooper()).idle();
		DialogWaiting dialog = (DialogWaiting) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// This check proves that onPrepareDialog started the spinner animation on the image.
		assertSame(dialog.getAnimation(), dialog.getImage().getAnimation());
		Sanguo.handler.sendEmptyMessage(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
