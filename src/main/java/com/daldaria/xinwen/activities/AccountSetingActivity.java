/*
 * Lets the user view and edit profile fields and upload them. onCreate fills the views from the
 * stored User, maps province and city codes to names, and publishes accountHandler in a static
 * field. Other screens post messages to that handler; ChoiceActivity, for example, posts the
 * gallery and camera requests. The handler then updates a view, starts a pick or reloads the user.
 * A picture goes from the gallery or camera through the crop request (code 3) into outPutImg,
 * which writes it to uploadFile. Save sends that file together with the edited fields through
 * FinalHttp.
 */
package com.daldaria.xinwen.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaria.xinwen.R;
import com.daldaria.xinwen.app.Constants;
import com.daldaria.xinwen.dao.CityDao;
import com.daldaria.xinwen.dao.ProvinceDao;
import com.daldaria.xinwen.dao.UserDao;
import com.daldaria.xinwen.domain.City;
import com.daldaria.xinwen.domain.Province;
import com.daldaria.xinwen.domain.User;
import com.daldaria.xinwen.utils.CheckButtonUtil;
import com.daldaria.xinwen.utils.GetPhoneInfUtils;
import com.daldaria.xinwen.utils.JsonToObjectUtils;
import com.daldaria.xinwen.widget.SwitchButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AccountSetingActivity extends BaseActivity implements View.OnClickListener{

	ImageView avataView;
	TextView uploadView,nameView,sexView,birthdayView,provinceView,cityView;
	RelativeLayout nameLayout,sexLayout,birthdayLayout,addressLayout;
	SwitchButton shareButton;
	LinearLayout nightView;
	Button saveButton,exitButton;
	User user;
	ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Static so that other activities can post results here. It is replaced with a new Handler on
	 * each onCreate, so messages reach the most recently created instance.
	 */
	public static Handler accountHandler;
	String mac_address;
	DisplayImageOptions options;  
	
	/**
	 * One path is shared by the camera output, the cropped PNG and the upload. Whether this file
	 * exists decides whether upLoadUserInf attaches a profile image, and it is deleted after a
	 * successful update.
	 */
	private static String uploadFile=Environment.getExternalStorageDirectory()+"/image.png";
	/**
	 * Mirrors the share setting kept by CheckButtonUtil, so the listener can flip it without
	 * reading the button.
	 */
	boolean shareButtonState=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);
		options = new DisplayImageOptions.Builder()  
		 		.showStubImage(R.drawable.default_avatar)    //设置图片在下载期间显示的图片  
		 		.cacheInMemory()//设置下载的图片是否缓存在内存中  
		 		.cacheOnDisc()//设置下载的图片是否缓存在SD卡中  
		 		.bitmapConfig(Bitmap.Config.RGB_565) 
		 		.build();
		
		UserDao userDao=new UserDao(AccountSetingActivity.this);
		user=userDao.getUser();
		avataView=(ImageView) findViewById(R.id.account_manage_avata);
		uploadView=(TextView) findViewById(R.id.account_manage_upload);
		nameView=(TextView) findViewById(R.id.name_view);
		sexView=(TextView) findViewById(R.id.sex_view);
		birthdayView=(TextView) findViewById(R.id.birthday_view);
		saveButton=(Button) findViewById(R.id.save_button);
		exitButton=(Button) findViewById(R.id.exit_button);
		nightView=(LinearLayout) findViewById(R.id.night_view);
		provinceView=(TextView) findViewById(R.id.province_view);
		cityView=(TextView) findViewById(R.id.city_view);
		shareButton=(SwitchButton) findViewById(R.id.like_share_switchButton);
		nameLayout=(RelativeLayout) findViewById(R.id.name_layout);
		sexLayout=(RelativeLayout) findViewById(R.id.sex_layout);
		birthdayLayout=(RelativeLayout) findViewById(R.id.birthday_layout);
		addressLayout=(RelativeLayout) findViewById(R.id.address_layout);
		avataView.setOnClickListener(this);
		uploadView.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
		//是否分享设置
		shareButtonState=CheckButtonUtil.getShareButtonState(this);
		shareButton.setChecked(shareButtonState);
		mac_address=GetPhoneInfUtils.MD5(GetPhoneInfUtils.getLocalMacAddress(this));
		
		//设置默认数据
		imageLoader.displayImage(user.getImage_url(), avataView,options);
		nameView.setText(user.getName());
		// Sex code 1 shows 男. Any other value, including the code 2 that upLoadUserInf sends for
		// 女, shows 女.
		if(user.getSex()==1){
			sexView.setText("男");
		}else{
			sexView.setText("女");
		}
		String birthday=user.getBirthday();
		// A birthday stored as the text "null" is shown as 1900-1-1 instead.
		if("null".equals(birthday)){
			birthday="1900-1-1";
		}
		birthdayView.setText(birthday);
		ProvinceDao provinceDao=new ProvinceDao(AccountSetingActivity.this);
		// Codes are looked up in the local province and city tables. An unknown code keeps the
		// default name 北京 or 朝阳, which upLoadUserInf later maps back to a code by name.
		Province province=provinceDao.getProvinceByCode(user.getLocation_province());
		String provinceName="北京";
		if(province!=null){
			provinceName=province.getName();
		}
		provinceView.setText(provinceName);
		CityDao cityDao=new CityDao(AccountSetingActivity.this);
		City city=cityDao.getCityByCode(user.getLocation_city());
		String cityName="朝阳";
		if(city!=null){
			cityName=city.getName();
		}
		cityView.setText(cityName);
		
		shareButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Flips the cached flag and writes it through CheckButtonUtil, so the value
                // onResume reloads from there stays in step.
                shareButtonState=!shareButtonState;
                CheckButtonUtil.setShareButtonState(AccountSetingActivity.this, shareButtonState);
            }
        });
		
		//初始化handler
		initHandler();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		boolean isNight=CheckButtonUtil.getStateButtonState(this);
		if(isNight){
			nightView.setVisibility(View.VISIBLE);
		}else{
			nightView.setVisibility(View.GONE);
		}
		// Reread on resume so a share setting changed on another screen shows here too.
		shareButtonState=CheckButtonUtil.getShareButtonState(this);
		shareButton.setChecked(shareButtonState);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Both the avatar and the upload label open ChoiceActivity. That screen answers by posting
		// LOCAL_BUTTON or CAMERA_BUTTON to accountHandler rather than by returning an activity
		// result.
		case R.id.account_manage_avata:
		case R.id.account_manage_upload:
			Intent intent=new Intent(this,ChoiceActivity.class);
			this.startActivity(intent);
			break;
		case R.id.name_layout:
			// The name row only puts the cursor at the end of the name text. Save sends whatever
			// nameView holds at that moment.
			nameView.setCursorVisible(true);
			CharSequence text = nameView.getText();
	        //因为TextView显示的内容也是可以被选择和编辑的所以需要判断属否可以被转换为
	        //Spannable类型
	        if (text instanceof Spannable) {
	            Spannable spanText = (Spannable) text;
	            //setSelection 有很多重写方法，这里可选择设置光标位置还可以选择内容区域都可以
	            Selection.setSelection(spanText, text.length());
	        }
			break;
		case R.id.sex_layout:
			Intent sexIntent=new Intent(this,ChoiceSexActivity.class);
			// Passes the current label so the sex picker knows the present choice.
			sexIntent.putExtra("sex",sexView.getText());
			this.startActivity(sexIntent);
			break;
		case R.id.birthday_layout:
			Intent birthdayIntent=new Intent(this,ChoiceDateActivity.class);
			this.startActivity(birthdayIntent);
			break;
		case R.id.address_layout:
			Intent province_intent=new Intent(this,ChoiceProvinceActivity.class);
			this.startActivity(province_intent);
			break;
		case R.id.save_button:
			// The upload is asynchronous, so this activity finishes before the server answers. The
			// toasts, the avatar refresh and the file cleanup run later in the FinalHttp callback.
			upLoadUserInf();
			this.finish();
			this.overridePendingTransition(R.anim.null_anim, R.anim.push_bottom_out);
			break;
		case R.id.exit_button:
			Intent exit_intent=new Intent(this,ExitActivity.class);
			this.startActivity(exit_intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 从相册中选取图片
	 */
	private void localButtonClick() {
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
		intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
		// onActivityResult sends request code 1 to the crop step, using the Uri of the picked
		// image.
		startActivityForResult(intentFromGallery, 1);
	}
	/**
	 * 拍照
	 */
	private void cameraButtonClick() {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera writes straight to uploadFile, so for request 2 onActivityResult crops that
		// file instead of reading the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(uploadFile)));
		startActivityForResult(intent, 2);// 采用ForResult打开
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * 选择图片操作后执行该方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, photo or crop is ignored, so uploadFile keeps whatever it held before.
		if(resultCode !=RESULT_CANCELED){
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1:
			startPhotoZoom(data.getData());
			break;
		// 如果是调用相机拍照时
		case 2:
			File temp = new File(uploadFile);
			startPhotoZoom(Uri.fromFile(temp));
			break;
		// 取得裁剪后的图片
		case 3:
			outPutImg(data);
			break;
		}
		}
	}
	
	/**
	 * 初始化handler
	 */
	private void initHandler() {
		// Created on the UI thread in onCreate, so handleMessage runs on the main thread and can
		// update the views directly.
		accountHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
					switch (msg.what) {
					// 关闭界面
					case Constants.ACCOUNT_FINISH:
						finish();
						break;
					// 从相册选取
					case Constants.LOCAL_BUTTON:
						localButtonClick();
						break;
					// 拍照
					case Constants.CAMERA_BUTTON:
						cameraButtonClick();
						break;
					// 选择省市后更新
					case Constants.HAND_ADDRESS:
						// Province and city arrive as display names. upLoadUserInf converts them
						// back to codes by name when saving.
						Bundle bundle2=msg.getData();
						String province=bundle2.getString("province");
						String city=bundle2.getString("city");
						provinceView.setText(province);
						cityView.setText(city);
						break;
					// 选择生日后更新
					case Constants.HAND_BIRTHDAY:
						Bundle bundle=msg.getData();
						String year=bundle.getString("year");
						String month=bundle.getString("month");
						String day=bundle.getString("day");
						// The three strings are joined as given with dashes. For example, "1990",
						// "5" and "3" give 1990-5-3, the same form as the 1900-1-1 default.
						birthdayView.setText(year+"-"+month+"-"+day);
						break;
					// 选择性别后更新
					case Constants.HAND_SEX:
						Bundle bundle1=msg.getData();
						String sexStr=bundle1.getString("sex");
						sexView.setText(sexStr);
						break;
					// 重新读取用户信息
					case Constants.HAND_ACCOUNT_SETTING_REFRESH:
						// Repeats the onCreate view setup from a fresh read of the stored user,
						// with the same defaults for birthday, province and city.
						UserDao dao=new UserDao(AccountSetingActivity.this);
						user=dao.getUser();
						imageLoader.displayImage(user.getImage_url(), avataView,options);
						nameView.setText(user.getName());
						if(user.getSex()==1){
							sexView.setText("男");
						}else{
							sexView.setText("女");
						}
						String birthday=user.getBirthday();
						if("null".equals(birthday)){
							birthday="1900-1-1";
						}
						birthdayView.setText(birthday);
						ProvinceDao provinceDao=new ProvinceDao(AccountSetingActivity.this);
						Province userProvince=provinceDao.getProvinceByCode(user.getLocation_province());
						String provinceName="北京";
						if(userProvince!=null){
							provinceName=userProvince.getName();
						}
						provinceView.setText(provinceName);
						CityDao cityDao=new CityDao(AccountSetingActivity.this);
						City userCity=cityDao.getCityByCode(user.getLocation_city());
						String cityName="朝阳";
						if(userCity!=null){
							cityName=userCity.getName();
						}
						cityView.setText(cityName);
						break;
					default:
						break;
				}
			}
		};
	}
	
	/**
	 * 保存裁剪后的图片到本地文件
	 * @param picdata
	 */
	private void outPutImg(Intent picdata) {
		Bundle extras = picdata.getExtras();
		File file=new File(uploadFile);
		// With no extras nothing is written, and any earlier uploadFile stays in place.
		if(extras!=null){
			Bitmap photo = extras.getParcelable("data");
			FileOutputStream fOut=null;
			try {
				fOut = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 has no effect. The finally block
				// flushes and closes the stream whether or not compress succeeded.
				photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally{
				if(fOut!=null){
					try {
						fOut.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 用户信息修改上传
	 */
	private void upLoadUserInf(){
		final String name=nameView.getText().toString().trim();
		final String sex=sexView.getText().toString().trim();
		String sexCode;
		// Any label other than 男 is sent as code 2, the reverse of the display mapping.
		if("男".equals(sex)){
			sexCode="1";
		}else{
			sexCode="2";
		}
		final String birthday=birthdayView.getText().toString().trim();
		ProvinceDao provinceDao=new ProvinceDao(AccountSetingActivity.this);
		String provinceStr=provinceView.getText().toString().trim();
		// The names shown in the views are mapped back to codes through the local tables. For
		// example, the default 北京 becomes its stored province code.
		String province=provinceDao.getProvinceByName(provinceStr).getCode();
		CityDao cityDao=new CityDao(AccountSetingActivity.this);
		String city=cityDao.getCityByName(cityView.getText().toString().trim()).getCode();
		
		 AjaxParams params = new AjaxParams();
		 try {
			
			 	params.put("client_key", Constants.CLIENT_KEY);
			 	params.put("user_id", String.valueOf(user.getId()));
			 	params.put("name", name);
			 	
			 	// The image is attached only when a cropped file exists. A save without a new
			 	// picture sends no profile_image field.
			 	File file=new File(uploadFile);
				if(file.exists()){
					params.put("profile_image", file);
				}
			 	
			 	params.put("sex", sexCode);
			 	params.put("birthday",birthday);
			 	params.put("location_province", province);
			 	params.put("location_city", city);
			 	
			 	FinalHttp finalHttp=new FinalHttp();
			 	finalHttp.post(Constants.UPDATE_INF_URL, params, new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					Toast.makeText(AccountSetingActivity.this, "更新资料失败", Toast.LENGTH_LONG).show();
				}
			 	
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
				    // The server reply is parsed into a User that replaces every stored user row.
				    // MainActivity is then told to refresh its avatar, and the local image is
				    // removed so the next save does not send it again.
				    User user = JsonToObjectUtils.getUserObject(t
								.toString());
				    UserDao userDao = new UserDao(AccountSetingActivity.this);
					userDao.deleteAll();
					userDao.addUser(user);
					MainActivity.mainHandler.sendEmptyMessage(Constants.REFRESH_AVATAR);
					Toast.makeText(AccountSetingActivity.this, "更新资料成功", Toast.LENGTH_LONG).show();
					File file=new File(uploadFile);
					if(file.exists()){
						file.delete();
					}
				}
					
			});
		} catch (FileNotFoundException e) {
			// Reached when the image file cannot be attached. The post call comes after it in the
			// try block, so no request is sent.
			e.printStackTrace();
		}
	}

}
