/*
 * Builds the rows of the category list from a list of Category items and highlights the row whose
 * position equals checked. Each getView call inflates a new row, uses a separate layout for the
 * final row and sets the category name.
 */
package com.daldaria.xinwen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.domain.Category;

import java.util.List;

//点击分类弹出的Listview的适配器   
public class CategotyListAdapter extends BaseAdapter{
	private Context context;
	private List<Category> tags ;
	int checked;
	public CategotyListAdapter(Context context,List<Category> tags,int checked) {
		this.context = context;
		this.tags = tags;
		this.checked = checked;
	}
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Category getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		LayoutInflater inflater = LayoutInflater.from(context);
		//---------设置listview 最后一项----修改布局
		if(position !=tags.size()-1){
			view = inflater.inflate(R.layout.navigation_item, null);
			TextView  tagview = (TextView) view.findViewById(R.id.navigation_tag);
			tagview.setText(getItem(position).getName());
		}else{
			view = inflater.inflate(R.layout.navigation_item_2, null);
			TextView  tagview = (TextView) view.findViewById(R.id.navigation_tag);
			tagview.setText(getItem(position).getName());
		}
		//---------设置listview 最后一项结束----修改布局
		LinearLayout categoryLayout = (LinearLayout) view.findViewById(R.id.category_layout);
		// Only the checked row gets the highlight; rows are never recycled, so the others need no
		// reset.
		if(position==checked){
			categoryLayout.setBackgroundResource(R.drawable.bg_menu_click);
		}
		return view;
	}
}
