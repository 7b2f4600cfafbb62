package com.pelveren.qiaqiashop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.ImageAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.ServiceBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.QiaQiaUtils;
import com.pelveren.qiaqiashop.view.ShowLianXiDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, picture-grid cell clicks and price radio
 * changes, so onClick, onItemClick and onCheckedChanged below are the only entry points for user
 * input.
 */
public class AddServiceActivity extends BaseActivity implements View.OnClickListener, GridView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The three mode values are matched against the intent extra in initView; a missing extra
     * reads as 0, so the screen then opens in view-only mode.
     */
    public static final int SERVICE_SELECT = 0;
    public static final int SERVICE_EDIT = 1;
    public static final int SERVICE_ADD = 2;
    /**
     * Shows the review state in setData: hidden when is_check is 1, the rejection reason when it
     * is 2, and "审核中" when it is 0.
     */
    private TextView statueTextView;
    /**
     * 输入状态：
     * 0: 查看 1：可编辑 2：新增
     */
    private int type = 0;
    private EditText nameEditText;
    private EditText keyWordEditText;
    private EditText tixingEditText;
    private RadioButton priceShangyiButton;
    private RadioButton priceDingJiaButton;
    private EditText priceEditText;
    private EditText briefEditText;
    private RadioGroup isShopSwitch;
    private EditText contentEditText;
    private RadioButton shangjiaShi;
    private RadioButton shangjiaFou;
    /**
     * Not read before submit; addService overwrites it from shangjiaShi just before it builds
     * is_show.
     */
    private boolean isChecked = false;/*是否上架*/
    private View editView;
    private View editLineView;
    private View submitView;
    private ImageView videoImageView;
    private ImageView videoImageView1;
    private ImageView videoImageView2;
    private ImageView videoImageView3;
    private View videoView1;
    private View videoView2;
    private View videoView3;
    private ImageView fengmianImage;
    private static final int SELECT_VIDEO_CODE = 1202;
    private static final int SELECT_FENGMIAN_CODE = 1203;
    private boolean isAdd = false;
    private ImageAdapter imageAdapter;
    private String shop_id = "";
    /**
     * The listing passed in for view or edit; it stays null in add mode, so addService then sends
     * no service_id.
     */
    private ServiceBean bean;
    /**
     * Intent extra key that carries the mode (SERVICE_SELECT, SERVICE_EDIT or SERVICE_ADD).
     */
    public static final String SERVICE_TYPE_ACTION = "com.gh.pelveren.qiaiqa_service_add";
    /**
     * Holds either the server-relative cover path from the bean or a local file path after
     * picking; addService uploads it only when a file exists at that path on the device.
     */
    private String fengmianPath = "";
    /**
     * Gates every media picker, the delete buttons and grid clicks; it is set from the mode in
     * initView and turned on by the edit button.
     */
    private boolean isEdit = false;
    private String serviceId;
    /**
     * These four codes name the video slots 0 to 3. Each is used both as the permission request
     * code and as the activity result code, so the slot number survives the path permission →
     * camera → result and reaches dealVideo.
     */
    private static final int SELECT_SORT_VIDEO = 1206;
    private static final int SELECT_SORT_VIDEO1 = 1207;
    private static final int SELECT_SORT_VIDEO2 = 1208;
    private static final int SELECT_SORT_VIDEO3 = 1209;
    private static final int SELECT_VIDEO_CODE1 = 1210;
    private static final int SELECT_VIDEO_CODE2 = 1211;
    private static final int SELECT_VIDEO_CODE3 = 1212;
    /**
     * The picked cover item; only its path is used further, through fengmianPath.
     */
    private LocalMedia fengmianBean;
    /**
     * Caps both the adapter and the multi-picture picker at eight images.
     */
    private static final int IMAGE_MAX_NUM = 8;
    private View videoView;

    /**
     * The nine keyword boxes in display order; this order decides which part of the joined keyword
     * string goes into which box.
     */
    private List<EditText> keyWordsList;
    /**
     * Rebuilt from scratch on every getKeyWord call, so no old keywords carry over.
     */
    private StringBuffer keyWordBuffer;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_add_service);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.service);
        // A missing extra yields 0, which is SERVICE_SELECT.
        type = getIntent().getIntExtra(SERVICE_TYPE_ACTION, 0);
        initKeyWords();
        statueTextView = (TextView) findViewById(R.id.add_service_service_statue);
        nameEditText = (EditText) findViewById(R.id.add_service_service_name_contnet);
        keyWordEditText = (EditText) findViewById(R.id.add_service_service_key_words_contnet);
        tixingEditText = (EditText) findViewById(R.id.add_service_service_tixing_contnet);
        RadioGroup radioGroupPrice = (RadioGroup) findViewById(R.id.add_service_price_group_button);
        priceShangyiButton = (RadioButton) findViewById(R.id.add_service_price_button_shangyi);
        priceDingJiaButton = (RadioButton) findViewById(R.id.add_service_price_button_dingjia);
        radioGroupPrice.setOnCheckedChangeListener(this);
        priceEditText = (EditText) findViewById(R.id.add_service_service_price_contnet);
        briefEditText = (EditText) findViewById(R.id.add_service_service_biref_contnet);
        contentEditText = (EditText) findViewById(R.id.add_service_service_contnet);
        findViewById(R.id.add_service_submit_container).setOnClickListener(this);
        editView = findViewById(R.id.add_service_edit);
        editView.setOnClickListener(this);
        editLineView = findViewById(R.id.add_service_edit_line);
        isShopSwitch = (RadioGroup) findViewById(R.id.add_service_is_shop);
        shangjiaShi = (RadioButton) findViewById(R.id.add_service_price_button_shangjia_shi);
        shangjiaFou = (RadioButton) findViewById(R.id.add_service_price_button_shangjia_fou);
        videoImageView = (ImageView) findViewById(R.id.add_service_video);
        videoImageView.setOnClickListener(this);
        videoImageView1 = (ImageView) findViewById(R.id.add_service_video1);
        videoImageView2 = (ImageView) findViewById(R.id.add_service_video2);
        videoImageView3 = (ImageView) findViewById(R.id.add_service_video3);
        videoImageView1.setOnClickListener(this);
        videoImageView2.setOnClickListener(this);
        videoImageView3.setOnClickListener(this);
        videoView1 = findViewById(R.id.add_service_video_view1);
        videoView2 = findViewById(R.id.add_service_video_view2);
        videoView3 = findViewById(R.id.add_service_video_view3);
        findViewById(R.id.add_service_image_delete).setOnClickListener(this);
        findViewById(R.id.add_service_video_delete).setOnClickListener(this);
        GridView imageGridView = (GridView) findViewById(R.id.add_service_image_gridview);
        imageAdapter = new ImageAdapter();
        imageAdapter.setMaxNum(IMAGE_MAX_NUM);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(this);
        submitView = findViewById(R.id.add_service_submit);
        submitView.setOnClickListener(this);
        videoView = findViewById(R.id.add_service_video_view);
        fengmianImage = (ImageView) findViewById(R.id.add_service_fengmian_iv);
        fengmianImage.setOnClickListener(this);
        // The switch runs only after every view is bound, because IsEdit and setData dereference
        // those fields.
        switch (type) {
            case SERVICE_SELECT:
                isEdit = false;
                IsEdit(isEdit);
                // setData runs after the radio-group listener was attached above, so checking the
                // price button inside it also fires onCheckedChanged.
                bean = (ServiceBean) getIntent().getSerializableExtra("data");
                setData();
                submitView.setVisibility(View.GONE);
                break;
            case SERVICE_EDIT:
                isEdit = true;
                IsEdit(isEdit);
                bean = (ServiceBean) getIntent().getSerializableExtra("data");
                setData();
                break;
            // Add mode has no bean to show; the edit button and its line are hidden since the form
            // is already editable.
            case SERVICE_ADD:
                isEdit = true;
                IsEdit(true);
                editView.setVisibility(View.GONE);
                editLineView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // This first permission request uses REQUEST_CODE_PERMISSION_FIRST_USE. A grant launches
        // nothing, because onSucceed reacts only to slot codes, while a permanent denial leads to
        // the settings dialog in onFailed.
        initVideo();
    }

    /**
     * 加载关健字搜索
     */
    private void initKeyWords() {
        EditText keywordsEditText1 = (EditText) findViewById(R.id.add_service_service_key_words_contnet1);
        EditText keywordsEditText2 = (EditText) findViewById(R.id.add_service_service_key_words_contnet2);
        EditText keywordsEditText3 = (EditText) findViewById(R.id.add_service_service_key_words_contnet3);
        EditText keywordsEditText4 = (EditText) findViewById(R.id.add_service_service_key_words_contnet4);
        EditText keywordsEditText5 = (EditText) findViewById(R.id.add_service_service_key_words_contnet5);
        EditText keywordsEditText6 = (EditText) findViewById(R.id.add_service_service_key_words_contnet6);
        EditText keywordsEditText7 = (EditText) findViewById(R.id.add_service_service_key_words_contnet7);
        EditText keywordsEditText8 = (EditText) findViewById(R.id.add_service_service_key_words_contnet8);
        EditText keywordsEditText9 = (EditText) findViewById(R.id.add_service_service_key_words_contnet9);
        keyWordsList = new ArrayList<>();
        keyWordsList.add(keywordsEditText1);
        keyWordsList.add(keywordsEditText2);
        keyWordsList.add(keywordsEditText3);
        keyWordsList.add(keywordsEditText4);
        keyWordsList.add(keywordsEditText5);
        keyWordsList.add(keywordsEditText6);
        keyWordsList.add(keywordsEditText7);
        keyWordsList.add(keywordsEditText8);
        keyWordsList.add(keywordsEditText9);
    }

    /**
     * 获取关健词,中间用逗号区分
     *
     * @return
     */
    private String getKeyWord() {
        keyWordBuffer = new StringBuffer();
        if (keyWordsList != null) {
            for (int i = 0; i < keyWordsList.size(); i++) {
                EditText editText = keyWordsList.get(i);
                if (editText != null) {
                    String keyword = editText.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        if (keyWordBuffer.length() > 0) {
                            keyWordBuffer.append(",");
                        }
                        keyWordBuffer.append(keyword);
                    }
                }
            }
        }
        return keyWordBuffer.toString();
    }

    /**
     * 设置关健字
     *
     * @param keyword
     */
    private void setKeyWord(String keyword) {
        // An empty keyword string leaves all boxes as they are.
        if (isEmpty(keyword)) {
            return;
        }
        // Requires exactly nine boxes, since the split limit below is the list size and every
        // resulting index must exist in the list.
        if (keyWordsList == null || keyWordsList.size() != 9) {
            return;
        }
        // Each comma-separated part goes into the box with the same index. For example, "a,b"
        // fills the first two boxes and leaves the rest untouched. What follows the eighth comma
        // stays whole, commas and all, in the ninth box, as boxes typed with commas were joined.
        String[] keyWords = keyword.split(",", keyWordsList.size());
        if (keyWords != null && keyWords.length > 0) {
            for (int i = 0; i < keyWords.length; i++) {
                EditText keyEditText = keyWordsList.get(i);
                if (keyEditText != null) {
                    keyEditText.setText(keyWords[i]);
                }
            }
        }
    }

    /**
     * Asks for the media permissions as soon as the screen opens.
     */
    private void initVideo() {
        checkPermissions(REQUEST_CODE_PERMISSION_FIRST_USE);
    }

    /**
     * Marks the startup permission request, the only one for which onFailed offers the settings
     * dialog.
     */
    private final int REQUEST_CODE_PERMISSION_FIRST_USE = 10001;
    /**
     * Request code handed to the default settings dialog when permissions were denied for good.
     */
    private final int REQUEST_CODE_PERMISSION_SETTING = 10002;
    private final int REQUEST_CODE_PERMISSION_MULTI = 10003;
    /**
     * Passed to CameraActivity as "isShowAlbumButton"; this class keeps it false.
     */
    private boolean isShowAlbumButton = false;

    /**
     * 开始权权限
     *
     * @param action
     */

    private void checkPermissions(int action) {
        // The request code goes back to permissionListener, which tells the startup request apart
        // from a slot's recording request.
        AndPermission.with(this)
                .requestCode(action)
                .permission(Permission.CAMERA, Permission.STORAGE, Permission.MICROPHONE)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(AddServiceActivity.this, rationale).show();
                    }
                })
                .start();
    }

    private void setData() {
        if (bean == null) {
            return;
        } else {
            // is_check 1 leaves the status view hidden; values other than 0, 1 and 2 also leave it
            // hidden.
            if (bean.getIs_check() != 1) {
                if (bean.getIs_check() == 2) {
                    statueTextView.setVisibility(View.VISIBLE);
                    statueTextView.setText(bean.getReason());
                } else if (bean.getIs_check() == 0) {
                    statueTextView.setVisibility(View.VISIBLE);
                    statueTextView.setText("审核中");
                }
            }
        }
        nameEditText.setText(bean.getService_title());
        briefEditText.setText(bean.getService_desc());
        contentEditText.setText(bean.getService_content());
        tixingEditText.setText(bean.getRemind());
        // 关健字设置
        setKeyWord(bean.getKeywords());
        fengmianPath = bean.getService_thumb();
        // The stored cover path is relative, so the server host is put in front before Glide loads
        // it.
        GlideUtils.openImage(this, "http://shop.test.example" + fengmianPath, fengmianImage);
        // cost 1 is the negotiated price (see the "cost" part in addService). Checking that button
        // runs shangyi and empties the price field, while any other value checks the fixed-price
        // button and fills in the stored price.
        if (bean.getCost() == 1) {
            priceShangyiButton.setChecked(true);
        } else {
            priceDingJiaButton.setChecked(true);
            priceEditText.setText(bean.getService_price());
        }
        List<String> imgData = bean.getService_pic_list();
        if (imgData != null) {
            List<LocalMedia> list = new ArrayList<>();
            for (int i = 0; i < imgData.size(); i++) {
                // Inside this loop bean names the new LocalMedia and shadows the field.
                LocalMedia bean = new LocalMedia();
                bean.setPath(imgData.get(i));
                list.add(bean);
            }
            // Marks the pictures as server copies, so addService neither uploads them again nor
            // requires a cover.
            imageAdapter.ishttp = true;
            imageAdapter.setData(list);
        }
        //视频缩略图
        List<String> videoData = bean.getService_video_list();
        List<String> videoImageData = bean.getService_video_thumb_list();
        // Video i goes to slot i's view. Empty entries are skipped and indexes above 3 fall to
        // default. A null or shorter thumbnail list throws into the empty catch, so that slot is
        // left alone. Only the thumbnail views are filled here; the path arrays stay empty.
        if (videoData != null && videoData.size() > 0) {
            for (int i = 0; i < videoData.size(); i++) {
                if (isEmpty(videoData.get(i))) {
                    continue;
                }
                try {
                    String path = videoImageData.get(i);
                    switch (i) {
                        case 0:
                            videoView.setVisibility(View.VISIBLE);
                            if (!isEmpty(path)) {
                                GlideUtils.openImage(this, "http://shop.test.example" + path, videoImageView);
                            }
                            break;
                        case 1:
                            videoView1.setVisibility(View.VISIBLE);
                            if (!isEmpty(path)) {
                                GlideUtils.openImage(this, "http://shop.test.example" + path, videoImageView1);
                            }
                            break;
                        case 2:
                            videoView2.setVisibility(View.VISIBLE);
                            if (!isEmpty(path)) {
                                GlideUtils.openImage(this, "http://shop.test.example" + path, videoImageView2);
                            }
                            break;
                        case 3:
                            videoView3.setVisibility(View.VISIBLE);
                            if (!isEmpty(path)) {
                                GlideUtils.openImage(this, "http://shop.test.example" + path, videoImageView3);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }
            }
        }
        // is_show 1 means on the shelf; any other value checks the off-shelf button, matching the
        // 1 or 2 that addService sends.
        if (bean.getIs_show() == 1) {
            shangjiaShi.setChecked(true);
        } else {
            shangjiaFou.setChecked(true);
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * 选择视频
     */
    private void selectVideo(final int selectVideo, final int playvideo) {
        ShowLianXiDialog.getInstance(this).setButtonText("拍摄视频", "从相册选择视频").setOnClickListener(new ShowLianXiDialog.dialogOnButtonListener() {
            @Override
            public void onLeftClick(ShowLianXiDialog dialog) {
                dialog.dismiss();
                checkPermissions(playvideo);
            }

            @Override
            public void onRightClick(ShowLianXiDialog dialog) {
                dialog.dismiss();
                PictureSelector.create(AddServiceActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(1)
                        .isCamera(false)
                        .forResult(selectVideo);
            }
        }).show();


    }

    /**
     * 封面
     */
    private void selectFengMian() {
        // One image, with the camera allowed; the result comes back under SELECT_FENGMIAN_CODE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(true)
                .forResult(SELECT_FENGMIAN_CODE);
    }

    /**
     * Up to eight images; the result replaces the adapter's whole list instead of adding to it.
     */
    private void selectPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(IMAGE_MAX_NUM)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a back press in a picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    // The new list is local, so submit uploads every picture and requires a cover.
                    imageAdapter.ishttp = false;
                    imageAdapter.setData(localMedia);
                    break;
                case SELECT_VIDEO_CODE://视频
                    List<LocalMedia> videoPath = PictureSelector.obtainMultipleResult(data);
                    try {
                        videoPath.get(0).getPath();
                    } catch (IndexOutOfBoundsException ex) {
                        System.out.print(ex);
                    }
                    break;
                case SELECT_FENGMIAN_CODE://封面
                    List<LocalMedia> selectFengmian = PictureSelector.obtainMultipleResult(data);
                    try {
                        // An empty selection throws into the empty catch, and the old cover stays.
                        fengmianBean = selectFengmian.get(0);
                        fengmianPath = fengmianBean.getPath();
                        GlideUtils.openImage(this, fengmianPath, fengmianImage);
                    } catch (Exception e) {

                    }
                    break;
                case SELECT_SORT_VIDEO:
                case SELECT_SORT_VIDEO1:
                case SELECT_SORT_VIDEO2:
                case SELECT_SORT_VIDEO3:
                    //拍摄回调
                    if (data != null) {
                        String path = null;
                        List<LocalMedia> videoSelectPath = PictureSelector.obtainMultipleResult(data);
                        if (videoSelectPath != null) {
                            try {
                                path = videoSelectPath.get(0).getPath();
                            } catch (IndexOutOfBoundsException ex) {
                                System.out.print(ex);
                                path = data.getStringExtra("url");
                            }
                        } else {
                            path = data.getStringExtra("url");
                        }
                        dealVideo(requestCode, path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 视频处理
     *
     * @param requestCode
     * @param path
     */
    private void dealVideo(int requestCode, String path) {
        Bitmap image = QiaQiaUtils.getVideoImage(path);
        String imagePath = saveImageToGallery(AddServiceActivity.this, image, path);
        switch (requestCode) {
            case SELECT_SORT_VIDEO:
                videoPathStrings[0] = path;
                videoThumbStrings[0] = imagePath;
                videoImageView.setImageBitmap(image);
                videoView.setVisibility(View.VISIBLE);
                break;
            case SELECT_SORT_VIDEO1:
                videoPathStrings[1] = path;
                videoThumbStrings[1] = imagePath;
                videoImageView1.setImageBitmap(image);
                videoView1.setVisibility(View.VISIBLE);
                break;
            case SELECT_SORT_VIDEO2:
                videoPathStrings[2] = path;
                videoThumbStrings[2] = imagePath;
                videoImageView2.setImageBitmap(image);
                videoView2.setVisibility(View.VISIBLE);
                break;
            case SELECT_SORT_VIDEO3:
                videoPathStrings[3] = path;
                videoThumbStrings[3] = imagePath;
                videoImageView3.setImageBitmap(image);
                videoView3.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEdit) {
            selectPhoto();
        }
    }

    /**
     * true enables the inputs and shows submit while hiding the edit button and its line; false
     * does the reverse, so the edit button shows only while the form is locked.
     */
    private void IsEdit(boolean bool) {
        int visibility = View.VISIBLE;
        if (bool) {
            nameEditText.setEnabled(true);
            priceEditText.setEnabled(true);
            briefEditText.setEnabled(true);
            isShopSwitch.setEnabled(true);
            contentEditText.setEnabled(true);
            isShopSwitch.setEnabled(true);
            submitView.setVisibility(View.VISIBLE);
            visibility = View.GONE;
            keyWordEditText.setEnabled(true);
            tixingEditText.setEnabled(true);
            priceDingJiaButton.setEnabled(true);
            priceShangyiButton.setEnabled(true);
            priceEditText.setEnabled(true);
        } else {
            nameEditText.setEnabled(false);
            priceEditText.setEnabled(false);
            briefEditText.setEnabled(false);
            isShopSwitch.setEnabled(false);
            contentEditText.setEnabled(false);
            isShopSwitch.setEnabled(false);
            submitView.setVisibility(View.GONE);
            visibility = View.VISIBLE;
            keyWordEditText.setEnabled(false);
            tixingEditText.setEnabled(false);
            priceDingJiaButton.setEnabled(false);
            priceShangyiButton.setEnabled(false);
            priceEditText.setEnabled(false);

        }
        editView.setVisibility(visibility);
        editLineView.setVisibility(visibility);
    }

    @Override
    protected void rightTextOnClick(View v) {
    }

    @Override
    protected void backOnClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Media actions check isEdit. Submit does not, because its view is hidden whenever the
        // form is locked.
        int id = v.getId();
        switch (id) {
            case R.id.add_service_fengmian_iv:  //选择封面
                if (isEdit) {
                    selectFengMian();
                }
                break;
            case R.id.add_service_video://视频上传
                if (isEdit) {
                    selectVideo(SELECT_SORT_VIDEO, SELECT_SORT_VIDEO);
                }
                break;
            case R.id.add_service_video_delete:
                if (isEdit) {
                    // Fresh four-slot arrays mean the next submit sends no video files; the four
                    // images go back to the add icon, but the slot containers keep their
                    // visibility.
                    videoThumbStrings = new String[4];
                    videoPathStrings = new String[4];
                    videoImageView.setImageResource(R.mipmap.icon_scend_add_video);
                    videoImageView1.setImageResource(R.mipmap.icon_scend_add_video);
                    videoImageView2.setImageResource(R.mipmap.icon_scend_add_video);
                    videoImageView3.setImageResource(R.mipmap.icon_scend_add_video);
                }
                break;
            case R.id.add_service_video1:
                if (isEdit) {
                    selectVideo(SELECT_SORT_VIDEO1, SELECT_SORT_VIDEO1);
                }
                break;
            case R.id.add_service_video2:
                if (isEdit) {
                    selectVideo(SELECT_SORT_VIDEO2, SELECT_SORT_VIDEO2);
                }
                break;
            case R.id.add_service_video3:
                if (isEdit) {
                    selectVideo(SELECT_SORT_VIDEO3, SELECT_SORT_VIDEO3);
                }
                break;
            case R.id.add_service_submit:
                addService();
                break;
            // Only unlocks the form; the fields keep what is shown.
            case R.id.add_service_edit://修改
                isEdit = true;
                IsEdit(isEdit);
                break;
            case R.id.add_service_image_delete:
                // Clears the adapter's list in place without changing ishttp, so after clearing
                // server pictures submit stops at "请选择服务图片" until new ones are picked.
                if (isEdit) {
                    if (imageAdapter != null) {
                        List<LocalMedia> data = imageAdapter.getData();
                        if (data != null) {
                            data.clear();
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取指定Url视频的第一帧图片,
     *
     * @param url
     * @return
     */
    private Bitmap getVideoImage(String url) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(url);
        return media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /**
     * 提交提务信息
     */
    private void addService() {
        String serviceName = nameEditText.getText().toString();//服务名称
        if (isEmpty(serviceName)) {
            showToast("请输入服务名称");
            return;
        }
        String brief = briefEditText.getText().toString();//服务简介
        if (isEmpty(brief)) {
            showToast("请输入详细内容");
            return;
        }
        String content = contentEditText.getText().toString();//服务内容
        if (isEmpty(content)) {
            showToast("请输入内容简介");
            return;
        }
        // Only the reminder is trimmed before its check, unlike the other text fields.
        String tixing = tixingEditText.getText().toString().trim();//购买前须知
        if (isEmpty(tixing)) {
            showToast("请输入购买须知");
            return;
        }
        String keyWord = getKeyWord();//关健字
        if (isEmpty(keyWord)) {
            showToast("请输入关键字");
            return;
        }
        // Read in both modes; in negotiated mode shangyi emptied the field, so an empty price is
        // sent.
        String price = priceEditText.getText().toString();
        String cost = "";
        if (priceShangyiButton.isChecked()) {//口价商议
            cost = "1";
        } else {
            cost = "2";
            if (isEmpty(price)) {
                showToast("请输入服务价格");
                return;
            }
            // For example "0.005" parses but is below 0.01 and is rejected, "abc" throws and gets
            // the same toast, and "0.01" passes.
            try {
                double computePrice = Double.parseDouble(price);
                if (computePrice < 0.01) {
                    showToast("服务价格不能低于0.01");
                    return;
                }
            } catch (Exception e) {
                showToast("服务价格不能低于0.01");
                return;
            }
        }
        isChecked = shangjiaShi.isChecked();
        int is_show = isChecked ? 1 : 2;
        List<LocalMedia> data = imageAdapter.getData();
        if (data == null) {
            showToast("请选择服务图片");
            return;
        } else {
            if (data.size() == 0) {
                showToast("请选择服务图片");
                return;
            }
        }
        // A cover is required only when the pictures are local; a listing loaded from the server
        // can be resent without a new cover.
        if (imageAdapter.ishttp == false && isEmpty(fengmianPath)) {
            showToast("请选择封面");
            return;
        }
        ANRequest.MultiPartBuilder uploadFile = null;
        // Only add mode uses the add endpoint. View and edit modes both post to the edit endpoint
        // and include service_id when a bean is present.
        if (type == SERVICE_ADD) {
            uploadFile = AAndroidNetWork.uploadFile(this, Contact.ADDSERVICE);
        } else {
            uploadFile = AAndroidNetWork.uploadFile(this, Contact.EDITSERVICE);
            if (bean != null) {
                uploadFile.addMultipartParameter("service_id", bean.getService_id());
            }
        }
        // The cover goes as a one-element list under service_thumb[], and only if the file exists
        // locally.
        if (!isEmpty(fengmianPath)) {
            File file = new File(fengmianPath);
            if (file.exists()) {
                List<File> fengmianList = new ArrayList<>();
                fengmianList.add(file);
                uploadFile.addMultipartFileList("service_thumb[]", fengmianList);
            }
        }
        //视频
        if (videoPathStrings != null && videoPathStrings.length > 0) {
            List<File> videoList = new ArrayList<>();
            for (String str : videoPathStrings) {
                if (!isEmpty(str)) {
                    File file = new File(str);
                    videoList.add(file);
                }
            }
            uploadFile.addMultipartFileList("service_video[]", videoList);
        }
        if (videoThumbStrings != null && videoThumbStrings.length > 0) {
            List<File> videoList = new ArrayList<>();
            for (String str : videoThumbStrings) {
                if (!isEmpty(str)) {
                    File file = new File(str);
                    videoList.add(file);
                }
            }
            uploadFile.addMultipartFileList("video_thumb[]", videoList);
        }
        // Only local pictures are uploaded as service_pic[]; server pictures are not sent again.
        if (imageAdapter.ishttp == false) {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                LocalMedia localMedia = data.get(i);
                File file = new File(localMedia.getPath());
                fileList.add(file);
            }
            //图片上传
            uploadFile.addMultipartFileList("service_pic[]", fileList);
        }
        // The price is sent as typed, which is empty for a negotiated price.
        uploadFile.addMultipartParameter("service_title", serviceName)
                .addMultipartParameter("service_desc", brief)
                .addMultipartParameter("service_price", price)
                .addMultipartParameter("keywords", keyWord)
                .addMultipartParameter("remind", tixing)
                .addMultipartParameter("cost", cost) // 1为商议，2为定价
                .addMultipartParameter("service_content", content) // 服务内容
                .addMultipartParameter("is_show", String.valueOf(is_show))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("服务结果:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                showToast(code.getMsg());
                // On success the caller gets RESULT_OK and the screen closes; otherwise the server
                // message is shown and the form stays open for another try.
                if (JsonUtil.isSuccess(code)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                showToast(R.string.qingjiacha);
                Logg.i("服务结果anError:" + anError.getErrorCode());
            }
        });
        // Called after the request is queued; both callbacks dismiss it.
        showProgress();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.add_service_price_button_dingjia:
                dingjia();
                break;
            case R.id.add_service_price_button_shangyi:
                shangyi();
                break;
            default:
                break;
        }
    }

    /**
     * 定价
     */
    private void dingjia() {
        priceEditText.setEnabled(true);
        priceEditText.setHint(R.string.qingshurujiage);
        priceEditText.setFocusable(true);
        priceEditText.setFocusableInTouchMode(true);
    }

    /**
     * 协商
     */
    private void shangyi() {
        priceEditText.setEnabled(false);
        priceEditText.setText(null);
        priceEditText.setHint(R.string.shangyi);
        priceEditText.setFocusable(false);
        priceEditText.setFocusableInTouchMode(false);
    }

    /**
     * Receives the results of both the startup request and the per-slot recording requests.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。

            switch (requestCode) {
                // Only the slot codes open the camera, and the same code is passed on so the
                // recording returns to its slot.
                case SELECT_SORT_VIDEO:
                case SELECT_SORT_VIDEO1:
                case SELECT_SORT_VIDEO2:
                case SELECT_SORT_VIDEO3:
                    recordVideo(requestCode);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。

            if (requestCode == REQUEST_CODE_PERMISSION_FIRST_USE) {
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(AddServiceActivity.this, deniedPermissions)) {
                    // 用AndPermission默认的提示语。
                    AndPermission.defaultSettingDialog(AddServiceActivity.this, REQUEST_CODE_PERMISSION_SETTING).show();
                }
            }
        }
    };

    /**
     * 开启录像功能
     *
     * @param requestCode
     */
    private void recordVideo(int requestCode) {
        Intent intent = new Intent(AddServiceActivity.this, CameraActivity.class);
        intent.putExtra("isShowAlbumButton", isShowAlbumButton);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Four slots for video paths and four for their thumbnail paths, indexed by video position.
     * dealVideo writes them, the video delete button resets them, and addService reads them.
     */
    String[] videoPathStrings = new String[4];
    String[] videoThumbStrings = new String[4];

    /**
     * 保存方法
     */
    public String saveImageToGallery(Context context, Bitmap bmp, String videoPath) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "qiaqia");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //视频是否已经存在
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            // A missing video file gives an empty path, so addService skips that slot's thumbnail.
            return "";
        }
        String oldVideoFileName = videoFile.getName();
        try {
            oldVideoFileName = oldVideoFileName.substring(0, oldVideoFileName.lastIndexOf(".")) + ".jpg";
        } catch (Exception e) {
        }
        File file = new File(appDir, oldVideoFileName);
        // An existing file of the same name is reused without writing the bitmap, so videos with
        // the same name in different folders share one thumbnail.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // Write failures are only printed, and the path is still returned below.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Also adds a copy to the MediaStore image collection under the file's name.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), oldVideoFileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        return file.getAbsolutePath();
    }
}
