/*
 * Shows the signed-in user's profile screen. Name, sex, phone and avatar are first filled from
 * values cached in SharedPreHelper, then refreshed from the server's user-info reply, which is
 * written back into the cache. Tapping a row opens the name or sex editor (their results return
 * through onActivityResult), the address list, password change, an update check, or logout.
 * Changing the avatar is a chain of activity results: camera or gallery, then a 150x150 crop, then
 * setPicToView, which uploads the encoded bitmap on a worker thread and saves a PNG copy; the
 * handler reports the outcome on the main thread. The bitmap field is shared by the crop step and
 * that handler.
 */
package com.drarazo.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.activity.login.RegisterActivity;
import com.drarazo.bean.PersonalUserInfoBean;
import com.drarazo.util.HttpClientUtil;
import com.drarazo.util.ImagetoArray;
import com.drarazo.util.NetUtils;
import com.drarazo.util.PictureUtil;
import com.drarazo.util.SharedPreHelper;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心界面
 */
public class PersonalActivity extends BaseActivity {
    /**
     * Blocking HTTP helper whose sendPost result is read directly; it is used only from
     * updateUserHeadimg, which runs on the upload worker thread.
     */
    private HttpClientUtil client = new HttpClientUtil();// 网络请求工具
    private TextView tv_personal_sex;// 性别
    private TextView tv_personal_name;// 昵称
    private TextView personalPhone;//电话

    private ImageView personal_img; // 头像
    private RelativeLayout personal_name; // 姓名
    private RelativeLayout personal_sex; // 性别
    private RelativeLayout personal_address; // 地址管理
    private ImageView back;
    private RelativeLayout user_updata;
    private PopupWindow popupWindow;
    /**
     * Latest cropped, round-cornered avatar. setPicToView writes it and the handler shows it again
     * on upload success, so nothing may clear it between those two steps.
     */
    private Bitmap bitmap;


    /**
     * Message.what codes for the upload handler: SUCCESS when updateUserHeadimg returns an empty
     * string, FAILURE when it returns text to show.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;
    /**
     * Request codes for startActivityForResult. They must stay distinct from one another because
     * onActivityResult dispatches on requestCode alone. Reusing the numbers of SUCCESS and FAILURE
     * is harmless, since those are only Message.what values.
     */
    private static final int RESULT_IMAGE = 1;
    private static final int RESULT_CAMERA = 2;
    private static final int RESULT_CUTIMAGE = 3;
    private static final int RESULT_SEX = 4;
    private static final int RESULT_NAME = 5;
    /**
     * A new instance is created on every getUserInfo call and replaces the previous one.
     */
    private FinalHttp finalHttp;
    /**
     * Created in findViewById; getUserInfo's callback calls display on it, so it must exist before
     * any user-info response arrives.
     */
    private FinalBitmap finalBitmap;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_personal);

    }

    @Override
    protected void findViewById() {
        personal_img = (ImageView) findViewById(R.id.personal_user_img);//头像
        personal_name = (RelativeLayout) findViewById(R.id.peraonal_user_name);//姓名
        personal_sex = (RelativeLayout) findViewById(R.id.peraonal_user_sex);//性别
        tv_personal_sex = (TextView) findViewById(R.id.text_personal_sex);// 性别显示
        tv_personal_name = (TextView) findViewById(R.id.text_personal_name);//姓名显示
        personal_address = (RelativeLayout) findViewById(R.id.personal_user_address); // 地址管理
        RelativeLayout xiugaipasswd = (RelativeLayout) findViewById(R.id.personal_user_passwd);//修改密码
        ImageView bt_exit =  (ImageView)findViewById(R.id.bt_exit); // 退出

        user_updata = (RelativeLayout) findViewById(R.id.personal_user_updata); // 检查更新
        personalPhone = (TextView) findViewById(R.id.peraonal_user_phone); // 电话
        // Cached values are shown at once so the rows are not blank while getUserInfo is in
        // flight; the response overwrites them.
        tv_personal_sex.setText(SharedPreHelper.getInstance().getStringData("usersex"));
        tv_personal_name.setText(SharedPreHelper.getInstance().getStringData("username"));
        personalPhone.setText(SharedPreHelper.getInstance().getStringData("phone"));
        finalBitmap=FinalBitmap.create(getApplicationContext());
        // FinalBitmap loads the cached avatar URL into the view asynchronously.
        finalBitmap.display(personal_img,SharedPreHelper.getInstance().getStringData("userImg"));
        back = (ImageView) findViewById(R.id.titlebar_back);
        // This activity is the listener for every clickable view here, so each id needs a case in
        // onClickEvent or the click falls to the empty default branch.
        back.setOnClickListener(this);
        personal_img.setOnClickListener(this);
        personal_name.setOnClickListener(this);
        personal_sex.setOnClickListener(this);
        personal_address.setOnClickListener(this);
        user_updata.setOnClickListener(this);
        bt_exit.setOnClickListener(this);
        xiugaipasswd.setOnClickListener(this);
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void onClickEvent(View paramView) {
        // Name and sex edits use startActivityForResult so the new value can be applied in
        // onActivityResult; the address and password screens are started without expecting a
        // result.
        switch (paramView.getId()) {
            case R.id.titlebar_back:
                //返回
                finish();
                break;
            case R.id.personal_user_img:
                //头像
                pop_Input();
                break;
            case R.id.peraonal_user_name:
                //姓名
                Intent intent = new Intent(getApplicationContext(), PersonalNameChangeActivity.class);
                // The editor's reply is applied only if it comes back with resultCode 10 and a
                // "name" extra.
                intent.putExtra("user_name", "姓名");
                startActivityForResult(intent, RESULT_NAME);
                break;
            case R.id.peraonal_user_sex:
                //性别
                Intent sexIntent = new Intent(getApplicationContext(), PersonalSexChangeActivity.class);
                sexIntent.putExtra("user_sex", "性别");
                startActivityForResult(sexIntent, RESULT_SEX);
                break;
            case R.id.personal_user_address:
                //地址管理
                Intent addIntent = new Intent(getApplicationContext(), PersonalAddressActivity.class);
                startActivity(addIntent);
                break;
            case R.id.personal_user_passwd:
                //修改密码
                Intent intentF = new Intent(getApplicationContext(), RegisterActivity.class);
                // Password change reuses RegisterActivity, passing it a find_passwd extra instead
                // of opening a dedicated screen.
                intentF.putExtra("find_passwd","修改密码");
                startActivity(intentF);
                break;
            case R.id.personal_user_updata:
                //更新
                UmengUpdateAgent.setDefault();
                UmengUpdateAgent.setSlotId("YOUR_SLOT_ID");
                UmengUpdateAgent.forceUpdate(getApplicationContext());
                Toast.makeText(getApplicationContext(), "检查中...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_exit:
                /** 退出登陆 */
                SharedPreHelper.getInstance().delFile(this.getApplicationContext().getPackageName());
                Intent in = new Intent(this, LoginActivity.class);
                in.putExtra("fragment", "4");
                startActivity(in);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        getUserInfo();//获取个人信息

    }

    /**
     * Posts the stored userid and token. Only when the reply's code is "10000" is the info object
     * parsed into PersonalUserInfoBean, the views updated and userImg, username and usersex
     * rewritten in the cache. Any other code, a non-JSON body or onFailure leaves the cached
     * values on screen.
     */
    private void getUserInfo() {
        AjaxParams params = new AjaxParams();
        params.put("userid",SharedPreHelper.getInstance().getStringData("userid"));
        params.put("token",SharedPreHelper.getInstance().getStringData("token"));
        finalHttp = new FinalHttp();
        finalHttp.post("http://203.0.113.188/mxh/wap.php/User/myInfo", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.e("TAG", t);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(t);
                    String code = object.optString("code");
                    if ("10000".equals(code)){
                        String info = object.optString("info");
                        Gson gson = new Gson();
                        PersonalUserInfoBean userInfoBean = gson.fromJson(info, PersonalUserInfoBean.class);
                        personalPhone.setText(userInfoBean.getPhone());
                        SharedPreHelper.getInstance().setData("userImg", userInfoBean.getSmall_img());
                        SharedPreHelper.getInstance().setData("username", userInfoBean.getNick_name());
                        // The raw sex value stored here is replaced just below by its display
                        // text, so the cache ends up holding "女" or "男", the same form the sex
                        // editor's result is stored in.
                        SharedPreHelper.getInstance().setData("usersex", userInfoBean.getSex());
                        tv_personal_name.setText(userInfoBean.getNick_name());
                        finalBitmap.display(personal_img,userInfoBean.getSmall_img());

                        // Only the value "2" maps to 女; every other value, including an empty one,
                        // shows 男.
                        if (userInfoBean.getSex().equals("2")){
                            tv_personal_sex.setText("女");
                            SharedPreHelper.getInstance().setData("usersex","女");
                        }else {
                            tv_personal_sex.setText("男");
                            SharedPreHelper.getInstance().setData("usersex","男");
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });


    }

    /**
     * 头像获取的方法，剪切完成后返回数据处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Avatar chain: RESULT_IMAGE or RESULT_CAMERA leads into startPhotoZoom, and the crop
        // result comes back here as RESULT_CUTIMAGE.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_IMAGE:
                // 头像从相册中得到
            {
                if (data != null && !"".equals(data) && resultCode == Activity.RESULT_OK) {
                    Uri imageuri = data.getData();
                    startPhotoZoom(imageuri);
                    // popupWindow is non-null here because pop_Input created it before the picker
                    // was launched; it is closed only after the crop has been started.
                    popupWindow.dismiss();
                }

                break;
            }
            case RESULT_CAMERA:
                // 头像从相机中获取到
            {
                if (resultCode == Activity.RESULT_OK) {
                    PictureUtil.galleryAddPic(this, PictureUtil.mCurrentPhotoPath);
                    File file = new File(PictureUtil.mCurrentPhotoPath);
                    // If the camera wrote no file at that path, the chain stops here and only the
                    // popup is closed.
                    if (!file.exists()) {
                        popupWindow.dismiss();
                        break;
                    }
                    startPhotoZoom(Uri.fromFile(file));
                    Log.i("TAG", PictureUtil.mCurrentPhotoPath + "---------------");
                    popupWindow.dismiss();
                } else {
                    // On cancel the temporary photo path is deleted and the popup stays open, so
                    // the user can choose again.
                    PictureUtil.deleteTempFile(PictureUtil.mCurrentPhotoPath);
                }
                break;
            }
            case RESULT_CUTIMAGE:
                //剪切后的图片处理
                if (data != null && !"".equals(data)) {
                    // resultCode is not checked for the crop; setPicToView itself returns early
                    // when the result carries no extras.
                    setPicToView(data);
                }
                break;
            case RESULT_SEX:
                // 性别的返回
                if (resultCode == 20) {
                    String sex = data.getExtras().getString("sex");
                    SharedPreHelper.getInstance().setData("usersex", sex);
                    tv_personal_sex.setText(sex);
                }
                break;
            case RESULT_NAME:
                // 姓名的返回
                if (resultCode == 10) {
                    String name = data.getExtras().getString("name");
                    SharedPreHelper.getInstance().setData("username", name);
                    tv_personal_name.setText(name);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 头像弹框的设置
     */
    private void pop_Input() {
        // Every call inflates a new full-width bottom popup and assigns it to popupWindow, so
        // onActivityResult dismisses the most recently shown one.
        View view = View.inflate(this, R.layout.person_menu, null);
        WindowManager window = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenwith = window.getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(view, screenwith, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置获取焦点，可点击
        popupWindow.setFocusable(true);
        // 点击外部可取消
        popupWindow.setOutsideTouchable(true);
        // 设置弹框效果
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup needs a non-null background drawable for outside touches and the back key to
        // dismiss it on older platform versions.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // 照相
        view.findViewById(R.id.personcamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The camera writes its full image to the newly created file. If that file
                    // cannot be created, the IOException path closes the popup and shows a toast
                    // instead of launching the camera.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PictureUtil.createImageFile()));
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, RESULT_CAMERA);
                } catch (IOException e) {
                    e.printStackTrace();
                    popupWindow.dismiss();
                    showToast("无法启动相机，请重试");
                }
            }
        });
        // 从相册中选择
        view.findViewById(R.id.personimageku).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iamgeInt = new Intent(Intent.ACTION_PICK, null);
                // Picks from the external image store; the chosen Uri reaches onActivityResult as
                // data.getData().
                iamgeInt.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(iamgeInt, RESULT_IMAGE);
            }
        });
        // 取消
        view.findViewById(R.id.personcancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置图片的剪切大小150*150
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 150x150 and returned inline as the "data" bitmap
        // extra, which setPicToView reads. startActivityForResult throws ActivityNotFoundException
        // if no installed app handles this action.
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
        startActivityForResult(intent, RESULT_CUTIMAGE);
    }

    /**
     * 将裁剪后的图片显示出来，并网络请求将图片上传
     */
    private void setPicToView(Intent picdata) {
        // The bitmap is rounded and shown first, then encoded, uploaded if the network is up, and
        // finally saved locally. The save runs even when the upload is skipped. A radius of 20 on
        // a 150-pixel side rounds roughly the outer 13% of each edge.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            bitmap = extras.getParcelable("data");
            // 调用圆角方法
            bitmap = PictureUtil.getRoundedCornerBitmap(bitmap, 20);
            personal_img.setImageBitmap(bitmap);
            String headimg = "";
            // With no bitmap, headimg stays empty and the upload is still sent, with an empty
            // img[0] value.
            if (bitmap != null) {
                headimg = ImagetoArray.headimagetoArray(bitmap);
            }
            if (NetUtils.hasNet(getApplicationContext())) {
                // 网络可用，上传图片
                updateimagenetword(headimg);
            } else {
                Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
            }
            // 把图片放到指定的目录下
            File filename = new File(Environment.getExternalStorageDirectory() + "/drarazo/userhead/");
            if (!filename.exists()) {
                filename.mkdirs();
            }
            // File names carry the time to the second, so two saves within the same second write
            // to the same file.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String date = format.format(new Date());
            File file = new File(filename, date + ".png");
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                if (bitmap != null) {
                    // PNG is lossless and ignores the quality argument, so 100 does not change the
                    // output size.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 网络请求上传图片数据
     *
     * @param headimg 上传的图片数据
     */
    private void updateimagenetword(final String headimg) {
        // The blocking upload runs on a new thread because network I/O is not allowed on the main
        // thread. An empty string from updateUserHeadimg is posted as SUCCESS; anything else is
        // posted as FAILURE, carrying the text to show.
        new Thread() {
            @Override
            public void run() {
                String userHeadimg = updateUserHeadimg(headimg);
                Message message = Message.obtain();
                if ("".equals(userHeadimg)) {
                    message.what = SUCCESS;
                    handler.sendMessage(message);
                } else {
                    message.what = FAILURE;
                    message.obj = userHeadimg;
                    handler.sendMessage(message);
                }

            }
        }.start();
    }

    /**
     * 上传头像网络联接的处理Handler
     */
    private Handler handler = new Handler() {
        // Created when the activity is constructed on the main thread, so handleMessage runs on
        // the UI thread. On success it shows the bitmap again and calls getUserInfo to pull the
        // new server avatar URL into the cache.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // 更新成功
                    Toast.makeText(getApplicationContext(), "头像修改成功", Toast.LENGTH_SHORT).show();
                    personal_img.setImageBitmap(bitmap);
                    getUserInfo();
                    break;
                case FAILURE:
                    // 更新失败，给出提示
                    String info = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 网络请求的操作，修改头像图片
     */
    public String updateUserHeadimg(String headimg) {
        // Blocks on sendPost, so it must run off the main thread. It returns "" when the reply
        // code is "10000", otherwise the reply's msg. If the body is not JSON it returns the
        // generic network-error text. For example, {"code":"10000","msg":"ok"} gives "", and
        // {"code":"1","msg":"x"} gives "x".
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
        map.put("token",SharedPreHelper.getInstance().getStringData("token"));
        map.put("img[0]", headimg);
        Log.e("TAG",headimg);
        String updateMessage = client.sendPost("http://203.0.113.188/mxh/wap.php/User/modifyHead", map);
        String message = "网络错误，请稍后再试";
        try {
            JSONObject jsonObject = new JSONObject(updateMessage);
            Log.e("TAG",">>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Log.e("TAG",updateMessage);
            String code = jsonObject.optString("code", "");
            // A reply whose code is not "10000" but whose msg is missing or empty also yields "",
            // which the caller posts as SUCCESS.
            message = jsonObject.optString("msg", "");
            message = "10000".equals(code) ? "" : message;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return message;
    }
}
