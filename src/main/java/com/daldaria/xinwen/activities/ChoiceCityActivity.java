/*
 * Shows the cities of the province passed in the intent and sends the chosen one back to the
 * account settings screen. onCreate reads the Province and loads its cities through CityDao into a
 * CityListAdapter. A row click sends the province and city names to AccountSetingActivity's static
 * handler, closes ChoiceProvinceActivity through its handler, then closes this screen; cancel
 * closes only this screen. onResume applies the night overlay and, with onPause, reports the
 * session to Umeng analytics.
 */
package com.daldaria.xinwen.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.adapters.CityListAdapter;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.CityDao;
import com.daldaria.xinwen.domain.City;
import com.daldaria.xinwen.domain.Province;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChoiceCityActivity extends BaseActivity implements
		View.OnClickListener {
	Button cancleButton;
	ListView citiesView;
	CityListAdapter adapter;
	Province province;
	LinearLayout nightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_address);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		citiesView = (ListView) findViewById(R.id.address_list);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		cancleButton.setOnClickListener(this);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry a Province under "province", as ChoiceProvinceActivity puts it
		// with putSerializable; its code selects the cities and its name is sent back on a click.
		province = (Province) bundle.get("province");
		CityDao cityDao = new CityDao(this);
		final List<City> cities = cityDao.getCityByProvinceCode(province
				.getCode());
		adapter = new CityListAdapter(this, cities);
		citiesView.setAdapter(adapter);
		citiesView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						bundle.putString("province", province.getName());
						// position indexes the same list handed to the adapter, so tapping row 3
						// sends cities.get(3).getName().
						bundle.putString("city", cities.get(position).getName());
						// The order is to post the choice to the account screen (HAND_ADDRESS),
						// close ChoiceProvinceActivity (HAND_CHOICE_PROVINCE_FINISH), then finish
						// this screen, so both picker steps leave the stack. Both static handlers
						// must already have been created.
						Message message = AccountSetingActivity.accountHandler
								.obtainMessage();
						message.what = Constants.HAND_ADDRESS;
						message.setData(bundle);
						message.sendToTarget();
						ChoiceProvinceActivity.choiceProvinceHandler
								.sendEmptyMessage(Constants.HAND_CHOICE_PROVINCE_FINISH);
						finish();
						overridePendingTransition(R.anim.null_anim,
								R.anim.prop_push_right_out);

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than once in onCreate, so a night-mode switch made on
		// another screen shows when the user returns here.
		boolean isNight = CheckButtonUtil.getStateButtonState(this);
		if (isNight) {
			nightView.setVisibility(View.VISIBLE);
		} else {
			nightView.setVisibility(View.GONE);
		}
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.cancle_button:
			// Cancel posts nothing and leaves the province list open below, so the user lands back
			// there to pick another province.
			finish();
			overridePendingTransition(R.anim.null_anim,
					R.anim.prop_push_right_out);
			break;

		default:
			break;
		}

	}
}
