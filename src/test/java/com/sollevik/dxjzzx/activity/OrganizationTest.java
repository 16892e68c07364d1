/*
 * Robolectric tests for the Organization screen against a local HTTP server started once per class
 * and named in the dxjzzx.server property. Each list request is logged in asked and gets its
 * status from release; leaving release incomplete keeps an answer pending. open launches the
 * screen for a category and pumps the main looper until rows or the no-data view appear.
 */
package com.sollevik.dxjzzx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.*;

import com.sollevik.dxjzzx.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

	/**
	 * Written by server threads, read by the test thread.
	 */
	static List<String> asked = new CopyOnWriteArrayList<>();
	static CompletableFuture<Integer> release = CompletableFuture.completedFuture(200);//holds list answers, gives their status

	/** Banner: 3 items. Category "bad": bad json, "fail": code 500, "empty": none, others: 15 items. */
	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		// A pool keeps banner requests answered while a list request waits in join.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			// Example: pageNo=2&pageSize=10&type=news gives type news; with no query the string is
			// "null".
			String query = "" + ex.getRequestURI().getQuery(), type = query.replaceAll(".*type=([^&]*).*", "$1");
			// Any path other than /articlec gets the three banners b0 to b2.
			String body = answer("sortseel", "b", 0, 3);
			int status = 200;
			if (ex.getRequestURI().getPath().equals("/articlec")) {
				asked.add(query);
				// The query is logged before blocking, so a held request already shows in asked.
				status = release.join();
				// Example: page 2 runs from item 10 to min(20, 15) = 15, five items; page 1 gives
				// items 0 to 9.
				int from = query.contains("pageNo=2") ? 10 : 0;
				// fail puts result code 500 in the body while the HTTP status still comes from
				// release.
				body = type.equals("bad") ? "{not json" : type.equals("fail") ? "{\"resultcode\":\"500\"}"
						: answer("categorya", type, from, type.equals("empty") ? 0 : Math.min(from + 10, 15));
			}
			ex.sendResponseHeaders(status, 0);
			ex.getResponseBody().write(body.getBytes("UTF-8"));
			ex.close();
		});
		server.start();
		// Must happen before HttpConstants loads, since SERVER is fixed then.
		System.setProperty("dxjzzx.server", "http://localhost:" + server.getAddress().getPort());
	}

	static String answer(String list, String prefix, int from, int to) {
		String items = "";
		for (int i = from; i < to; i++) {
			items += String.format(",{'id':%2$d,'title':'%1$s%2$d','describe':'d%2$d','img':'drawable://%3$d','content':'c%2$d'}", prefix, i, R.drawable.banner1);
		}
		// Single quotes become double quotes here, giving valid JSON.
		return ("{'resultcode':'200','resultvalue':{'" + list + "':[" + items.replaceFirst(",", "") + "]}}").replace('\'', '"');
	}

	/** Lets answers reach the main thread until done or three seconds pass. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Runs the messages that HTTP answers queued on the paused main looper.
			ShadowLooper.idleMainLooper();
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	Organization open(String key) throws InterruptedException {
		// Cleared so that asked shows only this screen's requests.
		asked.clear();
		Organization screen = Robolectric.buildActivity(Organization.class, new Intent().putExtra("KEY", key)).setup().get();
		// Rows mean a good answer; the no-data view means an empty or failed one.
		waitFor(() -> screen.articleAdapter.getCount() > 0 || screen.layout_no_data.isShown());
		return screen;
	}

	static int footerVisibility(Organization screen) {
		// The last position is what the tests treat as the loading footer; its visibility shows
		// whether a page is in flight.
		return screen.lv.getAdapter().getView(screen.lv.getCount() - 1, null, screen.lv).getVisibility();
	}

	static Intent assertOpens(Organization screen, String extras) {
		// Each call takes the next started intent off the queue.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		String got = intent.getComponent().getShortClassName();
		for (String key : new String[] {"id", "title", "desc", "content", "KEY"}) {
			got += " " + intent.getStringExtra(key);
		}
		assertEquals(".activity.DetailActivity " + extras, got);
		return intent;
	}

	@Test
	public void opensCategoryWithItsFirstPageEvenWithoutNetwork() throws Exception {
		// With no active network the app's connectivity check fails.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Organization screen = open("news");
		assertEquals("没有网络，请获取网络！", ShadowToast.getTextOfLatestToast());
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(screen).getNextStartedActivity().getAction());
		assertEquals("news", text(screen, R.id.title_tv_center));
		assertEquals("[pageNo=1&pageSize=10&type=news]", asked.toString());
		assertEquals(10, screen.articleAdapter.getCount());
		// Position 9 is the last row of page 1.
		TwoLineListItem row = (TwoLineListItem) screen.articleAdapter.getView(9, null, screen.lv);
		assertEquals("news9 d9", row.getText1().getText() + " " + row.getText2().getText());
		screen.findViewById(R.id.title_mv).performClick();//back
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bannerAndRowTapsOpenTheirArticleInDetail() throws Exception {
		Organization screen = open("news");
		waitFor(() -> screen.banners != null);
		screen.listiv.get(1).performClick();
		assertOpens(screen, "1 b1 d1 c1 news");
		screen.lv.performItemClick(null, 10, 0);//position 0 is the banner
		// Feeds the started intent to a real DetailActivity to check what it shows.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, assertOpens(screen, "9 news9 d9 c9 news")).setup().get();
		assertEquals("news9 c9", text(detail, R.id.title_tv_center) + " " + text(detail, R.id.detail_content));
		ImageView photo = detail.findViewById(R.id.detail_photo);
		waitFor(() -> photo.getDrawable().getIntrinsicHeight() == 32);
		assertEquals(32, photo.getDrawable().getIntrinsicHeight());//banner1; the placeholder is 48 high
	}

	@Test
	public void listAtRestOnLastRowLoadsNextPageOnce() throws Exception {
		Organization screen = open("news");
		// release is static, so this carries into later requests: page 2 first answers with HTTP
		// 500.
		release = CompletableFuture.completedFuture(500);//page 2 fails first
		asked.clear();
		// Layout must run so the last position really is the last visible one.
		screen.lv.setSelection(screen.lv.getCount() - 1);
		ShadowLooper.idleMainLooper();
		AbsListView.OnScrollListener listener = shadowOf(screen.lv).getOnScrollListener();
		listener.onScrollStateChanged(screen.lv, 0);//SCROLL_STATE_IDLE
		// The footer shows as soon as loading starts.
		assertEquals(View.VISIBLE, footerVisibility(screen));
		waitFor(() -> footerVisibility(screen) == View.GONE);
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
		release = new CompletableFuture<>();
		listener.onScrollStateChanged(screen.lv, 0);
		waitFor(() -> false);//page 2 is held: the request has started
		// A second rest while page 2 is pending must not send another request.
		listener.onScrollStateChanged(screen.lv, 0);
		// Gives any extra request time to reach the server.
		Thread.sleep(300);
		// Both are page 2, because the failed page did not advance the page number.
		assertEquals("[pageNo=2&pageSize=10&type=news, pageNo=2&pageSize=10&type=news]", asked.toString());
		// Leaves release completed with 200 for later tests.
		release.complete(200);
		// 10 rows from page 1 plus 5 from page 2.
		waitFor(() -> screen.articleAdapter.getCount() == 15);
		assertEquals("news14", screen.articleAdapter.getItem(14).getTitle());
		assertEquals(View.GONE, footerVisibility(screen));
	}

	@Test
	public void emptyAndErrorAnswersShowTheirState() throws Exception {
		// empty comes first, since the latest toast carries over between iterations and empty
		// shows none.
		for (String[] c : new String[][] {{"empty", null}, {"bad", "服务器json格式错误,正在抢修"}, {"fail", "获取数据失败"}}) {
			Organization screen = open(c[0]);
			assertTrue(screen.layout_no_data.isShown());
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, footerVisibility(screen));
			screen.callBack.execute();//still page 1
			// The two entries are the first try and the retry, which asks for page 1 again.
			waitFor(() -> asked.size() == 2);
			assertEquals(asked.get(0), asked.get(1));
		}
	}
}
