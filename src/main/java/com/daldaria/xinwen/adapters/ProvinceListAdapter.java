package com.daldaria.xinwen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.domain.Province;

import java.util.List;

//选择地址时省份列表的适配器
public class ProvinceListAdapter extends BaseAdapter{
	private Context context;
	private List<Province> provinces;
	public ProvinceListAdapter(Context context,List<Province> provinces) {
		this.context = context;
		this.provinces = provinces;
	}
	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Province getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.address_list_item, null);
		TextView textView = (TextView) view.findViewById(R.id.text);
		textView.setText(getItem(position).getName());
		return view;
	}
}
