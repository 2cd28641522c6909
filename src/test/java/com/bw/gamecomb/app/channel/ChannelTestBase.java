package com.bw.gamecomb.app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.ServerTestBase;
import com.bw.gamecomb.app.StartApp;

import com.bw.gamecomb.app.activity.ChannelTalkActivity;
import com.bw.gamecomb.app.activity.MainActivity;
import com.bw.gamecomb.app.activity.SplashActivity;
import com.bw.gamecomb.app.utils.Constants;
import com.bw.gamecomb.stubserver.AppServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Shared steps of the channel tests: the app started from its launcher and a user logged in as the HIGH tab asks. */
public abstract class ChannelTestBase extends ServerTestBase {

	/**
	 * Each test starts as a new install would: a fresh stand-in, and the app's static state (which
	 * outlives a test in Robolectric's class loader) as a new process has it; windows in touch mode.
	 */
	@Before
	public void freshStart() throws Exception {
		CONTROLLERS.clear();
		// the user works the screen by touch, as on a phone
		new Instrumentation().setInTouchMode(true);
		server.stop();
		server = AppServer.start(0);
		System.setProperty("gamecomb.server", server.baseUrl());
		SplashActivity.mIsUpdate = false;
		MainActivity.mIsUpdate = false;
		ChannelTalkActivity.mIsDeleteChannel = false;
		Constants.currChannelId = "";
		Constants.isBackground = false;
	}

	/**
	 * Launches the app, opens the HIGH tab, taps 登录 and picks "登录成功" in the sign-in dialog (a new
	 * account: app user "1" of the stand-in); returns MainActivity once the channel hall has loaded.
	 */
	protected static Activity loginToHigh() throws Exception {
		final Activity main = StartApp.launch();
		main.findViewById(R.id.radio_button3).performClick();
		StartApp.run(main, 300);
		find(main, "登录").performClick();
		pickLoginSuccess(main);
		waitForText(main, "频道新秀");
		return main;
	}

	/** loginToHigh, then a member of 三国国战交流 (601) on the 我的频道 page, once it has loaded */
	protected static Activity myChannels() throws Exception {
		Activity main = loginToHigh();
		assertEquals("", GamecombApp.getInstance().getChannelManager().enterChannel("601", ""));
		find(main, "我的频道").performClick();
		waitForText(main, "我加入的频道");
		StartApp.run(main, 1000);
		return main;
	}

	/** the user comes back to this activity from the one above it: it is paused and resumed */
	protected static void comeBack(Activity a) throws Exception {
		new Instrumentation().callActivityOnPause(a);
		new Instrumentation().callActivityOnResume(a);
		StartApp.run(a, 1500);
	}

	/**
	 * the activity of the given class that `from` started (others it started meanwhile, such as
	 * MainActivity's update check, are passed over), started as Android would with its intent
	 */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) throws Exception {
		Intent intent = started(from, cls);
		assertNotNull(cls.getSimpleName() + " not started from " + from.getClass().getSimpleName(), intent);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		CONTROLLERS.put(c.get(), c);
		StartApp.run(c.get(), 300);
		return c.get();
	}

	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

	/** an activity that `follow` started (and that has finished) is destroyed, as Android does */
	protected static void destroy(Activity a) {
		CONTROLLERS.remove(a).pause().stop().destroy();
	}

	/** the next intent `from` started for the given class, or null */
	protected static Intent started(Activity from, Class<?> cls) {
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		return null;
	}
}
