/*
 * Runs the main screen through one radio group of five tabs. The first four load a fragment into a
 * single container; each fragment is created on first use and kept in an array for reuse. The
 * fifth tab only shows the in-layout mine page. Every tab choice, from the launch intent, a later
 * intent or a tap, ends in onCheckedChanged. A chat message listener is added during view setup
 * and removed in onDestroy.
 */
package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.fragment.MessageFragment;
import com.pelveren.qiaqiashop.fragment.MoneyAccountFragment;
import com.pelveren.qiaqiashop.fragment.OrderFragment;
import com.pelveren.qiaqiashop.fragment.RadarFragment;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.view.SharePopuWindow;

import java.util.List;

/**
 * The main screen: tabs radar 0, orders 1, messages 2, account 3 (chosen by the "index" extra) and
 * the "mine" page, whose rows open the shop's other screens. Signed out, it hands over to login
 * and loads no tab. Received chat messages refresh the messages tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * An index into this array is the tab number used throughout: 0–3 match the fragment slots,
     * and 4 is the mine page.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_radar, R.id.main_tab_order, R.id.main_tab_message,
            R.id.main_tab_account, R.id.main_tab_mine};
    /**
     * Slot i is null until tab i is first opened, then holds that tab's fragment; slot 2 can only
     * hold a MessageFragment, which the cast in the message listener relies on.
     */
    private final Fragment[] fragments = new Fragment[4];
    private RadioGroup tabGroup;
    private View minePage;
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // Posted with runOnUiThread so the refresh runs on the main thread whatever thread
            // delivers the messages; if the messages tab was never opened there is nothing to
            // refresh.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragments[2] != null) {
                        ((MessageFragment) fragments[2]).refresh();
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void setLayout() {
        // When signed out, login is started and this activity finished, but the layout is still
        // set; initView then sees isFinishing and skips all setup, so no listener is added and no
        // tab loads.
        if (!Preferutils.getLoginStatue(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        if (isFinishing()) {
            return;
        }
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        minePage = findViewById(R.id.main_mine_page);
        tabGroup = findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(this);
        ViewGroup mineRows = findViewById(R.id.main_mine_rows);
        // Every direct child of the rows container gets this activity as its click listener, and
        // onClick picks the target by view id, so a new row also needs a case there.
        for (int i = 0; i < mineRows.getChildCount(); i++) {
            mineRows.getChildAt(i).setOnClickListener(this);
        }
        selectTab(getIntent().getIntExtra("index", 0));
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this one.
        setIntent(intent);
        selectTab(intent.getIntExtra("index", 0));
    }

    /**
     * An out-of-range index falls back to tab 0: both 7 and -1 check the radar tab.
     */
    private void selectTab(int index) {
        tabGroup.check(TAB_IDS[index >= 0 && index < TAB_IDS.length ? index : 0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        // Linear search for the checked id; for example, the account tab's id stops at index 3.
        // The id has to be one of TAB_IDS.
        while (TAB_IDS[index] != checkedId) {
            index++;
        }
        minePage.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        // The mine tab returns before any transaction, so the container keeps the fragment it last
        // held.
        if (index == 4) {
            return;
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        // Returning to a tab replaces the container with the same cached instance;
        // commitAllowingStateLoss lets the switch go through even after the state was saved, where
        // commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragments[index]).commitAllowingStateLoss();
    }

    /**
     * The screen of tab radar 0, orders 1, messages 2 or account 3.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new RadarFragment();
            case 1:
                return new OrderFragment();
            case 2:
                return new MessageFragment();
            default:
                return new MoneyAccountFragment();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_mine_shop_data:
                startActivity(new Intent(this, ShopDataActivity.class));
                break;
            case R.id.main_mine_first_post_data:
                startActivity(new Intent(this, FirstPostDataActivity.class));
                break;
            case R.id.main_mine_comment:
                startActivity(new Intent(this, CommentActivity.class));
                break;
            case R.id.main_mine_kehu:
                startActivity(new Intent(this, KeHuGuanLiActivity.class));
                break;
            case R.id.main_mine_credit_record:
                startActivity(new Intent(this, CreditRecordActivity.class));
                break;
            case R.id.main_mine_tuiguangren:
                startActivity(new Intent(this, WoDeTuiGuangRenActivity.class));
                break;
            case R.id.main_mine_first_add_data:
                startActivity(new Intent(this, FirstAddDataActivity.class));
                break;
            case R.id.main_mine_invite:
                // The invite page URL carries the stored user's id as the user_id query parameter,
                // and the row's label string is passed as the page name.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", Contact.H5_REGISTER + "?user_id=" + Preferutils.getUserData(this).getUser_id())
                        .putExtra("name", getString(R.string.mine_invite_register)));
                break;
            case R.id.main_mine_share:
                SharePopuWindow.getInstance(this).showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    protected void backOnClick(View view) {

    }
}
