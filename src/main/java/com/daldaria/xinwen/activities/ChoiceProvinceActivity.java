/*
 * Lists every province from ProvinceDao and opens ChoiceCityActivity for the tapped one, passing
 * the Province object itself. The screen stays open under the city list and closes either through
 * its cancel button or when the city step sends HAND_CHOICE_PROVINCE_FINISH through the static
 * choiceProvinceHandler, which initHandler sets at the end of onCreate. onResume applies the night
 * overlay and, with onPause, reports the session to Umeng analytics.
 */
package com.daldaria.xinwen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.adapters.ProvinceListAdapter;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.ProvinceDao;
import com.daldaria.xinwen.domain.Province;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChoiceProvinceActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static so ChoiceCityActivity can reach this screen without holding a reference to it; it
	 * stays null until onCreate has run initHandler.
	 */
	public static Handler choiceProvinceHandler;
	Button cancleButton;
	ListView provincesView;
	ProvinceListAdapter adapter;
	LinearLayout nightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_address);
		cancleButton = (Button) findViewById(R.id.cancle_button);
		provincesView = (ListView) findViewById(R.id.address_list);
		nightView = (LinearLayout) findViewById(R.id.night_view);
		ProvinceDao provinceDao = new ProvinceDao(this);
		final List<Province> provinces = provinceDao.getAllProvince();
		adapter = new ProvinceListAdapter(this, provinces);
		provincesView.setAdapter(adapter);
		cancleButton.setOnClickListener(this);
		provincesView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent province_intent = new Intent(
								ChoiceProvinceActivity.this,
								ChoiceCityActivity.class);
						Bundle bundle = new Bundle();
						// The whole Province is serialized into the extras, so the city screen has
						// both the code it queries cities by and the name it sends back.
						bundle.putSerializable("province", provinces.get(position));
						province_intent.putExtras(bundle);
						// This screen does not finish here; cancelling in the city list returns
						// the user to it.
						startActivity(province_intent);
					}
				});
		// This must run before any city can be picked, because ChoiceCityActivity sends
		// HAND_CHOICE_PROVINCE_FINISH through this handler.
		initHandler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_button:
			finish();
			overridePendingTransition(R.anim.null_anim,
					R.anim.prop_push_right_out);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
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

	private void initHandler() {
		// Each onCreate replaces the handler, so the finish message reaches the most recently
		// created province screen.
		choiceProvinceHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// HAND_CHOICE_PROVINCE_FINISH comes from ChoiceCityActivity after a city is chosen, so the province step
				// closes together with the city step.
				case Constants.HAND_CHOICE_PROVINCE_FINISH:
					finish();
					break;

				default:
					break;
				}
			}
		};
	}
}
