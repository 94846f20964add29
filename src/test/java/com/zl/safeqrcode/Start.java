/*
 * Loads the link table, starts both lookup servers with it, using the same secret the tests use,
 * and looks up the launcher activity through the package manager. It then sets that activity up
 * with the launch intent and prints the action bar's height and colour. Neither server is stopped
 * here.
 */
package com.zl.safeqrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.nio.file.Paths;
import java.util.Map;

import lookup.KingsoftStandIn;
import lookup.Links;
import lookup.SafeBrowsingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start in its host here, Robolectric (README): the stand-ins for the two lookup
 * services up on this machine with the links of stubs/links.txt, and the manifest's launcher
 * activity, set up as the device would, with what its screen shows. Not one of the tests: run it
 * by name.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class Start {
	@Test
	public void start() throws Exception {
		// The path is resolved against the working directory the test runs in.
		Map<String, String> links = Links.load(Paths.get("stubs/links.txt"));
		SafeBrowsingStandIn.start(443, links);
		KingsoftStandIn.start(80, "YOUR_APP_SECRET", links);
		System.out.printf("stand-ins up: Safe Browsing on 443, Kingsoft on 80, %d links listed%n", links.size());
		Context context = RuntimeEnvironment.getApplication();
		// If the manifest named no launcher activity this would be null, and the next statement
		// would throw.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		View bar = activity.getWindow().getDecorView().findViewById(
				activity.getResources().getIdentifier("action_bar_container", "id", "android"));
		System.out.printf("started %s; action bar %dpx high, colour #%06x%n", activity.getLocalClassName(),
				bar.getHeight(), ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor() & 0xffffff);
	}
}
