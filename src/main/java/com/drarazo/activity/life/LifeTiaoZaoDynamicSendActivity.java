/*
 * Lets the user write a text post with up to six images and send it to the server. The images live
 * in img_filePaths, which the grid adapter draws and which ends in a null "add" slot while fewer
 * than six images are held. Camera results, intent extras read in setMessages, and deletions all
 * reshape that list through initdate and deleteImg. Sending runs on a worker thread that encodes
 * each image with ImagetoArray, posts the form in sendNeighborDynamic and reports back through
 * myHandler. Typed text is kept in preferences under "dongtai_content" and in
 * GloableParams.saveMap so it reappears when the screen is rebuilt.
 */
package com.drarazo.activity.life;

import android.annotation.SuppressLint;
import android.app.Activity;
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
 * 发布动态
 */
public class LifeTiaoZaoDynamicSendActivity extends BaseActivity implements
		View.OnClickListener {
	
	private LinearLayout go_back_layout;
	private TextView commit_btn;
	private EditText advice_content_et;
	private PropertyGridView gridview_imgs;
	private MyAdapter adapter;
	private boolean isdelete = false;
	/**
	 * Reused by up_bitmap on each send: it is cleared, then filled with one encoded string per
	 * image, and passed on as the pictures of the post.
	 */
	private List<String> bitmaps = new ArrayList<String>();
	private Bitmap  bitmap;
	private  List<String> images;
	private HttpClientUtil client = new HttpClientUtil();
	private String dynamicContent;
	private String token;
	private String userid;
	private PopupWindow popupWindow;
	
	// 使用相机返回码 
	private static final int RESULT_CAMERA = 0;
	/**
	 * Request code for the single-picture viewer, whose result may ask for the clicked image to be
	 * deleted.
	 */
	private static final int RESULT_DELECT = 1;
	/**
	 * Static, so every instance of this activity shares the same index. It is set on each grid
	 * click and read later by deleteImg, including after returning from the viewer.
	 */
	private static int click_position = -1;
	// 拍照照片地址
	private String img_file_path;
	/**
	 * Image entries in grid order. A trailing null marks the add-picture cell while fewer than six
	 * images are held, and with six images there is no null. For example, two images give [A, B,
	 * null], size 3.
	 */
	public List<LifeMeixiCommitImage> img_filePaths = new ArrayList<LifeMeixiCommitImage>();
	// 最多6个图片
	private int update_img_counts = 6;
	private static final int SUCCESS= 1;
	private static final int FAILURE = 0;
	private String type;
	private String type_id;
	
	/**
	 * Built with no Looper argument, so it is bound to the thread that constructs the activity,
	 * the main thread. The worker thread in commit posts here, so toasts, finish and the dialog
	 * are handled on the UI thread.
	 */
	@SuppressLint("NewApi")
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dismissed first in both outcomes, because the progress dialog was shown before
			// commit started.
			dismissProgressDialog();
			switch (msg.what) {
			case SUCCESS: {
				showToast("发表成功");
				commit_btn.setOnClickListener(LifeTiaoZaoDynamicSendActivity.this);
				Intent intent = new Intent();
				// RESULT_OK tells the caller that a post was published.
				setResult(RESULT_OK, intent);
				finish();
			}
				break;
			case FAILURE:
				// msg.obj carries the server's msg text, or a fixed failure text when none came
				// back.
				showToast((String)msg.obj);
				commit_btn.setOnClickListener(LifeTiaoZaoDynamicSendActivity.this);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_meixiquan_commit);
		// May be null when the extra is absent. findViewById then falls back to the type_id saved
		// in GloableParams.saveMap.
		type_id = getIntent().getStringExtra("meixiType");
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A fresh map replaces any earlier one. findViewById checks "activityType" before it uses
		// "content" and "type_id".
		GloableParams.saveMap = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
	GloableParams.saveMap.put("activityType", "life_meixiquan_activity");
	GloableParams.saveMap.put("content", dynamicContent);
	// Also stored in preferences, because onStart clears saveMap and refills the text field from
	// this key.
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
		//判断是否有缓存，有缓存，取出来.
		ScreenUtils.initScreen(this);
		gridview_imgs = (PropertyGridView) findViewById(R.id.gridview_imgs);
		adapter = new MyAdapter(LifeTiaoZaoDynamicSendActivity.this);
		gridview_imgs.setAdapter(adapter);
		gridview_imgs.setOnItemClickListener(itemClickListener);
     	// Picks up images handed over in the intent extras. Without them, setMessages calls
     	// initdate, which seeds the list with the null add slot.
     	Intent intent = getIntent();
     	if(intent!=null){
     		setMessages(intent);
     	}else{
    		initdate();
    	}
     	// onStart sets saveMap to null, so the saved text and type_id are used only if this code
     	// runs first.
     	if(GloableParams.saveMap != null){
     		String activityType = GloableParams.saveMap.get("activityType");
     		if("life_meixiquan_activity".equals(activityType)){
     			advice_content_et.setText(GloableParams.saveMap.get("content"));
     		}
     		if("life_meixiquan_activity".equals(activityType) && type_id == null){
     			type_id = GloableParams.saveMap.get("type_id");
     		}
     	}
        // Written back so that onStart, which fills the field from "dongtai_content", shows the
        // same text the field holds now.
        dynamicContent = advice_content_et .getText().toString().trim();
        SharedPreHelper.getInstance().setData("dongtai_content", dynamicContent);
	}

	@Override
	protected void setListener() {
	}
	
	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.go_back_layout:  //返回
			finish();
			break;
		case R.id.commit_btn://发表按钮-提交动态
			dynamicContent = advice_content_et.getText().toString().trim();
			// The text is trimmed, so input of only spaces also counts as empty and nothing is
			// sent.
			if(dynamicContent.equals("")){
				showToast("请输入内容");
			}else{
				showProgressDialog("正在发布...");//显示进度框
				// The dialog stays up until myHandler receives the result and dismisses it.
				commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
	}

	/*
	 * 图片点击：添加、删除或查看
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Kept for deleteImg, which may run later from onActivityResult after the viewer
			// closes.
			click_position = position;
			// A null last entry is the add cell, so tapping it opens the camera/gallery popup
			// instead of showing a picture.
			if(position == img_filePaths.size()-1 && img_filePaths.get(position) == null){
				pop_Input();//添加图界面
			}else if(img_filePaths.get(position).isIsdelete()){
				// The image is removed only while delete mode is on; otherwise the tap does
				// nothing.
				if(isdelete){
					deleteImg();
				}
			}else{
				Intent start_int = new Intent(LifeTiaoZaoDynamicSendActivity.this,ShowSinglePictureActivity.class);
				start_int.putExtra("img", img_filePaths.get(position).getImagePath());
				start_int.putExtra("position", position);
				// The viewer is opened for a result so that a "delete" reply can remove this image
				// using click_position.
				startActivityForResult(start_int, RESULT_DELECT);
			}
		}
	};
	/**
	 * Adds the photo at img_file_path by taking the last place in the list. With 1 to 5 entries
	 * the last one is replaced and a new null is appended, so [A, null] becomes [A, new, null].
	 * With no entries only the null slot is added. With six entries the last one is replaced and
	 * no slot is added, so [A, B, C, D, E, null] becomes [A, B, C, D, E, new]. Resetting the
	 * adapter redraws the grid.
	 */
	private void initdate(){
		if(img_filePaths.size()>0 && img_filePaths.size()<update_img_counts){
		     LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
		     commit_imagePathsInfo.setImagePath(img_file_path);
		     img_filePaths.set(img_filePaths.size()-1,commit_imagePathsInfo);
		     img_filePaths.add(null);
		}else if(img_filePaths.size() == 0){
		     img_filePaths.add(null);
		}else if(img_filePaths.size() == update_img_counts){
		     LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
		     commit_imagePathsInfo.setImagePath(img_file_path);
		     img_filePaths.set(img_filePaths.size()-1,commit_imagePathsInfo);
		}
		     gridview_imgs.setAdapter(adapter);
	}
	
	/*
	 * 删除照片
	 */
	private void deleteImg(){
		// A full list of six images has no add slot, so after removing one a null slot is appended
		// to bring it back: removing index 2 from [A, B, C, D, E, F] gives [A, B, D, E, F, null].
		// Otherwise the slot already exists and the entry is simply removed.
		if(img_filePaths.size() == update_img_counts && img_filePaths.get(update_img_counts - 1) != null){
			img_filePaths.remove(click_position);
			img_filePaths.add(null);
		}else{
			img_filePaths.remove(click_position);
		}
	     gridview_imgs.setAdapter(adapter);
	}
	
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater img_inflater;
		private Context imgs_Context;
		private FinalBitmap img_bp;
		private  SDCardImageLoader loader;
		public MyAdapter(Context context) {
			imgs_Context = context;
			img_bp = FinalBitmap.create(imgs_Context);
			img_inflater = LayoutInflater.from(imgs_Context);
			loader = new SDCardImageLoader(ScreenUtils.getScreenW(),ScreenUtils.getScreenH());
		}
		@Override
		public int getCount() {
			// The count includes the null add slot, so the grid shows one more cell than there are
			// images while fewer than six are held.
			return img_filePaths.size();
		}       
		@Override
		public Object getItem(int position) {
			// Returns the position, not the entry; the code here reads img_filePaths directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Img_Holder holder = null;
			if (view == null) {
				holder = new Img_Holder();
				view = img_inflater.inflate(R.layout.caa_gridview_item, null);
				holder.imageView = (ImageView) view.findViewById(R.id.advice_img);
				holder.add_delete_image = (ImageView) view.findViewById(R.id.add_delete_image);
				view.setTag(holder);
			} else {
				holder = (Img_Holder) view.getTag();
			}
				// A null entry is the add cell, so no image is loaded and its delete badge is left
				// as it is.
				if(img_filePaths.get(position) != null){
				// The delete badge shows only for entries flagged as deletable.
				if((img_filePaths.get(position).isIsdelete())){
					holder.add_delete_image.setVisibility(View.VISIBLE);
				}else{
					holder.add_delete_image.setVisibility(View.GONE);
				}
				String imagePath = img_filePaths.get(position).getImagePath();
				holder.imageView.setTag(imagePath);
				loader.loadImage(3, imagePath, holder.imageView);
			}
			return view;
		}
	}

	private class Img_Holder {
		private ImageView imageView;
		private ImageView add_delete_image;
	}
	/**
	 * 发表帖子
	 */
	private void commit(){
		// Encoding and the HTTP post run off the main thread, and the result comes back as a
		// Message to myHandler.
		new Thread(){
			public void run() {
				LifeMeixiquanDynamicBean dynamicBean = new LifeMeixiquanDynamicBean();
				images = up_bitmap();//转为字节流
				dynamicBean.setPics(images);
				String message = sendNeighborDynamic(dynamicBean);
				// A null reply becomes a fixed failure text. The empty string that
				// sendNeighborDynamic returns on success selects SUCCESS, and any other text is
				// shown as the error.
				if (message == null) message = "发布失败";
				Message msg = Message.obtain();
				if(message != null){
					if("".equals(message)){
						msg.what = SUCCESS;
						myHandler.sendMessage(msg);
					}else{
						msg.what = FAILURE;
						msg.obj = message;
						myHandler.sendMessage(msg);
					}
				}
			};
		}.start();
	}
	/**
	 * 把img_filePaths中的图片路径转成List<String>
	 * @return
	 */
	private List<String> imagePathsToString(){
		List<String> imagePathsList = new ArrayList<String>();
		for (int j = 0; j < img_filePaths.size(); j++) {
			if (img_filePaths.get(j) != null) {
				imagePathsList.add(img_filePaths.get(j).getImagePath());
			}
		}
		return imagePathsList;
	}
	/**
	 * 把img_filePaths中的图片转换后加入bitmaps
	 * @return
	 */
	private List<String> up_bitmap(){
		// The list is cleared first so a second send attempt does not carry the images of the
		// first. The null add slot is skipped, so the returned list holds one string per image.
		bitmaps.clear();
		for (int j = 0; j < img_filePaths.size()-0; j++) {
			if (img_filePaths.get(j) != null) {//去掉添加按钮，其他分别转成字节
				bitmaps.add(ImagetoArray.imagetoArray(img_filePaths.get(j).getImagePath()));
			}
		}
		Debuger.log_e(bitmaps.size()+"bitmaps");
		return bitmaps;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
		img_filePaths.removeAll(img_filePaths);
		bitmaps.removeAll(bitmaps);
		System.gc();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The text is taken from preferences each time the activity starts, which replaces
		// whatever findViewById set from saveMap.
		GloableParams.saveMap = null;
		advice_content_et.setText(SharedPreHelper.getInstance().getStringData("dongtai_content"));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result: on success the photo file is registered with the gallery and added to the
		// list through initdate. On cancel or failure the file prepared before launching the
		// camera is deleted.
		if (requestCode == RESULT_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// 把图片添加进相册
				PictureUtil.galleryAddPic(LifeTiaoZaoDynamicSendActivity.this, PictureUtil.mCurrentPhotoPath);
				img_file_path = PictureUtil.mCurrentPhotoPath;
				initdate();
			} else {
				PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath);
			}
		} else if (requestCode == RESULT_DELECT) {
			if (data == null) {
				return;
			}else{
				Log.i("TT", resultCode+"====resultCode  ...."+data);
				// The viewer signals deletion with an extra "delete" equal to "delete", and
				// deleteImg then removes the entry at click_position.
				if(data.getExtras().get("delete").equals("delete")){
					deleteImg();
				}
			}
		}
	}
	
	/**
	 * 添加回退事件
	 */
	private void querendialog() {
		dynamicContent = advice_content_et.getText().toString().trim();
		// Asks before leaving when the text is non-empty or the list has more than one entry. A
		// list holding only the null slot, [null], with no text finishes at once.
		if(!"".equals(dynamicContent) || (img_filePaths != null && img_filePaths.size()>1)){
			AlertDialog.Builder builder = new AlertDialog.Builder(LifeTiaoZaoDynamicSendActivity.this);
			builder.setMessage("你是否要放弃当前编辑的内容？");
			builder.setTitle("提示!");
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			}else{
				finish();
			}
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. In delete mode it clears every image's delete flag and
		// leaves delete mode; otherwise it goes through the discard confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isdelete){
				if (img_filePaths != null) {
					for (int i = 0; i < img_filePaths.size(); i++) {
						if (img_filePaths.get(i) != null) {
							img_filePaths.get(i).setIsdelete(false);
							adapter.notifyDataSetChanged();
							isdelete = false;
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
	
	private void pop_Input(){
		View view = View.inflate(this, R.layout.person_menu, null);
	    WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    int screenwith = window.getDefaultDisplay().getWidth();
		popupWindow = new PopupWindow(view, screenwith,ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that taps outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		view.findViewById(R.id.personcamera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// The camera writes the photo to the file from PictureUtil.createImageFile,
					// and onActivityResult later takes the path from
					// PictureUtil.mCurrentPhotoPath.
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
		view.findViewById(R.id.personimageku).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without asking for a result, so no onActivityResult case handles the
				// gallery. setMessages reads images from the "code" and "paths" extras of the
				// intent that starts this activity.
				Intent intent = new Intent(getApplicationContext(),PhotoWallActivity.class);
				intent.putExtra("activity", LifeTiaoZaoDynamicSendActivity.class);
				intent.putExtra("hasimagelist", (Serializable)img_filePaths);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);	
				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.personcancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	private void setMessages(Intent intent){
		if(intent.hasExtra("code") && intent.hasExtra("paths")){
     		List<HashMap<String, Object>> img_dataSourcetemporary = new ArrayList<HashMap<String, Object>>();
     		int code = intent.getIntExtra("code", 0);
     		ArrayList<String> paths = intent.getStringArrayListExtra("paths");
     		boolean hasUpdate = false;
     		// Into an empty list, every path is appended until six are held, then a toast stops
     		// the loop: eight paths give six images and no add slot, and three give [p1, p2, p3,
     		// null]. Into a non-empty list, a path is appended when some existing entry has a
     		// different path.
     		if(code == 100){//相册获取成功
     			boolean isadd = false;
     			if(paths != null && paths.size()>0){
     			if(img_filePaths != null){
     			if(img_filePaths.size()>0){
     				for(String path:paths){
     					for(int i = 0;i<img_filePaths.size();i++){
     						if(!img_filePaths.get(i).getImagePath().equals(path)){
     							isadd = true;
     						}
     					}
     					if(isadd){
     				        if(img_filePaths.size() == update_img_counts){
     					        Utility.showToast(LifeTiaoZaoDynamicSendActivity.this,"最多可添加"+update_img_counts+"张图片。");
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
     				}else{
     					for(String path:paths){
     						if(img_filePaths.size() == update_img_counts){
     							Utility.showToast(LifeTiaoZaoDynamicSendActivity.this,"最多可添加"+update_img_counts+"张图片。");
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
             	// The null add slot is appended only while fewer than six entries are held.
             	if(img_filePaths.size()>0 && img_filePaths.size()<update_img_counts){
             		img_filePaths.add(null);
             }
     			// The grid is refreshed only when at least one image was added.
     			if(hasUpdate){
     				adapter.notifyDataSetChanged();
     			}
     			}
     			}
     	}else{
     		initdate();
     	}
	}
	
	/**
	 * 发布动态
	 */
	public String sendNeighborDynamic(LifeMeixiquanDynamicBean bikeDynamicInfo){
		// The form sent to the server holds userid, token, content, a fixed type "1", the address
		// from the "street" preference, and one img[i] field per encoded image, e.g. img[0],
		// img[1].
		Map<String, String> params = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
		params.put("userid", userid);
		params.put("token", token);
		params.put("content", dynamicContent);
		params.put("type","1");
		params.put("address", SharedPreHelper.getInstance().getStringData("street"));
		Log.e("TAG","。。。。。。。。。。。。。。。userid"+userid);
		Log.e("TAG","。。。。。。。。。。。。。。。dynamicContent"+dynamicContent);
		for (int i = 0; i < bikeDynamicInfo.getPics().size(); i++) {
			params.put("img[" + i + "]", bikeDynamicInfo.getPics().get(i));
		}
		
		Log.e("TAG","。。。。。。。。。。。。。。。"+bikeDynamicInfo.getPics().size());
		// sendPost returns the response body directly, so the call blocks; commit runs it on a
		// worker thread.
		String sendNeighMessage = client.sendPost("http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg", params);
		Log.e("TAG","。。。。。。。。。。。。。。。"+ sendNeighMessage);
		String  s = null;
		// Returns "" when code is "10000", the server's msg text for other codes, and null when
		// msg is empty or the body is not valid JSON. For example, {"code":"20001","msg":"x"}
		// gives "x", while {"code":"20001","msg":""} gives null, which commit turns into "发布失败".
		try {
			JSONObject jsonObject = new JSONObject(sendNeighMessage);
	    	String code = jsonObject.optString("code");
	    	s = jsonObject.optString("msg");
	    	if ("".equals(s)) s = null;
	    	if("10000".equals(code)){
	    		s = "";
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}

}
