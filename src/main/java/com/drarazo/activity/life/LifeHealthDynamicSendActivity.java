/*
 * Lets a user write a text post, attach up to six photos and send them to a server. Photos live in
 * img_filePaths, where a trailing null entry stands for the grid's "add" cell; MyAdapter draws the
 * list, and tapping that cell opens a camera/gallery popup. Camera shots return through
 * onActivityResult and gallery picks arrive as intent extras read by setMessages; both grow the
 * list. On commit, a worker thread converts each path with ImagetoArray, posts the form, and
 * passes the outcome to myHandler on the main thread. Draft text is kept across recreation through
 * GloableParams.saveMap and the "dongtai_content" preference.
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
 * 社区-邻里动态-发布
 */
public class LifeHealthDynamicSendActivity extends BaseActivity implements View.OnClickListener {
	private PopupWindow popupWindow;
	private Bitmap bitmap;
	private EditText advice_content_et;
	private PropertyGridView gridview_imgs;
	/**
	 * SUCCESS/FAILURE are myHandler message codes, while RESULT_CAMERA/RESULT_DELECT are request
	 * codes for startActivityForResult, so the shared values 0 and 1 never meet in the same
	 * switch.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILURE = 0;
	private static final int RESULT_CAMERA = 0;
	private static final int RESULT_DELECT = 1;
	/**
	 * Re-read from the edit box before each use, so it holds the latest trimmed text.
	 */
	private String dynamicContent;//邻里动态内容
	private TextView commit_btn;
	private LinearLayout go_back_layout;
	private MyAdapter adapter;

	/**
	 * Read from SharedPreHelper in findViewById and sent with every post.
	 */
	private String userid;//用户ID
	private String token;//用户密钥

	private HttpClientUtil client = new HttpClientUtil();

	/**
	 * One string per image from ImagetoArray, refilled by up_bitmap on each commit.
	 */
	private List<String> bitmpas = new ArrayList<String>();
	/**
	 * Grid model: a null element is the add cell and stays last while there are fewer than
	 * update_img_counts photos.
	 */
	public List<LifeMeixiCommitImage> img_filePaths = new ArrayList<LifeMeixiCommitImage>();
	private String type_id;
	/**
	 * Static, so it is shared by all instances; set by each grid click and read later by
	 * deleteImg, including when the delete arrives through onActivityResult.
	 */
	private static int click_position = -1;
	private String img_file_path;
	/**
	 * Caps the list at six entries; once six photos are held, the add cell is dropped.
	 */
	private int update_img_counts = 6;
	/**
	 * Gates deletion from the grid and changes what the back key does.
	 */
	private boolean isdelete = false;
	private List<String> images;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_meixiquan_commit);
		// May be null here; findViewById then falls back to the value kept in saveMap.
		type_id = getIntent().getStringExtra("meixiType");
	}

	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		GloableParams.saveMap = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
		GloableParams.saveMap.put("activityType", "life_meixiquan_activity");
		GloableParams.saveMap.put("content", dynamicContent);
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
		// When no gallery extras are present, setMessages itself falls back to initdate, which
		// seeds the list with the add cell.
		Intent intent = getIntent();
		if(intent!=null){
			setMessages(intent);
		}else{
			initdate();
		}
		//恢复保存的编辑内容
		if (GloableParams.saveMap != null) {
			String nowActivityTypeId = GloableParams.saveMap.get("activityType");
			if ("life_meixiquan_activity".equals(nowActivityTypeId)) {
				advice_content_et.setText(GloableParams.saveMap.get("content"));
			}

			if ("life_meixiquan_activity".equals(nowActivityTypeId) && type_id == null) {
				type_id = GloableParams.saveMap.get("type_id");
			}
		}
		//保存输入框中输入的数据
		dynamicContent = advice_content_et.getText().toString().trim();
		SharedPreHelper.getInstance().setData("dongtai_content", dynamicContent);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
			case R.id.go_back_layout:
				finish();
				break;
			case R.id.commit_btn:
				dynamicContent = advice_content_et.getText().toString().trim();
				if (dynamicContent.equals("")) {
					showToast("请输入内容");
				} else {
					showProgressDialog("正在发布...");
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

	/**
	 * Caches a cell's two image views so recycled views skip the lookups.
	 */
	private class Img_Holder {
		private ImageView imageView;
		private ImageView add_delete_image;
	}
	//gridview图片显示适配器
	private class MyAdapter extends BaseAdapter {
		private Context imgs_Context;
		private FinalBitmap img_bp;
		private LayoutInflater img_inflater;
		private SDCardImageLoader loader;

		public MyAdapter(Context context) {
			this.imgs_Context = context;
			img_bp = FinalBitmap.create(imgs_Context);
			img_inflater = LayoutInflater.from(imgs_Context);
			loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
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
				convertView = img_inflater.inflate(R.layout.caa_gridview_item, null);//caa_gridview_item
				holder.imageView = (ImageView) convertView.findViewById(R.id.advice_img);
				holder.add_delete_image = (ImageView) convertView.findViewById(R.id.add_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (Img_Holder) convertView.getTag();
			}

			// The null add cell gets no image load and no delete-icon change.
			if (img_filePaths.get(position) != null) {
				if (img_filePaths.get(position).isIsdelete()) {
					holder.add_delete_image.setVisibility(View.VISIBLE);
				} else {
					holder.add_delete_image.setVisibility(View.GONE);
				}
				String ImagePath = img_filePaths.get(position).getImagePath();

				holder.imageView.setTag(ImagePath);
				loader.loadImage(3, ImagePath, holder.imageView);

			}
			return convertView;
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Stored before branching so deleteImg and the viewer's reply know which entry to
			// remove.
			click_position = position;
			if (position == img_filePaths.size() - 1 && img_filePaths.get(position)==null) {
				pop_Input();
			} else {
				if (img_filePaths.get(position).isIsdelete()) {
					if (isdelete) {
						deleteImg();
					}
				} else {
					//点击查看单张图片activity
					Intent start_int = new Intent(LifeHealthDynamicSendActivity.this, ShowSinglePictureActivity.class);
					start_int.putExtra("img",img_filePaths.get(position).getImagePath());
					start_int.putExtra("position",position);
					startActivityForResult(start_int, RESULT_DELECT);
				}
			}

		}
	};
	/**
	 * Puts img_file_path into the add cell's slot. Example: [a, null] with new path c becomes [a,
	 * c, null]; an empty list becomes [null]; at six entries the last slot is overwritten and no
	 * add cell is appended. Resetting the adapter redraws the grid.
	 */
	private void initdate() {
		if(img_filePaths.size() > 0 && img_filePaths.size() < update_img_counts){
			LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
			commit_imagePathsInfo.setImagePath(img_file_path);
			img_filePaths.set(img_filePaths.size() - 1, commit_imagePathsInfo);
			img_filePaths.add(null);
		}else if (img_filePaths.size() == 0) {
			img_filePaths.add(null);
		}else if(img_filePaths.size() == update_img_counts){
			LifeMeixiCommitImage commit_imagePathsInfo = new LifeMeixiCommitImage();
			commit_imagePathsInfo.setImagePath(img_file_path);
			img_filePaths.set(img_filePaths.size() - 1, commit_imagePathsInfo);
		}
		gridview_imgs.setAdapter(adapter);
	}
/**
 * When six photos fill the list, removal also appends null so the add cell returns: [p1..p6] minus
 * index 2 gives [p1, p2, p4, p5, p6, null]. Otherwise the add cell already exists and only the
 * entry goes.
 */
private void deleteImg(){
	if(img_filePaths.size() == update_img_counts && img_filePaths.get(update_img_counts - 1) != null){
		img_filePaths.remove(click_position);
		img_filePaths.add(null);
	}else{
		img_filePaths.remove(click_position);
	}
	gridview_imgs.setAdapter(adapter);
}
	/**
	 * Created on the main thread, so it runs UI work for the worker in commit; the dialog is
	 * closed before either outcome.
	 */
	Handler myHandler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
				case FAILURE:
					showToast((String) msg.obj);
					// FAILURE carries the server's message or the generic failure text in msg.obj.
					commit_btn.setOnClickListener(LifeHealthDynamicSendActivity.this);
					break;
				case SUCCESS:
					showToast("发表成功");
					commit_btn.setOnClickListener(LifeHealthDynamicSendActivity.this);
					Intent intent = new Intent();
					// RESULT_OK tells the caller a post was made.
					setResult(RESULT_OK, intent);
					finish();
					break;
			}
		}
	};

	/**
	 * Runs image conversion and the HTTP post off the main thread. sendNeighborDynamic returns ""
	 * for success, a message for failure or null, and null is replaced by the generic failure
	 * text.
	 */
	private void commit() {//异步提交动态
		new Thread() {
			public void run() {
				LifeMeixiquanDynamicBean dynamicBean = new LifeMeixiquanDynamicBean();
				images = up_bitmap();
				dynamicBean.setPics(images);
				String message = sendNeighborDynamic(dynamicBean);
				if (message == null) message = "发布失败";
				Message msg = Message.obtain();
				if (message != null) {
					if ("".equals(message)) {
						msg.what = SUCCESS;
						myHandler.sendMessage(msg);
					} else {
						msg.what = FAILURE;
						msg.obj = message;
						myHandler.sendMessage(msg);
					}
				}
			}

		}.start();
	}

	/**
	 * Collects the non-null paths, skipping the add cell.
	 */
	private List<String> imagePathsToString(){
		List<String> imagePathsList = new ArrayList<String>();
		for (int i = 0; i < img_filePaths.size(); i++) {

			if(img_filePaths.get(i)!=null){
				imagePathsList.add(img_filePaths.get(i).getImagePath());
			}
		}
		return imagePathsList;
	}
	
	/**
	 * Returns the bitmpas list itself, not a copy, so images and bitmpas refer to the same list.
	 */
	private List<String> up_bitmap() {
		bitmpas.clear();
		for (int i = 0; i < img_filePaths.size(); i++) {

			if(img_filePaths.get(i)!=null){
				bitmpas.add(ImagetoArray.imagetoArray(img_filePaths.get(i).getImagePath()));
			}
		}
        Debuger.log_e(bitmpas.size()+"bitmaps");
		return bitmpas;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭activity时将bitmap回收
		if(bitmap != null){
			if(bitmap.isRecycled()){
				bitmap.recycle();
				System.gc();
			}
		}
		//清空图片集合
		img_filePaths.removeAll(img_filePaths);
		bitmpas.removeAll(bitmpas);
        System.gc();
	}

	@Override

	protected void onStart() {
		super.onStart();
		// Clearing saveMap means a later recreation restores only what onSaveInstanceState writes
		// after this point.
		GloableParams.saveMap = null;
		advice_content_et.setText(SharedPreHelper.getInstance().getStringData("dongtai_content"));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On OK, the photo at PictureUtil.mCurrentPhotoPath is added to the gallery and put in the
		// grid through initdate; on cancel, its temporary file is deleted.
		if (requestCode == RESULT_CAMERA) {
			//拍摄后存入相册
			if (resultCode == RESULT_OK) {
				//存入相册
				PictureUtil.galleryAddPic(this, PictureUtil.mCurrentPhotoPath);
				img_file_path = PictureUtil.mCurrentPhotoPath;
				//将图片显示在控件中
				initdate();
			} else{//取消拍摄
				PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath);
			}
		}else if(requestCode == RESULT_DELECT && data!=null){//删除
			Log.i("TT", resultCode+"====resultCode  ...."+data);
			if(data.getExtras().get("delete").equals("delete")){
				deleteImg();
			}
		}
	}

	//返回一个dialog提醒窗口
	private void querendialog() {
		dynamicContent = advice_content_et.getText().toString().trim();
		if ("".equals(dynamicContent)&&(img_filePaths==null|| img_filePaths.size()<=1)) {
			finish();
		} else {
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed: in delete mode it clears every photo's delete flag and leaves
		// the mode, otherwise it goes through querendialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕获返回键的按键事件
			if(isdelete){

				if(img_filePaths!=null){
					for (int i = 0; i < img_filePaths.size(); i++) {
						if(img_filePaths.get(i)!=null){
							img_filePaths.get(i).setIsdelete(false);//释放删除图标，即设置成（false）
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
	/**
	 * pop选择框
	 */
	private void pop_Input() {
		View view = View.inflate(this, R.layout.person_menu, null);

		WindowManager window = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int screenwith = window.getDefaultDisplay().getWidth();

		popupWindow = new PopupWindow(view, screenwith, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so outside touches can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// 拍照
		view.findViewById(R.id.personcamera).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					// "output" is the MediaStore extra that makes the camera write to the file
					// from PictureUtil.createImageFile; onActivityResult then reads the path from
					// PictureUtil.mCurrentPhotoPath.
					intent.putExtra("output", Uri.fromFile(PictureUtil.createImageFile()));
					intent.putExtra("return-data", true);
					startActivityForResult(intent, RESULT_CAMERA);
					popupWindow.dismiss();
				} catch (IOException e) {
					e.printStackTrace();
					// A failure to create the file closes the popup and shows a retry toast
					// instead of starting the camera.
					popupWindow.dismiss();
					showToast("无法启动相机，请重试");
				}

			}
		});

		//图库
		view.findViewById(R.id.personimageku).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent= new Intent(getApplicationContext(),PhotoWallActivity.class);//图库选择器Activity
				intent.putExtra("activity",LifeHealthDynamicSendActivity.class);//传值
				// The picker is started without a result code; its picks are read by setMessages
				// from this activity's intent, not by onActivityResult.
				intent.putExtra("hasimagelist",(Serializable)img_filePaths);//传list值
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				popupWindow.dismiss();
			}
		});
		// 取消
		view.findViewById(R.id.personcancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	//接收从图库选择多个图片传递的code
	private void setMessages(Intent intent){
		if(intent.hasExtra("code") && intent.hasExtra("paths")){
			List<String> newList = new ArrayList<String>();
			int code = intent.getIntExtra("code", 0);
			ArrayList<String> paths =  intent.getStringArrayListExtra("paths");
			boolean hasUpdate = false;
			if(code == 100){
				boolean isadd = false;
				if(paths!=null && paths.size()>0){
					if(img_filePaths != null){
						if(img_filePaths.size()>0){
							for(String taht:paths){
								for (int i = 0; i < img_filePaths.size(); i++) {
									// A path is appended when any existing entry's path differs
									// from it.
									if(!(img_filePaths.get(i).getImagePath().equals(taht))){
										isadd = true;
									}
								}
								if(isadd){
									// Stops at six entries with a toast naming the cap.
									if(img_filePaths.size() == update_img_counts){
										Utility.showToast(this, "最多可添加" + update_img_counts + "张图片。");

										break;
									}
									LifeMeixiCommitImage spxinfo = new LifeMeixiCommitImage();
									spxinfo.setImagePath(taht);
									spxinfo.setIsdelete(false);
									img_filePaths.add(spxinfo);
									hasUpdate = true;
									isadd = false;
								}
							}
						}else{
							for(String taht:paths){
								if(img_filePaths.size() == update_img_counts){
									Utility.showToast(this, "最多可添加" + update_img_counts + "张图片。");

									break;
								}
								LifeMeixiCommitImage spxinfo = new LifeMeixiCommitImage();
								spxinfo.setImagePath(taht);
								spxinfo.setIsdelete(false);
								img_filePaths.add(spxinfo);
								hasUpdate = true;
							}
						}
					}
					//添加一项空的item用于显示添加按钮
					if(img_filePaths.size() > 0 && img_filePaths.size() < update_img_counts){
						img_filePaths.add(null);
					}
					//更新GridView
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
	 * 邻里发表动态保存
	 */
	public String sendNeighborDynamic(LifeMeixiquanDynamicBean dynamicBean) {
		String result = null;

		Map<String, String> map = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();

		map.put("userid", userid);
		map.put("token", token);
		map.put("content", dynamicContent);
		// Each picture string goes in as its own field, img[0], img[1] and so on, in list order.
		map.put("type", "2");
		map.put("address", SharedPreHelper.getInstance().getStringData("street"));
		Log.e("TAG","。。。。。。。。。。。。。。。userid"+userid);
		Log.e("TAG","。。。。。。。。。。。。。。。dynamicContent"+dynamicContent);
		for (int i = 0; i < dynamicBean.getPics().size(); i++) {
			map.put("img["+i+"]", dynamicBean.getPics().get(i));
		}
		Log.e("TAG","。。。。。。。。。。。。。。。"+dynamicBean.getPics().size());
		String sendNeighMessage = client.sendPost("http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg", map);
		Log.e("TAG","。。。。。。。。。。。。。。。"+sendNeighMessage);
		try {
			JSONObject jsonObject = new JSONObject(sendNeighMessage);
			String code = jsonObject.optString("code");
			result = jsonObject.optString("msg");
			// An empty msg becomes null so commit shows the generic failure text, unless the code
			// marks success.
			if ("".equals(result)) result = null;
			if ("10000".equals(code)) {
				result = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
