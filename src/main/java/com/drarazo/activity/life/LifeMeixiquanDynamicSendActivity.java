/*
 * Lets the user write a text post with up to six pictures and publish it to the Meixiquan
 * endpoint. The picture grid is driven by img_filePaths, which holds the chosen images plus a
 * trailing null that acts as the add slot while fewer than six are present; initdate, setMessages
 * and deleteImg each rebuild that shape and then refresh MyAdapter. Pictures come either from the
 * camera through onActivityResult or from the launching intent's "code" and "paths" extras.
 * Publishing runs commit on a worker thread, which encodes the images with up_bitmap, posts them
 * through sendNeighborDynamic and reports back through myHandler on the main thread. Draft text is
 * carried across recreation by GloableParams.saveMap and the "dongtai_content" preference.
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
 * 美昔圈动态发表
 */
public class LifeMeixiquanDynamicSendActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout go_back_layout;
	private TextView commit_btn;
	private EditText advice_content_et;
	private String type,userid;
	/**
	 * Post category sent as the "type" field; taken from the "meixiType" extra, or from saveMap
	 * after recreation when that extra was absent.
	 */
	private String type_id;
	 
	private String dynamicContent;// 动态内容
	private String token;
	private HttpClientUtil client = new HttpClientUtil();
	private PropertyGridView gridview_imgs;
	 /**
	  * Index of the last tapped grid cell; deleteImg removes this index, also when the preview
	  * screen later asks for deletion. Being static, it is shared by every instance of this
	  * activity.
	  */
	 private static int click_position=-1;
	private MyAdapter adapter;
	private final static int SUCCESS = 1;
	private final static int FAILURE = 0;
	private List<String> bitmaps = new ArrayList<String>();
	public List<LifeMeixiCommitImage> img_filePaths = new ArrayList<LifeMeixiCommitImage>();
	private String img_file_path;
	/**
	 * Limit on grid entries; the null add slot only exists below this count, so at most six real
	 * images are held.
	 */
	private int update_img_counts = 6;
	private Bitmap bitmap;
	/**
	 * Request codes for the camera capture (0) and the deleting preview (1); onActivityResult
	 * compares against the literals 0 and 1.
	 */
	private static final int RESULT_CAMERA = 0x00;
	private static final int RESULT_DELECT = 0x01;
	private PopupWindow popupWindow;
	/**
	 * Runs on the main thread and turns the worker's outcome into UI after closing the progress
	 * dialog: FAILURE shows the message carried in obj, SUCCESS opens LifeMeiXiActivity, returns
	 * RESULT_OK to the caller and closes this screen.
	 */
	Handler myHandler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case FAILURE:
				showToast((String) msg.obj);
				commit_btn.setOnClickListener(LifeMeixiquanDynamicSendActivity.this);
				break;

			case SUCCESS:
				showToast("发表成功");
				commit_btn.setOnClickListener(LifeMeixiquanDynamicSendActivity.this);
				Intent intent=new Intent(LifeMeixiquanDynamicSendActivity.this, LifeMeiXiActivity.class);
				startActivity(intent);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		};
	};
	/**
	 * When true, a tap on a cell marked isIsdelete removes it; the back key resets this flag and
	 * all marks.
	 */
	private boolean isdelete=false;
	private List<String> images;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_meixiquan_commit);
		// Read here so that findViewById falls back to saveMap only when the launcher supplied no
		// category.
		type_id = getIntent().getStringExtra("meixiType");
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A new static map replaces any earlier one and is tagged with activityType, so
		// findViewById restores only content saved by this screen; the text also goes to the
		// preference that onStart reads back.
		GloableParams.saveMap = new HashMap<String, String>();
		dynamicContent = advice_content_et.getText().toString().trim();
		//先保存数据到Map 中
		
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
		// Credentials read once here are sent with every post.
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");
		go_back_layout.setOnClickListener(this);
		commit_btn.setOnClickListener(this);
		
		ScreenUtils.initScreen(this);
		gridview_imgs = (PropertyGridView) findViewById(R.id.gridview_imgs);
		adapter = new MyAdapter(this);
		gridview_imgs.setAdapter(adapter);
		gridview_imgs.setOnItemClickListener(itemClickListener);
	
		Intent intent = getIntent();
		
		// A launching intent with "code" and "paths" adds picked pictures; without them
		// setMessages falls back to initdate, which creates the lone add slot.
		if (intent!=null) {
			setMessages(intent);
		}else {
			initdate();
		}
		// After recreation, restore the draft text and, only if the intent gave no category, the
		// saved type_id.
		if (GloableParams.saveMap!=null) {
			String activityType = GloableParams.saveMap.get("activityType");
			if ("life_meixiquan_activity".equals(activityType)) {
				advice_content_et.setText(GloableParams.saveMap.get("content"));
			}
			if ("life_meixiquan_activity".equals(activityType) && type_id == null) {
				type_id = GloableParams.saveMap.get("type_id");
			}
			
		}
		// Persists the text now shown, because onStart overwrites the field from this same
		// preference.
		dynamicContent = advice_content_et.getText().toString().trim();
		SharedPreHelper.getInstance().setData("dongtai_content", dynamicContent);
	}
	
	/** Item 的点击监听*/
	AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Recorded before branching so deleteImg and the preview result act on this cell.
			click_position = position;
			// The trailing null is the add slot and opens the camera/album menu; otherwise a
			// marked cell is deleted only in delete mode, and an unmarked one opens the preview
			// with request code 1, passing its path and position.
			if (position ==img_filePaths.size()-1 && img_filePaths.get(position)==null) {
				//弹出选择拍照或相册的菜单
				pop_Input();
			} else{

				if (img_filePaths.get(position).isIsdelete()) {
					//删除状态下点击则删除该图片
					if (isdelete) {
						deleteImg();
					}
				} else {
					Intent start_int = new Intent(
							LifeMeixiquanDynamicSendActivity.this, ShowSinglePictureActivity.class);
					start_int.putExtra("img",
							img_filePaths.get(position).getImagePath());
					start_int.putExtra("position",position);
					startActivityForResult(start_int, RESULT_DELECT);
				}
			}
		}
	};
	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View arg0) {
		switch (arg0.getId()) {
		case R.id.go_back_layout:
			finish();
			break;
			
		case R.id.commit_btn:
			dynamicContent = advice_content_et.getText().toString().trim();
			// Empty or whitespace-only text blocks publishing; pictures alone are not enough.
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
	
	/** 初始化布局 create_item next */
	private void initdate() {
			// Called after a camera shot with img_file_path set: the new picture replaces the last
			// entry (the null add slot) and a new add slot is appended while below six. E.g. [A,
			// null] becomes [A, B, null], and [A..E, null] becomes [A..F] with no add slot; an
			// empty list just gets the add slot.
			if (img_filePaths.size()>0&&img_filePaths.size()<update_img_counts) {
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
		
		// Setting the adapter again rebuilds the grid from the changed list.
		gridview_imgs.setAdapter(adapter);
	}
	
	/** 删除一张图片事件  使用替换为null要判断*/
	private void deleteImg() {
		// A full grid has no add slot, so after removal a null is appended to bring it back:
		// [A..F] minus C gives [A, B, D, E, F, null]. Otherwise the add slot already exists: [A,
		// B, null] minus A gives [B, null].
		if (img_filePaths.size() == update_img_counts && img_filePaths.get(update_img_counts - 1) != null) {
			img_filePaths.remove(click_position);
			img_filePaths.add(null);
			
		} else {
			img_filePaths.remove(click_position);
		}
		gridview_imgs.setAdapter(adapter);
	}
	
	private void commit(){
		// Encoding and the network call run off the main thread; the outcome reaches the UI only
		// through myHandler.
		new Thread(){
			public void run() {
				LifeMeixiquanDynamicBean dynamicBean = new LifeMeixiquanDynamicBean();
				images = up_bitmap();
				dynamicBean.setPics(images);
				String sendNeighborDynamicMessage = sendNeighborDynamic(dynamicBean);
				// sendNeighborDynamic returns "" on success, the server message on failure, or
				// null when that message is empty or the reply is not JSON; null is turned into a
				// generic failure text here.
				if (sendNeighborDynamicMessage == null) sendNeighborDynamicMessage = "发布失败";
				Message message = Message.obtain();
				if (sendNeighborDynamicMessage!=null) {
					if ("".equals(sendNeighborDynamicMessage)) {
						message.what = SUCCESS;
						myHandler.sendMessage(message);
					} else {
						message.what = FAILURE;
						message.obj = sendNeighborDynamicMessage;
						myHandler.sendMessage(message);
					}
				}
			};
		}.start();
	}
	
	/** 把图片信息集合转成路径集合 */
	private List<String> imagePathsToString(){
		List<String> imagePathsList = new ArrayList<String>();
		for (int i = 0; i < img_filePaths.size(); i++) {
			if (img_filePaths.get(i)!=null) {
				imagePathsList.add(img_filePaths.get(i).getImagePath());
			}	
		}
		return imagePathsList;
	}
	
	private List<String> up_bitmap(){
		// Cleared first so a repeated commit does not resend earlier images; the null add slot is
		// skipped, so the order follows the grid.
		bitmaps.clear();
		for (int i = 0; i < img_filePaths.size(); i++) {
			if (img_filePaths.get(i)!=null) {
				// Each picture file is turned by ImagetoArray into a string that becomes one form
				// field value.
				bitmaps.add(ImagetoArray.imagetoArray(img_filePaths.get(i).getImagePath()));
			}
		}
		Debuger.log_e(bitmaps.size()+"bitmaps");
		return bitmaps;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap!=null&&bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
		}
		// Emptying both lists drops the picture references this screen still holds.
		img_filePaths.removeAll(img_filePaths);
		bitmaps.removeAll(bitmaps);
		System.gc();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Clearing saveMap means saved state is consumed only once; the text then comes from the
		// preference written in onSaveInstanceState or findViewById.
		GloableParams.saveMap = null;
		advice_content_et.setText(SharedPreHelper.getInstance().getStringData("dongtai_content"));
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera request: on success the shot is added to the media gallery and placed into the
		// grid by initdate; on cancel the file prepared for it is deleted.
		if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                PictureUtil.galleryAddPic(this,PictureUtil.mCurrentPhotoPath);
                img_file_path = PictureUtil.mCurrentPhotoPath;
                initdate();
            } else{
            	PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath); //点击返回按钮的后的逻辑处理。
            }
        } else if (requestCode == 1) {//删除
            
            // Preview request: a "delete" extra equal to "delete" removes the cell at
            // click_position, set when the preview was opened.
            if (data!=null) {
            	Log.i("TT", resultCode+"===="+"resultCode  ...."+data);
            	if (data.getExtras().get("delete").equals("delete")) {
            		deleteImg();
				}
            }
        }
	}
	
	private void querendialog() {
		dynamicContent = advice_content_et.getText().toString().trim();
		// A list of size 0 or 1 holds at most the add slot, so with no text there is nothing to
		// lose and the screen closes without asking.
		if ("".equals(dynamicContent)&&(img_filePaths==null||img_filePaths.size()<=1)) {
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
	
	/** 拦截键盘的back事件 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves delete mode by clearing every mark; only outside delete mode does it
		// lead to closing, through the confirmation. The key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isdelete) {
				if (img_filePaths!=null) {
				for (int i = 0; i < img_filePaths.size(); i++) {
					if (img_filePaths.get(i) != null
					) {
					img_filePaths.get(i).setIsdelete(false);
					adapter.notifyDataSetChanged();
					isdelete = false;
					}
				}
				}
			} else {
				querendialog();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 弹出选择拍照或相册的菜单 */
	private void pop_Input() {
		// Full-width menu shown at the bottom offering camera, album or cancel; the background
		// drawable together with outside-touchable lets a touch outside close it.
		final View view = View.inflate(this, R.layout.person_menu, null);
		// 创建PopupWindow实例
		WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenwith = window.getDefaultDisplay().getWidth();
		popupWindow = new PopupWindow(view, screenwith,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		// 点击外面关闭
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL
				| Gravity.BOTTOM, 0, 0);

		view.findViewById(R.id.personcamera).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Intent intent = new Intent(
								android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						try {
							
							// The camera writes the full-size image to a file made by PictureUtil;
							// onActivityResult then takes PictureUtil.mCurrentPhotoPath as the
							// picture path.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(PictureUtil.createImageFile())); // 指定存储路径，这样就可以保存原图了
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
					public void onClick(View v) {
						// The photo wall is started without a result request and receives the
						// current list as "hasimagelist".
						Intent intent = new Intent(getApplicationContext(),
								PhotoWallActivity.class);
						intent.putExtra("activity",LifeMeixiquanDynamicSendActivity.class);
						intent.putExtra("hasimagelist", (Serializable) img_filePaths);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
						popupWindow.dismiss();
					}
				});

		view.findViewById(R.id.personcancel).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
	}
	
	/** 添加图片传过来的数据集合，设置集合数据。 */
	private void setMessages(Intent intent) {
		// Only code 100 with a non-empty "paths" list changes the grid; an intent lacking either
		// extra falls back to initdate.
		if (intent.hasExtra("code")&&intent.hasExtra("paths")) {
			boolean isadd= false;
			List<String> paths=new ArrayList<String>();
			int code = intent.getIntExtra("code", 0);
			paths = intent.getStringArrayListExtra("paths");
			boolean hasUpdate=false;
			if (code==100) {
				if (paths!=null&&paths.size()>0) {
					if (img_filePaths!=null) {
						if (img_filePaths.size()>0) {
							for (String img_file : paths) {
								for (int i = 0; i < img_filePaths.size(); i++) {
									if (!img_filePaths.get(i).getImagePath().equals(img_file)) {
										isadd=true;
									}
								}
								if (isadd) {
							      //判断是否已达到最多图片数。
									if (img_filePaths.size()==update_img_counts) {
										Utility.showToast(this, "最多可添加6张图片。");
										break;
									}else{
										LifeMeixiCommitImage info =new LifeMeixiCommitImage();
										info.setImagePath(img_file);
										info.setIsdelete(false);
										img_filePaths.add(info);
										hasUpdate=true;
										isadd=false;
									}
									} 
							
							}
							}else{
								// On an empty list each path is added in order until six are held;
								// then a toast reports the limit and the remaining paths are
								// dropped.
								for (String img_file : paths) {
									//判断是否已达到最多图片数。
									if (img_filePaths.size()==update_img_counts) {
										Utility.showToast(this, "最多可添加6张图片。");
										break;
									}else{
										LifeMeixiCommitImage info =new LifeMeixiCommitImage();
										info.setImagePath(img_file);
										info.setIsdelete(false);
										img_filePaths.add(info);
										hasUpdate=true;
									}
								}
							}
					}
			      // Restores the trailing add slot when there is room: three picks give [A, B, C,
			      // null], six give no add slot.
			      if (img_filePaths.size() > 0 && img_filePaths.size()<update_img_counts) {
                        img_filePaths.add(null);
                    }
					if (hasUpdate) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}else {
			initdate();
		}
	}
	
	/**
	 * Grid adapter reading img_filePaths directly; getCount includes the add slot, and getItem
	 * returns only the position.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater img_inflater;
		private FinalBitmap img_bp;
		private Context imgs_Context;
		private SDCardImageLoader loader;

		public MyAdapter(Context context) {
			this.imgs_Context = context;
			img_bp = FinalBitmap.create(imgs_Context);
			img_inflater = LayoutInflater.from(imgs_Context);
			// Loader sized to the screen that fills the thumbnails from local file paths.
			this.loader = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils
					.getScreenH());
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
			Img_Holder holder = null;
			if (convertView == null) {
				holder = new Img_Holder();
				convertView = img_inflater.inflate(R.layout.caa_gridview_item,
						null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.advice_img);
				holder.add_delete_image = (ImageView) convertView
						.findViewById(R.id.add_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (Img_Holder) convertView.getTag();
			}

			// The null add slot keeps the inflated layout unchanged; a real picture shows the
			// delete badge only when marked and is loaded from its path.
			if (img_filePaths.get(position) != null) {

				if (img_filePaths.get(position)
						.isIsdelete()) {
					holder.add_delete_image
							.setVisibility(View.VISIBLE);
				} else {
					holder.add_delete_image
							.setVisibility(View.GONE);
				}
				String imagePath = img_filePaths.get(position)
						.getImagePath();
				holder.imageView.setTag(imagePath);
				loader.loadImage(3, imagePath,
						holder.imageView);
			}
			return convertView;
		}
	}

	/** 装引用的灵活复用标签的类 */
	private class Img_Holder {
		private ImageView imageView;
		private ImageView add_delete_image;
	}
	
	/**
	 * 发布动态
	 */
	public String sendNeighborDynamic(LifeMeixiquanDynamicBean dynamicBean) {
		String url = "http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg";
		Map<String, String> map = new HashMap<String, String>();
		String result = null;
		String msg = null;
		// Text is re-read so the posted content matches the field at send time.
		dynamicContent = advice_content_et.getText().toString().trim();
		map.put("userid", userid);
		map.put("token", token);
		map.put("content", dynamicContent);
		map.put("type", type_id);
		map.put("address", SharedPreHelper.getInstance().getStringData("street"));
		Log.e("TAG", "。。。。。。。。。。。。。。。userid"+userid);
		Log.e("TAG", "。。。。。。。。。。。。。。。dynamicContent"+dynamicContent);
		// Pictures are sent as indexed fields img[0], img[1], … in grid order.
		for (int i = 0; i < dynamicBean.getPics().size(); i++) {
			map.put("img["+i+"]", dynamicBean.getPics().get(i));
		}
		Log.e("TAG", "。。。。。。。。。。。。。。。"+dynamicBean.getPics().size());
		String sendNeighMessage = client.sendPost(url, map);
		Log.e("TAG", "。。。。。。。。。。。。。。。"+sendNeighMessage);
        try {
            JSONObject jo = new JSONObject(sendNeighMessage);
           result = jo.optString("code");
            msg = jo.optString("msg");
            // Server code "10000" means success and is reported as ""; any other code yields the
            // server's msg, or null if it is empty, so commit falls back to a generic failure
            // text.
            if ("10000".equals(result)) {
				msg = "";
			} else {
				msg = jo.optString("msg");
				if ("".equals(msg)) msg = null;
			}
           
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable reply also yields null.
            return null;
        }
        return msg;
	}

	
}
