/*
 * Tests ScanRecordListActivity over records saved straight through QrResult, with the DAO
 * singleton reset before each test. Each test builds the activity after saving, so the list loads
 * those records at setup. Rows are checked for order, text and verdict colours. Taps and long
 * presses are then driven through the ListView, including real touch events for the long press,
 * and the results are checked in both the list and the database.
 */
package com.zl.safeqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.zl.safeqrcode.db.ScanRecordDao;
import com.zl.safeqrcode.result.QrResult;
import com.zl.safeqrcode.result.ResultItem;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScanRecordListActivityTest {
	private static final String OLDER = "http://older.example.com/";
	private static final String NEWER = "http://newer.example.com/";

	@Before
	public void newDatabase() {
		ReflectionHelpers.setStaticField(ScanRecordDao.class, "instance", null);
	}

	// Saves a checked QR code as DetectActivity leaves it: its phishing and malware verdicts.
	private QrResult save(String link, long time, int phish, int malware) {
		QrResult record = new QrResult(link, time, 64);
		// Type 1 is the phishing verdict and type 2 the malware one; by the assertions below,
		// value 1 shows as Safe and 2 as Danger.
		record.addResult(new ResultItem(1, 0, phish, null));
		record.addResult(new ResultItem(2, 0, malware, null));
		record.save(RuntimeEnvironment.getApplication());
		return record;
	}

	private ListView list(ScanRecordListActivity activity) {
		return (ListView) activity.findViewById(R.id.sc_record_lv);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void assertVerdict(View row, int id, String text, String colour) {
		assertEquals(text, text(row, id));
		assertEquals(Color.parseColor(colour), ((TextView) row.findViewById(id)).getCurrentTextColor());
	}

	// A finger held on the row past the long-press timeout, then lifted, as on a device.
	private AlertDialog longPress(ListView list, int position) {
		View row = list.getChildAt(position);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Only virtual time advances: idling past the long-press timeout runs the pending
		// long-press before the finger lifts. That is why the UP that follows does not count as a
		// tap, and no DetectActivity starts.
		shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsRecordsNewestFirstWithTheirVerdicts() {
		ScanRecordListActivity activity = Robolectric.buildActivity(ScanRecordListActivity.class).setup().get();
		// With an empty database the list has no rows.
		assertEquals(0, list(activity).getCount());

		// These times are 1,000,000,000,000 and 1,100,000,000,000 ms, so NEWER is the later scan
		// and must come first.
		QrResult older = save(OLDER, 1000000000000L, 1, 2);
		QrResult newer = save(NEWER, 1100000000000L, 2, 1);
		// A fresh activity is needed because the first one loaded its list before these records
		// existed.
		activity = Robolectric.buildActivity(ScanRecordListActivity.class).setup().get();
		ListView list = list(activity);
		// A child count of 2 shows both rows have been laid out, so getChildAt can read them.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals(NEWER, text(row, R.id.sci_scandata_tv));
		assertEquals(newer.getTimeText(), text(row, R.id.sci_scantime_tv));
		assertVerdict(row, R.id.sci_phishinfo_tv, "Danger", "#e70012");
		assertVerdict(row, R.id.sci_malwareinfo_tv, "Safe", "#57a720");
		row = list.getChildAt(1);
		assertEquals(OLDER, text(row, R.id.sci_scandata_tv));
		assertEquals(older.getTimeText(), text(row, R.id.sci_scantime_tv));
		assertVerdict(row, R.id.sci_phishinfo_tv, "Safe", "#57a720");
		assertVerdict(row, R.id.sci_malwareinfo_tv, "Danger", "#e70012");
	}

	@Test
	public void tapChecksTheRecordAgain() {
		QrResult older = save(OLDER, 1000000000000L, 1, 1);
		save(NEWER, 1100000000000L, 1, 1);
		ScanRecordListActivity activity = Robolectric.buildActivity(ScanRecordListActivity.class).setup().get();
		ListView list = list(activity);
		// Position 1 is the older record. The intent carries the stored record with its id, so
		// checking it again updates that row.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetectActivity.class.getName(), intent.getComponent().getClassName());
		QrResult symbol = (QrResult) intent.getSerializableExtra("Symbol");
		assertEquals(OLDER, symbol.getContent());
		assertEquals(older.getId(), symbol.getId());
	}

	@Test
	public void longPressMenuOpensInBrowserOrDeletesAfterAsking() {
		save(OLDER, 1000000000000L, 1, 1);
		save(NEWER, 1100000000000L, 1, 1);
		ScanRecordListActivity activity = Robolectric.buildActivity(ScanRecordListActivity.class).setup().get();
		ListView list = list(activity);

		AlertDialog menu = longPress(list, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The menu's order fixes the indexes used below: 0 opens the browser and 1 deletes.
		assertEquals(Arrays.asList("Go to browser", "Delete"), Arrays.asList(shadowOf(menu).getItems()));
		shadowOf(menu).clickOnItem(0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(OLDER), view.getData());

		shadowOf(longPress(list, 1)).clickOnItem(1);
		// The negative button cancels the delete, leaving both rows in the list and in the
		// database.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, list.getCount());
		assertEquals(2, ScanRecordDao.getInstance(activity).queryRecords(2, 0, 0).size());

		shadowOf(longPress(list, 1)).clickOnItem(1);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// After the positive button, both the adapter and the database have dropped the older
		// record, leaving NEWER at position 0.
		assertEquals(1, list.getCount());
		assertEquals(NEWER, ((QrResult) list.getItemAtPosition(0)).getContent());
		assertEquals(1, ScanRecordDao.getInstance(activity).queryRecords(2, 0, 0).size());
	}
}
