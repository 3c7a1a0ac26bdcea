package com.example.tinywise;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.Map;

/** Test helpers: card rows in the app's databases, and QR images read back with ZXing. */
class Cards {

	/** Adds a row with the given columns (name, value, ...) to table, made as the app makes it. */
	static int add(String database, String table, Object... columns) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
		db.execSQL(new CardDBInfo().CreateTable(table));
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columns.length; i += 2)
			cv.put((String) columns[i], String.valueOf(columns[i + 1]));
		int id = (int) db.insert(table, null, cv);
		db.close();
		return id;
	}

	static String column(String database, String table, int id, String column) {
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(database, Context.MODE_PRIVATE, null);
		Cursor cur = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE _id=?",
				new String[] { String.valueOf(id) });
		String value = cur.moveToFirst() ? cur.getString(0) : null;
		cur.close();
		db.close();
		return value;
	}

	static String decode(ImageView view) throws Exception {
		return decode(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	static String decode(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// the codes are drawn on a transparent ground, which a scanner sees as white
		for (int i = 0; i < pixels.length; i++)
			if (pixels[i] >>> 24 == 0) pixels[i] = 0xFFFFFFFF;
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		// byte text read as UTF-8, as a phone's scanner reads it; the code fills the image
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.PURE_BARCODE, true);
		return new QRCodeReader().decode(image, hints).getText();
	}
}
