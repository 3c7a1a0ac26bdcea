/*
 * Drives the card detail screen under Robolectric. Each test inserts rows into cardlist.db through
 * Cards.add and starts the detail screen with a list position and a row _id. It then checks what
 * the screen draws, which intents its buttons start, and which toasts or dialogs appear. The edit
 * test also runs CardEditActivity on the intent the detail screen builds, then resumes the detail
 * screen to check that it reloads.
 */
package com.example.tinywise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardListItemActivityTest {
	private static final String DB = "cardlist.db", TABLE = "cardlisttb";

	/**
	 * The position and _id go in as item_id and data_id, the same extras CardListActivity sends.
	 */
	private static ActivityController<CardListItemActivity> detail(int position, int id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardListItemActivity.class)
				.putExtra("item_id", position).putExtra("data_id", id);
		return Robolectric.buildActivity(CardListItemActivity.class, intent).setup();
	}

	private static Intent click(CardListItemActivity activity, int button) {
		activity.findViewById(button).performClick();
		// Returns null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCardIsDrawnOnTemplateH1WithItsVcardQrCode() throws Exception {
		int id = Cards.add(DB, TABLE, "name", "李四", "company", "乙公司");
		CardListItemActivity activity = detail(0, id).get();
		// Scale 1 makes the panel draw at template size. That is why the bitmap below is 1080 by
		// 660 and the QR crop sits at fixed pixel offsets.
		activity.scale = 1; // draws in the template's own pixels
		Bitmap card = Bitmap.createBitmap(1080, 660, Bitmap.Config.ARGB_8888);
		activity.panel.draw(new Canvas(card));
		assertEquals(0xFFFFF8DC, card.getPixel(20, 20));
		// The 265-pixel square at (110, 160) is where the test expects the code, and its text must
		// be a vCard holding the row's name and company.
		String vcard = Cards.decode(Bitmap.createBitmap(card, 110, 160, 265, 265));
		assertTrue(vcard, vcard.contains("FN:李四\r\n") && vcard.contains("ORG:乙公司\r\n"));
	}

	@Test
	public void callChecksTheNumbers() {
		// These four inserts get _id 1 to 4 in order, which the detail calls below rely on.
		Cards.add(DB, TABLE, "name", "无号码");
		Cards.add(DB, TABLE, "cnum", "13800000000");
		Cards.add(DB, TABLE, "wnum", "电话");
		Cards.add(DB, TABLE, "cnum", "13800000000", "wnum", "010-62345678");

		// With neither a mobile nor a work number, the button shows a toast and starts no call.
		click(detail(0, 1).get(), R.id.btn_itemview_call);
		assertEquals("电话号码不能为空！", ShadowToast.getTextOfLatestToast());

		Intent call = click(detail(1, 2).get(), R.id.btn_itemview_call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());

		// A work number with no digits is reported as invalid.
		click(detail(2, 3).get(), R.id.btn_itemview_call);
		assertEquals("电话号码无效！", ShadowToast.getTextOfLatestToast());

		// With both numbers set, a two-item chooser appears, and item 1 is the work number.
		CardListItemActivity both = detail(3, 4).get();
		click(both, R.id.btn_itemview_call);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(1);
		assertEquals("tel:010-62345678", shadowOf(both).getNextStartedActivity().getDataString());
	}

	@Test
	public void smsGoesToTheMobileNumber() {
		int id = Cards.add(DB, TABLE, "cnum", "13800000000", "wnum", "010-62345678");
		// With both numbers set, SMS starts straight away and goes to the mobile number.
		Intent sms = click(detail(0, id).get(), R.id.btn_itemview_sms);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000000", sms.getDataString());
	}

	@Test
	public void shareClosesTheDetail() {
		// No row is inserted, so sharing is checked on an empty card.
		CardListItemActivity activity = detail(0, 0).get();
		click(activity, R.id.btn_itemview_share);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editSavesTheCardAndTheDetailReloads() throws Exception {
		Cards.add(DB, TABLE, "name", "张三");
		// The template value is stored but has no edit box, so after saving it must still read
		// "3".
		int id = Cards.add(DB, TABLE, "name", "李四", "title", "经理", "moban", 3);
		ActivityController<CardListItemActivity> controller = detail(1, id);
		Intent edit = click(controller.get(), R.id.btn_itemview_edit);
		assertEquals(CardEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(2, edit.getIntExtra("screen_id", 0));
		// The list position is passed on to the editor as item_id.
		assertEquals(1, edit.getIntExtra("item_id", 0));

		CardEditActivity editor = Robolectric.buildActivity(CardEditActivity.class, edit).setup().get();
		EditText name = (EditText) editor.findViewById(R.id.edit_name);
		assertEquals("李四", name.getText().toString());
		assertEquals("经理", ((EditText) editor.findViewById(R.id.edit_title)).getText().toString());
		name.setText("王五");
		editor.findViewById(R.id.btn_cardedit_save).performClick();
		assertTrue(editor.isFinishing());
		// The save touched only the edited row's text fields: the template stays, and the first
		// card keeps its name.
		assertEquals("3", Cards.column(DB, TABLE, id, "moban"));
		assertEquals("张三", Cards.column(DB, TABLE, 1, "name"));

		// Pausing and resuming makes the detail screen reload from the database, so the QR code
		// now carries the new name with the unchanged title.
		controller.pause().resume();
		String vcard = Cards.decode((ImageView) controller.get().findViewById(R.id.image_item_qrcode));
		assertTrue(vcard, vcard.contains("FN:王五\r\n") && vcard.contains("TITLE:经理\r\n"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void resetXAlignsTextAndShrinksWhatOverflows() {
		// resetX(text, left, right, paint, mode) returns the x at which drawing starts. Over 100
		// to 400, mode 0 gives 100, mode 1 gives 400 minus the width, mode 2 gives (100 + 400 -
		// width) / 2, and an unknown mode such as 7 falls back to 100.
		CardListItemActivity.Panel panel = detail(0, 0).get().panel;
		Paint paint = new Paint();
		paint.setTextSize(40);
		int width = (int) paint.measureText("名片");
		assertEquals(100, panel.resetX("名片", 100, 400, paint, 0));
		assertEquals(400 - width, panel.resetX("名片", 100, 400, paint, 1));
		assertEquals((500 - width) / 2, panel.resetX("名片", 100, 400, paint, 2));
		assertEquals(100, panel.resetX("名片", 100, 400, paint, 7));
		// Text that fits leaves the paint size at 40.
		assertEquals(40, paint.getTextSize(), 0);

		String address = "北京市海淀区中关村大街一号";
		// The address is too wide for the 300 pixels, so resetX shrinks the paint's size until it
		// fits. It then right-aligns the text using the new width.
		int x = panel.resetX(address, 100, 400, paint, 1);
		assertTrue(paint.getTextSize() < 40);
		assertTrue(paint.measureText(address) <= 300);
		assertEquals(400 - (int) paint.measureText(address), x);
	}
}
