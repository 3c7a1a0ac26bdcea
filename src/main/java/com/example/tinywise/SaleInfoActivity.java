/*
 * Shows the VIP card page: a card image scaled to the screen with a member number laid over it.
 * onCreate sizes the title from the shorter screen side. It reads the card drawable's pixel size
 * to work out the container height and top padding. It fills in the number by passing the device
 * id to GetVipCode. GetVipCode takes twelve digits of the id as three groups of four and appends a
 * fourth group derived from their sum.
 */
package com.example.tinywise;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class SaleInfoActivity extends Activity {
	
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
		setContentView(R.layout.activity_saleinfo);
		
		//把windows窗口大小赋值给screen_w
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screen_w = dm.widthPixels;
		int screen_h = dm.heightPixels;
		if(screen_w>screen_h)
			screen_w = screen_h;
		
		// Decoded only to read its pixel size, then recycled at once.
		Bitmap destImage = BitmapFactory.decodeResource(getResources(), R.drawable.vip_card); 
		int bg_w = destImage.getWidth(); 
		int bg_h = destImage.getHeight();
		destImage.recycle();
		
		ScreenSuit suitsize = new ScreenSuit(screen_w);
		int fontsize = suitsize.getTitleSize();
		TextView TxtTitle = (TextView)findViewById(R.id.title_saleinfo);
		ViewGroup.LayoutParams para = TxtTitle.getLayoutParams();
		para.height = fontsize*2;
		TxtTitle.setLayoutParams(para);
		TxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,suitsize.getTitleSize());
		
		// Fits the card to the short side minus 10px margins; with screen_w 720 and a 1000x600
		// image, scale is 0.7, so the container is 420 high and pad_y is 700/3+10 = 243.
		float scale = (float)(screen_w-20)/bg_w;
		int pad_x = 10;
		int pad_y = (screen_w-20)/3 + 10;
		
		
		LinearLayout container = (LinearLayout)findViewById(R.id.layout_vipcard);
		para = container.getLayoutParams();
		para.height = (int)(bg_h*scale);
		container.setLayoutParams(para);
		container.setPadding(pad_x, pad_y, pad_x, pad_x);

		TextView vip_number= (TextView)findViewById(R.id.txt_vip_num);
		vip_number.setTextSize(TypedValue.COMPLEX_UNIT_PX,suitsize.getDefaultFontSize());
	    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    // Without telephony or the permission, or with an id that is not digits (a hex MEID), there
	    // is no code and the number stays empty.
	    try {
	    	String imei = tm.getDeviceId();
	    	imei = GetVipCode(imei);
	    	vip_number.setText(imei);
	    } catch (RuntimeException e) {
	    }
	    
	    TextView vip_rule= (TextView)findViewById(R.id.txt_vip_info);
	    vip_rule.setTextSize(TypedValue.COMPLEX_UNIT_PX,suitsize.getDefaultFontSize());
	    TextView vip_title= (TextView)findViewById(R.id.txt_vip_title);
	    vip_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,suitsize.getTitleSize());
	}
	
	//获取vip号
	private String GetVipCode(String imei)
	{
		// Trace for id "123456789012345": the twelve digits are "345678901234", the groups are
		// 3456, 7890 and 1234, the sum is 12580, plus 8258 gives 20838, and mod 10000 gives 838.
		// The result is "3456 7890 1234 838".
		int verify_sum = 0;
		String vip_code = "";
		
		//直接截取中间12为numbers：
		imei = imei.substring(2,14);
		
		//vip code 生成
		String temp = imei.substring(0,4);
		vip_code += temp + " ";
		verify_sum += Integer.parseInt(temp);//第一组
		
		temp = imei.substring(4,8);//第二组
		vip_code += temp + " ";
		verify_sum += Integer.parseInt(temp);
		
		temp = imei.substring(8,12);//第三组
		vip_code += temp + " ";
		verify_sum += Integer.parseInt(temp);
		
		//验证字段--第四组
		verify_sum = verify_sum + 8258;
		
		//大于10000的处理
		if(verify_sum > 10000)
		{
			// A sum of exactly 10000 is left as is, and no remainder is zero-padded, so the last
			// group need not have four digits.
			verify_sum %= 10000;
		}
		
		//给四组赋值
		temp = String.valueOf(verify_sum);
		vip_code += temp;
		
		return vip_code;
	}
}
