package com.quamevo.sanguolua;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanguoTest {
	@Test
	public void startSetsActivityAndMyApi() {
		Sanguo activity = Robolectric.setupActivity(Sanguo.class);
		assertSame(activity, Sanguo.sActivity);
		assertNotNull(Sanguo.myApi);
	}
}
