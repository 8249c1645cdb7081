package com.daldaria.xinwen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.domain.City;

import java.util.List;

//选择地址时城市列表的适配器
public class CityListAdapter extends BaseAdapter{
	private Context context;
	private List<City> cities;
	public CityListAdapter(Context context,List<City> cities) {
		this.context = context;
		this.cities = cities;
	}
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public City getItem(int position) {
		return cities.get(position);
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
