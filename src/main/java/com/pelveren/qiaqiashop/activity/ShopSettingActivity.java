/*
 * Loads the current shop's details from the server, fills an editable form with them, and then
 * validates the form and uploads it as one multipart request. initView runs initShopData before
 * initZiZhi because initZiZhi branches on isPerson, which initShopData reads from the launching
 * intent. getData fetches the details and hands them to setData, which fills the views and seeds
 * the shared fields: the region ids, the four identity and licence image paths and the certificate
 * grid. Those fields are later overwritten by onActivityResult (image picks, business hours) or by
 * the province, city and county picker chain, and submitData reads them all when building the
 * upload.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.ImageAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CityBean;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.CountyBean;
import com.pelveren.qiaqiashop.bean.ProvinceBean;
import com.pelveren.qiaqiashop.bean.ShopDetailsBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.ShowDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A single instance acts as the intro field's text watcher, the click listener for every clickable
 * view and the certificate grid's item listener, so onClick dispatches on the view id.
 */
public class ShopSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView headView;
    private TextView nameTextView;
    private TextView jianjieNumTv;
    private EditText jianjieEditText;
    private TextView kefudianhuaTv;
    private TextView fuwufanweiTv;
    private TextView yingyeshijianTv;
    private EditText dianpudizhiTv;
    private EditText lianxirenTv;
    private EditText lianxidianhuaTv;
    private TextView statueTextView;
    /**
     * Defaults to true and is replaced by the "is_person" extra. When true, the licence row is
     * hidden and its check skipped, and shop_type is sent as "1"; when false, it is sent as "2".
     */
    private boolean isPerson = true;
    /**
     * Used both as the input length cap on the intro field and as the denominator of the counter
     * text, so the two stay in step.
     */
    private int maxJianJieNum = 100;
    /**
     * Local path of a header image picked in this session. It stays empty unless the picker
     * returns one, and an empty value means no "files" part is sent.
     */
    private String imageFileUrl = "";
    /**
     * Request code that routes the BusinessHoursActivity result back to onActivityResult.
     */
    private static final int yingyeshijian = 1210;
    /**
     * Selected items from the three pickers. Choosing an upper level resets the lower beans to
     * null, so getCityData and getCountyData can refuse to run without a parent.
     */
    private CityBean cityBean;
    private ProvinceBean provinceBean;
    private CountyBean countyBean;
    //所在地名称
    private String provinceEditText;
    private String cityEditText;
    private String countyEditText;
    //所在地id
    private String provinceId = "";
    private String cityId = "";
    private String countyId = "";

    private EditText nameEditText;
    private EditText shenfenEditText;
    private String user_id;
    private ImageAdapter zizhiAdapter;
    /**
     * Gates the grid's item clicks. No method in this class assigns it, so it keeps its initial
     * true.
     */
    private boolean isEdit = true;

    private RadioButton womanRadioButton;
    private RadioButton manRadioButton;
    private ImageView shouchiImageView;
    private ImageView zhengImageView;
    private ImageView fanImageView;
    private ImageView yingyezhizhaoImageView;

    private View yingyezhizhaoName;
    private View yingyezhizhaoLine;

    //手持身份证
    private String shouchiImagePath;
    //正面路径
    private String zhengmianPath;
    //反面路径
    private String fanmianPath;
    //营业执照路径
    private String yingyezhizhaoPath;

    /**
     * Request codes for the multi-image certificate pick and the single licence pick. Each must
     * differ from the other codes handled in onActivityResult's switch.
     */
    private static final int SELECT_ZIZHIZHENGSHU_CODE = 1224;
    private static final int SELECT_YINGYEZHIZHAO_CODE = 1234;
    /**
     * Caps both the adapter and the picker, and matches the four zzsh fields that setData reads
     * and submitData names.
     */
    private final static int IMAGE_MAX_NUM = 4;//认证图片数量
    private TextView shouchiName;
    private TextView nameTitleTextView;
    private TextView numberTitleTextView;
    private TextView zhengmianName;
    private TextView fanmianName;

    /**
     * Public request codes for the three identity-image slots. Each is passed to selectPhoto(int)
     * and comes back as the requestCode that selects which path field and ImageView to update.
     */
    public static final int ZHENGMIAN_IMAGEVIEW_CODE = 1202;//点击正面
    public static final int FANMIAN_IMAGEVIEW_CODE = 1203;//点击反面
    public static final int SHOUCHI_IMAGEVIEW_CODE = 1204;//手持

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_shop_details);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.shop_setting);
        // Must run before initZiZhi, which reads isPerson to pick labels and the licence row's
        // visibility.
        initShopData();
        initZiZhi();
    }

    private void initShopData() {
        // Falls back to true when the extra is absent, so the personal layout is the default.
        isPerson = getIntent().getBooleanExtra("is_person", true);
        statueTextView = findViewById(R.id.shop_details_dianpu_statue);
        findViewById(R.id.shop_details_ok_btn).setOnClickListener(this);
        headView = (ImageView) findViewById(R.id.shop_details_headview);
        nameTextView = (TextView) findViewById(R.id.shop_details_name);
        jianjieNumTv = (TextView) findViewById(R.id.shop_details_jianjie_num);
        jianjieEditText = (EditText) findViewById(R.id.shop_details_jianjie);
        // The length filter also applies to text set programmatically, so an intro longer than the
        // cap coming from setData is cut to it.
        jianjieEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxJianJieNum)});
        kefudianhuaTv = (TextView) findViewById(R.id.shop_details_kefu_mobile);
        fuwufanweiTv = (TextView) findViewById(R.id.shop_details_fuwufanwei);
        yingyeshijianTv = (TextView) findViewById(R.id.shop_details_yingyeshijian);
        dianpudizhiTv = (EditText) findViewById(R.id.shop_details_dianpudizhi);
        lianxirenTv = (EditText) findViewById(R.id.shop_details_lianxirendianhua);
        lianxidianhuaTv = (EditText) findViewById(R.id.shop_details_lianxirendianhua_dianhua);
        // Registered here so every later change, including setData's setText, updates the counter
        // through afterTextChanged.
        jianjieEditText.addTextChangedListener(this);
        headView.setOnClickListener(this);
        fuwufanweiTv.setOnClickListener(this);
        yingyeshijianTv.setOnClickListener(this);
        dianpudizhiTv.setOnClickListener(this);
    }


    private void initZiZhi() {
        findViewById(R.id.zizhishenhe_zihzizhengming_clear).setOnClickListener(this);
        shouchiName = (TextView) this.findViewById(R.id.zizhishenhe_shenfenzheng_shouchi_name);
        nameTitleTextView = (TextView) this.findViewById(R.id.zizhishenhe_name_edittext_name);
        numberTitleTextView = findViewById(R.id.zizhishenhe_number_edittext_text);
        nameEditText = (EditText) findViewById(R.id.zizhishenhe_name_edittext);
        shenfenEditText = findViewById(R.id.zizhishenhe_number_edittext);
        womanRadioButton = findViewById(R.id.zizhishenhe_sex_woman_radiobutton);
        manRadioButton = findViewById(R.id.zizhishenhe_sex_man_radiobutton);
        shouchiImageView = findViewById(R.id.zizhishenhe_shenfenzheng_shouchi);
        zhengImageView = findViewById(R.id.zizhishenhe_shenfenzheng_zhengmian);
        zhengmianName = (TextView) findViewById(R.id.zizhishenhe_shenfenzheng_zhengmian_name);
        fanImageView = findViewById(R.id.zizhishenhe_shenfenzheng_fanmian);
        fanmianName = (TextView) findViewById(R.id.zizhishenhe_shenfenzheng_fanmian_name);
        yingyezhizhaoImageView = findViewById(R.id.zizhishenhe_yingyezhizhao);
        yingyezhizhaoName = findViewById(R.id.zizhishenhe_yingyezhizhao_name);
        yingyezhizhaoLine = findViewById(R.id.zizhishenhe_yingyezhizhao_line);
        shouchiImageView.setOnClickListener(this);
        zhengImageView.setOnClickListener(this);
        fanImageView.setOnClickListener(this);
        yingyezhizhaoImageView.setOnClickListener(this);


        // The grid shows the certificate images. Its adapter's list is replaced on load and on
        // pick, and cleared in place by the clear button.
        GridView gridView = findViewById(R.id.zizhishenhe_zihzizhengming_gridview);
        zizhiAdapter = new ImageAdapter();
        zizhiAdapter.setMaxNum(IMAGE_MAX_NUM);
        gridView.setAdapter(zizhiAdapter);
        gridView.setOnItemClickListener(this);

        // Swaps label text between the personal and legal-representative strings. The licence
        // image, its label and its divider are shown only in the non-person case.
        if (isPerson) {
            nameTitleTextView.setText(R.string.zhenshixingming);
            numberTitleTextView.setText(R.string.shenfenzhenghaoma);
            zhengmianName.setText(R.string.zhengmianzhao);
            fanmianName.setText(R.string.fanmianzhao);
            shouchiName.setText(R.string.zhengmianzhao_shouchi);
            yingyezhizhaoImageView.setVisibility(View.GONE);
            yingyezhizhaoName.setVisibility(View.GONE);
            yingyezhizhaoLine.setVisibility(View.GONE);
        } else {
            nameTitleTextView.setText(R.string.farenzhenshixingming);
            numberTitleTextView.setText(R.string.farenshenfenzhenghaoma);
            zhengmianName.setText(R.string.farenzhengmianzhao);
            fanmianName.setText(R.string.farenfanmianzhao);
            shouchiName.setText(R.string.farenzhengmianzhao_shouchi);
            yingyezhizhaoImageView.setVisibility(View.VISIBLE);
            yingyezhizhaoName.setVisibility(View.VISIBLE);
            yingyezhizhaoLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void getData() {
        // Posts to SHOP_DETAILS. On a successful code the data is parsed into ShopDetailsBean and
        // applied by setData; a failed code or a network error only dismisses the progress and
        // logs.
        AAndroidNetWork.post(this, Contact.SHOP_DETAILS).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("店铺详情:" + response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    ShopDetailsBean shopDetailsBean = GsonUtil.GsonToBean(codeBean.getData(), ShopDetailsBean.class);
                    setData(shopDetailsBean);
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                Logg.i("店铺详情anError:" + anError.toString());
            }
        });
        // Called after the request is queued; the callbacks run later, and both of them dismiss
        // this progress.
        showProgress();
    }


    private void setData(ShopDetailsBean shopDetailsBean) {
        if (this == null) {
            return;
        }
        // A missing body leaves every field at its initial value, so submitData will stop at the
        // first empty required field.
        if (shopDetailsBean == null) {
            return;
        }
        // A value of 0 shows a fixed status text, 2 shows the server's reason, and 1 or any other
        // value leaves the status label as the layout defines it.
        int is_check = shopDetailsBean.getIs_check();
        if (is_check == 0) {
            statueTextView.setVisibility(View.VISIBLE);
            statueTextView.setText("审核中");
        } else if (is_check == 1) {
//            审核通过
        } else if (is_check == 2) {
            statueTextView.setVisibility(View.VISIBLE);
            statueTextView.setText(shopDetailsBean.getReason());
        }
        // The server returns a relative image path, which is joined onto the fixed host prefix
        // before loading.
        GlideUtils.openImage(this, "http://img.example" + shopDetailsBean.getShop_pic(), headView);//店铺头像
        nameTextView.setText(shopDetailsBean.getShop_name());//店铺名称
        jianjieEditText.setText(shopDetailsBean.getShop_desc());//店铺简介
        kefudianhuaTv.setText(shopDetailsBean.getCustomer_service_phone());//客服电话
        fuwufanweiTv.setText(shopDetailsBean.getService_position_name());//服务范围
        dianpudizhiTv.setText(shopDetailsBean.getAddress());//店铺地址
        lianxirenTv.setText(shopDetailsBean.getShop_linkman());//联系人
        lianxidianhuaTv.setText(shopDetailsBean.getShop_phone());//联系电话
        //设置所在地id
        countyId = shopDetailsBean.getService_position();//县id
        provinceId = shopDetailsBean.getProvince();
        cityId = shopDetailsBean.getCity();
        nameEditText.setText(shopDetailsBean.getRealname());
        shenfenEditText.setText(shopDetailsBean.getCard());
        // Only 1 checks the male button. Any other value, including 0 for an unset sex, checks the
        // female one.
        if (shopDetailsBean.getSex() == 1) {
            manRadioButton.setChecked(true);
        } else {
            womanRadioButton.setChecked(true);
        }
        // Storing the server path makes the emptiness checks in submitData pass for an unchanged
        // image. It is uploaded only if a local file exists at that same path.
        yingyezhizhaoPath = shopDetailsBean.getYyzz();
        if (!isEmpty(yingyezhizhaoPath)) {
            GlideUtils.openImage(this, "http://img.example" + shopDetailsBean.getYyzz(), yingyezhizhaoImageView);
        }
        shouchiImagePath = shopDetailsBean.getSfz();
        if (!isEmpty(shouchiImagePath)) {
            GlideUtils.openImage(this, "http://img.example" + shopDetailsBean.getSfz(), shouchiImageView);
        }
        zhengmianPath = shopDetailsBean.getCard_zheng();
        if (!isEmpty(zhengmianPath)) {
            GlideUtils.openImage(this, "http://img.example" + shopDetailsBean.getCard_zheng(), zhengImageView);
        }
        fanmianPath = shopDetailsBean.getCard_fan();
        if (!isEmpty(fanmianPath)) {
            GlideUtils.openImage(this, "http://img.example" + shopDetailsBean.getCard_fan(), fanImageView);
        }
        // Empty slots are skipped, so the list is packed: with only zzsh1 and zzsh3 set, the grid
        // shows two images.
        List<LocalMedia> data = new ArrayList<>();
        String zzsh1 = shopDetailsBean.getZzsh1();
        String zzsh2 = shopDetailsBean.getZzsh2();
        String zzsh3 = shopDetailsBean.getZzsh3();
        String zzsh4 = shopDetailsBean.getZzsh4();
        if (!isEmpty(zzsh1)) data.add(getZiZhiData(zzsh1));
        if (!isEmpty(zzsh2)) data.add(getZiZhiData(zzsh2));
        if (!isEmpty(zzsh3)) data.add(getZiZhiData(zzsh3));
        if (!isEmpty(zzsh4)) data.add(getZiZhiData(zzsh4));
        // Marks the list as server images, so submitData skips re-uploading the grid until a new
        // local pick clears the flag.
        zizhiAdapter.ishttp = true;
        zizhiAdapter.setData(data);
    }

    /**
     * Wraps a server path in LocalMedia so the adapter receives the same item type that the picker
     * returns.
     */
    private LocalMedia getZiZhiData(String zzsh) {
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(zzsh);
        return localMedia;
    }

    @Override
    protected void backOnClick(View view) {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: 25 characters show "25/100". Because of the input filter the count never
        // exceeds maxJianJieNum.
        int length = s.length();
        Logg.i("简介字数:" + s.length());
        jianjieNumTv.setText(length + "/" + maxJianJieNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_details_fuwufanwei:
                getProvince();
                break;
            case R.id.shop_details_headview:
                selectPhoto();
                break;
            case R.id.shop_details_ok_btn:
                submitData();
                break;
            case R.id.shop_details_yingyeshijian:
                // The result arrives in onActivityResult under yingyeshijian, where the "data"
                // extra becomes the hours text.
                startActivityForResult(new Intent(this, BusinessHoursActivity.class), yingyeshijian);
                break;

            case R.id.zizhishenhe_shenfenzheng_fanmian:
                selectPhoto(FANMIAN_IMAGEVIEW_CODE);
                break;
            case R.id.zizhishenhe_shenfenzheng_shouchi:
                selectPhoto(SHOUCHI_IMAGEVIEW_CODE);
                break;
            case R.id.zizhishenhe_shenfenzheng_zhengmian:
                selectPhoto(ZHENGMIAN_IMAGEVIEW_CODE);
                break;
            case R.id.zizhishenhe_yingyezhizhao:
                selectPhoto(SELECT_YINGYEZHIZHAO_CODE);
                break;
            // Empties the adapter's own list in place without touching ishttp. Either way nothing
            // from the grid is uploaded afterward, since an empty list adds no parts.
            case R.id.zizhishenhe_zihzizhengming_clear:
                if (zizhiAdapter != null) {
                    List<LocalMedia> data = zizhiAdapter.getData();
                    if (data != null) {
                        data.clear();
                        zizhiAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void postImageView() {

    }

    private void submitData() {
        // Fields are checked in display order. The first empty one shows a toast and returns
        // before any request is built.
        String shopName = nameTextView.getText().toString().trim();
        if (isEmpty(shopName)) {
            showToast("店铺名称为空");
            return;
        }
        // shopMobile carries the intro text and is sent as shop_desc.
        String shopMobile = jianjieEditText.getText().toString().trim();
        if (isEmpty(shopMobile)) {
            showToast("店铺简介为空");
            return;
        }
        // The service area is validated by its id, not by the displayed text, so only a completed
        // county pick or a server value satisfies it.
        if (isEmpty(countyId)) {
            showToast("服务范围为空");
            return;
        }
        String serviceMobile = kefudianhuaTv.getText().toString().trim();
        if (isEmpty(serviceMobile)) {
            showToast("客服电话为空");
            return;
        }
        String lianxiren = lianxirenTv.getText().toString().trim();
        if (isEmpty(lianxiren)) {
            showToast("联系人为空");
            return;
        }
        String lianxi = lianxidianhuaTv.getText().toString().trim();
        if (isEmpty(lianxi)) {
            showToast("联系电话为空");
            return;
        }
        String dianpudizhi = dianpudizhiTv.getText().toString().trim();
        if (isEmpty(dianpudizhi)) {
            showToast("店铺地址为空");
            return;
        }
        // These two values are not trimmed, unlike the fields above, so text made only of spaces
        // counts as non-empty here and is sent as typed.
        String nameText = nameEditText.getText().toString();
        if (isEmpty(nameText)) {
            if (isPerson) {
                Toast.makeText(this, "真实姓名为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "法人姓名为空", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String numberText = shenfenEditText.getText().toString();
        if (isEmpty(numberText)) {
            if (isPerson) {
                Toast.makeText(this, "身份证号为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "法人身份证号为空", Toast.LENGTH_SHORT).show();
            }
            return;
        }


        // sex starts at 1, so it stays 1 when neither button is checked.
        boolean manChecked = manRadioButton.isChecked();
        int sex = 1;
        if (manChecked) {
            sex = 1;
        } else if (womanRadioButton.isChecked()) {
            sex = 2;
        }
        // The three image checks test only that a path is set, whether it came from the server or
        // from the picker.
        if (isEmpty(shouchiImagePath)) {
            if (isPerson) {
                Toast.makeText(this, "手持身份证正面为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "法人手持身份证正面为空", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (isEmpty(zhengmianPath)) {
            if (isPerson) {
                Toast.makeText(this, "身份证正面为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "法人身份证正面为空", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (isEmpty(fanmianPath)) {
            if (isPerson) {
                Toast.makeText(this, "身份证反面为空", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "法人身份证反面为空", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The licence image is required only for the non-person type.
        if (!isPerson) {//企业认证
            if (isEmpty(yingyezhizhaoPath)) {//营业执照
                Toast.makeText(this, "营业执照为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The multipart builder collects text parameters and file parts. It is sent by build()
        // once all parts are added.
        ANRequest.MultiPartBuilder multiPartBuilder = AAndroidNetWork.uploadFile(this, Contact.SETSHOP);
        if (isPerson) {
            multiPartBuilder.addMultipartParameter("shop_type", "1");
        } else {
            multiPartBuilder.addMultipartParameter("shop_type", "2");
        }
        // countyId is sent twice, as service_position and as county.
        multiPartBuilder.addMultipartParameter("shop_name", shopName)
                .addMultipartParameter("shop_desc", shopMobile)
                .addMultipartParameter("service_position", countyId)
                .addMultipartParameter("customer_service_phone", serviceMobile)
                .addMultipartParameter("shop_linkman", lianxiren)
                .addMultipartParameter("shop_phone", lianxi)
                .addMultipartParameter("province", provinceId)
                .addMultipartParameter("city", cityId)
                .addMultipartParameter("county", countyId)
                .addMultipartParameter("address", dianpudizhi);
        // The header image is uploaded only when one was picked in this session; otherwise the
        // server keeps its current one.
        if (!isEmpty(imageFileUrl)) {
            multiPartBuilder.addMultipartFile("files", new File(imageFileUrl));
        }
        multiPartBuilder.addMultipartParameter("realname", nameText);
        multiPartBuilder.addMultipartParameter("card", numberText);
        multiPartBuilder.addMultipartParameter("sex", String.valueOf(sex));
        // An image path that names no local file adds no part, even though it passed the emptiness
        // check above.
        File shouchiFile = new File(shouchiImagePath);
        if (shouchiFile.exists()) multiPartBuilder.addMultipartFile("sfz", shouchiFile);
        File zhengmianImage = new File(zhengmianPath);
        if (zhengmianImage.exists()) multiPartBuilder.addMultipartFile("card_zheng", zhengmianImage);
        File fanmianFile = new File(fanmianPath);
        if (fanmianFile.exists()) multiPartBuilder.addMultipartFile("card_fan", fanmianFile);
        if (!isEmpty(yingyezhizhaoPath)) {//营业执照
            File yingyezhizhaoImage = new File(yingyezhizhaoPath);
            if (yingyezhizhaoImage.exists()) {
                multiPartBuilder.addMultipartFile("yyzz", yingyezhizhaoImage);
            }
        }
        //资质证明
        if (zizhiAdapter != null && !zizhiAdapter.ishttp) {
            List<LocalMedia> data = zizhiAdapter.getData();
            if (data != null) {
                // Parts are named by list index plus one: a list of three local images sends
                // zzsh1, zzsh2 and zzsh3. A null item or a missing file leaves a gap in the
                // numbering rather than shifting later items down.
                for (int i = 0; i < data.size(); i++) {
                    LocalMedia localMedia = data.get(i);
                    if (localMedia != null) {
                        File zizhiImage = new File(localMedia.getPath());
                        if (zizhiImage.exists()) {
                            multiPartBuilder.addMultipartFile("zzsh" + (i + 1), zizhiImage);
                        }
                    }
                }
            }
        }
        // On response, the server message is shown whatever the code. Only a successful code opens
        // the confirmation dialog.
        multiPartBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("店铺设置:" + response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                showToast(codeBean.getMsg());
                if (JsonUtil.isSuccess(codeBean)) {
                    // The single-button dialog's right button is the only exit. It returns
                    // RESULT_OK to the caller and finishes this activity.
                    ShowDialog showDialog = ShowDialog.getInstance(ShopSettingActivity.this)
                            .setSingleButton()
                            .setOnClickListener(new ShowDialog.dialogOnButtonListener() {
                                @Override
                                public void onRightClick(ShowDialog dialog) {
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onLeftClick(ShowDialog dialog) {

                                }
                            })
                            .setContent("您的资料上传完毕，一般会再两小时左右通过系统审核");
                    // With outside touches ignored and every key consumed below, the dialog can be
                    // closed only through its button.
                    showDialog.setCanceledOnTouchOutside(false);
                    showDialog.show();
                    // 拦截所有按键，包括返回键，对话框只能通过按钮关闭
                    showDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                event.getRepeatCount();
                            }
                            return true;
                        }
                    });
                }

            }

            // A network error shows a generic string resource and logs only the error code. The
            // form stays as entered so the user can retry.
            @Override
            public void onError(ANError anError) {
                dismissProgress();
                showToast(R.string.qingjiacha);
                Logg.i("店铺设置anError:" + anError.getErrorCode());
            }
        });
        // Shown after the request is queued and dismissed by either callback.
        showProgress();
    }


    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Opens the gallery for one image under CHOOSE_REQUEST, which onActivityResult treats as
        // the header image.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Same single-image gallery, but the caller's code decides which slot onActivityResult fills.
     */
    private void selectPhoto(int code) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .forResult(code);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The try block covers a null or empty selection list. The header path and the
                    // image then stay unchanged.
                    try {
                        imageFileUrl = selectList.get(0).getPath();
                        GlideUtils.openHeadImage(this, imageFileUrl, headView);
                    } catch (Exception e) {
                        // 未选择图片时忽略
                    }
                    break;
                case yingyeshijian://营业时间
                    // A null intent leaves the hours text unchanged.
                    if (data != null) {
                        String stringExtra = data.getStringExtra("data");
                        yingyeshijianTv.setText(stringExtra);
                    }
                    break;
                case ZHENGMIAN_IMAGEVIEW_CODE://正面
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        zhengmianPath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, zhengmianPath, zhengImageView);
                    } catch (Exception e) {
                        // 未选择图片时忽略
                    }
                    break;
                case FANMIAN_IMAGEVIEW_CODE://反面
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        fanmianPath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, fanmianPath, fanImageView);
                    } catch (Exception e) {
                        // 未选择图片时忽略
                    }
                    break;
                case SHOUCHI_IMAGEVIEW_CODE://手持
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        shouchiImagePath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, shouchiImagePath, shouchiImageView);
                    } catch (Exception e) {
                        // 未选择图片时忽略
                    }
                    break;
                // Replaces the whole grid with the new local selection of up to four images.
                // Clearing ishttp makes submitData upload them.
                case SELECT_ZIZHIZHENGSHU_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    zizhiAdapter.ishttp = false;
                    zizhiAdapter.setData(selectList);
                    break;
                case SELECT_YINGYEZHIZHAO_CODE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        yingyezhizhaoPath = selectList.get(0).getPath();
                        GlideUtils.openImage(this, yingyezhizhaoPath, yingyezhizhaoImageView);
                    } catch (Exception e) {
                        // 未选择图片时忽略
                    }
                    break;
            }
        }
    }

    /**
     * 获取省
     */
    private void getProvince() {
        // The first step of the region chain. Each successful response opens a picker whose
        // selection triggers the next level's request.
        showProgress();
        AAndroidNetWork.post(this, Contact.GETPROVINCE).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("获取省:" + response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    List<ProvinceBean> provinceBeans = GsonUtil.jsonToList(codeBean.getData(), ProvinceBean.class);
                    showProvince(provinceBeans);
                } else {
                    showToast("获取省份失败");
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                Logg.i("获取省anError:" + anError.getErrorCode());
                showToast("获取省份失败");
            }
        });
    }

    /**
     * 显示省份
     */
    private void showProvince(List<ProvinceBean> provinceBeans) {
        // Picking a province clears the city and county beans and names, but the ids keep their
        // earlier values until a county is chosen. Abandoning the chain midway therefore leaves
        // the previous ids and service-area text in place.
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceBean = provinceBeans.get(options1);
                provinceEditText = provinceBean.getName();
                cityBean = null;
                cityEditText = "";
                countyBean = null;
                countyEditText = "";

                getCityData();

            }
        }).build();
        // The second and third lists are null, so this is a single-column picker. Each level uses
        // a separate request and picker.
        build.setPicker(provinceBeans, null, null);
        build.show();
    }


    private void getCityData() {
        // Guards against being called without a chosen province, since the request needs its id.
        if (provinceBean == null) {
            showToast("请先选择省份");
            return;
        }
        showProgress();
        // The chosen province's id is sent as the parent key for the city list.
        AAndroidNetWork.post(this, Contact.GETCITY)
                .addBodyParameter("province", String.valueOf(provinceBean.getProvince()))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    List<CityBean> cityBeans = GsonUtil.jsonToList(codeBean.getData(), CityBean.class);
                    showCity(cityBeans);
                } else {
                    showToast(codeBean.getMsg());
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                showToast("获取城市列表失败");
            }
        });
    }

    /**
     * 显示城市列表
     */
    private void showCity(List<CityBean> cityBeans) {
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Choosing a city resets only the county level and then requests its counties.
                cityBean = cityBeans.get(options1);
                cityEditText = cityBean.getName();
                countyBean = null;
                countyEditText = "";
                getCountyData();
            }
        }).build();
        build.setPicker(cityBeans, null, null);
        build.show();
    }


    /**
     * 获取县
     */
    private void getCountyData() {
        // Same guard for the county level, since the request needs the chosen city's id.
        if (cityBean == null) {
            showToast("请先选择市");
            return;
        }
        showProgress();
        // A failed code or a network error shows a toast and leaves the county unpicked.
        AAndroidNetWork.post(this, Contact.GETCOUNTY).addBodyParameter("city", cityBean.getCity()).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                Logg.i("获取县:" + response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    List<CountyBean> countyBeans = GsonUtil.jsonToList(codeBean.getData(), CountyBean.class);
                    showCounty(countyBeans);
                } else {
                    showToast("获取县列表失败");
                }
            }

            @Override
            public void onError(ANError anError) {
                dismissProgress();
                Logg.i("获取县列表失败:" + anError.getErrorCode());
                showToast("获取县列表失败");
            }
        });
    }

    /**
     * 显示县
     */
    private void showCounty(List<CountyBean> countyBeans) {
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                countyBean = countyBeans.get(options1);
                countyEditText = countyBean.getName();
                //设置id
                provinceId = provinceBean.getProvince();
                cityId = cityBean.getCity();
                countyId = countyBean.getCounty();
                // The names are joined without a separator: provinces "A", city "B" and county "C"
                // display "ABC".
                String address = provinceEditText.concat(cityEditText).concat(countyEditText);
                fuwufanweiTv.setText(address);
            }
        }).build();
        build.setPicker(countyBeans, null, null);
        build.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any cell opens the picker, and the result replaces the whole list rather than the tapped
        // cell.
        if ((isEdit)) {
            selectZiZhiPhoto();
        }
    }

    /**
     * Allows up to IMAGE_MAX_NUM images per pick. The result returns under
     * SELECT_ZIZHIZHENGSHU_CODE.
     */
    private void selectZiZhiPhoto() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(IMAGE_MAX_NUM)// 最大图片选择数量
                .forResult(SELECT_ZIZHIZHENGSHU_CODE);
    }

}
