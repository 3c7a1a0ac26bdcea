/*
 * Runs whole user flows under Robolectric. Each test launches MainActivity, clicks buttons, builds
 * the started screen from the captured intent, and asserts on views, toasts and database rows. A
 * save made in one screen shows up in another only after that screen is paused and resumed,
 * because both the main screen and the list reload in onResume. QR images are read back with
 * Cards.decode.
 */
package com.example.tinywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each of the app's tasks, reached the way a user reaches it: from the launcher's MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static ActivityController<MainActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		// This is the intent a home-screen launcher would send for the package.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	/** Clicks the button and starts, in full, the screen that it opens. */
	private static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		// If the click started nothing, next is null and the test fails on the following line.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so onResume's database reads are done before the
		// caller checks any views.
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Fills the edit screen that the button opens and saves it. */
	private static void edit(Activity from, int button, String name, String company) {
		CardEditActivity editor = open(from, button, CardEditActivity.class).get();
		((EditText) editor.findViewById(R.id.edit_name)).setText(name);
		((EditText) editor.findViewById(R.id.edit_company)).setText(company);
		((EditText) editor.findViewById(R.id.edit_cnum)).setText("13800000000");
		// Only the name, company and mobile are filled in, so the other fields are saved as empty
		// strings.
		editor.findViewById(R.id.btn_cardedit_save).performClick();
		// The listener finishes only after SaveCard returns, so finishing shows that the save ran.
		assertTrue(editor.isFinishing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void withoutACardTheLauncherPromptsAndQrAsksForTheCard() {
		MainActivity main = launch().get();
		assertEquals(main.getString(R.string.mycard_empty), text(main, R.id.txt_mycard));
		main.findViewById(R.id.btn_main_qr).performClick();
		assertEquals(main.getString(R.string.mycard_first), ShadowToast.getTextOfLatestToast());
		// Null shows that the QR branch returned before starting any screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void myCardIsEditedShownAndItsQrKeepsTheChineseText() throws Exception {
		ActivityController<MainActivity> main = launch();
		edit(main.get(), R.id.btn_main_edit, "张三", "天维科技");
		// Pausing and resuming makes MainActivity read row 1 again, which the editor has now
		// written.
		main.pause().resume();
		// The empty title still gets its label and line break, so the following lines keep their
		// order.
		assertTrue(text(main.get(), R.id.txt_mycard).startsWith("姓名：张三\n职位：\n公司：天维科技\n手机：13800000000\n"));

		QrCardActivity qr = open(main.get(), R.id.btn_main_qr, QrCardActivity.class).get();
		String vcard = Cards.decode((ImageView) qr.findViewById(R.id.QrImage));
		// Right after the header, the vCard holds the name, an empty N field and the mobile
		// number, in that order.
		assertTrue(vcard, vcard.startsWith("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:张三\r\nN:\r\nTEL;PREF;CELL:13800000000\r\n"));
		assertTrue(vcard, vcard.contains("ORG:天维科技\r\n"));

		CardEditActivity again = open(main.get(), R.id.btn_main_edit, CardEditActivity.class).get();
		// The second editor finds row 1 and loads it, so a save from it now updates rather than
		// inserts.
		assertEquals("张三", text(again, R.id.edit_name));
	}

	@Test
	public void cardsAddedToTheListShowInOrderAndOpenTheirDetail() throws Exception {
		ActivityController<CardListActivity> list = open(launch().get(), R.id.btn_main_list, CardListActivity.class);
		// Each add opens the editor with data_id 0, so each save inserts a new row.
		edit(list.get(), R.id.btn_cardlist_add, "张三", "甲公司");
		// The list reloads only in onResume, so it is resumed after each save.
		list.pause().resume();
		edit(list.get(), R.id.btn_cardlist_add, "李四", "乙公司");
		list.pause().resume();

		ListView cards = (ListView) list.get().findViewById(R.id.lst_cards);
		assertEquals(2, cards.getAdapter().getCount());
		// Position 1 is the second card added, since the rows come back in insertion order here.
		View row = cards.getAdapter().getView(1, null, cards);
		assertEquals("李四", ((TextView) row.findViewById(R.id.lst_txt_name)).getText().toString());
		assertEquals("乙公司", ((TextView) row.findViewById(R.id.lst_txt_company)).getText().toString());

		cards.performItemClick(null, 1, 0);
		Intent next = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(CardListItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("item_id", -1));
		// The second row's _id is 2, and it is passed as data_id alongside position 1.
		assertEquals(2, next.getIntExtra("data_id", -1));
		CardListItemActivity detail = Robolectric.buildActivity(CardListItemActivity.class, next).setup().get();
		String vcard = Cards.decode((ImageView) detail.findViewById(R.id.image_item_qrcode));
		assertTrue(vcard, vcard.contains("FN:李四\r\n"));
	}

	@Test
	public void aTemplateSetAfterMyCardExistsSucceeds() {
		MainActivity main = launch().get();
		edit(main, R.id.btn_main_edit, "张三", "天维科技");
		MobanPagerActivity pager = open(main, R.id.btn_main_moban, MobanPagerActivity.class).get();
		((GridView) ((android.view.ViewGroup) pager.findViewById(R.id.MobanPager)).getChildAt(0))
				.performItemClick(null, 1, 0);
		// Clicking the thumbnail at position 1 of the first grid starts the set screen, which is
		// built from that intent.
		MobanSetActivity set = Robolectric.buildActivity(MobanSetActivity.class,
				shadowOf(pager).getNextStartedActivity()).setup().get();
		set.findViewById(R.id.moban_set_default).performClick();
		assertEquals("模板设置成功！", ShadowToast.getTextOfLatestToast());
		// The editor wrote row 1 first, so setting the template finds a row to update.
		assertEquals("1", Cards.column("my_card.db", "mycardtb", 1, "moban"));
	}
}
