/*
 * Reuses OrganizationTest.open and waitFor to drive the screen, then waits up to three more
 * seconds for banners; the banner loop re-checks for null in case they never came.
 */
package com.sollevik.dxjzzx.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: opens category -Dkey against the server and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		// OrganizationTest's local server is not started here, so requests go to the dxjzzx.server
		// property or its default.
		Organization screen = new OrganizationTest().open(System.getProperty("key"));
		OrganizationTest.waitFor(() -> screen.banners != null);
		for (int i = 0; screen.banners != null && i < screen.banners.size() && i < 2; i++) {
			System.out.println("banner: " + screen.banners.get(i).getTitle());
		}
		for (int i = 0; i < screen.articleAdapter.getCount(); i++) {
			System.out.println("row: " + screen.articleAdapter.getItem(i).getTitle() + " / " + screen.articleAdapter.getItem(i).getDescribe());
		}
		System.out.println("no data shown: " + screen.layout_no_data.isShown() + "\ntoast: " + ShadowToast.getTextOfLatestToast());
	}
}
