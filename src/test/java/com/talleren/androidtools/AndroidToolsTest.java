package com.talleren.androidtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.talleren.androidtools.device.DeviceInfo;
import com.talleren.androidtools.ugly.http.KeyValue;
import com.talleren.androidtools.ugly.http.SeltarelHttpUtil;
import com.talleren.androidtools.util.event.EventToPayUtil;
import com.talleren.androidtools.util.payconfig.PayConfigUtil;
import com.talleren.androidtools.util.paypoint.PayPoint;
import com.talleren.androidtools.util.paypoint.PayPointUtil;
import com.talleren.androidtools.util.spcode.PayToSpUtil;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pay config, pay points, SP codes and the query and stream helpers, over the real assets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndroidToolsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void payConfigGivesEachCarriersPlugin() {
		PayConfigUtil.initPayConfigInfo(context);
		assertEquals("16", PayConfigUtil.version);
		// Parallel arrays: carrier i expects plugin i; carriers 1 and 4 share typea, and 0 gets
		// debug.
		int[] carriers = { 1, 4, 2, 3, 0 };
		String[] plugins = { "typea", "typea", "typec", "typeb", "debug" };
		for (int i = 0; i < carriers.length; i++) {
			// carrier is static state read by getDefaultPayPlgin, so set it before each call.
			DeviceInfo.carrier = carriers[i];
			assertEquals(plugins[i], PayConfigUtil.getDefaultPayPlgin());
		}
	}

	@Test
	public void payPointsAreFoundWithRewardsAndVersion() {
		// Point 2 costs 600 and gives 50 at reward index 1; an unknown id gives null.
		PayPoint point = PayPointUtil.getPayPointById(context, 2);
		assertEquals(600, point.getMoney());
		assertEquals(Integer.valueOf(50), point.getReward().get(1));
		assertNull(PayPointUtil.getPayPointById(context, 99));
		assertEquals(101, PayPointUtil.getPayPointVersion(context));
	}

	@Test
	public void spCodesMatchWithAndWithoutType() {
		// An empty or null type matches by id alone; "typeb" with id 2 finds nothing.
		assertEquals("B001", PayToSpUtil.getSpPointById(context, "TYPEB", 1));
		assertEquals("B001", PayToSpUtil.getSpPointById(context, "", 1));
		assertEquals("C003", PayToSpUtil.getSpPointById(context, null, 3));
		assertNull(PayToSpUtil.getSpPointById(context, "typeb", 2));
	}

	@Test
	public void queryJoinsPairsAndStreamsReadWhole() throws Exception {
		// Pairs are joined after a leading "?" with "&"; no pairs gives null, not an empty string.
		assertEquals("?a=1&b=2", SeltarelHttpUtil.DoContentJoint(new KeyValue("a", "1"), new KeyValue("b", "2")));
		assertNull(SeltarelHttpUtil.DoContentJoint());
		// 250 bytes with only the last set, so a dropped tail would show.
		byte[] data = new byte[250];
		data[249] = 7;
		assertArrayEquals(data, SeltarelHttpUtil.input2byte(new ByteArrayInputStream(data)));
	}

	@Test
	public void eventsAreFoundOpenOrClosed() {
		// Event 1 is open, 3 closed, and an unknown id gives null.
		assertTrue(EventToPayUtil.getTbuEventById(context, 1).getEventState());
		assertFalse(EventToPayUtil.getTbuEventById(context, 3).getEventState());
		assertNull(EventToPayUtil.getTbuEventById(context, 42));
	}
}
