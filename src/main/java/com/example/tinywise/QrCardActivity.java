/*
 * Shows a QR code that holds the user's card as vCard 3.0 text. onCreate reads nine strings from
 * the intent extras and joins them into one vCard with CRLF line ends. getQrBitmap encodes that
 * text with ZXing at 600x600 pixels and turns the module matrix into a Bitmap for the ImageView.
 */
package com.example.tinywise;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;

import java.nio.charset.StandardCharsets;

public class QrCardActivity extends Activity {
	String qrcode_str;
	Bitmap Qr_image;
	ImageView qrbitmap;
	
	//友盟-统计分析
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcard);
		Bundle bundle=getIntent().getExtras();
		String mycard_name=bundle.getString("mycard_name");
	    String mycard_title=bundle.getString("mycard_title");
	    String mycard_company=bundle.getString("mycard_company");
	    String mycard_cnum=bundle.getString("mycard_cnum");
	    String mycard_wnum=bundle.getString("mycard_wnum");
	    String mycard_fax=bundle.getString("mycard_fax");
	    String mycard_mail=bundle.getString("mycard_mail");
	    String mycard_adr=bundle.getString("mycard_adr");
	    String mycard_web=bundle.getString("mycard_web");
	    
	    qrcode_str = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:"+mycard_name+"\r\nN:\r\n"+
						"TEL;PREF;CELL:"+mycard_cnum+"\r\n"+
						"TEL;PREF;VOICE;WORK:"+mycard_wnum+"\r\n"+
						"TEL;PREF;FAX;WORK:"+mycard_fax+"\r\n"+
						"EMAIL;INTERNET;PREF;WORK:"+mycard_mail+"\r\n"+
						"ORG:"+mycard_company+"\r\n"+
						"TITLE:"+mycard_title+"\r\n"+
						"ADR;PREF:;;"+mycard_adr+"\r\n"+
						"URL:"+mycard_web+"\r\n"+
						"END:VCARD\r\n";
	    
		qrbitmap = (ImageView) this.findViewById(R.id.QrImage);
		// If encoding throws, the stack trace is printed and the ImageView stays empty.
		try {
				Qr_image =getQrBitmap(qrcode_str, 600);
				qrbitmap.setImageBitmap(Qr_image);
			} catch (WriterException e) {
				e.printStackTrace();
			}
	}
	
	//合成文本二维码
	public Bitmap getQrBitmap(String str,int WidthAndHeight) throws WriterException  
	{  
		// ZXing encodes QR text as ISO-8859-1: the UTF-8 bytes go in one char a byte, as in
		// CardListItemActivity.getQrcodeBitmap, so that scanners read the Chinese text back.
		String qrstr = new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
				
		//二维码
		MultiFormatWriter qrwriter = new MultiFormatWriter();
	    // Width and height are both WidthAndHeight, so the bitmap built below is square.
	    BitMatrix qrbitMatrix = qrwriter.encode(qrstr, BarcodeFormat.QR_CODE, WidthAndHeight, WidthAndHeight); 

        int qr_w = qrbitMatrix.getWidth();  
        int qr_h = qrbitMatrix.getHeight();
        int[] qrpixels = new int[qr_w*qr_h];

        for (int y = 0; y < qr_h; y++) {
            for (int x = 0; x < qr_w; x++) {
                // Set modules become opaque black; every other pixel stays 0, which in ARGB_8888
                // is fully transparent, so the view's background shows through.
                if (qrbitMatrix.get(x, y))
                	qrpixels[y*qr_h + x] = 0xff000000;
               }
        }
        Bitmap qrBitmap = Bitmap.createBitmap(qr_w, qr_h, Bitmap.Config.ARGB_8888);
        // A stride of qr_w makes each run of qr_w entries in qrpixels one bitmap row.
        qrBitmap.setPixels(qrpixels, 0, qr_w, 0, 0, qr_w, qr_h);
        return qrBitmap;
	}
}
