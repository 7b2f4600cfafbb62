/*
 * Holds two order-list pages in a ViewPager with linked tabs. Both pages are OrderItemFragment,
 * and the second one gets an int argument of 1 under its key. refresh() reaches only the second
 * page, through the reference kept for it.
 */
package com.pelveren.qiaqiashop.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager mVp;
    private OrderItemFragment zhiyueOrderFragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent=inflater.inflate(R.layout.fragment_order_layout,null);
        initView(viewContent);

        return viewContent;
    }

    private void initView(View viewContent) {
        tabLayout=(TabLayout) viewContent.findViewById(R.id.order_fragment_tablayout);
        mVp=(ViewPager) viewContent.findViewById(R.id.order_fragment_viewpager);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new OrderItemFragment());
        zhiyueOrderFragment = new OrderItemFragment();
        Bundle b=new Bundle();
        b.putInt("com.gh.order_item_statue",1);
        zhiyueOrderFragment.setArguments(b);
        fragmentList.add(zhiyueOrderFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentAdapter fragmentAdapter=new FragmentAdapter(getChildFragmentManager(),fragmentList);
        mVp.setAdapter(fragmentAdapter);

        // Linking creates the tabs from the adapter, so their text is set afterwards. getTabAt(1)
        // relies on the list having two pages.
        tabLayout.setupWithViewPager(mVp);
        tabLayout.getTabAt(0).setText(R.string.qunhuingdan);
        tabLayout.getTabAt(1).setText(R.string.zhiyuedingdan);
    }

    /**
     * Does nothing until onCreateView has run and built the second page.
     */
    public void refresh(){
        if (zhiyueOrderFragment!=null){
            zhiyueOrderFragment.refreshData();
        }

    }

}
