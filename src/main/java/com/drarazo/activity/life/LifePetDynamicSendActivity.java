/*
 * Lets the user write a text post, attach up to six photos from the camera or a gallery picker,
 * and send both to a server. img_filePaths is the one list that the grid adapter, the click
 * handlers, the picker handling and the upload all share; a trailing null entry marks the add
 * slot, whose tap opens the photo menu. Commit runs on a worker thread that encodes each image
 * path to a string, posts a form and passes the parsed reply to myHandler on the main thread,
 * which shows a toast and finishes on success. The draft text is kept across recreation in
 * GloableParams.saveMap and in the "dongtai_content" preference.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
 * The grid shows img_filePaths entry by entry, so every change to the list must be followed by
 * notifyDataSetChanged or setAdapter to become visible.
 */
public class LifePetDynamicSendActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout go_back_layout;                     // 返回
	private TextView commit_btn;                    		 // 发表按钮
	private EditText advice_content_et;                      // 内容
	/**
	 * Request code for the camera; onActivityResult tells it apart from RESULT_DELECT.
	 */
	private static final int RESULT_CAMERA = 0;              // 启动照相机   
	private MyAdapter adapter;                               // 图片适配器
	private String img_file_path;                            // 图片路径
	private PropertyGridView gridview_imgs;                  // 显示图片相册
	private List<String> images;                             // 转换后的字符串
	private Bitmap bitmap;
	private PopupWindow popupWindow;                         
	private String dynamicContent;
	private String userid;
	private String token;
	private String type_id; // 提交的类型
	private String type;
	/**
	 * Reused for each upload and cleared at the start of up_bitmap, so the list handed to the bean
	 * is this same object.
	 */
	private List<String> bitmaps = new ArrayList<String>();
	/**
	 * Holds real images plus at most one trailing null for the add slot; below the cap the null is
	 * kept last, and at update_img_counts real images it is dropped.
	 */
	public List<LifeMeixiCommitImage> img_filePaths = new ArrayList<LifeMeixiCommitImage>();
	/**
	 * Request code for the single-picture viewer, whose result can ask for the tapped image to be
	 * removed.
	 */
	private static final int RESULT_DELECT = 1;
	/**
	 * Static, so it is shared by every instance of this activity; it is set on each grid tap and
	 * read later by deleteImg when the viewer returns.
	 */
	private static int click_position = -1;
	private boolean isdelete = false;
	private HttpClientUtil client = new HttpClientUtil();
	private static final int SUCCESS = 1;
	private static final int FAILURE = 0;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_meixiquan_commit);
		// May be null; findViewById then falls back to the type_id stored in saveMap.
		type_id = getIntent().getStringExtra("meixiType");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A new map is built on each save, and the activityType tag lets findViewById apply it
		// only to this screen.
		GloableParams.saveMap = new HashMap<String, String>();
		
		dynamicContent = advice_content_et.getText().toString().trim();
		
		GloableParams.saveMap.put("activityType", "life_meixiquan_activity");
		GloableParams.saveMap.put("content", dynamicContent);
		// Also written to preferences, because onStart reloads the text from there rather than
		// from saveMap.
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
		
		go_back_layout.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		
		ScreenUtils.initScreen(this);
		gridview_imgs = (PropertyGridView) findViewById(R.id.gridview_imgs);
		adapter = new MyAdapter(this);
		gridview_imgs.setAdapter(adapter);
		gridview_imgs.setOnItemClickListener(itemClickListener);
		
		// setMessages calls initdate itself when the intent carries no picker result, so both
		// branches start the grid with an add slot.
		Intent intent = getIntent();
		if (intent != null) {
			setMessages(intent);
		} else {                                        // 首次进入时，加载加号按钮
			initdate();
		}
		
		if(GloableParams.saveMap!=null){
			String activityType = GloableParams.saveMap.get("activityType");
			
			if("life_meixiquan_activity".equals(activityType)){
				advice_content_et.setText(GloableParams.saveMap.get("content"));
			}
			
			// The saved type_id only fills a missing value and never replaces one that came with
			// the intent.
			if("life_meixiquan_activity".equals(activityType) && type_id == null){
				type_id = GloableParams.saveMap.get("type_id");
			}
		}
		
		
		// Syncs the preference with the restored text so the reload in onStart shows the same
		// text.
		dynamicContent = advice_content_et.getText().toString().trim();
		SharedPreHelper.getInstance().setData("dongtai_content", dynamicContent);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.go_back_layout:                     // 返回
			finish();
			break;
		case R.id.commit_btn:
			// Trimmed, so text made only of whitespace counts as empty and is refused.
			dynamicContent = advice_content_et.getText().toString().trim();
			
			if(dynamicContent.equals("")){
				showToast("请输入内容");
				return;
			}
			showProgressDialog("正在发布...");
			// The progress dialog opened here is dismissed by myHandler when the worker thread
			// reports back.
			commit();                                 // 点击提交，提交数据至服务器
			break;
		}
	}

	@Override
	protected void processLogic() {
	}

	/**
	 * Puts img_file_path into the add slot and appends a new add slot while there is room; e.g.
	 * [A, null] becomes [A, B, null], [A..E, null] becomes [A..F] with no slot, and an empty list
	 * becomes [null].
	 */
	private void initdate() {
		
		// Sizes here include the trailing null, so a size of 6 means five images and the add slot.
		if (img_filePaths.size() > 0 && img_filePaths.size() < update_img_counts) {
			LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
			commit_imagePathsInfo.setImagePath(img_file_path);
			img_filePaths.set(img_filePaths.size() - 1, commit_imagePathsInfo);
			img_filePaths.add(null);
		} else if (img_filePaths.size() == 0) {
			img_filePaths.add(null);
		} else if (img_filePaths.size() == update_img_counts) {
			LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
			commit_imagePathsInfo.setImagePath(img_file_path);
			img_filePaths.set(img_filePaths.size() - 1, commit_imagePathsInfo);
		}
		// Setting the adapter again makes the grid redraw every cell.
		gridview_imgs.setAdapter(adapter);
	}
	 
	/**
	 * Maximum number of grid cells, counting the add slot while the list is below the cap.
	 */
	private int update_img_counts = 6;
	
	private class Img_Holder {
		private ImageView imageView;
		private ImageView add_delete_image;
	}

	/**
	 * getItem returns the position rather than the entry, so callers read img_filePaths directly.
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
			loader = new SDCardImageLoader(ScreenUtils.getScreenW(),ScreenUtils.getScreenH());
			
		}

		@Override
		public int getCount() {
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
				convertView = img_inflater.inflate(R.layout.caa_gridview_item,null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.advice_img);
				holder.add_delete_image = (ImageView) convertView.findViewById(R.id.add_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (Img_Holder) convertView.getTag();
			}
			// A null entry keeps the inflated layout unchanged, which is how the add slot is
			// drawn.
			if(img_filePaths.get(position)!=null){
				// 显示添加小红点
				if (img_filePaths.get(position).isIsdelete() == true) {
					holder.add_delete_image.setVisibility(View.VISIBLE);
				} else {
					holder.add_delete_image.setVisibility(View.GONE);
				}
			
				String imagePath = img_filePaths.get(position).getImagePath();
				// The path is stored on the ImageView before the asynchronous load so the view
				// carries the path it is meant to show.
				holder.imageView.setTag(imagePath);
				
				loader.loadImage(3, imagePath, holder.imageView);
				
				
			}
			
			return convertView;
		}

	}

	// 删除图片
	private void deleteImg() {
		// 满3张时，去掉所点击的图片并补上加号位置
		if (img_filePaths.size() == update_img_counts && img_filePaths.get(update_img_counts - 1) != null) {
			// When all six cells hold images, removing the tapped one also appends a null so the
			// add slot returns; e.g. [A..F] minus C gives [A, B, D, E, F, null].
			img_filePaths.remove(click_position);
			img_filePaths.add(null);
		} else { // 其它情况下， 都不添加 none_img，只去掉 所点击的图片
			// Below the cap the add slot already exists, so only the tapped entry is removed.
			img_filePaths.remove(click_position);
		}
		gridview_imgs.setAdapter(adapter);
	}

	// 提交请求
	private void commit() {
		
		// Image encoding and the HTTP post run off the main thread; results come back only as
		// Messages to myHandler.
		new Thread() {
			@Override
			public void run() {
				LifeMeixiquanDynamicBean dynamicBean = new LifeMeixiquanDynamicBean();
				// Only non-null entries are encoded, so the add slot never reaches the request.
				images = up_bitmap();
				dynamicBean.setPics(images);
				
				String repair = sendNeighborDynamic(dynamicBean); // 发布数据
				// A null result means the reply could not be parsed as JSON; it is turned into the
				// generic failure text.
				if (repair == null) repair = "发布失败";
				
				Message message = Message.obtain();
				if (repair != null) {
					// sendNeighborDynamic returns an empty string only when the server code
					// signals success.
					if ("".equals(repair)) {
						message.what = SUCCESS;
						myHandler.sendMessage(message);
					} else {
						message.what = FAILURE;
						message.obj = repair;
						myHandler.sendMessage(message);
					}
				}
			}
		}.start();

	}

	// 收集图片路径
	private List<String> imagePathsToString() {
		
		List<String> imagePathsList = new ArrayList<String>();
		// Skips null entries so the add slot adds no path.
		for (int j = 0; j < img_filePaths.size(); j++) { // 图片路径转化成字符串
			if (img_filePaths.get(j) != null) {
				imagePathsList.add(img_filePaths.get(j).getImagePath());
			}
		}
			
		return imagePathsList;
	}

	// 图片转换成字符串
	private List<String> up_bitmap() {
		
		// Cleared first so a second commit does not send the images of the first one again.
		bitmaps.clear();
		for (int j = 0; j < img_filePaths.size(); j++) { // 按路径把图片转化成字符串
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
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
		// Empties both shared lists when the activity is destroyed.
		img_filePaths.removeAll(img_filePaths);
		bitmaps.removeAll(bitmaps);
		System.gc();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Clearing saveMap here stops an old saved state from being applied to a later launch of
		// the screen.
		GloableParams.saveMap = null;
		advice_content_et.setText(SharedPreHelper.getInstance().getStringData("dongtai_content"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CAMERA) {
			
			if (resultCode == RESULT_OK) {
				// The photo was written to PictureUtil.mCurrentPhotoPath; it is added to the
				// gallery and then placed in the add slot by initdate.
				PictureUtil.galleryAddPic(this, PictureUtil.mCurrentPhotoPath);
				img_file_path = PictureUtil.mCurrentPhotoPath;
				initdate();    // 加载拍好的照片

			} else {
				// On cancel or failure the file made for the capture is removed so no empty image
				// is left behind.
				PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath);
			}
		} else if (requestCode == RESULT_DELECT) {

			if(data!=null){
				Log.i("TT", resultCode + "====resultCode"+"  ...." +data);
				// The viewer asks for removal by putting "delete" under the "delete" key; the
				// entry removed is the one at click_position.
				if (((Bundle) data.getExtras()).get("delete").equals("delete")) {
					deleteImg();
				}
			}
			
		} 

	}

	// 提示确认对话框
	private void querendialog() {
		dynamicContent = advice_content_et.getText().toString().trim();
		if ("".equals(dynamicContent) 
				&& (img_filePaths == null || img_filePaths.size() <= 1)) {    
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你是否要放弃当前编辑的内容？");
			builder.setTitle("提示!");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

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

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When delete marks are showing, Back clears them and stays on the screen instead of
			// leaving.
			if (isdelete == true) {
				if (img_filePaths != null) {
					for (int i = 0; i < img_filePaths.size(); i++) {
						if (img_filePaths.get(i) != null) {
							img_filePaths.get(i).setIsdelete(false);
							adapter.notifyDataSetChanged();
							isdelete = false;
						}
					}
				}
			} else {
				querendialog();
			}
			// Returning true consumes Back, so the screen closes only through finish calls in
			// querendialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {      // 图片的点击事件

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			click_position = position;
			
			// Only a null at the last position is the add slot; tapping it opens the camera and
			// gallery menu.
			if (position == img_filePaths.size() - 1
					&& img_filePaths.get(position) == null) {
				pop_Input();
			} else if (img_filePaths.get(position).isIsdelete() == true) {
				if (isdelete == true) {
					deleteImg();
				}
			} else {
				// Opened for a result so that a removal request from the viewer reaches
				// onActivityResult.
				Intent start_int = new Intent(LifePetDynamicSendActivity.this,ShowSinglePictureActivity.class);
				start_int.putExtra("img", img_filePaths.get(position).getImagePath());
				start_int.putExtra("position", position);
				startActivityForResult(start_int, RESULT_DELECT);
			}

		}

	};

	
	private void pop_Input() { // 弹出菜单

		// 为弹出窗口实例化设置内容
		View view = View.inflate(this, R.layout.person_menu, null);

		// 取屏幕宽度作为弹出窗口宽度
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The popup takes the full display width and is anchored to the bottom of the window.
		int screenwith = window.getDefaultDisplay().getWidth();
		// 实例化一个弹出窗口
		popupWindow = new PopupWindow(view, screenwith, WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口的焦点
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);// 设置可以外部点击取消
		// PopupWindow dismisses on an outside touch only when a background drawable is set, so
		// this line makes setOutsideTouchable work.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		// 拍照按钮
		view.findViewById(R.id.personcamera).setOnClickListener(new View.OnClickListener() {  // 拍照按钮
			public void onClick(View v) {

				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				try {
					// The camera writes the full image to the new file, and onActivityResult later
					// reads PictureUtil.mCurrentPhotoPath.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PictureUtil.createImageFile()));
					intent.putExtra("return-data", true);
					startActivityForResult(intent, RESULT_CAMERA);
					popupWindow.dismiss();
				} catch (IOException e) {
					e.printStackTrace();
					popupWindow.dismiss();
					showToast("无法创建图片文件");
				}
			}
		});
		// 选择按钮
		view.findViewById(R.id.personimageku).setOnClickListener(new View.OnClickListener() {  // 图库按钮
			public void onClick(View v) {
				// Started without a result; picked paths come back in this activity's intent under
				// "code" and "paths", which setMessages reads.
				Intent intent = new Intent(getApplicationContext(),PhotoWallActivity.class);
				intent.putExtra("activity", LifePetDynamicSendActivity.class);
				intent.putExtra("hasimagelist",(Serializable) img_filePaths);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				popupWindow.dismiss();
			}
		});
		// 取消按钮
		view.findViewById(R.id.personcancel).setOnClickListener(new View.OnClickListener() {  // 取消按钮
			public void onClick(View v) {
				// 销毁弹出框
				popupWindow.dismiss();
			}
		});
	}

	// 处理从相册选择后返回的图片路径
	private void setMessages(Intent intent) {
		// A plain launch with no picker result only gets the add slot.
		if (!intent.hasExtra("code") || !intent.hasExtra("paths")) { // 没有选图结果时，加载加号按钮
			initdate();
		} else {
			List<LifeMeixiCommitImage> img_files = new ArrayList<LifeMeixiCommitImage>();
			int code = intent.getIntExtra("code", 0);
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			
			boolean hasUpdate = false;
		
			// Only code 100 is handled; any other code leaves img_filePaths untouched.
			if (code == 100) {
				boolean isadd = false;
				if (paths == null || paths.size() <= 0) {
					return;
				}

				if (img_filePaths != null) {
					// 如果集合里面有数据
					if (img_filePaths.size() > 0) {
						for (String path : paths) {
							for (int i = 0; i < img_filePaths.size(); i++) {
								if (img_filePaths.get(i).getImagePath().equals(path)) {

								} else {
									isadd = true;
								}
							}
							if (isadd == true) {
								// Stops adding once update_img_counts entries exist and tells the
								// user the limit.
								if (img_filePaths.size() == update_img_counts) {
									Utility.showToast(this, "最多可添加" + update_img_counts + "张图片。");
									break;
								} else {
									LifeMeixiCommitImage info = new LifeMeixiCommitImage();
									info.setImagePath(path);
									info.setIsdelete(false);
									img_filePaths.add(info);
									hasUpdate = true;
									isadd = false;
								}
							}
						}
					} else {
						// With an empty list each path is added up to the cap; e.g. seven paths
						// add six images, show the limit toast and leave no add slot.
						for (String path : paths) {
							if (img_filePaths.size() == update_img_counts) {
								Utility.showToast(this, "最多可添加" + update_img_counts+ "张图片。");
								break;
							} else {
								LifeMeixiCommitImage info = new LifeMeixiCommitImage();
								info.setImagePath(path);
								info.setIsdelete(false);
								img_filePaths.add(info);
								hasUpdate = true;
							}
						}

					}
				}
				// 如果有添加图片,加上加号图片
				if (img_filePaths.size() > 0 && img_filePaths.size() < update_img_counts) {
					img_filePaths.add(null);
				}
				if (hasUpdate) {
					adapter.notifyDataSetChanged();
				}
			}
		}

	}
	
	/**
	 * 发送邻里动态 
	 * @param dynamicBean 发送动态实体（图片，内容）
	 * @return 成功时为空串，失败时为服务器返回的提示，解析失败时为 null
	 */
	public String sendNeighborDynamic(LifeMeixiquanDynamicBean dynamicBean){
		Map<String, String> map = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
		map.put("userid", userid);
		map.put("token", token);
		map.put("content", dynamicContent);
		// Every post goes out with type "3" and the "street" preference as its address.
		map.put("type", "3");
		map.put("address", SharedPreHelper.getInstance().getStringData("street"));
		Log.e("TAG",  "。。。。。。。。。。。。。。。userid" + userid);
		Log.e("TAG",  "。。。。。。。。。。。。。。。dynamicContent" + dynamicContent);
		for (int i = 0; i < dynamicBean.getPics().size(); i++) {
			// Encoded images are sent as img[0], img[1], and so on, in grid order.
			map.put("img[" + i +"]", dynamicBean.getPics().get(i));
		}
		Log.e("TAG",  "。。。。。。。。。。。。。。。" + dynamicBean.getPics().size());
		String sendNeighMessage = client.sendPost("http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg", map);
		Log.e("TAG",  "。。。。。。。。。。。。。。。" + sendNeighMessage);
		String strMsg = null;
		try {
			JSONObject jsonObject = new JSONObject(sendNeighMessage);
			String result = jsonObject.optString("code");
			strMsg = jsonObject.optString("msg");

			// Code "10000" is success, which the caller reads as an empty string; any other code
			// returns the server's msg, or generic failure text when msg is empty.
			if("10000".equals(result)){
					strMsg = "";
				} else if ("".equals(strMsg)) {
					strMsg = "发布失败";
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strMsg;
	}
	
	/**
	 * Created when the activity is built, so it runs its messages on the main thread and can touch
	 * views and finish the activity.
	 */
	@SuppressLint("NewApi")
	Handler myHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			dismissProgressDialog();
			switch(msg.what)
			{
				case SUCCESS: // 成功
					showToast("发表成功");
					commit_btn.setOnClickListener(LifePetDynamicSendActivity.this);
					Intent intent = new Intent();
					// Reports RESULT_OK to the screen that started this one before closing.
					setResult(RESULT_OK,intent );
					LifePetDynamicSendActivity.this.finish();
					break;
					
				case FAILURE:
					showToast((String) msg.obj);	
					commit_btn.setOnClickListener(LifePetDynamicSendActivity.this);				
					break;
				default: 
					break;
			}
		}
	};
	
}
