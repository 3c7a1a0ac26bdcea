/*
 * Feeds card rows from a list of maps into a ListView, inflating list_item for each row. Each map
 * needs an Integer "img" resource id and String "name" and "company" values; getid also needs an
 * Integer "id". refresh swaps in a new list and redraws. The two size setters store pixel sizes
 * that getView applies to the text. When both sizes are positive, getView also turns the icon into
 * a square sized to the two text lines.
 */
package com.example.tinywise;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class CardListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	/**
	 * Holds the caller's list by reference; refresh replaces it as a whole.
	 */
	private List<Map<String, Object>> data;
	/**
	 * Pixel sizes; 0 means keep the size set in the layout.
	 */
	private int nameSize;
	private int companySize;

	/**
	 * 构造,用于得到当前上下文和数据
	 * 
	 * @param context
	 * @param lstdata
	 */
	public CardListAdapter(Context context, List<Map<String, Object>> lstdata) {
		mInflater = LayoutInflater.from(context);
		data = lstdata;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Unboxes the stored Integer, so a missing "id" key raises a NullPointerException.
	 */
	public int getid(int position) {
		return (Integer) data.get(position).get("id");
	}

	/**
	 * 刷新数据程序
	 * 
	 * @param list
	 */
	public void refresh(List<Map<String, Object>> list) {
		data = list;
		notifyDataSetChanged();// 通知数据已经改变
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 使用布局文件,得到的是一个layout对象，即listview中的每一行
		if (convertView == null) {
			// Recycled rows keep any text size set earlier, because sizes are applied only when
			// positive.
			convertView = mInflater.inflate(R.layout.list_item, null);
		}

		// 得到子项中的控件
		ImageView img = (ImageView) convertView.findViewById(R.id.lst_img);
		TextView name = (TextView) convertView.findViewById(R.id.lst_txt_name);
		TextView company = (TextView) convertView
				.findViewById(R.id.lst_txt_company);

		// 设置
		img.setImageResource((Integer) data.get(position).get("img"));
		name.setText((String) data.get(position).get("name"));
		company.setText((String) data.get(position).get("company"));

		if (nameSize > 0) {
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
		}
		if (companySize > 0) {
			company.setTextSize(TypedValue.COMPLEX_UNIT_PX, companySize);
		}
		
		img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		// 重新设定图形大小
		if (nameSize > 0 && companySize > 0) {
			ViewGroup.LayoutParams para;
			para = img.getLayoutParams();
			// With name and company line heights of 40 and 30 px, the icon becomes 70 by 70 px.
			para.width = name.getLineHeight() + company.getLineHeight();
			para.height = name.getLineHeight() + company.getLineHeight();
			img.setLayoutParams(para);
		}

		return convertView;
	}

	/**
	 * The size takes effect on the next getView call; rows already on screen keep their size until
	 * they are redrawn.
	 */
	public void setnameSize(int fontSize) {
		nameSize = fontSize;

	}

	public void setcompanySize(int fontSize) {
		companySize = fontSize;
	}

}
