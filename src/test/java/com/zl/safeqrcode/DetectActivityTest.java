/*
 * Runs DetectActivity against local HTTP servers that answer as the two lookup services:
 * SafeBrowsingStandIn on port 443 and KingsoftStandIn on port 80, both judging links by VERDICTS.
 * Each check saves a QrResult, starts the activity with it as the "Symbol" extra, and pumps the
 * main looper until every verdict is in. It then reads the texts, colours and icons, and the saved
 * record. The DAO singleton is reset before each test and the servers are stopped after it, so
 * tests share neither database nor ports.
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
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zl.safeqrcode.db.ScanRecordDao;
import com.zl.safeqrcode.result.QrResult;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lookup.KingsoftStandIn;
import lookup.Links;
import lookup.SafeBrowsingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DetectActivityTest {
	private static final String PHISHING = "http://phishing.example.com/login";
	private static final String MALWARE = "http://malware.example.com/setup.exe";
	/**
	 * The weixin links are listed as both phishing and malware, so a "Safe" result for them proves
	 * that no lookup was asked.
	 */
	private static final Map<String, String> VERDICTS = Map.of(PHISHING, "phishing", MALWARE, "malware",
			"weixin://dl/chat", "phishing,malware", "http://weixin.qq.com/r/abc", "phishing,malware");
	/**
	 * Colours are compared as full ARGB ints; parseColor on a six-digit code gives alpha 0xff, as
	 * the text colour must have.
	 */
	private static final int RED = Color.parseColor("#e70012");
	private static final int GREEN = Color.parseColor("#57a720");
	private static final int BLUE = Color.parseColor("#0168b7");

	private HttpServer safeBrowsing;
	private HttpServer kingsoft;

	@Before
	public void newDatabase() {
		// Clearing the static field makes the next getInstance build a new DAO for this test
		// instead of returning the previous test's one.
		ReflectionHelpers.setStaticField(ScanRecordDao.class, "instance", null);
	}

	@After
	public void stopStandIns() {
		// stop(0) closes at once, freeing ports 80 and 443 for the next test, which binds them
		// again.
		if (safeBrowsing != null) safeBrowsing.stop(0);
		if (kingsoft != null) kingsoft.stop(0);
	}

	// Starts DetectActivity as ScanPreviewCallback does, on a saved QR code holding the link.
	private DetectActivity start(String link) {
		QrResult symbol = new QrResult(link, System.currentTimeMillis(), 64);
		// The record is saved before the activity starts, so the verdicts land on an existing row;
		// the first test finds that row by the same id.
		symbol.save(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetectActivity.class).putExtra("Symbol", symbol);
		return Robolectric.buildActivity(DetectActivity.class, intent).setup().get();
	}

	private DetectActivity check(String link) throws InterruptedException {
		DetectActivity activity = start(link);
		waitForVerdicts(activity);
		return activity;
	}

	private void waitForVerdicts(DetectActivity activity) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// Replies come over real sockets in real time, while posted main-thread work runs only
		// when the looper is idled. So this alternates 50 ms sleeps with idling, for at most 200
		// rounds (about 10 s). It does not fail on timeout; the assertions after it do.
		for (int i = 0; i < 200 && !activity.symbol.isAllFinished(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void assertVerdict(TextView content, String text, int colour) {
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(text, content.getText().toString());
		assertEquals(colour, content.getCurrentTextColor());
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void phishingLinkShowsDangerAndIsSavedUnlistedLinkShowsSafe() throws Exception {
		// Only Safe Browsing is up here, so nothing listens on port 80.
		safeBrowsing = SafeBrowsingStandIn.start(443, VERDICTS);
		DetectActivity activity = check(PHISHING);
		assertVerdict(activity.phishContentText, "Danger", RED);
		assertEquals(RED, activity.phishTitleText.getCurrentTextColor());
		assertVerdict(activity.malwareContentText, "Safe", GREEN);
		assertEquals(R.drawable.dangericon, shadowOf(activity.phishIcon.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dangericoncircle, shadowOf(activity.iconCircle.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dangericonring, shadowOf(activity.iconRing.getBackground()).getCreatedFromResId());
		assertEquals("Danger", activity.iconText.getText().toString());
		assertEquals(RED, activity.browserButton.getCurrentTextColor());
		ArrayList records = ScanRecordDao.getInstance(activity).queryRecords(2, 0, 0);
		assertEquals(1, records.size());
		QrResult record = (QrResult) records.get(0);
		assertEquals(activity.symbol.getId(), record.getId());
		// Item 1 holds the phishing verdict and item 2 the malware one; by these assertions, 2 is
		// Danger and 1 is Safe.
		assertEquals(2, record.getItem(1).getValue());
		assertEquals(1, record.getItem(2).getValue());

		// A link missing from VERDICTS, checked in a new activity over the same database, comes
		// back Safe on both counts.
		activity = check("http://example.com/");
		assertVerdict(activity.phishContentText, "Safe", GREEN);
		assertVerdict(activity.malwareContentText, "Safe", GREEN);
		assertEquals(R.drawable.safeiconcircle, shadowOf(activity.iconCircle.getBackground()).getCreatedFromResId());
		assertEquals("Safe", activity.iconText.getText().toString());
	}

	@Test
	public void failedSafeBrowsingRequestFallsBackToKingsoft() throws Exception {
		// Nothing listens on 443, so the Safe Browsing request fails. getType() 1 is the checker
		// the zh test sees after the switch from 2.
		kingsoft = KingsoftStandIn.start(80, "YOUR_APP_SECRET", VERDICTS);
		DetectActivity activity = check(MALWARE);
		assertEquals(1, activity.securityChecker.getType());
		assertVerdict(activity.phishContentText, "Safe", GREEN);
		assertVerdict(activity.malwareContentText, "Danger", RED);
		assertEquals("Danger", activity.iconText.getText().toString());

		kingsoft.stop(0);
		// A server expecting a different secret answers in a way the app shows as a blue "Protocol
		// error", and the overall icon reads "Unknown".
		kingsoft = KingsoftStandIn.start(80, "another secret", VERDICTS);
		activity = check(MALWARE);
		assertVerdict(activity.phishContentText, "Protocol error", BLUE);
		assertEquals("Unknown", activity.iconText.getText().toString());

		// An empty body to /phish/ and an answer without down_type to /download/.
		kingsoft.stop(0);
		// A hand-built server on the same port, so each reply body can be chosen per path.
		kingsoft = HttpServer.create(new InetSocketAddress(80), 0);
		kingsoft.createContext("/", exchange -> Links.answer(exchange, 200,
				exchange.getRequestURI().getPath().equals("/phish/") ? null : "{\"success\":1}"));
		kingsoft.start();
		activity = check(MALWARE);
		assertVerdict(activity.phishContentText, "Protocol error", BLUE);
		assertVerdict(activity.malwareContentText, "Protocol error", BLUE);
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseLocaleRestartsWithKingsoftWhenSafeBrowsingIsSilentFor5s() throws Exception {
		kingsoft = KingsoftStandIn.start(80, "YOUR_APP_SECRET", VERDICTS);
		// The bound socket accepts connections but never answers, so the Safe Browsing request
		// hangs. idleFor moves only Robolectric's clock, so the five-second switch is timed in
		// virtual time: type is still 2 at 4900 ms and 1 at 5000 ms.
		try (ServerSocket silent = new ServerSocket(443)) {
			DetectActivity activity = start(PHISHING);
			shadowOf(Looper.getMainLooper()).idleFor(4900, TimeUnit.MILLISECONDS);
			assertEquals(2, activity.securityChecker.getType());
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			assertEquals(1, activity.securityChecker.getType());
			waitForVerdicts(activity);
			assertEquals(RED, activity.phishContentText.getCurrentTextColor());
			assertEquals(GREEN, activity.malwareContentText.getCurrentTextColor());
		}
	}

	@Test
	public void weixinLinkIsSafeWithoutRequest() throws Exception {
		safeBrowsing = SafeBrowsingStandIn.start(443, VERDICTS);
		for (String link : new String[] {"weixin://dl/chat", "http://weixin.qq.com/r/abc"}) {
			DetectActivity activity = check(link);
			// A null task shows no lookup ran; had one run, VERDICTS would have marked both checks
			// as danger.
			assertNull(ReflectionHelpers.getField(activity.securityChecker, "task"));
			assertVerdict(activity.phishContentText, "Safe", GREEN);
			assertVerdict(activity.malwareContentText, "Safe", GREEN);
			assertEquals("Safe", activity.iconText.getText().toString());
		}
	}

	@Test
	public void browserButtonAsksForDangerAndNoticesWeixinAndVCardOpensOthers() throws Exception {
		safeBrowsing = SafeBrowsingStandIn.start(443, VERDICTS);
		DetectActivity activity = check(PHISHING);
		activity.browserButton.performClick();
		// For a dangerous link the click opens a confirmation first and starts nothing until the
		// positive button is pressed.
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.confirmtobrowser), shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(PHISHING), view.getData());

		activity = check("weixin://dl/chat");
		activity.browserButton.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.weixin_gb_notice), shadowOf(dialog).getMessage().toString());
		// The weixin notice's negative button still opens the link.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Uri.parse("weixin://dl/chat"), shadowOf(activity).getNextStartedActivity().getData());

		String card = "BEGIN:VCARD\nVERSION:3.0\nFN:Li Lei\nEND:VCARD";
		activity = check(card);
		activity.browserButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.businesscard_gb_notice), shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The vCard text is written unchanged to contacts.vcf in the app's external files folder,
		// then opened by its file Uri.
		File file = new File(activity.getExternalFilesDir(null), "contacts.vcf");
		assertEquals(card, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());

		activity = check("example.com/page");
		activity.browserButton.performClick();
		assertEquals(Uri.parse("http://example.com/page"), shadowOf(activity).getNextStartedActivity().getData());

		// Plain text with a colon reads as a link whose scheme no app handles.
		activity = check("Note: call Li Lei");
		// With checkActivities on, Robolectric throws when no activity matches the intent, as a
		// device does. The test gets neither an exception nor a started activity, so the click
		// must handle that case itself.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.browserButton.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
