/*
 * Shows one service or order entry, with an image, title, description, price, status and an
 * optional quantity stepper. init inflates item_order_wodezhiyue, finds the children and wires the
 * minus and plus views to onClick. onClick changes numValue, updates numTv and reports the new
 * count to the listener stored by setOnChangeListener. The two setData overloads fill the row from
 * a ServiceBean or from an OrderDetailsBean; each builds the image address by prefixing a fixed
 * host string to the bean's path and loads it through GlideUtils.openImage.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.OrderDetailsBean;
import com.pelveren.qiaqiashop.bean.ServiceBean;
import com.pelveren.qiaqiashop.utils.GlideUtils;

public class OrderZhiYueView extends FrameLayout implements View.OnClickListener {
    private OnNumChangeListener myChangeListener;

    ImageView imageView;
    TextView nameTv;
    TextView contentTv;
    TextView priceTv;
    TextView statueTv;
    private View numJian;
    private TextView numTv;
    private View numJia;
    /**
     * The count starts at 1, and the minus branch of onClick never takes it below 1.
     */
    private int numValue = 1;

    public OrderZhiYueView(Context context) {
        super(context);
        init(context);
    }

    public OrderZhiYueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public OrderZhiYueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * init has already found the stepper views, so showNumAll can make them visible right away
     * when showAdd is true.
     */
    public OrderZhiYueView(Context context, boolean showAdd) {
        super(context);
        init(context);
        if (showAdd) {
            showNumAll();
        }

    }

    private void init(Context context) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_order_wodezhiyue, null);
        addView(view);
        imageView = (ImageView) findViewById(R.id.direct_agreement_item_image);
        nameTv = (TextView) findViewById(R.id.direct_agreement_item_title);
        contentTv = (TextView) findViewById(R.id.direct_agreement_item_content);
        priceTv = (TextView) findViewById(R.id.direct_agreement_item_price);
        statueTv = (TextView) findViewById(R.id.direct_agreement_item_statue);

        numJian = findViewById(R.id.direct_agreement_item_num_jian);
        numJia = findViewById(R.id.direct_agreement_item_num_jia);
        numTv = (TextView) findViewById(R.id.direct_agreement_item_num);
        numJian.setOnClickListener(this);
        numJia.setOnClickListener(this);
        numTv.setText(String.valueOf(numValue));
    }

    //设置监听
    public void setOnChangeListener(OnNumChangeListener listener) {
        myChangeListener = listener;
    }

    /**
     * Makes the minus button, the number and the plus button visible. Each view is checked for
     * null before its visibility is set.
     */
    public void showNumAll() {
        if (numJian != null) {
            numJian.setVisibility(VISIBLE);
        }
        if (numTv != null) {

            numTv.setVisibility(VISIBLE);

        }
        if (numJia != null) {
            numJia.setVisibility(VISIBLE);
        }
    }

    public void showSingleNum() {
        if (numTv != null) {
            numTv.setVisibility(VISIBLE);

        }
    }

    /**
     * Only the displayed text changes; numValue does not. getNumValue and later clicks continue
     * from the internal count. For example, after setNumValue("5") with numValue at 1, a plus
     * click shows 2.
     */
    public void setNumValue(String num){
        if (numTv != null) {
            numTv.setVisibility(VISIBLE);
            numTv.setText(num);
        }
    }

    public int getNumValue(){
        return numValue;
    }

    public void setStatue(String statue) {
        if (statueTv != null) {
            statueTv.setText(statue);
        }
    }

    /**
     * The bean must be non-null, unlike in the other overload. The status view is hidden, and the
     * price is shown after a "¥ " prefix.
     */
    public void setData(ServiceBean bean) {
        String title = bean.getService_title();
        String price = bean.getService_price();
        String desc = bean.getService_desc();
        String service_thumb = bean.getService_thumb();

        GlideUtils.openImage(getContext(), "http://shop.example" + service_thumb, imageView);
        statueTv.setVisibility(GONE);
        nameTv.setText(title);
        contentTv.setText(desc);
        priceTv.setText("¥ " + price);
    }

    /**
     * A null bean leaves the view unchanged. The price and status texts are not touched by this
     * overload.
     */
    public void setData(OrderDetailsBean bean){
        if(bean==null){
            return;
        }
        GlideUtils.openImage(getContext(), "http://shop.example" + bean.getService_pic(), imageView);
        nameTv.setText(bean.getService_title());
        contentTv.setText(bean.getService_desc());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.direct_agreement_item_num_jia:
                // Plus has no upper bound. The text is updated before the listener hears the new
                // count.
                numValue++;
                numTv.setText(String.valueOf(numValue));
                if (myChangeListener != null) {

                    myChangeListener.onChangeListener(numValue);
                }
                break;
            case R.id.direct_agreement_item_num_jian:
                // At 1 the click returns without updating the text or notifying the listener. From
                // 3, the count becomes 2 and the listener receives 2.
                if (numValue <=1) {
                    return;
                } else {
                    numValue = numValue - 1;
                    numTv.setText(String.valueOf(numValue));
                    if (myChangeListener != null) {
                        myChangeListener.onChangeListener(numValue);
                    }
                }
                break;
            default:
                break;

        }

    }


    /**
     * Called with the new count after each plus click and each minus click that changes the count.
     */
    public interface OnNumChangeListener {
        void onChangeListener(int num);
    }
}
