/*
 * Builds and submits a life-event post from a form with theme, place, contact phone, start,
 * deadline and end times, free text, and a grid of attached photos. The grid is backed by
 * img_filePaths, where a null final entry stands for the add cell. Camera results, photo-wall
 * returns and deletions all edit that list and then refresh the adapter. Submitting validates the
 * fields in a fixed order; commit then encodes each photo and posts the form on a worker thread,
 * and myHandler brings the outcome back to the UI thread to finish or to show the server message.
 * Form text survives recreation through the shared GloableParams.saveMap, which
 * onSaveInstanceState writes and findViewById reads back when its activityType matches.
 */
package com.drarazo.activity.life;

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
import android.widget.PopupWindow;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.bean.LifeMeixiCommitImage;
import com.drarazo.bean.LifeMeixiquanDynamicBean;
import com.drarazo.common.GloableParams;
import com.drarazo.customer.PropertyGridView;
import com.drarazo.util.DateTimePickDialogUtil;
import com.drarazo.util.DateUtils;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEventActivity extends BaseActivity{
	
	/**
	 * Form inputs. Their trimmed text is copied into the string fields below before saving,
	 * validating or posting.
	 */
	private EditText startTime; //开始时间
	private EditText endTime;  //结束时间
	private EditText deadLine; //截止时间
	private EditText eventTheme; //主题
	private EditText eventAddress; //地点
	private EditText eventTel;  //联系人手机号
	private EditText advice_content_et; //活动内容
	
	/**
	 * Created anew on each pop_Input call; it holds the camera, album and cancel choices.
	 */
	private PopupWindow popupWindow;   //从相册获取图片的弹出框
	private PropertyGridView gridview_imgs;
	private MyAdapter adapter;
	
	private ImageView iv_start_time,// 活动运动的开始时间
	iv_end_time, // 活动运动的结束时间
	iv_dead_time;// 活动运动的截止时间
	
	private ImageView commit_btn;   //提交到信息至服务器
	private ImageView go_back_layout;
	
	/**
	 * Epoch milliseconds set by checkTime and compared in onClickEvent. They stay 0 until a parse
	 * succeeds.
	 */
	private long start = 0;
	private long end = 0;
	private long dead = 0;
	private String username;
	private String userid;
	private String token;
	private Bitmap bitmap;
	private String img_file_path;
	
	private String dynamicContent;
	private String start_time;
	private String end_time;
	private String dead_line;
	private String event_address;
    private String event_tel;
    private String  event_theme;
	
	/**
	 * Reused buffer that up_bitmap fills with one encoded string per attached photo. The same list
	 * object is handed to the bean as its pics.
	 */
	private List<String> bitmaps = new ArrayList<String>();
	private List<String> images;
	/**
	 * Cap on img_filePaths entries, the add placeholder included. setMessages stops appending once
	 * the list reaches it and adds no placeholder at that size.
	 */
	private int update_img_counts = 7;  //最多发送图片的数量
	public static List<Bitmap> img_paths = new ArrayList<Bitmap>();
	private boolean isdelete = false;
	/**
	 * Data source of the grid: one LifeMeixiCommitImage per attached photo, plus a trailing null
	 * that the adapter and the click listener treat as the add cell.
	 */
	public List<LifeMeixiCommitImage> img_filePaths = new ArrayList<LifeMeixiCommitImage>();
	/**
	 * Static, so every instance shares it. It holds the index of the most recent grid click, and
	 * deleteImg removes that index.
	 */
	private static int click_position = -1;
	// 打开相机获取图片请求码
	private static final int RESULT_CAMERA = 4;
	/**
	 * Request codes for startActivityForResult. The camera and viewer codes are matched in
	 * onActivityResult.
	 */
	private static final int RESULT_PICTURES = 5;
	private static final int RESULT_DELECT = 6;

	// 提交动态的状态码
	private static final int SUCCESS = 1;
	/**
	 * Values for the worker's Message.what; myHandler acts on SUCCESS and FAILURE.
	 */
	private static final int FAILURE = 0;
	private static final int ERROE = -1;

	private DateTimePickDialogUtil dateTimePickDialogUtil;
	/**
	 * HTTP helper used by sendNeighborDynamic from the worker thread.
	 */
	private HttpClientUtil client = new HttpClientUtil();
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_add_event);
	}
	/**
	 * 保存临时数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Runs the base class first, then replaces the whole shared map, so any form saved there
		// earlier is dropped.
		super.onSaveInstanceState(outState);
		GloableParams.saveMap = new HashMap<String, String>();
		start_time = startTime.getText().toString().trim();
		end_time = endTime.getText().toString().trim();
		dead_line = deadLine.getText().toString().trim();
		event_address = eventAddress.getText().toString().trim();
		event_tel = eventTel.getText().toString().trim();
		event_theme = eventTheme.getText().toString().trim();
		dynamicContent = advice_content_et.getText().toString().trim();
		// The activityType tag lets findViewById restore only maps written by this screen.
		// myHandler removes it after a successful post.
		GloableParams.saveMap.put("activityType", "life_event_dynamic");
		GloableParams.saveMap.put("title", event_theme);
		GloableParams.saveMap.put("content", dynamicContent);
		GloableParams.saveMap.put("starttime", start_time);
		GloableParams.saveMap.put("endtime", end_time);
		GloableParams.saveMap.put("deadtime", dead_line);
		GloableParams.saveMap.put("phone", event_tel);
		GloableParams.saveMap.put("address", event_address);
	}
	@Override
	protected void findViewById() {
		// Beyond binding views, this hook reads the session values sent with each post, routes
		// clicks to onClickEvent, and fills the photo grid before it restores saved text.
		go_back_layout = (ImageView) findViewById(R.id.titlebar_back);
		commit_btn = (ImageView) findViewById(R.id.title_event_add);
		advice_content_et = (EditText) findViewById(R.id.advice_content_et);
		startTime = (EditText) findViewById(R.id.life_event_starttime);
		endTime = (EditText) findViewById(R.id.life_event_endtime);
		deadLine = (EditText) findViewById(R.id.life_event_deadline);
		eventTheme = (EditText) findViewById(R.id.et_life_event_theme);
		eventAddress = (EditText) findViewById(R.id.et_life_event_address);
		eventTel = (EditText) findViewById(R.id.life_event_tel);
		iv_start_time = (ImageView) findViewById(R.id.life_sendhuodong_start_time_image);
		iv_end_time = (ImageView) findViewById(R.id.life_sendhuodong_end_time_image);
		iv_dead_time = (ImageView) findViewById(R.id.life_sendhuodong_dead_time_image);
		// Read once here. sendNeighborDynamic sends these three values with every post.
		username = SharedPreHelper.getInstance().getStringData("username");
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");
		dateTimePickDialogUtil = new DateTimePickDialogUtil(this);

		go_back_layout.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		deadLine.setOnClickListener(this);
		iv_start_time.setOnClickListener(this);
		iv_end_time.setOnClickListener(this);
		iv_dead_time.setOnClickListener(this);
		// Screen size must be set up before MyAdapter is built, because its constructor sizes the
		// SD card loader from ScreenUtils.
		ScreenUtils.initScreen(this);
		gridview_imgs = (PropertyGridView) findViewById(R.id.gridview_imgs);
		adapter = new MyAdapter(AddEventActivity.this);
		gridview_imgs.setAdapter(adapter);
		gridview_imgs.setOnItemClickListener(itemClickListener);
		// An intent that carries both code and paths adds the chosen photos. Any other intent
		// falls through setMessages to initdate, which makes sure the add cell exists.
		Intent intent = getIntent();
		if (intent != null) {
			setMessages(intent);// 点击完成获取图片后
		} else {
			initdate(); // 显示最后一个增添图片
		}
		// Restoring runs after the photo list is built, so saved text comes back both on
		// recreation and on a return from the photo wall.
		if (GloableParams.saveMap != null) {
			String activityType = GloableParams.saveMap.get("activityType");
			if ("life_event_dynamic".equals(activityType)) {
				eventTheme.setText(GloableParams.saveMap.get("title"));
				eventAddress.setText(GloableParams.saveMap.get("address"));
				eventTel.setText(GloableParams.saveMap.get("phone"));
				startTime.setText(GloableParams.saveMap.get("starttime"));
				endTime.setText(GloableParams.saveMap.get("endtime"));
				deadLine.setText(GloableParams.saveMap.get("deadtime"));
				advice_content_et.setText(GloableParams.saveMap.get("content"));
			}
		}
	}
	@Override
	protected void setListener() {
		
	}
	@Override
	protected void processLogic() {
	}
	/**
	 * 点击事件处理
	 */
	@Override
	protected void onClickEvent(View view) {
		// Cases exist only for the back arrow, the three time icons and the submit button. Any
		// other view id leaves this switch with no action.
		switch (view.getId()) {
		case R.id.titlebar_back: // 返回
			this.finish();
			break;
		case R.id.life_sendhuodong_start_time_image:
			// Each time icon opens the picker bound to its own EditText, which receives the chosen
			// date-time text.
			dateTimePickDialogUtil.dateTimePicKDialog(startTime);

			break;

		case R.id.life_sendhuodong_end_time_image:
			dateTimePickDialogUtil.dateTimePicKDialog(endTime);

			break;
		case R.id.life_sendhuodong_dead_time_image:
			dateTimePickDialogUtil.dateTimePicKDialog(deadLine);

			break;

		case R.id.title_event_add: // 发送活动信息
			start_time = startTime.getText().toString().trim();
			end_time = endTime.getText().toString().trim();
			dead_line = deadLine.getText().toString().trim();
			event_address = eventAddress.getText().toString().trim();
			event_tel = eventTel.getText().toString().trim();
			event_theme = eventTheme.getText().toString().trim();
			dynamicContent = advice_content_et.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure: theme, address, phone
			// presence, phone format, times, photos, then content. Each failure shows one toast
			// and leaves the form unchanged.
			if (event_theme.equals("")) {
				showToast("主题不能为空");
				break;
			}
			if (event_address.equals("")) {
				showToast("地点不能为空");
				break;
			}
			if (event_tel.equals("")) {
				showToast("联系人手机不能为空");
				break;
			} else {
				// Accepts an 11-digit number beginning 13x, 14x, 15x except 154, 17x or 18x. For
				// example, 13812345678 matches, while 15412345678 and the ten-digit 1381234567 do
				// not.
				Pattern phone_pattern = Pattern
						.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
				Matcher phone_matcher = phone_pattern.matcher(event_tel);
				if (phone_matcher.matches()) {
					// checkTime must run first because it sets start, dead and end. The
					// comparisons then require start ≤ dead ≤ end. With start 10:00, deadline
					// 12:00 and end 18:00 the post goes ahead; a deadline of 19:00 fails end >=
					// dead.
					if (checkTime(start_time, dead_line, end_time) && end >= start && end >= dead && dead >= start) {
						Debuger.log_e("TAG", "BITMAPS===================="
								+ img_filePaths.size());
						// Null placeholders are skipped, so a grid that holds only the add cell
						// counts as having no photos.
						if (imagePathsToString().isEmpty()) {
							showToast("没有添加活动照片");
							dismissProgressDialog();
							break;
						}
						if (dynamicContent.equals("")) {
							showToast("内容不能为空");
							break;
						} else {
							// The dialog stays up until myHandler handles the result. Success
							// finishes the screen and failure dismisses the dialog.
							showProgressDialog();
							commit();

						}
					} else {

						showToast("请检查你选择的时间！！");
					}
				} else {
					Toast.makeText(getApplicationContext(), "手机号格式不对",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * View holder kept as the tag of each grid cell, so getView can reuse a cell without new
	 * lookups.
	 */
	private class Img_Holder {
		private ImageView imageView;
		private ImageView add_delete_image;

	}

	/**
	 * Grid clicks take one of three paths. The trailing null opens the picker popup, an item
	 * flagged for deletion is removed in delete mode, and any other photo opens the single picture
	 * viewer.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//position是点击的图片所在的position
			click_position = position; // 当前 点击图片的位置

			// 点击到末尾的"加号"图片时弹出选择图片的菜单
			if (position == img_filePaths.size() - 1
					&& img_filePaths.get(position) == null) {
				// The null test matters because a full list has a photo, not the add cell, in its
				// last slot.
				pop_Input();
			} else {

				// 当前图片处于删除状态
				if (img_filePaths.get(position).isIsdelete()) {

					// A tap deletes only when both the item's flag and the screen-wide isdelete
					// flag are set.
					if (isdelete) {
						deleteImg(); // 执行删除请求
					}
				} else {
					// The viewer is started for a result so that a returned delete request can be
					// applied to click_position in onActivityResult.
					Intent start_int = new Intent(AddEventActivity.this,
							ShowSinglePictureActivity.class);
					start_int.putExtra("img", img_filePaths.get(position)
							.getImagePath());
					start_int.putExtra("position", position);
					startActivityForResult(start_int, RESULT_DELECT);
				}
			}
		}
	};
	/**
	 * Grid adapter whose count and positions map straight onto img_filePaths, the placeholder
	 * included.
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
			// The loader is sized from the screen dimensions that ScreenUtils.initScreen recorded.
			loader = new SDCardImageLoader(ScreenUtils.getScreenW(),
					ScreenUtils.getScreenH());
		}

		public int getCount() {
			return img_filePaths.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Img_Holder holder = null;
			// New cells are inflated once and keep their Img_Holder in the tag. Recycled cells
			// reuse it.
			if (convertView == null) {
				holder = new Img_Holder();
				convertView = img_inflater.inflate(
						R.layout.caa_gridview_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.advice_img);
				holder.add_delete_image = (ImageView) convertView
						.findViewById(R.id.add_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (Img_Holder) convertView.getTag();

			}
			// A null entry is the add cell, so its view is returned without loading an image.
			if (img_filePaths.get(position) != null) {
				// 图片不为空,按删除状态显示删除标记并加载图片
				if (img_filePaths.get(position).isIsdelete()) {
					holder.add_delete_image.setVisibility(View.VISIBLE);
				} else {
					holder.add_delete_image.setVisibility(View.GONE);
				}
				String imagePath = img_filePaths.get(position).getImagePath();
				// The path is stored as the view's tag before the asynchronous load starts.
				holder.imageView.setTag(imagePath);
				loader.loadImage(3, imagePath, holder.imageView);// 多线程异步下载多张图片
			}
			return convertView;
		}
	}

	/**
	 * Reconciles the add cell after a camera shot or on first entry, using img_file_path as the
	 * new photo. With 3 entries (two photos plus the null), the null becomes the shot and a new
	 * null is appended, giving 4. An empty list just gets the null. At exactly update_img_counts
	 * entries, the last slot is overwritten and no placeholder is added.
	 */
	private void initdate() {
		// 判断默认获取图片是否为空...img_file_path是照相获取的拍摄的图片路径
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
		// Setting the adapter again makes the grid rebuild its cells from the updated list.
		gridview_imgs.setAdapter(adapter);

	}

	/*******************************************************************************************
	 * 删除图片
	 *******************************************************************************************/
	private void deleteImg() {
		// A non-null last entry means the list is full and has no add cell, so a placeholder is
		// appended after the removal. With 7 photos, deleting index 2 leaves 6 photos plus the
		// null. When a null is already present, the removal alone is enough.
		if (img_filePaths.get(img_filePaths.size() - 1) != null) {
			img_filePaths.remove(click_position);
			img_filePaths.add(null);
		} else {
			img_filePaths.remove(click_position);
		}
		gridview_imgs.setAdapter(adapter);

	}

	/**
	 * 提交信息
	 */
	private void commit() {
		// Encoding the photos and posting both block, so they run off the main thread. The outcome
		// reaches the UI only through myHandler messages.
		new Thread() {
			@Override
			public void run() {

				LifeMeixiquanDynamicBean dynamicBean = new LifeMeixiquanDynamicBean();
				// images is filled before posting, and the same list becomes the bean's pics that
				// sendNeighborDynamic turns into form fields.
				images = up_bitmap();
				dynamicBean.setPics(images);
				String sendNeighborDynamicMessage = sendNeighborDynamic(dynamicBean);
				Message message = Message.obtain();
				// An empty string means the server accepted the post. Any other text is shown to
				// the user as the reason for failure.
				if (sendNeighborDynamicMessage != null) {
					if ("".equals(sendNeighborDynamicMessage)) {
						message.what = SUCCESS;
						myHandler.sendMessage(message);
					} else {
						message.what = FAILURE;
						message.obj = sendNeighborDynamicMessage;
						myHandler.sendMessage(message);
					}
				}

			}

		}.start();
	}

	/**
	 * 处理提交结果
	 */
	Handler myHandler = new Handler() {
		// Created on the main thread with no explicit Looper, so these cases run on the UI thread,
		// where views and dialogs may be touched.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				showToast("发表成功");
				// Removing only activityType stops findViewById from restoring this finished form
				// next time.
				if (GloableParams.saveMap != null) GloableParams.saveMap.remove("activityType");
				finish();
				break;
			case FAILURE:
				dismissProgressDialog();
				showToast((String) msg.obj);
				// Registering the click listener again keeps the submit button usable for another
				// try.
				commit_btn.setOnClickListener(AddEventActivity.this);
			}
		}
	};

	/**
	 * Returns the photo paths in grid order and skips null entries. Here it only tests whether any
	 * photo is attached.
	 */
	private List<String> imagePathsToString() {
		List<String> imagePathsList = new ArrayList<String>();
		for (int j = 0; j < img_filePaths.size(); j++) {

			if (img_filePaths.get(j) != null) {
				imagePathsList.add(img_filePaths.get(j).getImagePath());
			}
		}
		return imagePathsList;
	}

	/**
	 * Clears and refills the shared bitmaps list with ImagetoArray's encoding of each photo path,
	 * in grid order and without the placeholder. The returned list is that same field.
	 */
	private List<String> up_bitmap() {
		bitmaps.clear();
		for (int j = 0; j < img_filePaths.size(); j++) {

			if (img_filePaths.get(j) != null) {

				bitmaps.add(ImagetoArray.imagetoArray(img_filePaths.get(j)
						.getImagePath()));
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
		// Passing each list to its own removeAll empties it.
		img_filePaths.removeAll(img_filePaths); // 清空
		bitmaps.removeAll(bitmaps); // 清空
		System.gc();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CAMERA) {
			if (resultCode == RESULT_OK) {
				// On success the path is read from PictureUtil.mCurrentPhotoPath, added to the
				// gallery, and handed to initdate through img_file_path.
				PictureUtil.galleryAddPic(this, PictureUtil.mCurrentPhotoPath);
				img_file_path = PictureUtil.mCurrentPhotoPath;
				initdate();
			} else {
				// Any other result code deletes the file that was prepared for the camera.
				PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath);
			}
		}else if (requestCode == RESULT_DELECT) {
			//照片查看器
			if (data!=null){
				Log.i("TT", resultCode+"====resultCode"+"  ...."+data);
				// The viewer asks for removal through a delete extra. deleteImg then removes the
				// entry at click_position, the index that opened the viewer.
				if (data.getExtras().get("delete").equals("delete")) {
					deleteImg();
				}
			}
		}
	}
	
	/**
	 * Builds the form fields, posts them, and reduces the reply to a status string. The result is
	 * empty on success, the server's msg otherwise, and a fixed failure text when the response is
	 * null or is not JSON. DateUtils.getTime converts the three time fields before sending.
	 */
	public String sendNeighborDynamic(LifeMeixiquanDynamicBean dynamicBean) {
		Map<String, String> map = new HashMap<String, String>();
		start_time = startTime.getText().toString().trim();
		end_time = endTime.getText().toString().trim();
		dead_line = deadLine.getText().toString().trim();
		event_address = eventAddress.getText().toString().trim();
		event_tel = eventTel.getText().toString().trim();
		event_theme = eventTheme.getText().toString().trim();
		map.put("userid", userid);
		map.put("username", username);
		map.put("token", token);
		map.put("detail", dynamicContent);
		map.put("title", event_theme);
		map.put("address", event_address);
		map.put("tel", event_tel);
		map.put("start", DateUtils.getTime(start_time));
		map.put("end", DateUtils.getTime(end_time));
		map.put("close", DateUtils.getTime(dead_line));
		Log.e("TAG", "。。。。。。。。。。。。。。。username" + username);
		Log.e("TAG", "。。。。。。。。。。。。。。。title" + event_theme);
		Log.e("TAG", "。。。。。。。。。。。。。。。starttime"
				+ DateUtils.getTime(startTime.getText().toString().trim()));
		Log.e("TAG", "。。。。。。。。。。。。。。。dynamicContent"+dynamicContent);
		Log.e("TAG", "。。。。。。。。。。。。。。。dynamicContent" + dynamicContent);

		Log.e("TAG", "。。。。。。。。。。。。。。。userid" + userid);
		Log.e("TAG", "。。。。。。。。。。。。。。。dynamicContent"+dynamicContent);
		// Keys follow the index in pics, so three photos become img[0], img[1] and img[2].
		for (int i = 0; i < dynamicBean.getPics().size(); i++) {

			map.put("img[" + i + "]", dynamicBean.getPics().get(i));
		}
		Log.e("TAG", "。。。。。。。。。。。。。。。" + dynamicBean.getPics().size());
		String sendNeighMessage = client.sendPost(
				"http://203.0.113.10/mxh/wap.php/activity/add_activity", map);
		Log.e("TAG", "。。。。。。。。。。。。。。。" + sendNeighMessage);
		String result = null;
		if (sendNeighMessage == null) {
			return "发表失败";
		}
		try {

			JSONObject jsonObject = new JSONObject(sendNeighMessage);
			String code = jsonObject.optString("code");
			result = jsonObject.optString("msg");
			// Only a code of 10000 clears the result. Any other code returns msg as the error.
			if ("10000".equals(code)) {// 返回成功
				result = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = "发表失败";
		}
		return result;
	}

	/**
	 * Asks before leaving. With no text and no more than one list entry, the screen closes at
	 * once. Otherwise a dialog appears, and only its positive button finishes the screen.
	 */
	private void querendialog() {
		dynamicContent = advice_content_et.getText().toString().trim();
		if ("".equals(dynamicContent)) {
			if (img_filePaths == null || img_filePaths.size() <= 1) {
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("你是否要放弃当前编辑的内容？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你是否要放弃当前编辑的内容？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			builder.setNegativeButton("取消", null);
			builder.create().show();

		}

	}
	/**
	 * Back is always consumed. In delete mode it clears every item's delete flag and keeps the
	 * screen open; otherwise querendialog decides whether to leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	//防止按下删除按钮后，没有取消删除状态就退出该界面，因为gridview的adapter数据源是img_filePaths.
		if(keyCode==KeyEvent.KEYCODE_BACK){

			if(isdelete){
			if(img_filePaths!=null){

			for(int i=0;i<img_filePaths.size();i++){
				if(img_filePaths.get(i)!=null){
				img_filePaths.get(i).setIsdelete(false);
				adapter.notifyDataSetChanged();
				isdelete=false;}}}
			}else{querendialog();}
			return true;}
		return super.onKeyDown(keyCode, event);
		}

		/**
		 * Shows the photo source menu as a full-width popup at the bottom of the screen. A
		 * background drawable is set so that a focusable PopupWindow can be dismissed by outside
		 * touches and the back key.
		 */
		private void pop_Input() {
			View view = View.inflate(this, R.layout.person_menu, null);
			WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int screenwith = window.getDefaultDisplay().getWidth();
			popupWindow = new PopupWindow(view, screenwith,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// 设置弹出框各种按钮的监听
			view.findViewById(R.id.personcamera).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE); // 照相
							// createImageFile can throw IOException before the camera starts. The
							// popup is closed either way, and the user is asked to retry.
							try {
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(PictureUtil
												.createImageFile()));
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
			view.findViewById(R.id.personimageku).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 打开相册
							Intent intent = new Intent(getApplicationContext(),
									PhotoWallActivity.class);
							// Receives this class and the current list, placeholder included, and
							// is started without a result, so no onActivityResult case handles it.
							// setMessages reads the code and paths extras of the intent this
							// screen is started with.
							intent.putExtra("activity",
									AddEventActivity.class);
							intent.putExtra("hasimagelist",
									(Serializable) img_filePaths);
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
							popupWindow.dismiss();
						}
					});
			view.findViewById(R.id.personcancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
		}

		/**
		 * Merges paths from an intent with code 100 into img_filePaths; an intent without both
		 * extras only gets initdate. New entries are appended after any existing ones with their
		 * delete flag off. When the list reaches update_img_counts, a toast is shown and the
		 * remaining paths are skipped.
		 */
		private void setMessages(Intent intent) {
			if (intent.hasExtra("code") && intent.hasExtra("paths")) {
				List<String> imageStringList = new ArrayList<String>();
				int code = intent.getIntExtra("code", 0);
				imageStringList  = intent
						.getStringArrayListExtra("paths");
				// 用于判断图片封装集合是否有新的图片路径追加
				boolean hasUpdate = false;
				boolean isadd = false;
				if (code == 100) {
					if (imageStringList != null && imageStringList.size() > 0) {
						if (img_filePaths != null) {
							if (img_filePaths.size() > 0) {
								for (String newPath : imageStringList) {
									for (int i = 0; i < img_filePaths.size(); i++) {
										if (!img_filePaths.get(i)
												.getImagePath().equals(newPath)) {
											// 不存在相同名称的图片
											isadd = true;
										}
									}
									if (isadd) {
										if (img_filePaths.size() == update_img_counts) {
											Utility.showToast(
													AddEventActivity.this,
													"最多可添加6张图片。");
											break;
										}
										LifeMeixiCommitImage info = new LifeMeixiCommitImage();
										info.setImagePath(newPath);
										info.setIsdelete(false);
										img_filePaths.add(info);
										hasUpdate = true;
										// isadd is reset after each append, so the next path is
										// tested afresh.
										isadd = false;
									}
								}
							} else {
								for (String newPath : imageStringList) {
									if (img_filePaths.size() == update_img_counts) {
										Utility.showToast(AddEventActivity.this,
												"最多可添加6张图片。");
										break;
									}
									LifeMeixiCommitImage info = new LifeMeixiCommitImage();
									info.setImagePath(newPath);
									info.setIsdelete(false);
									img_filePaths.add(info);
									hasUpdate = true;
								}
							}
						}
						// A placeholder is appended only while the list is below the cap, so a
						// full list shows no add cell. Three paths into an empty list give four
						// entries, the last one null.
						if (img_filePaths.size() > 0 && img_filePaths.size() < update_img_counts) {
							img_filePaths.add(null);
						}
						// hasUpdate is set only when a path was appended, and only then is the
						// adapter told to refresh.
						if (hasUpdate) {
							// 更新图片数据源
							adapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				initdate();
			}
		}
		/**
		 * 看时间是否符合
		 */
		private boolean checkTime(String startTime,String deadTime,String endTime) {
			// Each empty field gets its own toast, tested start, then end, then deadline. A parse
			// failure returns false with no toast, which leaves the caller's general time message.
			// On success, start, dead and end hold the parsed milliseconds for the caller's
			// ordering test.
			if ((!"".equals(startTime))) {
				if ((!"".equals(endTime))) {
					if ((!"".equals(deadTime))) {
						try {
							start = DateUtils.yyyyMMddHHmm.parse(startTime).getTime();
							dead = DateUtils.yyyyMMddHHmm.parse(deadTime).getTime();
							end = DateUtils.yyyyMMddHHmm.parse(endTime).getTime();
							Debuger.log_e("TAG", start + "....." + end);
							return true;

						} catch (ParseException e) {

							e.printStackTrace();

						}
					} else {
						showToast("请选择截止时间");
					}

				}else{
					showToast("请选择结束时间");
				}

			}else {
				showToast("请选择开始时间");
			}
			return false;

		}
}
