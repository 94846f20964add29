/*
 * Sets AboutActivity up through create, start and resume, then compares the version label's whole
 * text with one exact string. Any change to the shown name, number or wording breaks it.
 */
package com.zl.safeqrcode;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Test
	public void showsManifestVersion() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Version 1.0 (1)",
				((TextView) activity.findViewById(R.id.about_versionname_tv)).getText().toString());
	}
}
