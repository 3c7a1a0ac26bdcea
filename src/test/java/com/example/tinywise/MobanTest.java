/*
 * Checks the template picker and the template set screen. The picker's pager holds two grids of
 * thumbnails, and a tap passes the thumbnail's index and its page as extras. The set button writes
 * a template value into row 1 of mycardtb, or shows a failure toast when that row is absent.
 */
package com.example.tinywise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobanTest {
	private static final String DB = "my_card.db", TABLE = "mycardtb";

	@Test
	public void aTapOnALandscapeThumbnailOpensTheSetScreen() {
		MobanPagerActivity activity = Robolectric.setupActivity(MobanPagerActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.MobanPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(4, ((GridView) pager.getChildAt(0)).getCount());
		GridView landscape = (GridView) pager.getChildAt(1);
		assertEquals(3, landscape.getCount());
		landscape.performItemClick(null, 2, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MobanSetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("index", -1));
		// The page goes as direct, so a tap on the second page sends 1.
		assertEquals(1, next.getIntExtra("direct", -1));
	}

	private static void set(int index, int direct) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobanSetActivity.class)
				.putExtra("index", index).putExtra("direct", direct);
		Robolectric.buildActivity(MobanSetActivity.class, intent).setup().get()
				.findViewById(R.id.moban_set_default).performClick();
	}

	@Test
	public void setWritesTheTemplateToMyCard() {
		int id = Cards.add(DB, TABLE, "_id", 1, "name", "张三");
		set(2, 1);
		assertEquals("模板设置成功！", ShadowToast.getTextOfLatestToast());
		// The stored value is compared as text, the way Cards.column reads it back.
		assertEquals("502", Cards.column(DB, TABLE, id, "moban"));
	}

	@Test
	public void setFailsWithoutMyCard() {
		// A row exists, but not _id 1, so setting the template still fails.
		Cards.add(DB, TABLE, "_id", 2);
		set(0, 0);
		assertEquals("模板设置失败！", ShadowToast.getTextOfLatestToast());
	}
}
