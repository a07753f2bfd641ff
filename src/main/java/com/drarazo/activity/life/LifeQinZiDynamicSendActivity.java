/*
 * Lets the user write a text post with up to six photos and publish it. The text box and an image
 * grid feed a background upload thread, and its result comes back to the main thread through a
 * Handler. The grid is backed by img_filePaths, which holds the chosen images followed by one null
 * slot that acts as the add tile while fewer than six are chosen; initdate, setMessages and
 * deleteImg all keep that layout. Photos arrive from the camera through onActivityResult or as a
 * path list in the launching intent, and removals come back from the single-picture viewer. Draft
 * text survives recreation through GloableParams.saveMap and a SharedPreHelper entry, which
 * onStart reads back.
 */
package com.drarazo.activity.life;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.bean.LifeMeixiCommitImage;
import com.drarazo.bean.LifeMeixiquanDynamicBean;
import com.drarazo.common.GloableParams;
import com.drarazo.customer.PropertyGridView;
import com.drarazo.util.Debuger;
import com.drarazo.util.HttpClientUtil;
import com.drarazo.util.ImagetoArray;
import com.drarazo.util.PhotoWallActivity;
import com.drarazo.util.PictureUtil;
import com.drarazo.util.SDCardImageLoader;
import com.drarazo.util.ScreenUtils;
import com.drarazo.util.SharedPreHelper;
import com.drarazo.util.ShowSinglePictureActivity;
import com.drarazo.util.Utility;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美吸之母婴美吸圈-发表美吸圈
 *
 */
@SuppressLint({ "ViewHolder", "HandlerLeak" })
public class LifeQinZiDynamicSendActivity extends BaseActivity 
	implements OnClickListener {
	
	private LinearLayout go_back_layout;
	private TextView  commit_btn;
	private EditText advice_content_et;
	// type_id comes from the "meixiType" extra, or from the saved draft map in findViewById when
	// that extra is missing.
	private String type_id,type;
	// Message.what values that the upload thread sends to myHandler.
	private final static int SUCCESS = 1;
	private final static int FAILURE = 0;
	// Request codes for startActivityForResult. The picture viewer is started with the literal 1,
	// which equals RESULT_DELECT, so its result reaches the delete branch of onActivityResult.
	private final static int RESULT_CAMERA = 0;
	private final static int RESULT_DELECT = 1;
	private Bitmap bitmap;
	// Static, so every instance of this activity shares it. Each grid tap sets it, and deleteImg
	// reads it to pick the entry to remove, possibly after the viewer returns.
	private static int click_position = -1; // 全局点击位置
	private  PopupWindow popupWindow;
	private  PropertyGridView gridview_imgs;
	private MyAdapter adapter;
	// Holds the strings returned by ImagetoArray.imagetoArray for each chosen image; up_bitmap
	// refills it on every upload.
	private List<String> bitmaps = new ArrayList<String>();
	// Grid data source: image entries followed by a trailing null add slot whenever there are
	// fewer than update_img_counts entries, e.g. two photos give [A, B, null].
	public  List<LifeMeixiCommitImage> img_filePaths= new ArrayList<LifeMeixiCommitImage>();
	// Path of the newest camera photo, consumed by initdate.
	private String img_file_path;
	private List<String> images;
	/**
	 * 最多可以添加多少张图片
	 */
	private int update_img_counts = 6;
	private String dynamicContent;

	private String userid;
	private String token;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_meixiquan_commit);
		type_id = getIntent().getStringExtra("meixiType");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A fresh map replaces any earlier draft; the activityType key lets findViewById tell that
		// the draft belongs to this screen.
		GloableParams.saveMap = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
		GloableParams.saveMap.put("activityType", "life_meixiquan_activity");
		GloableParams.saveMap.put("content", dynamicContent);
		// The text is also kept in SharedPreHelper because onStart clears saveMap and refills the
		// box from this entry.
		SharedPreHelper.getInstance().setData("dongtai_content", dynamicContent);
		GloableParams.saveMap.put("type_id", type_id);
	}
	@Override
	protected void findViewById() {
		go_back_layout = (LinearLayout) findViewById(R.id.go_back_layout);
		commit_btn = (TextView) findViewById(R.id.commit_btn);
		advice_content_et = (EditText) findViewById(R.id.advice_content_et);
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");
		//发表美吸圈设置监听
		go_back_layout.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		
		// 设置图片gridview
		ScreenUtils.initScreen(this);
		gridview_imgs = (PropertyGridView) findViewById(R.id.gridview_imgs);
		adapter = new MyAdapter(this);
		gridview_imgs.setAdapter(adapter);
		gridview_imgs.setOnItemClickListener(itemClickListener);
		
		Intent intent = getIntent();

		// An intent with code and paths extras is merged into the grid by setMessages; any other
		// intent, like a null one, ends in initdate, which seeds the single add slot.
		if (intent != null) {
			setMessages(intent);
		} else {
			initdate();
		}
		//获取保存的数据内容
		if(GloableParams.saveMap!=null){
			String activityType = GloableParams.saveMap.get("activityType");
			if("life_meixiquan_activity".equals(activityType)){
				advice_content_et.setText(GloableParams.saveMap.get("content"));
			}
			if("life_meixiquan_activity".equals(activityType) && type_id == null){
				type_id = GloableParams.saveMap.get("type_id");
			}
		}
		// Stores the current text because onStart overwrites the box from this entry.
		dynamicContent = advice_content_et.getText().toString().trim();
		SharedPreHelper.getInstance().setData("dongtai_content", dynamicContent);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.go_back_layout:
			finish();
			break;
		case R.id.commit_btn:
			/**
			 * 点击发表按钮，发送数据
			 */
			dynamicContent = advice_content_et.getText().toString().trim();
			// 检查输入
			if (dynamicContent.equals("")) {
				showToast("请输入内容");
				return;
			}
		    // The dialog stays up until myHandler gets the upload result and dismisses it.
		    showProgressDialog("正在发布...");
			// 上传图片
			commit();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void processLogic() {
		
	}
	
	// Caches a cell's two image views so getView skips the lookups on recycled cells.
	private class Img_Holder {
		private ImageView imageView;
		private ImageView add_delete_image;
	}

	/**
	 * 设置gridview 适配器
	 * 
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater img_inflater;
		private Context imgs_Context;
		private FinalBitmap img_bp;
		private SDCardImageLoader loader;

		public MyAdapter(Context context) {
			imgs_Context = context;
			img_bp = FinalBitmap.create(imgs_Context);
			img_inflater = LayoutInflater.from(imgs_Context);
			loader = new SDCardImageLoader(
					ScreenUtils.getScreenW(),
					ScreenUtils.getScreenH());
		}

		@Override
		public int getCount() {
			// The count includes the trailing null add slot, so the add tile is drawn as an
			// ordinary cell.
			return img_filePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Img_Holder holder;
			if (convertView == null) {
				holder = new Img_Holder();
				convertView = img_inflater.inflate(
						R.layout.caa_gridview_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.advice_img);
				holder.add_delete_image = (ImageView) convertView.findViewById(R.id.add_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (Img_Holder) convertView.getTag();
			}
			// Only real images are filled in; the delete badge follows each entry's isIsdelete
			// flag.
			if ((img_filePaths.get(position) != null)) {
				if(img_filePaths.get(position).isIsdelete()){
					holder.add_delete_image.setVisibility(View.VISIBLE);
				}else{
					holder.add_delete_image.setVisibility(View.GONE);
				}
				String imagePath = img_filePaths.get(position).getImagePath();
				holder.imageView.setTag(imagePath);
	
				loader.loadImage(3, imagePath, holder.imageView);

			}
			return convertView;
		}
	}
	
	/**
	 * 初始化数据源
	 */
	@SuppressLint("InlinedApi")
	private void initdate() {
		// With some entries but fewer than six, the trailing null slot becomes the new camera
		// photo and a fresh null slot is appended: [A, null] with img_file_path B becomes [A, B,
		// null].
		if (img_filePaths.size() > 0 && img_filePaths.size() < update_img_counts) {
			LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
			commit_imagePathsInfo.setImagePath(img_file_path);
			img_filePaths.set(img_filePaths.size() - 1,commit_imagePathsInfo);
			img_filePaths.add(null);
		} else if (img_filePaths.size() == 0) {
			img_filePaths.add(null);
		} else if (img_filePaths.size() == update_img_counts) {
			LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
			commit_imagePathsInfo.setImagePath(img_file_path);
			img_filePaths.set(img_filePaths.size() - 1,commit_imagePathsInfo);
		}
		// Setting the adapter again makes the grid rebuild every cell from the changed list.
		gridview_imgs.setAdapter(adapter);
	}

	/**
	 * 点击图片跳转到查看大图片 gridview的点击事件
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			click_position = position;
			// The last cell is the add tile only when it is null; tapping it opens the camera and
			// gallery menu.
			if(position==(img_filePaths.size()-1)&&(img_filePaths.get(position)==null)){
				pop_Input();
			}else if(img_filePaths.get(position).isIsdelete()){
				if(isdelete){
					deleteImg();
				}
			}else{
				Intent start_int = new Intent(LifeQinZiDynamicSendActivity.this,
						ShowSinglePictureActivity.class);
				start_int.putExtra("img", img_filePaths.get(position).getImagePath());
				start_int.putExtra("position", position);
				startActivityForResult(start_int, 1);
			}
		}
	};
	// Marks delete mode; onKeyDown uses it so that back leaves that mode instead of showing the
	// discard dialog.
	private boolean isdelete=false;
	private void deleteImg() {
		// A full grid of six photos has no add slot, so after a removal a null slot is appended
		// and six photos become five plus the add tile. Otherwise only the entry at click_position
		// is removed: [A, B, null] minus index 0 gives [B, null].
		if (img_filePaths.size() == update_img_counts && img_filePaths.get(update_img_counts - 1) != null) {
			img_filePaths.remove(click_position);
			img_filePaths.add(null);
		} else {
			img_filePaths.remove(click_position);
		}
		gridview_imgs.setAdapter(adapter);
	}

	private HttpClientUtil client = new HttpClientUtil();
	private void commit() {
		// 开启线程，上传信息
		new Thread() {
			@Override
			public void run() {
				LifeMeixiquanDynamicBean dynamicBean = new LifeMeixiquanDynamicBean();
				images = up_bitmap();
				dynamicBean.setPics(images);
				// A null result, meaning no message or a reply that is not JSON, becomes a generic
				// failure text. So exactly one message is sent: SUCCESS for the empty string,
				// FAILURE with the text otherwise.
				String code = sendNeighborDynamic(dynamicBean);
				if (code == null) code = "发布失败";
				Message message =Message.obtain();
				if(code != null){
					if("".equals(code)){
						message.what = SUCCESS;
						myHandler.sendMessage(message);
					}else{
						message.what = FAILURE;
						message.obj = code;
						myHandler.sendMessage(message);
					}
				}
			}
		}.start();

	}


	/**
	 * 处理发布结果
	 */
	Handler myHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case FAILURE:
				showToast((String)msg.obj);
				commit_btn.setOnClickListener(LifeQinZiDynamicSendActivity.this);
				break;
			case SUCCESS:
				showToast("发表成功");
				commit_btn.setOnClickListener(LifeQinZiDynamicSendActivity.this);
				Intent intent = new Intent();
				// On success the caller gets RESULT_OK and the screen closes.
				setResult(RESULT_OK, intent);
				finish();
			default:
				break;
			}
		}

	};

	/**
	 * 把List存进数组返回，发布美吸圈图片传进的List<String>类
	 */
	private List<String> imagePathsToString(){
		// Collects the paths of non-null entries, skipping the add slot.
		List<String> imagePathsList = new ArrayList<String>();
		for (int j = 0; j < img_filePaths.size(); j++) {
			if (img_filePaths.get(j) != null) {
				imagePathsList.add(img_filePaths.get(j).getImagePath());
			}
		}
		return imagePathsList;
	}
	// Encodes each real image, skipping the null add slot. It returns the bitmaps field itself, so
	// the next call clears and refills that same list.
	private List<String> up_bitmap() {
		bitmaps.clear();
		for (int j = 0; j < img_filePaths.size(); j++) {
			if (img_filePaths.get(j) != null) {
				bitmaps.add(ImagetoArray.imagetoArray(img_filePaths.get(j).getImagePath()));
			}
		}
		Debuger.log_e(bitmaps.size() + "bitmaps");
		return bitmaps;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bitmap!=null&&bitmap.isRecycled()){
			bitmap.recycle();
			System.gc();
		}
		// Empties the image list and encoded strings when the screen is destroyed.
		img_filePaths.removeAll(img_filePaths);
		bitmaps.removeAll(bitmaps);
		System.gc();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Clears the draft map, which findViewById has already read, and refills the text box from
		// the SharedPreHelper entry, so the last stored text wins.
		GloableParams.saveMap = null;
		advice_content_et.setText(SharedPreHelper.getInstance().getStringData("dongtai_content"));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Camera result: on success the photo is added to the gallery and placed in the grid by
		// initdate; on cancel the temporary file made in pop_Input is deleted.
		if (requestCode == RESULT_CAMERA) {
			if (resultCode == RESULT_OK) {
				PictureUtil.galleryAddPic(this, PictureUtil.mCurrentPhotoPath);
				img_file_path = PictureUtil.mCurrentPhotoPath;
				initdate();
			} else {
				PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath);
			}
		} else if (requestCode == RESULT_DELECT&&data != null) {
			Log.i("TT", resultCode + "====resultCode  ...." + data);
			 if ((data.getExtras().get("delete")).equals("delete")) {
					deleteImg();
			  }
		}
	}
	
	private void querendialog() {
		dynamicContent = advice_content_et.getText().toString().trim();
		// Closes without asking when the text is empty and the list holds at most one entry, as a
		// list with only the add slot does; anything else asks for confirmation first.
		if(("").equals(dynamicContent)&&(img_filePaths==null||img_filePaths.size()<=1)){
			finish();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你是否要放弃当前编辑的内容？");
			builder.setTitle("提示!");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
		} 
	}
	//监听返回键。
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		// Back is always consumed. In delete mode it clears every entry's delete flag and leaves
		// that mode; otherwise it goes through the discard check in querendialog.
		if (keyCode == KeyEvent.KEYCODE_BACK)  
	    {  
	    	if(isdelete){
	    		if(img_filePaths!=null){
	    			for(int i=0;i<img_filePaths.size();i++){
	    				if(img_filePaths.get(i)!=null){
	    					img_filePaths.get(i).setIsdelete(false);
	    					adapter.notifyDataSetChanged();
	    					isdelete=false;
	    				}
	    			}
	    		}
	    	}else{
	    		querendialog();
	    	}
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	private void pop_Input() {
		View view = View.inflate(this, R.layout.person_menu, null);
		
		WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int screenwith = window.getDefaultDisplay().getWidth();
		
		// Full screen width and anchored at the bottom; the background drawable is set so that
		// outside touches can dismiss the popup.
		popupWindow = new PopupWindow(view, screenwith, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true); 
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//设置popwindow在页面底部
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		view.findViewById(R.id.personcamera).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 添加照片图片 拍照获取，启动拍照程序intent
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// The camera writes to the file from PictureUtil.createImageFile, and
					// onActivityResult later reads PictureUtil.mCurrentPhotoPath, so both rely on
					// that shared path. If the file cannot be made, the menu closes with a toast
					// instead of opening the camera.
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(PictureUtil.createImageFile()));
					intent.putExtra("return-data", true);
					startActivityForResult(intent, RESULT_CAMERA);
					popupWindow.dismiss();
				} catch (IOException e) {
					e.printStackTrace();
					popupWindow.dismiss();
					showToast("无法启动相机，请重试");
				}
			}
		});
		
		view.findViewById(R.id.personimageku).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 添加图片，从图库获取，启动图库intent
				Intent intent = new Intent(getApplicationContext(),
						PhotoWallActivity.class);
				intent.putExtra("activity", LifeQinZiDynamicSendActivity.class);
				// The current list, add slot included, goes to the picker as a Serializable. It is
				// started with startActivity, so no result comes back through onActivityResult.
				intent.putExtra("hasimagelist", (Serializable) img_filePaths);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				popupWindow.dismiss();
			}
		});
		
		view.findViewById(R.id.personcancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private void setMessages(Intent intent){
		// Handles only intents that carry both code and paths; any other intent falls back to
		// initdate.
		if (intent.hasExtra("code") && intent.hasExtra("paths")) {
			List<String> paths = new ArrayList<String>();
			int code = intent.getIntExtra("code", 0);
			paths = intent.getStringArrayListExtra("paths");
			boolean hasUpdate = false;
			// 从图库选择图片后返回
			if (code == 100) {
				boolean isadd = false;
				if (!(paths == null) && paths.size() > 0) {
					if (img_filePaths != null) {
						if (img_filePaths.size() > 0) {
							// With existing entries, a path is added when at least one current
							// entry has a different path; isadd is reset after each addition.
							for (String path : paths) {
								for (int i = 0; i < img_filePaths.size(); i++) {
									if (!(img_filePaths.get(i).getImagePath().equals(path))) {
										isadd = true;
									}
								}
								if (isadd) {
									// Adding stops with a toast once six entries exist, and later
									// paths in the batch are dropped.
									if (img_filePaths.size() == update_img_counts) {
										Utility.showToast(this,"最多可添加"+ update_img_counts + "张图片。");
										break;
									}
									LifeMeixiCommitImage info = new LifeMeixiCommitImage();
									info.setImagePath(path);
									info.setIsdelete(false);
									img_filePaths.add(info);
									hasUpdate = true;
									isadd = false;
								}
							}
						} else {
							// Empty list: paths are appended in order up to six, e.g. three paths
							// give [A, B, C] before the add slot below.
							for (String path : paths) {
								if (img_filePaths.size() == update_img_counts) {
									Utility.showToast(this, "最多可添加"
											+ update_img_counts + "张图片。");
									break;
								}
								LifeMeixiCommitImage info = new LifeMeixiCommitImage();
								info.setImagePath(path);
								info.setIsdelete(false);
								img_filePaths.add(info);
								hasUpdate = true;
							}
						}
					}
					// Appends the add slot only while there are fewer than six entries: [A, B, C]
					// becomes [A, B, C, null], and six picks stay without one.
					if (img_filePaths.size() > 0
							&& img_filePaths.size() < update_img_counts) {
						img_filePaths.add(null);
					}
					if (hasUpdate) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		} 
		else {
			initdate();
		}
	}

	// Posts the text, the stored userid and token, a fixed type of "4", the stored street and each
	// encoded image under img[0], img[1] and so on as form fields. The result is "" when the
	// reply's code is "10000". Otherwise it is the reply's msg, with an empty msg turned into
	// null. It is also null when the reply cannot be parsed as JSON.
	public String sendNeighborDynamic(LifeMeixiquanDynamicBean dynamicBean) {

		Map<String,String> map = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
		map.put("userid",userid);
		map.put("token",token);
		map.put("content",dynamicContent);
		map.put("type","4");
		map.put("address",SharedPreHelper.getInstance().getStringData("street"));

		Log.e("TAG","。。。。。。。。。。。。。。。userid"+userid);
		Log.e("TAG","。。。。。。。。。。。。。。。dynamicContent"+dynamicContent);


		 for(int i=0;i<dynamicBean.getPics().size();i++){
			 map.put("img[" + i + "]",dynamicBean.getPics().get(i));
		 }
		Log.e("TAG","。。。。。。。。。。。。。。。"+dynamicBean.getPics().size());

		String sendNeighMessage = client.sendPost("http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg",map);

		Log.e("TAG","。。。。。。。。。。。。。。。" + sendNeighMessage);
		try {
			JSONObject jsonObject = new JSONObject(sendNeighMessage);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			if ("".equals(msg)) msg = null;
			// A success code overrides any message, so commit sees the empty string it treats as
			// success.
			if("10000".equals(code)){
				msg="";
			}
			return msg;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
}
