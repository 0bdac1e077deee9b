/*
 * Checks the info pages the app fetches at start, served by InfoServer from a local folder. If
 * info1.html is on the server, the app saves it in its files dir and shows it in a WebView dialog.
 * With no server nothing is shown and the app starts as usual. An endinfo1.html page drives a
 * thirty-day end of support, kept in the eday_y, eday_m and eday_d preferences. LoadedWebView
 * records each WebView that loadUrl is called on. startAgain restarts the activity and waits for
 * its AsyncTasks on a real background thread.
 */
package com.dravera.application.steelv1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import infoserver.InfoServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InfoPageTest.LoadedWebView.class)
public class InfoPageTest {

	/** Robolectric's WebView, noting each one the app loads a page into. */
	@Implements(WebView.class)
	public static class LoadedWebView extends ShadowWebView {
		/**
		 * Static and cleared before each test, because shadows are created by Robolectric rather
		 * than by the test.
		 */
		static final List<WebView> loaded = new ArrayList<>();

		@Implementation
		protected void loadUrl(String url) {
			super.loadUrl(url);
			// realView is the WebView this shadow belongs to.
			loaded.add((WebView) realView);
		}
	}

	/**
	 * Resolved against the working directory the tests run in.
	 */
	private static final Path PAGES = Paths.get("stubs/infoserver/pages").toAbsolutePath();
	private HttpServer server;
	@Rule public TemporaryFolder pages = new TemporaryFolder();

	@Before
	public void clear() {
		LoadedWebView.loaded.clear();
	}

	@After
	public void stopServer() {
		// Null in tests that start no server.
		if (server != null) server.stop(0);
	}

	@Test
	public void infoPageIsDownloadedAndShownAtStart() throws Exception {
		server = InfoServer.start(PAGES);
		SteelV1 main = startAgain(TestApp.launchAgreed()).get();

		File page = new File(main.getFilesDir(), "info1.html");
		assertArrayEquals(Files.readAllBytes(PAGES.resolve("info1.html")), Files.readAllBytes(page.toPath()));
		assertEquals(1, LoadedWebView.loaded.size());	// no end-info page on the server
		WebView web = LoadedWebView.loaded.get(0);
		// The page is loaded from the saved file, not from the server.
		assertEquals("file://" + page.getPath(), shadowOf(web).getLastLoadedUrl());
		finishLoading(web);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog holds the same WebView the page was loaded into.
		assertEquals(web, dialog.findViewById(R.id.webView1));
	}

	@Test
	public void withoutTheServerNothingIsShownAndTheAppStarts() throws Exception {
		SteelV1 main = startAgain(TestApp.launchAgreed()).get();
		assertTrue(LoadedWebView.loaded.isEmpty());
		// Any dialog that was shown must be closed again.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertFalse(main.isFinishing());
		assertTrue(main.findViewById(R.id.topButton1).isShown());
	}

	@Test
	public void endInfoPageRunsTheThirtyDayEndOfSupport() throws Exception {
		Path folder = pages.newFolder().toPath();
		Files.write(folder.resolve("endinfo1.html"), "steel end of support".getBytes("UTF-8"));
		Files.write(folder.resolve("info1.html"), "<html>not for this app".getBytes("UTF-8"));	// never shown
		server = InfoServer.start(folder);

		// first show: today starts the 30 days; closing the page opens the market
		ActivityController<SteelV1> controller = startAgain(TestApp.launchAgreed());
		closeEndInfo();
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.YEAR), TestApp.prefs().getInt("eday_y", 0));
		// Read with default -1 because Calendar.MONTH counts from 0, so 0 is a valid month.
		assertEquals(today.get(Calendar.MONTH), TestApp.prefs().getInt("eday_m", -1));
		assertEquals(today.get(Calendar.DAY_OF_MONTH), TestApp.prefs().getInt("eday_d", 0));
		// Closing the first end-info page opens this market search.
		assertEquals("market://search?q=pub:dravera",
				shadowOf(controller.get()).getNextStartedActivity().getDataString());

		// within the 30 days the app goes on after it; 31 days on, closing the page ends the app
		controller = startAgain(controller);
		closeEndInfo();
		assertFalse(controller.get().isFinishing());
		// Moves the recorded start 31 days back, past the thirty days.
		today.add(Calendar.DAY_OF_YEAR, -31);
		TestApp.prefs().edit().putInt("eday_y", today.get(Calendar.YEAR)).putInt("eday_m", today.get(Calendar.MONTH))
				.putInt("eday_d", today.get(Calendar.DAY_OF_MONTH)).commit();
		controller = startAgain(controller);
		closeEndInfo();
		assertTrue(controller.get().isFinishing());

		// once the end-info page is gone (404), the recorded date is cleared
		Files.delete(folder.resolve("endinfo1.html"));
		controller = startAgain(controller);
		assertTrue(LoadedWebView.loaded.isEmpty());
		assertEquals(0, TestApp.prefs().getInt("eday_y", -1));
		// Read with default -1, so 0 shows the values were written as 0.
		assertEquals(0, TestApp.prefs().getInt("eday_d", -1));
		assertFalse(controller.get().isFinishing());
	}

	/** Closes the app and starts it again, as Android does, waiting for its info-page tasks to end. */
	private static ActivityController<SteelV1> startAgain(ActivityController<SteelV1> running) throws Exception {
		running.pause().stop().destroy();
		ExecutorService background = Executors.newSingleThreadExecutor();
		// The app's AsyncTasks run on this executor instead of Robolectric's paused one.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<SteelV1> controller = TestApp.launch();
		// Shut down only after launch, so tasks started during launch are accepted;
		// awaitTermination waits up to 5 seconds for them.
		background.shutdown();
		assertTrue(background.awaitTermination(5, TimeUnit.SECONDS));
		// Runs the results the tasks posted back to the main thread.
		ShadowLooper.idleMainLooper();
		return controller;
	}

	/** Finishes loading the only page the app loaded, which must be the end-info page, and closes its dialog. */
	private static void closeEndInfo() {
		assertEquals(1, LoadedWebView.loaded.size());
		// Removed so the next closeEndInfo sees only pages loaded after this one.
		WebView web = LoadedWebView.loaded.remove(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/endinfo1.html"));
		finishLoading(web);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Dismissing is what triggers the market search or the finish that the test checks next.
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
	}

	/** What a real WebView does once its page is in: Robolectric's does not call onPageFinished. */
	private static void finishLoading(WebView web) {
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		ShadowLooper.idleMainLooper();
	}
}
