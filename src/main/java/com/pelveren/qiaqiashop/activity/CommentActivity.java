/*
 * Lists the shop's reviews page by page, filtered by the rating tab in the list header. getData
 * posts the current evaluate_status and page index to Contact.COMMENT_MANAGER. A successful answer
 * updates the tab counts, then either appends to or replaces the adapter's list, depending on
 * isLoadMore. index and isLoadMore are shared by onLoadMore, onRefresh, the tab listener, onResume
 * and the response callbacks. A failed load-more steps index back so that page can be asked for
 * again.
 */
package com.pelveren.qiaqiashop.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.ServiceEvaluateAdapter;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.bean.CommentListBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.GsonUtil;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.view.LinearLayoutItemDivider;
import com.pelveren.qiaqiashop.view.XRecyclerView;

import org.json.JSONObject;

/**
 * description：个人中心页面，评论管理
 */

public class CommentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, XRecyclerView.onLoadAndRefreshListener {

    private XRecyclerView recyclerView;
    /**
     * Filter code sent to the server, set in onCheckedChanged: 4 all, 1 good, 2 middle, 3 bad.
     */
    private int evaluate_status = 4;
    private ServiceEvaluateAdapter adapter;


    private RadioButton allBtn;

    private RadioButton goodBtn;

    private RadioButton justBtn;

    private RadioButton badBtn;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_comment_layout);
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.pingjiaguanli);
        recyclerView = findViewById(R.id.comment_list_recyclerview);
        adapter = new ServiceEvaluateAdapter();
        // Inflated against the list for layout params but not attached, then added as a header.
        // The tab buttons are therefore looked up in headView, not in the activity.
        View headView = getLayoutInflater().inflate(R.layout.item_head_service_evaluate, recyclerView, false);
        recyclerView.addHeaderView(headView);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new LinearLayoutItemDivider(this, 8, R.color.main_gary_color));

        //评论点击事件
        allBtn = headView.findViewById(R.id.service_fragment_evaluate_head_comment_button_all);
        goodBtn = headView.findViewById(R.id.service_fragment_evaluate_head_comment_button_good);
        justBtn = headView.findViewById(R.id.service_fragment_evaluate_head_comment_button_just_soo);
        badBtn = headView.findViewById(R.id.service_fragment_evaluate_head_comment_button_bad);
        RadioGroup commentTabRadioGroup = headView.findViewById(R.id.service_fragment_evaluate_head_comment_radiogroup);

        commentTabRadioGroup.setOnCheckedChangeListener(this);
        recyclerView.addonLoadOrRefreshListener(this);
    }

    @Override
    protected void getData() {
        AAndroidNetWork.post(this, Contact.COMMENT_MANAGER)
                .addBodyParameter("evaluate_status", evaluate_status + "")
                .addBodyParameter("page", String.valueOf(index))
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Called on both the success and the error path, so the refresh indicator stops
                // whatever the outcome.
                recyclerView.closeRefresh();
                Logg.i("评论管理:" + response.toString());
                CodeBean code = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(code)) {
                    CommentListBean bean = GsonUtil.GsonToBean(code.getData(), CommentListBean.class);
                    setData(bean);
                } else if (isLoadMore) {
                    // A refused load-more asks for the same page next time.
                    isLoadMore = false;
                    index--;
                }
            }

            @Override
            public void onError(ANError anError) {
                recyclerView.closeRefresh();
                // Example: a load-more from page 2 sets index to 3; if it fails, index returns to
                // 2 and the next onLoadMore asks for page 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    index--;
                }
                Logg.i("评论管理anError:" + anError.getErrorBody());
            }
        });
    }

    /**
     * The count labels update on every successful response. isLoadMore is cleared here, in
     * onRefresh, or when a load-more fails.
     */
    private void setData(CommentListBean bean) {
        // A null bean returns before isLoadMore is cleared. After a load-more, onLoadMore then
        // keeps returning early until onRefresh clears it.
        if (bean == null) {
            return;
        }
        allBtn.setText("全部(" + bean.getAll_total() + ")");
        goodBtn.setText("好评(" + bean.getGood_total() + ")");
        justBtn.setText("中评(" + bean.getMiddle_total() + ")");
        badBtn.setText("差评(" + bean.getBad_total() + ")");
        // Page 1 replaces the list. A load-more page is appended, and the flag is cleared to let
        // the next onLoadMore through.
        if (isLoadMore) {
            isLoadMore = false;
            adapter.addData(bean.getEvaluate_list());
        } else {
            adapter.setData(bean.getEvaluate_list());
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
    protected void onResume() {
        super.onResume();
        // The reload is skipped when initView has not yet created the adapter. It starts from page
        // 1, as its answer replaces the list.
        if (adapter != null) {
            index = 1;
            getData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.service_fragment_evaluate_head_comment_button_all:
                evaluate_status = 4;
                break;
            case R.id.service_fragment_evaluate_head_comment_button_bad:
                evaluate_status = 3;
                break;
            case R.id.service_fragment_evaluate_head_comment_button_good:
                evaluate_status = 1;
                break;
            case R.id.service_fragment_evaluate_head_comment_button_just_soo:
                evaluate_status = 2;
                break;
        }
        // A new filter starts again from page 1.
        index = 1;
        getData();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        index = 1;
        getData();
    }

    /**
     * isLoadMore marks one load-more request in flight; index is the page sent in getData and
     * starts at 1.
     */
    private boolean isLoadMore = false;
    private int index = 1;

    @Override
    public void onLoadMore() {
        // A second scroll to the end before the first answer arrives is ignored, so index cannot
        // skip a page, e.g. 1 to 2, never 1 to 3.
        if (isLoadMore) {
            return;
        }
        isLoadMore = true;
        index++;
        getData();

    }
}
