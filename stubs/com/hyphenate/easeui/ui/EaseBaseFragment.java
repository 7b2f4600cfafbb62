// Stand-in for EaseUI's base fragment (the old EaseUI API was never published): once the activity
// is created, finds the title bar (id title_bar) and runs initView, then setUpView.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hyphenate.easeui.R;

public abstract class EaseBaseFragment extends Fragment {
    protected View titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = getView().findViewById(R.id.title_bar);
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
