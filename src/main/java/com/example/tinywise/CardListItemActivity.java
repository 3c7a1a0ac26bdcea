/*
 * Shows one saved business card. onCreate reads the intent's item_id and data_id, opens the
 * private SQLite database, loads that row into CardInfo, builds a vCard string from it, and sizes
 * the title, card container and QR image from the shorter screen side. The inner Panel view paints
 * the card in template pixels: SetMoban turns the h1_para numbers into fontSet items, and onDraw
 * paints the background, an embedded QR code, the fixed fields and a grid of detail fields.
 * onResume reloads the row, redraws the panel and rebuilds the QR image, so changes made in the
 * edit screen show on return.
 */
package com.example.tinywise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

public class CardListItemActivity extends Activity{
	/**
	 * Database file opened with MODE_PRIVATE in onCreate; TABLE_MYCARD is the table that both the
	 * create statement and the query use.
	 */
	private static final String DATABASE_MYCARD = "cardlist.db";
	private static final String TABLE_MYCARD = "cardlisttb";
	Button card_edit;
	Button card_call;
	Button card_sms;
	Button card_share;
	ImageView img_qrcode;
	public LinearLayout container;
	public LinearLayout screen_adjust;
	ViewGroup.LayoutParams title_para;
	/**
	 * Width in pixels of the decoded card background; scale below is computed from it.
	 */
	int width;
	/**
	 * After onCreate, screen_w holds the shorter display side, not always the width.
	 */
	int screen_w,screen_h;
	/**
	 * Side in screen pixels of the standalone QR image, set to half of screen_w.
	 */
	int qrsize;
	/**
	 * Screen pixels per template pixel, used by Panel.onDraw to scale the canvas.
	 */
	float scale;
	ViewGroup.LayoutParams containerParams;
	public Panel panel;
	/**
	 * Row position passed to Cursor.moveToPosition when loading the card and forwarded as item_id
	 * to the edit screen.
	 */
	int list_item_id;
	/**
	 * Only forwarded to the edit screen as data_id; this class does not use it for queries.
	 */
	int data_item_id;
	/**
	 * vCard text built by GetQrCardStr; getQrcodeBitmap encodes this field, so GetQrCardStr must
	 * run after each data load and before any QR bitmap is made.
	 */
	String QrCardStr=null;
	
	
	/**
	 * Layout table read by position through MobanDBInfo, so the order of entries must match its
	 * constructor (index 0 to 53). Coordinates and sizes are in template pixels. An area index of
	 * 0 draws a field at its own coordinates; 1 and up give the field's slot order in the detail
	 * area, so here the address is slot 1, work phone 2, fax 3, mail 4 and web 5, while company
	 * and mobile are drawn on their own.
	 */
	int h1_para[]={
		25,//字号
		0,//文字对齐
		0xFF000000,//字体颜色
		490,//文字区域起始x坐标
		540,//文字区域起始y坐标
		540,//文字区域宽度
		120,//文字区域高度
		2,//文字区域列数
		8,//文字区域字符串最大个数
		485,//姓名x坐标
		785,//姓名区域x最大坐标
		150,//姓名y坐标
		50,//姓名字号
		1,//姓名对齐
		0xFF980010,//姓名字体颜色
		785,//头衔x坐标
		985,//头衔区域x最大坐标
		150,//头衔y坐标
		40,//头衔字号
		0,//头衔对齐
		0xFF000000,//头衔字体颜色
		490,//公司名x坐标
		1030,//公司名区域x最大坐标
		395,//公司名y坐标
		45,//公司名字号
		0,//公司名对齐
		0xFF000000,//公司名字体颜色
		0,//公司名属于文字区域编号
		485,//手机号x坐标
		985,//手机号区域x最大坐标
		200,//手机号y坐标
		50,//手机号字号
		2,//手机号对齐
		0xFF000000,//手机号字体颜色
		0,//手机号属于文字区域编号
		2,//电话号码文字区域编号
		3,//传真文字区域编号
		4,//邮箱文字区域编号
		5,//网站文字区域编号
		1,//地址文字区域编号
		500,//模板编号
		0,//姓名是否需要前缀
		0,//头衔是否需要前缀
		0,//公司名是否需要前缀
		0,//手机号是否需要前缀
		1,//电话号码是否需要前缀
		1,//传真是否需要前缀
		1,//邮箱是否需要前缀
		1,//网站是否需要前缀
		1,//地址是否需要前缀
		1,//是否需要扫描二维码
		130,//二维码x坐标
		180,//二维码y坐标
		225//二维码边长
};	
	/**
	 * The edit button opens CardEditActivity with screen_id 2 plus this card's item and data ids;
	 * the share button closes this screen.
	 */
	private final View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_itemview_edit:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("screen_id", 2);
				bundle.putInt("item_id", list_item_id);
				bundle.putInt("data_id", data_item_id);
				intent.setClass(CardListItemActivity.this, CardEditActivity.class);  
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_itemview_call:
				CardMakePhoneCall();
				break;
			case R.id.btn_itemview_sms:
				// Opens the messaging app addressed to the mobile number with an empty body.
				doSendSMSTo(CardInfo.content_cnum,"");
				break;
			case R.id.btn_itemview_share:
				finish();
				break;
			}
		}
	};
	
	/**********************************************************
	* @Function  ：按键触控事件监听                                                                                     
	**********************************************************/
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.btn_itemview_edit:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(0xFF03A9F4);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(0xFF00BCD4);
				}
				break;
			case R.id.btn_itemview_call:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(0xFF03A9F4);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(0xFF00BCD4);
				}
				break;
			case R.id.btn_itemview_sms:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(0xFF03A9F4);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(0xFF00BCD4);
				}
				break;
			case R.id.btn_itemview_share:
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(0xFF03A9F4);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(0xFF00BCD4);
				}
				break;
			}
			return false;
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);	
		GetDataFromDataBase();
		// postInvalidate makes Panel.onDraw run again, where SetMoban picks up the reloaded
		// CardInfo values.
		panel.postInvalidate();
		GetQrCardStr();
		img_qrcode = (ImageView) findViewById(R.id.image_item_qrcode);
	    Bitmap Image = null;
	    try {
			// qrsize was fixed in onCreate, so the image keeps the same size on every resume.
			Image = getQrcodeBitmap(QrCardStr, qrsize);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		img_qrcode.setImageBitmap(Image);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate; no later callback of this activity uses the
		// database.
		CardListDatabase.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cardlist_item);
		
		Bundle bundle = getIntent().getExtras();
		list_item_id = bundle.getInt("item_id");
		data_item_id = bundle.getInt("data_id");
		
		CardInfo = new CardDBInfo();
		CardListDatabase = openOrCreateDatabase(DATABASE_MYCARD, MODE_PRIVATE, null);
		// Any exception from the create statement is swallowed, so startup goes on when the
		// statement fails.
		try {
			CardListDatabase.execSQL(CardInfo.CreateTable(TABLE_MYCARD));
		} catch (Exception e) {	}
		
		GetDataFromDataBase();
		GetQrCardStr();
		//=======================判断横竖屏========================  
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        screen_w = dm.widthPixels;  
        screen_h = dm.heightPixels;  
        // Taking the shorter side gives the portrait layout size even if the screen is landscape
        // when created; the orientation is then locked to portrait below.
        if (screen_w>screen_h) screen_w = screen_h; 
		
		ScreenSuit suitsize = new ScreenSuit(screen_w);
		TextView TxtTitle=(TextView)findViewById(R.id.title_itemView); 
		title_para =  TxtTitle.getLayoutParams();
		// The title bar is twice the title font size tall.
		title_para.height =  suitsize.getTitleSize()*2;
		TxtTitle.setLayoutParams(title_para);
		TxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getTitleSize());
		
		Bitmap destImage = BitmapFactory.decodeResource(getResources(), R.drawable.card_h1_bg1);
		width = destImage.getWidth(); 
		// For example, a 1080 px wide template on a 540 px screen gives 0.5, and a 600 px tall
		// template then makes the container 300 px tall.
		scale = (float)(screen_w)/width;
		//=======================CardView设置========================   
		container = (LinearLayout) findViewById(R.id.card_item_container);
		containerParams = container.getLayoutParams();
		containerParams.height = (int)(destImage.getHeight()*scale);
		container.setLayoutParams(containerParams);
		// Only the dimensions were needed, so the bitmap is freed right away; onDraw decodes its
		// own copy.
		destImage.recycle();
		//=======================CardView创建========================   
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
		// The panel fills the container sized above; it draws through the scaled canvas, so
		// template coordinates land inside it.
		panel = new Panel(this);	// 创建并添加面板
		container.addView(panel);
		//====================按键绘制============================  
		card_edit = (Button) findViewById(R.id.btn_itemview_edit);
		card_call = (Button) findViewById(R.id.btn_itemview_call);
		card_sms = (Button) findViewById(R.id.btn_itemview_sms);
		card_share = (Button) findViewById(R.id.btn_itemview_share);
		
		card_edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		card_call.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		card_sms.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		card_share.setTextSize(TypedValue.COMPLEX_UNIT_PX, suitsize.getDefaultFontSize());
		
		card_edit.setOnClickListener(onclickListener);
		card_call.setOnClickListener(onclickListener);
		card_sms.setOnClickListener(onclickListener);
		card_share.setOnClickListener(onclickListener);
		
		card_edit.setOnTouchListener(touchListener);
		card_call.setOnTouchListener(touchListener);
		card_sms.setOnTouchListener(touchListener);
		card_share.setOnTouchListener(touchListener);
		
		img_qrcode = (ImageView) findViewById(R.id.image_item_qrcode);
		// A 720 px short side gives a 360 px square image.
		qrsize = screen_w/2;
		title_para = img_qrcode.getLayoutParams();
		title_para.width =  qrsize;
		title_para.height =  qrsize;
		img_qrcode.setLayoutParams(title_para);
	    Bitmap Image = null;
	    try {
			Image = getQrcodeBitmap(QrCardStr, qrsize);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		img_qrcode.setImageBitmap(Image);
	}
	
	/**
	 * Rectangle of the detail area plus a running cell cursor. x and width give the left edge and
	 * span; y is the lowest baseline allowed and y minus height is the top, as CardDrawArea uses
	 * them.
	 */
	public class AreaInfo{
		public int x;
		public int y;
		public int width;
		public int height;
		/**
		 * Current cell position, moved by CardDrawArea as items are placed; cell_y is a text
		 * baseline.
		 */
		private int cell_x;
		private int cell_y;
		private int column;
		private int align;
		private int max;
		public void setDetailArea(int set_x, int set_y, int set_width,int set_height) {
			x = set_x;
			y = set_y;
			width = set_width;
			height = set_height;
		}
		public void setColumn(int set_column){
			column = set_column;
		}
		public void setAligh(int set_align){
			align = set_align;
		}
		public void setMax(int set_max) {
			max = set_max;
		}
		public void setCellPos(int set_cell_x,int set_cell_y) {
			cell_x = set_cell_x;
			cell_y = set_cell_y;
		}
		public int getCellX() {
			return cell_x;
		}
		public int getCellY() {
			return cell_y;
		}
		public int getMax() {
			return max;
		}
		public int getColumn() {
			return column;
		}
		public int getAligh() {
			return align;
		}
	}
	/**
	 * Custom view that paints the card on the canvas scaled by scale, so all positions it uses are
	 * template pixels.
	 */
	class Panel extends View{
		fontSet namefont = new fontSet();
		fontSet titlefont = new fontSet();
		fontSet mobilefont = new fontSet();
		fontSet Companyfont = new fontSet();
		fontSet adrressfont = new fontSet();
		fontSet Telfont = new fontSet();
		fontSet Faxfont = new fontSet();
		fontSet Mailfont = new fontSet();
		fontSet Webfont = new fontSet();
		fontSet QQfont = new fontSet();
		AreaInfo detailArea = new AreaInfo();
		private int logo_id,moban_id,logo_x,logo_y,logo_w,logo_h; 
		/**
		 * Stay 0 unless the layout enables the QR code; a size of 0 makes CardDrawQrcode draw
		 * nothing.
		 */
		private int qrcode,qrcode_x,qrcode_y,qrcode_size;
		public Panel(Context context) {
			super(context);
		}
		
		@Override
	    public void onDraw(Canvas canvas) {
			// Re-run on each draw so every fontSet takes the latest CardInfo strings and resets
			// its x before text alignment moves it.
			SetMoban(CardInfo.content_moban);
			Bitmap destImage = BitmapFactory.decodeResource(getResources(), moban_id);
	        int width = destImage.getWidth();  
	        int height = destImage.getHeight();
	        // All drawing after this is in template pixels. scale maps the template width onto
	        // screen_w: for example, a 1200 px template on a 720 px screen gives 0.6.
	        canvas.scale(scale, scale);
	        Paint bitmapPaint = new Paint();
			Rect  src = new Rect(0, 0, width, height);
			Rect  dest = new Rect(0, 0, width, height);
			canvas.drawBitmap(destImage, src, dest, bitmapPaint);
			destImage.recycle();
			// Drawn before the text, so any text that overlaps the QR square is painted over it.
			CardDrawQrcode(qrcode_x, qrcode_y, qrcode_size,canvas);
			CardDrawText(namefont, canvas);
			CardDrawText(titlefont, canvas);
			// Fields with area index 0 are drawn at their own coordinates; the rest are placed by
			// CardDrawArea below.
			if(mobilefont.getInAreaIdx()==0)
				CardDrawText(mobilefont, canvas);
			if(Companyfont.getInAreaIdx()==0)
				CardDrawText(Companyfont, canvas);
			if(adrressfont.getInAreaIdx()==0)
				CardDrawText(adrressfont, canvas);
			if(Telfont.getInAreaIdx()==0)
				CardDrawText(Telfont, canvas);
			if(Faxfont.getInAreaIdx()==0)
				CardDrawText(Faxfont, canvas);
			if(Mailfont.getInAreaIdx()==0)
				CardDrawText(Mailfont, canvas);
			if(Webfont.getInAreaIdx()==0)
				CardDrawText(Webfont, canvas);
			if(QQfont.getInAreaIdx()==0)
				CardDrawText(QQfont, canvas);
			CardDrawArea(detailArea,canvas);
	    }
		
		/**
		 * Builds a MobanDBInfo from h1_para and loads the card background resource id. Name,
		 * title, mobile and company get their own position, right limit, size and colour; the
		 * detail fields get only the default size and colour plus their slot index, since
		 * CardDrawArea assigns their positions.
		 */
		public void SetMoban(int moban_num) {
			MobanDBInfo moban = new MobanDBInfo(h1_para);
			moban_id = R.drawable.card_h1_bg1;
			namefont.setStr(CardInfo.content_name);
			namefont.setX(moban.nameX);
			namefont.setY(moban.nameY);
			namefont.setXLimit(moban.nameXLimit);
			namefont.setFontSize(moban.nameSize);
			namefont.setFontColor(moban.nameColor);
			namefont.setAlign(moban.nameAlign);
			// A prefix is a label string that fontSet.getStr puts in front of the value.
			if(moban.namePrefix > 0) namefont.setPrefix(getString(R.string.lb_name));
			
			titlefont.setStr(CardInfo.content_title);
			titlefont.setX(moban.titleX);
			titlefont.setY(moban.titleY);
			titlefont.setXLimit(moban.titleXLimit);
			titlefont.setFontSize(moban.titleSize);
			titlefont.setFontColor(moban.titleColor);
			titlefont.setAlign(moban.titleAlign);
			if(moban.titlePrefix > 0) titlefont.setPrefix(getString(R.string.lb_title));
			
			mobilefont.setStr(CardInfo.content_cnum);
			mobilefont.setX(moban.mobileX);
			mobilefont.setY(moban.mobileY);
			mobilefont.setXLimit(moban.mobileXLimit);
			mobilefont.setFontSize(moban.mobileSize);
			mobilefont.setFontColor(moban.mobileColor);
			mobilefont.setAlign(moban.mobileAlign);
			mobilefont.setInAreaIdx(moban.mobileIndex);
			
			if(moban.mobilePrefix > 0) mobilefont.setPrefix(getString(R.string.lb_cphone));
			
			Companyfont.setStr(CardInfo.content_company);
			Companyfont.setX(moban.companyX);
			Companyfont.setY(moban.companyY);
			Companyfont.setXLimit(moban.companyXLimit);
			Companyfont.setFontSize(moban.companySize);
			Companyfont.setFontColor(moban.companyColor);
			Companyfont.setInAreaIdx(moban.companyIndex);
			if(moban.companyPrefix > 0) Companyfont.setPrefix(getString(R.string.lb_company));
			
			adrressfont.setStr(CardInfo.content_adr);
			adrressfont.setFontSize(moban.defaultFontSize);
			adrressfont.setFontColor(moban.defaultFontColor);
			adrressfont.setInAreaIdx(moban.adrIndex);
			if(moban.adrPrefix > 0) adrressfont.setPrefix(getString(R.string.lb_address));
			
			Telfont.setStr(CardInfo.content_wnum);
			Telfont.setFontSize(moban.defaultFontSize);
			Telfont.setFontColor(moban.defaultFontColor);
			Telfont.setInAreaIdx(moban.phoneIndex);
			if(moban.phonePrefix > 0) Telfont.setPrefix(getString(R.string.lb_wphone));
			
			Faxfont.setStr(CardInfo.content_fax);
			Faxfont.setFontSize(moban.defaultFontSize);
			Faxfont.setFontColor(moban.defaultFontColor);
			Faxfont.setInAreaIdx(moban.faxIndex);
			if(moban.faxPrefix > 0) Faxfont.setPrefix(getString(R.string.lb_fax));
			
			Mailfont.setStr(CardInfo.content_mail);
			Mailfont.setFontSize(moban.defaultFontSize);
			Mailfont.setFontColor(moban.defaultFontColor);
			Mailfont.setInAreaIdx(moban.mailIndex);
			if(moban.mailPrefix > 0) Mailfont.setPrefix(getString(R.string.lb_mail));
			
			Webfont.setStr(CardInfo.content_web);
			Webfont.setFontSize(moban.defaultFontSize);
			Webfont.setFontColor(moban.defaultFontColor);
			Webfont.setInAreaIdx(moban.webIndex);
			if(moban.webPrefix > 0) Webfont.setPrefix(getString(R.string.lb_web));
			
			// With h1_para this is a 540 by 120 area at x 490 whose lowest baseline is 540, in two
			// columns with at most 8 slots.
			detailArea.setColumn(moban.AreaColume);
			detailArea.setDetailArea(moban.AreaX, moban.AreaY, moban.AreaW, moban.AreaH);
			detailArea.setAligh(moban.defaultAlign);
			detailArea.setMax(moban.AreaMax);
			if(moban.qrcode > 0) {
				qrcode_x = moban.qrcodeX;
				qrcode_y = moban.qrcodeY;
				qrcode_size = moban.qrcodeSize;
			}
		}
		
		/**
		 * Makes a fresh QR bitmap at size template pixels on every draw and paints it at (x, y);
		 * the canvas scale then sizes it on screen. With h1_para the code is 225 px at (130, 180),
		 * which at a scale of 0.6 shows as 135 px at (78, 108).
		 */
		public void CardDrawQrcode(int x,int y,int size,Canvas canvas) {
			Bitmap qrcode_bitmap = null;
			if(size > 0) {
				try {
					qrcode_bitmap = getQrcodeBitmap(QrCardStr, size);
				} catch (WriterException e) {
					e.printStackTrace();
				}
				Paint bitmapPaint = new Paint();
				Rect  src = new Rect(0, 0, size, size);
				Rect  dest = new Rect(x, y, x+size,y+size);
				canvas.drawBitmap(qrcode_bitmap, src, dest, bitmapPaint);
				qrcode_bitmap.recycle();
			}
		}
		
		/**
		 * Encodes content as given into a square QR matrix of bitmapSize. Pixels default to 0,
		 * which is fully transparent, and set modules become opaque black; the matrix is requested
		 * square, so using height as the row stride equals using width.
		 */
		public Bitmap getQrBitmap(String content, int bitmapSize) throws WriterException {
			BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * height + x] = 0xff000000;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		}
	    /**
	     * When both suit sizes are positive, the image keeps its own width, is centred in
	     * suit_width and stretched to suit_height: a 100 px wide image with suit_width 160 gets
	     * x_offset 30.
	     */
	    public void CardDrawBitmap(int imageid,int x,int y,int suit_width,int suit_height,Canvas canvas) {
	    	int width,height,scale_h = 0,x_offset = 0;
	    	Bitmap Image = BitmapFactory.decodeResource(getResources(), imageid);
	        width = Image.getWidth(); 
	        height = Image.getHeight();
			Paint bitmapPaint = new Paint();
			Rect  src = new Rect(0, 0, width, height);
			if(suit_width > 0 && suit_height > 0) {
				scale_h = suit_height;
				x_offset = (suit_width-width)/2;
			}
			Rect  dest = new Rect(x+x_offset, y, x+width+x_offset,y+scale_h);
			canvas.drawBitmap(Image, src, dest, bitmapPaint);
			Image.recycle();
	    }
	    
		/**
		 * Lays the detail fields into a grid of cells. cell_w is width divided by columns; with
		 * two columns the row count is max/2 rounded up. With h1_para: cell_w is 540/2 = 270,
		 * cell_h is 120/(8/2) = 30, and the first baseline is 540-120+30 = 450, giving rows at
		 * 450, 480, 510 and 540.
		 */
		public void CardDrawArea(AreaInfo area,Canvas canvas) {
			fontSet font=new fontSet();
			int ad_y, cell_w, cell_h = 0,ad_idx = 1,areaidx=0;
			Paint paint = new Paint();
		    ad_idx = area.getMax();
		    // A zero maximum means no detail area; returning here also avoids dividing by zero
		    // below.
		    if(ad_idx == 0) return;
		    cell_w  = area.width/area.column;
		    if(area.column==2) {
		    	if(ad_idx%2 == 0) cell_h  = area.height/(ad_idx/2);
		    	else cell_h  = area.height/(ad_idx/2+1);
		    } else {
		    	cell_h  = area.height/ad_idx;
		    }
		    area.setCellPos(area.x, area.y-area.height+cell_h);
		    for(areaidx=1,ad_y=0;areaidx<=ad_idx;areaidx++){
		    	font = AreaGetContent(areaidx);
		    	// Stops at the first slot number with no field, so slot numbers must run from 1
		    	// without gaps.
		    	if(font == null) break;
		    	// Stops once the cursor passes the area's lowest baseline.
		    	if(area.getCellY()>area.y) break;
		    	font.setAlign(area.getAligh());
		    	
		    	if(area.column > 1) {
			    	// Measured with the same size and bold face that CardDrawText uses, so the fit
			    	// test matches what gets drawn.
			    	paint.setTextSize(font.getFontSize());
		    	    paint.setTypeface(Typeface.DEFAULT_BOLD);
		            int strwidth = (int)paint.measureText(font.getStr());
		            // A wide item in the right column starts a new row, so its two cells stay in
		            // the area; the skipped cell counts in ad_y like a wide item.
		            if(strwidth>cell_w && area.getCellX()!=area.x) {
		            	ad_y++;
		            	area.setCellPos(area.x, area.cell_y + cell_h);
		            	if(area.getCellY()>area.y) break;
		            }
		            // Set on every pass because CardDrawText overwrites x with its aligned
		            // position.
		            font.setX(area.cell_x   );
		            font.setY(area.cell_y);
		            // A wide item may span two cells; resetX still shrinks it if it is wider than
		            // that.
		            if(strwidth>cell_w)font.setXLimit(area.cell_x+cell_w+cell_w);
		            else font.setXLimit(area.cell_x+cell_w);
		    		CardDrawText(font,canvas);
		            // 文字宽度超出单元格时占用整行，下一项换到新的一行
		            if(strwidth>cell_w){
		            	ad_y++;
		            	area.setCellPos(area.x, area.cell_y + cell_h);
		            }else{
		            	if((areaidx+ad_y)%area.column!=0)
		            	{
		            		area.setCellPos(area.getCellX()+cell_w,area.getCellY());
		            	} else {
		            		area.setCellPos(area.x, area.cell_y + cell_h);
		            	}
		            }
		    	} else {
		    		// With one column each slot gets a full-width row; cell_h is height divided by
		    		// the slot count.
		    		font.setX(area.x);
			    	font.setXLimit(area.x+area.width);
		    		font.setY(area.y - area.height + cell_h*areaidx);
		    		CardDrawText(font,canvas);
		    	}
		    }
		}
		/**
		 * Returns the field whose area index equals area_idx, checked in the fixed order address,
		 * mobile, company, work phone, fax, mail, web, QQ; if two fields share an index the
		 * earlier one wins, and index 0 or an unmatched index gives null.
		 */
		public fontSet AreaGetContent(int area_idx) {
			fontSet content = null;
			if(area_idx == 0) return null;
			if(adrressfont.getInAreaIdx()== area_idx) content = adrressfont;
		    else if(mobilefont.getInAreaIdx()== area_idx) content = mobilefont;
		    else if(Companyfont.getInAreaIdx()== area_idx) content = Companyfont;
		    else if(Telfont.getInAreaIdx()== area_idx) content = Telfont;
		    else if(Faxfont.getInAreaIdx()== area_idx) content = Faxfont;
		    else if(Mailfont.getInAreaIdx()== area_idx) content = Mailfont;
		    else if(Webfont.getInAreaIdx()== area_idx) content = Webfont;
		    else if(QQfont.getInAreaIdx()== area_idx) content = QQfont;
			return content;
		}
	    /**
	     * Draws nothing only when getStr returns null. The paint is passed to resetX, so any size
	     * it shrinks applies to the drawn text.
	     */
	    public void CardDrawText(fontSet font,Canvas canvas) {
	        if(font.getStr() != null){
				Paint paint = new Paint();
		    	int tmpX;
		    	paint.setColor(font.getFontColor());
		    	paint.setTextSize(font.getFontSize());
		        paint.setTypeface(Typeface.DEFAULT_BOLD);
		        paint.setAntiAlias(true); //去除锯齿
		        tmpX = resetX(font.getStr(),font.getX(),font.getXLimit(),paint,font.getAlign());
		        // Stores the aligned x back into the fontSet, so the next draw needs x reset by
		        // SetMoban or CardDrawArea first.
		        font.setX(tmpX);
				canvas.drawText(font.getStr() , font.getX() , font.getY(), paint);//进行绘制
	        }
	    }
	    /**
	     * If the text is wider than x2-x1, the text size is cut to the room per estimated
	     * character: 600 px of text at size 50 counts as 12 characters, and a 300 px span gives
	     * size 25. Align 0 returns x1, 1 ends the text at x2, and 2 centres it; for the name,
	     * align 1 with limits 485 and 785 ends it at 785.
	     */
	    public int resetX(String word,int x1,int x2,Paint paint,int align) {
	    	int newx = x1;
	    	float text_width = paint.measureText(word);
	    	if((int)text_width > x2 - x1 ) {//溢出
	    		int str_num = (int)(text_width/paint.getTextSize());
	    		paint.setTextSize((x2 - x1)/str_num);
	    		text_width = paint.measureText(word);
	    	}
	    	if(align == 0) newx = x1;//左对齐
	    	else if(align == 1) newx = x2 - (int)text_width;//右对齐
	    	else if(align == 2) newx = (x1+x2-(int)text_width)/2;//居中对齐
	    	return newx;
	    }
	}
	/**
	 * One drawable text item: value, optional label prefix, colour, size, baseline position, right
	 * limit, alignment and detail-area slot. The ints default to 0, so an item with no slot set
	 * counts as drawn on its own.
	 */
	public class fontSet {
		private String string;
		private String prefix = null;
		private float font_size;
		private Typeface fonttypeface;
		private int font_color;
		private int x,y,x_limit,area_idx,align;

		public void setStr(String str){
			string = str;
		}
		public void setPrefix(String str){
			prefix = str;
		}
		public void setX(int x_offset){
			x = x_offset;
		}
		public void setY(int y_offset){
			y = y_offset;
		}
		public void setXLimit(int x_offset){
			x_limit = x_offset;
		}
		public void setFontSize(float size){
			font_size = size;
		}
		public void setFontColor(int color){
			font_color = color;
		}
		public void setInAreaIdx(int AreaIdx) {
			area_idx = AreaIdx;
		}
		public void setAlign(int set_align) {
			align = set_align;
		}
		public int getX(){
			return x;
		}
		public int getY(){
			return y;
		}
		public int getXLimit(){
			return x_limit;
		}
		public float getFontSize(){
			return font_size;
		}
		public int getFontColor(){
			return font_color;
		}
		public int getInAreaIdx() {
			return area_idx;
		}
		public int getAlign(){
			return align;
		}
		/**
		 * With a prefix, the label and value are concatenated with nothing between them.
		 */
		public String getStr() {
			if (prefix == null) return string;
			else return (prefix + string);
		}
	}
	
	/**
	 * Unpacks a layout array by fixed position into named fields; the array needs at least 54
	 * entries, or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public class MobanDBInfo{
		public int defaultFontSize;
		public int defaultAlign;
		public int defaultFontColor;
		public int AreaX;
		public int AreaY;
		public int AreaW;
		public int AreaH;
		public int AreaColume;
		public int AreaMax;
		public int nameX;
		public int nameXLimit;
		public int nameY;
		public int nameSize;
		public int nameAlign;
		public int nameColor;
		public int titleX;
		public int titleXLimit;
		public int titleY;
		public int titleSize;
		public int titleAlign;
		public int titleColor;
		public int companyX;
		public int companyXLimit;
		public int companyY;
		public int companySize;
		public int companyAlign;
		public int companyColor;
		public int companyIndex;
		public int mobileX;
		public int mobileXLimit;
		public int mobileY;
		public int mobileSize;
		public int mobileAlign;
		public int mobileColor;
		public int mobileIndex;
		public int phoneIndex;
		public int faxIndex;
		public int mailIndex;
		public int webIndex;
		public int adrIndex;
		public int mobanID;
		public int namePrefix;
		public int titlePrefix;
		public int companyPrefix;
		public int mobilePrefix;
		public int phonePrefix;
		public int faxPrefix;
		public int mailPrefix;
		public int webPrefix;
		public int adrPrefix;
		public int qrcode;
		public int qrcodeX;
		public int qrcodeY;
		public int qrcodeSize;
		public MobanDBInfo(int datadbinfo[]) {
			defaultFontSize     = datadbinfo[0];
			defaultAlign        = datadbinfo[1];
			defaultFontColor    = datadbinfo[2];
			AreaX               = datadbinfo[3];
			AreaY               = datadbinfo[4];
			AreaW               = datadbinfo[5];
			AreaH               = datadbinfo[6];
			AreaColume			= datadbinfo[7];
			AreaMax             = datadbinfo[8];
			nameX               = datadbinfo[9];
			nameXLimit          = datadbinfo[10];
			nameY               = datadbinfo[11];
			nameSize            = datadbinfo[12];
			nameAlign			= datadbinfo[13];
			nameColor           = datadbinfo[14];
			titleX              = datadbinfo[15];
			titleXLimit         = datadbinfo[16];
			titleY              = datadbinfo[17];
			titleSize           = datadbinfo[18];
			titleAlign			= datadbinfo[19];
			titleColor          = datadbinfo[20];
			companyX            = datadbinfo[21];
			companyXLimit       = datadbinfo[22];
			companyY            = datadbinfo[23];
			companySize         = datadbinfo[24];
			companyAlign		= datadbinfo[25];
			companyColor        = datadbinfo[26];
			companyIndex        = datadbinfo[27];
			mobileX             = datadbinfo[28];
			mobileXLimit        = datadbinfo[29];
			mobileY             = datadbinfo[30];
			mobileSize          = datadbinfo[31];
			mobileAlign			= datadbinfo[32];
			mobileColor         = datadbinfo[33];
			mobileIndex         = datadbinfo[34];
			phoneIndex          = datadbinfo[35];
			faxIndex            = datadbinfo[36];
			mailIndex           = datadbinfo[37];
			webIndex            = datadbinfo[38];
			adrIndex            = datadbinfo[39];
			mobanID			    = datadbinfo[40];
			namePrefix          = datadbinfo[41];
			titlePrefix         = datadbinfo[42];
			companyPrefix       = datadbinfo[43];
			mobilePrefix        = datadbinfo[44];
			phonePrefix         = datadbinfo[45];
		    faxPrefix           = datadbinfo[46];
		    mailPrefix          = datadbinfo[47];
		    webPrefix			= datadbinfo[48];
		    adrPrefix			= datadbinfo[49];
		    qrcode				= datadbinfo[50];
		    qrcodeX				= datadbinfo[51];
		    qrcodeY				= datadbinfo[52];
		    qrcodeSize			= datadbinfo[53];
		}
	}  
	
	
	/**********************************************************
	* @Function  ：发送短信                                                                                     
	**********************************************************/
	public void doSendSMSTo(String phoneNumber,String message){ 
		 Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber)); 
		 intent.putExtra("sms_body", message); 
		 startActivity(intent); 
	}
	/**********************************************************
	* @Function  ：拨打电话                                                                                      
	**********************************************************/
	public void CardMakePhoneCall() {
		boolean cnumber_null=false;
		boolean wnumber_null=false;
		if(CardInfo.content_cnum == null || CardInfo.content_cnum.length()<=0) cnumber_null = true;
		if(CardInfo.content_wnum == null || CardInfo.content_wnum.isEmpty()) wnumber_null = true;
		if(cnumber_null && wnumber_null) {
			toast("电话号码不能为空！");
		} else if(cnumber_null==false && wnumber_null==false) {
			new AlertDialog.Builder(CardListItemActivity.this)    
            .setTitle("选择号码") 
            .setItems(new String[]{CardInfo.content_cnum,CardInfo.content_wnum}, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which follows the order of the items array: 0 is the mobile number, anything
					// else the work number.
					if(which==0){
						if(PhoneNumberUtils.isGlobalPhoneNumber(CardInfo.content_cnum)){
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+CardInfo.content_cnum));
							startActivity(intent);
						} else {toast("电话号码无效！");}
					} else {
						if(PhoneNumberUtils.isGlobalPhoneNumber(CardInfo.content_wnum)){
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+CardInfo.content_wnum));
							startActivity(intent);
						} else {toast("电话号码无效！");}
					}
					dialog.dismiss();
				}    
            }).show();  
		} else {
			String number;
			if(cnumber_null==false) number = CardInfo.content_cnum;
			else if(wnumber_null==false) number = CardInfo.content_wnum;
			else return;
			if(PhoneNumberUtils.isGlobalPhoneNumber(number)){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
				startActivity(intent);
			} else {toast("电话号码无效！");}
		}
	}
	
	/**********************************************************
	* @Function  ：获取数据                                                                                     
	**********************************************************/
	public void GetDataFromDataBase() {
		// Queries every row with no filter or order and takes the one at list_item_id, so that
		// position must match the row order this query returns. An empty table returns early and
		// leaves CardInfo as it was.
		Cursor cur=CardListDatabase.query(
				TABLE_MYCARD,
				new String[] {
					CardInfo.GetKeyWordName(),
					CardInfo.GetKeyWordTitle(),
					CardInfo.GetKeyWordCompany(),
					CardInfo.GetKeyWordCNum(),
					CardInfo.GetKeyWordWNum(),
					CardInfo.GetKeyWordFax(),
					CardInfo.GetKeyWordMail(),
					CardInfo.GetKeyWordAdr(),
					CardInfo.GetKeyWordWeb(),
					CardInfo.GetKeyWordMoban()	},
				null, 
				null, 
				null, 
				null, 
				null);
		if (cur==null) return;
		if(cur.getCount()==0) { cur.close(); return; }
		
		cur.moveToPosition(list_item_id);
		int Index;
		Index=cur.getColumnIndex(CardInfo.GetKeyWordName());
		// A missing column gives index -1, in which case the previous value is kept.
		if(Index>=0) CardInfo.content_name=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordTitle());
		if(Index>=0) CardInfo.content_title=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordCompany());
		if(Index>=0) CardInfo.content_company=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordCNum());
		if(Index>=0) CardInfo.content_cnum=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordWNum());
		if(Index>=0) CardInfo.content_wnum=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordFax());
		if(Index>=0) CardInfo.content_fax=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordMail());
		if(Index>=0) CardInfo.content_mail=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordAdr());
		if(Index>=0) CardInfo.content_adr=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordWeb());
		if(Index>=0) CardInfo.content_web=cur.getString(Index);
		Index=cur.getColumnIndex(CardInfo.GetKeyWordMoban());
		if(Index>=0) CardInfo.content_moban=cur.getInt(Index);
		cur.close();
	}
	
	private void GetQrCardStr() {
		// Builds vCard 3.0 text with CRLF line ends. The whole address goes in the third ADR
		// component after two empty ones, and each field is joined into the string as it stands.
		QrCardStr=	"BEGIN:VCARD\r\n" + 
					"VERSION:3.0\r\n" + 
					"FN:"+CardInfo.content_name+"\r\n" +
					"\r\n" + 
					"TEL;PREF;CELL:"+CardInfo.content_cnum+"\r\n" + 
					"TEL;PREF;VOICE;WORK:"+CardInfo.content_wnum+"\r\n" + 
					"TEL;PREF;FAX;WORK:"+CardInfo.content_fax+"\r\n" + 
					"EMAIL;INTERNET;PREF;WORK:"+CardInfo.content_mail+"\r\n" + 
					"ORG:"+CardInfo.content_company+"\r\n" + 
					"TITLE:"+CardInfo.content_title+"\r\n" + 
					"ADR;PREF:;;"+CardInfo.content_adr+"\r\n" + 
					"URL:"+CardInfo.content_web+"\r\n" + 
					"END:VCARD\r\n";
	}
	/**
	 * Holds the loaded card's values; created in onCreate and read by the drawing, calling, SMS
	 * and QR code.
	 */
	private CardDBInfo CardInfo=null;
	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	private SQLiteDatabase CardListDatabase=null;
	private void toast(String string){ Toast.makeText(this, string,Toast.LENGTH_SHORT).show();}   
	/**
	 * Re-decodes QrCardStr's UTF-8 bytes as ISO-8859-1, one char per byte, so ZXing's default
	 * ISO-8859-1 QR encoding writes the raw UTF-8 bytes and non-Latin text can still be read by
	 * scanners. When that conversion succeeds, the content argument is replaced by QrCardStr.
	 */
	public Bitmap getQrcodeBitmap(String content, int bitmapSize) throws WriterException {
		try {
			content = new String(QrCardStr.getBytes("UTF-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, bitmapSize, bitmapSize);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Unset pixels stay 0, fully transparent; the square matrix makes height a
						// valid row stride.
						pixels[y * height + x] = 0xff000000;
						}}}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		}
	}
