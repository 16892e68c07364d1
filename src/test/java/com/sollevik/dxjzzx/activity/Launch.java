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
		Organization screen = new OrganizationTest().open(System.getProperty("key"));
		OrganizationTest.waitFor(() -> screen.sortseelpic != null);
		for (int i = 0; screen.sortseelpic != null && i < screen.sortseelpic.size() && i < 2; i++) {
			System.out.println("banner: " + screen.sortseelpic.get(i).getTitle());
		}
		for (int i = 0; i < screen.menberAdapter.getCount(); i++) {
			System.out.println("row: " + screen.menberAdapter.getItem(i).getTitle() + " / " + screen.menberAdapter.getItem(i).getDescribe());
		}
		System.out.println("no data shown: " + screen.layout_no_data.isShown() + "\ntoast: " + ShadowToast.getTextOfLatestToast());
	}
}
