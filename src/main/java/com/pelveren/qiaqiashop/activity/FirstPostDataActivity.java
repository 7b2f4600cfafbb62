/*
 * Collects a qualification-review submission: name, ID number, sex, four single images (handheld
 * ID, ID front, ID back, business license) and up to four certificate images, all uploaded in one
 * multipart request. getData fetches any earlier submission from CHECKINFO, and setData fills the
 * form with it and marks the certificate grid as coming from the server. Each image view opens the
 * picker with its own request code, and onActivityResult uses that code to store the chosen path
 * in the matching field and show a preview. submit checks the fields in a fixed order and builds
 * the request. On success it stores a pending status and shows a dialog that closes the screen.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.ImageAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.UserBean;
import com.pelveren.qiaqiashop.bean.ZiZhiBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstPostDataActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener {


    private TextView statueTextView;
    private EditText nameEditText;
    private EditText shenfenEditText;
    private RadioButton womanRadioButton;
    private RadioButton manRadioButton;

    //身份证正反面
    public static final int FANMIAN_IMAGEVIEW_CODE = 1203;
    /**
     * Request codes given to the picker and matched in onActivityResult; they must stay distinct,
     * because each one sends its result to exactly one image slot.
     */
    public static final int SHOUCHI_IMAGEVIEW_CODE = 1204;
    public static final int ZHENGMIAN_IMAGEVIEW_CODE = 1202;
    private static final int SELECT_YINGYEZHIZHAO_CODE = 1234;
    private ImageView shouchiImageView;
    private ImageView zhengImageView;
    private ImageView fanImageView;
    //营业执照
    private ImageView yingyezhizhaoImageView;
    //资质证明
    private ImageAdapter imageAdapter;
    /**
     * Paths of the four single images: device file paths after picking, or server-relative paths
     * after setData. submit refuses to send while any of them is empty.
     */
    private String yingyezhizhaoPath;
    private String shouchiImagePath;
    private String zhengmianPath;
    private String fanmianPath;
    private String user_id;
    /**
     * Request code for the multi-select certificate picker; its result goes to the grid adapter
     * instead of a path field.
     */
    private static final int SELECT_ZIZHIZHENGSHU_CODE = 1224;
    /**
     * Caps both the grid and the multi-select picker. submit maps only indexes 0 to 3 to
     * zzsh1..zzsh4, so a higher cap would send no extra files.
     */
    private static final int IMAGE_MAX_NUM = 4;
    /**
     * Gates whether tapping the certificate grid opens the picker; it starts as true.
     */
    private boolean isEdit = true;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_zizhishenhe_layout);
    }

    @Override
    protected void initView() {
        setTopBarTitle("资质审核");
        statueTextView = (TextView) findViewById(R.id.zizhishenhe_tishi_text);
        nameEditText = (EditText) findViewById(R.id.zizhishenhe_name_edittext);
        shenfenEditText = (EditText) findViewById(R.id.zizhishenhe_number_edittext);
        womanRadioButton = (RadioButton) findViewById(R.id.zizhishenhe_sex_woman_radiobutton);
        manRadioButton = (RadioButton) findViewById(R.id.zizhishenhe_sex_man_radiobutton);
        shouchiImageView = (ImageView) findViewById(R.id.zizhishenhe_shenfenzheng_shouchi);
        zhengImageView = (ImageView) findViewById(R.id.zizhishenhe_shenfenzheng_zhengmian);
        fanImageView = (ImageView) findViewById(R.id.zizhishenhe_shenfenzheng_fanmian);
        yingyezhizhaoImageView = (ImageView) findViewById(R.id.zizhishenhe_yingyezhizhao);
        shouchiImageView.setOnClickListener(this);
        zhengImageView.setOnClickListener(this);
        fanImageView.setOnClickListener(this);
        yingyezhizhaoImageView.setOnClickListener(this);

        // The submit button goes through the same onClick switch as the image views.
        findViewById(R.id.zizhishenhe_submit).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.zizhishenhe_zihzizhengming_gridview);
        imageAdapter = new ImageAdapter();
        /**
         * 设置选择图片数量
         */
        imageAdapter.setMaxNum(IMAGE_MAX_NUM);
        gridView.setAdapter(imageAdapter);
        // Every grid item click goes to onItemClick, whatever its position.
        gridView.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id; clicks from ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.zizhishenhe_shenfenzheng_fanmian://身份证反面
                selectPhoto(FANMIAN_IMAGEVIEW_CODE);
                break;
            case R.id.zizhishenhe_shenfenzheng_shouchi://身份证手持
                selectPhoto(SHOUCHI_IMAGEVIEW_CODE);
                break;
            case R.id.zizhishenhe_shenfenzheng_zhengmian://身份证正面
                selectPhoto(ZHENGMIAN_IMAGEVIEW_CODE);
                break;
            case R.id.zizhishenhe_submit://提交审核
                submit();
                break;
            case R.id.zizhishenhe_yingyezhizhao://营业执照
                selectPhoto(SELECT_YINGYEZHIZHAO_CODE);
                break;

        }
    }

    /**
     * 提交修改
     */
    private void submit() {
        // Login is checked before anything else, so a logged-out user gets no field validation
        // messages.
        boolean statue = Preferutils.getLoginStatue(this);
        if (!statue) {
            showToast("未登录,请登录");
            return;
        }
        // If no user data is stored, user_id keeps the value from an earlier call. It is unset on
        // first use, so the check below stops the submit.
        UserBean userData = Preferutils.getUserData(this);
        if (userData != null) {
            user_id = userData.getUser_id();
        }
        if (isEmpty(user_id)) {
            showToast("用户id错误,请重新登录后再填写资料");
            return;
        }
        String userName = nameEditText.getText().toString().trim();
        String cardNumber = shenfenEditText.getText().toString().trim();
        boolean womanChecked = womanRadioButton.isChecked();
        boolean manChecked = manRadioButton.isChecked();
        // If both buttons are somehow checked, man wins: "1" for man, "2" for woman. An empty
        // string means neither is checked, which the check below catches.
        String sex = "";
        if (manChecked) {
            sex = "1";
        } else if (womanChecked) {
            sex = "2";
        }
        // The checks run in a fixed order and stop at the first missing item, so each tap shows at
        // most one toast.
        if (isEmpty(userName)) {
            showToast("请输入姓名");
            return;
        }
        if (isEmpty(cardNumber)) {
            showToast("请输入身份证");
            return;
        }
        if (isEmpty(sex)) {
            showToast("请选择性别");
            return;
        }
        if (isEmpty(shouchiImagePath)) {
            showToast("请选择手持身份证正面照");
            return;
        }
        if (isEmpty(zhengmianPath)) {
            showToast("请选择身份证正面");
            return;
        }
        if (isEmpty(fanmianPath)) {
            showToast("请选择身份证反面");
            return;
        }

        if (isEmpty(yingyezhizhaoPath)) {
            showToast("请选择营业执照");
            return;
        }
        // The text fields go to the CHECK endpoint first, as multipart parameters. The images
        // follow as named file parts.
        ANRequest.MultiPartBuilder multiPartBuilder = AAndroidNetWork.uploadFile(this, Contact.CHECK)
                .addMultipartParameter("user_id", user_id)
                .addMultipartParameter("username", userName)
                .addMultipartParameter("card", cardNumber)
                .addMultipartParameter("sex", sex);
        // A path loaded from the server passes the empty checks above. setFile adds it only if a
        // file exists at that same path on the device.
        setFile("sfz", shouchiImagePath, multiPartBuilder);
        setFile("zheng", zhengmianPath, multiPartBuilder);
        setFile("fan", fanmianPath, multiPartBuilder);
        //营业执照
        setFile("yyzz", yingyezhizhaoPath, multiPartBuilder);

        // Certificate images are sent only when they were picked here (ishttp false); a list
        // loaded by setData is skipped. The list index picks the part name: three picks become
        // zzsh1, zzsh2 and zzsh3, and any entry past index 3 is dropped.
        List<LocalMedia> data = imageAdapter.getData();
        if (data != null && !imageAdapter.ishttp) {
            for (int i = 0; i < data.size(); i++) {
                switch (i) {
                    case 0:
                        multiPartBuilder.addMultipartFile("zzsh1", new File(data.get(i).getPath()));
                        break;
                    case 1:
                        multiPartBuilder.addMultipartFile("zzsh2", new File(data.get(i).getPath()));
                        break;
                    case 2:
                        multiPartBuilder.addMultipartFile("zzsh3", new File(data.get(i).getPath()));
                        break;
                    case 3:
                        multiPartBuilder.addMultipartFile("zzsh4", new File(data.get(i).getPath()));
                        break;
                }
            }
        }

        multiPartBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("上传资质审核:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                boolean success = JsonUtil.isSuccess(code);
                if (success) {
                    // Stores 0, the value setData shows as pending review, before the confirmation
                    // dialog appears.
                    Preferutils.putIsCheck(getApplicationContext(), 0);
                    successPost();
                } else {
                    // On a non-success code the server message is shown and the form stays as it
                    // is for another try.
                    showToast(code.getMsg());
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                showToast(R.string.qingjiacha);
                Logg.i("上传资质审核anError:" + anError.getErrorCode());
                Logg.i("上传资质审核anError:" + anError.getErrorDetail());
            }
        });
        // The progress view is shown after the request is queued. Both callbacks dismiss it.
        showProgress();
    }

    /**
     * 本地文件存在时才加入上传
     */
    private void setFile(String name, String path, ANRequest.MultiPartBuilder multiPartBuilder) {
        // A path with no file behind it is skipped without any error, so that part is simply
        // absent from the request.
        File file = new File(path);
        if (file.exists()) {
            multiPartBuilder.addMultipartFile(name, file);
        }
    }


    private void successPost() {
        ShowDialog instance = ShowDialog.getInstance(this);
        instance.setContent("资料上传成功,请等待审核").setSingleButton().setOnClickListener(new ShowDialog.dialogOnButtonListener() {
            @Override
            public void onRightClick(ShowDialog dialog) {
                dialog.dismiss();
                FirstPostDataActivity.this.finish();
            }

            @Override
            public void onLeftClick(ShowDialog dialog) {
            }
        });
        // Outside touches are disabled, and the key listener returns true for every key, including
        // Back. The dialog's button callback, which dismisses the dialog and finishes the
        // activity, is therefore the way out.
        instance.setCanceledOnTouchOutside(false);
        instance.show();
        instance.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    int repeatCount = event.getRepeatCount();
                }
                return true;
            }
        });
    }

    /**
     * 相册
     */
    private void selectPhoto(int code) {
        // Single-image picker; the request code decides which slot onActivityResult fills.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, leaves all paths and previews
        // unchanged.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case ZHENGMIAN_IMAGEVIEW_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selection is used. If the result list is null or empty, the
                    // exception is swallowed and the earlier path and preview stay as they were.
                    try {
                        zhengmianPath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, zhengmianPath, zhengImageView);
                    } catch (Exception e) {
                    }
                    break;
                case FANMIAN_IMAGEVIEW_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        fanmianPath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, fanmianPath, fanImageView);
                    } catch (Exception e) {
                    }
                    break;
                case SHOUCHI_IMAGEVIEW_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        shouchiImagePath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, shouchiImagePath, shouchiImageView);
                    } catch (Exception e) {
                    }
                    break;
                case SELECT_YINGYEZHIZHAO_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        yingyezhizhaoPath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, yingyezhizhaoPath, yingyezhizhaoImageView);
                    } catch (Exception e) {
                    }
                    break;
                case SELECT_ZIZHIZHENGSHU_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Clearing ishttp marks the grid data as picked on the device, so submit will
                    // upload these files.
                    imageAdapter.ishttp = false;
                    imageAdapter.setData(selectList);
                    break;
            }
        }
    }

    @Override
    protected void getData() {
        // No progress view or toast here. Errors are only logged, and a non-success code leaves
        // the form empty.
        AAndroidNetWork.post(this, Contact.CHECKINFO)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logg.i("资质审核详情:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                boolean success = JsonUtil.isSuccess(code);
                if (success) {
                    ZiZhiBean bean = GsonUtil.GsonToBean(code.getData(), ZiZhiBean.class);
                    setData(bean);
                }
            }

            @Override
            public void onError(ANError anError) {
                Logg.i("资质审核详情anError:" + anError.getErrorCode());
                Logg.i("资质审核详情anError:" + anError.getErrorBody());
            }
        });
    }

    private void setData(ZiZhiBean bean) {
        if (bean == null) {
            return;
        }
        // Status text: 1 passed, 0 pending, -1 rejected with the reason on a second line. -2
        // returns before anything is filled in. Any other value leaves the text unchanged but
        // still fills the form.
        int is_check = bean.getIs_check();
        switch (is_check) {
            case 1:
                statueTextView.setText("审核通过");
                break;
            case 0:
                statueTextView.setText("待审核");
                break;
            case -1:
                statueTextView.setText("审核不通过" + "\n" + bean.getLiyou());
                break;
            case -2:
                return;
        }
        nameEditText.setText(bean.getUsername());
        shenfenEditText.setText(bean.getCard());
        String sex = bean.getSex();
        // Any sex other than "1", including null, checks the woman button.
        if ("1".equals(sex)) {
            manRadioButton.setChecked(true);
        } else {
            womanRadioButton.setChecked(true);
        }
        // These server paths become the submit paths, so resubmitting without picking new images
        // passes validation. For display, each one is prefixed with a fixed image host.
        zhengmianPath = bean.getZheng();
        fanmianPath = bean.getFan();
        shouchiImagePath = bean.getSfz();
        yingyezhizhaoPath = bean.getYyzz();
        String httppath = "http://img.example";
        GlideUtils.openImage(this, httppath + zhengmianPath, zhengImageView);
        GlideUtils.openImage(this, httppath + fanmianPath, fanImageView);
        GlideUtils.openImage(this, httppath + shouchiImagePath, shouchiImageView);
        GlideUtils.openImage(this, httppath + yingyezhizhaoPath, yingyezhizhaoImageView);
        // Non-empty zzsh values become LocalMedia entries in order, skipping blanks. If only zzsh1
        // and zzsh3 are set, for example, the list has two items.
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        String zzsh1 = bean.getZzsh1();
        String zzsh2 = bean.getZzsh2();
        String zzsh3 = bean.getZzsh3();
        String zzsh4 = bean.getZzsh4();
        addZiZhiList(zzsh1, localMedia);
        addZiZhiList(zzsh2, localMedia);
        addZiZhiList(zzsh3, localMedia);
        addZiZhiList(zzsh4, localMedia);
        // Setting ishttp to true makes submit skip these entries until the user picks new ones.
        imageAdapter.ishttp = true;
        imageAdapter.setData(localMedia);
    }

    private void addZiZhiList(String path, List<LocalMedia> localMedia) {
        if (!isEmpty(path)) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            localMedia.add(media);
        }
    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    protected void rightTextOnClick(View view) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any grid position opens the multi-select picker for the whole set rather than for that
        // one cell.
        if (isEdit) {
            selectPhoto();
        }
    }

    /**
     * Multi-select picker capped at IMAGE_MAX_NUM; its result arrives under
     * SELECT_ZIZHIZHENGSHU_CODE.
     */
    private void selectPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(IMAGE_MAX_NUM)
                .forResult(SELECT_ZIZHIZHENGSHU_CODE);
    }
}
