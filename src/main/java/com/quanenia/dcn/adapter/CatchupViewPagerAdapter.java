/*
 * Builds one CatchupItemFragment page per Live channel, plus a matching custom tab view for each.
 * The channel list is copied into this adapter at construction, so later changes to the caller's
 * list do not change the page count.
 */
package com.quanenia.dcn.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quanenia.dcn.R;
import com.quanenia.dcn.data.Live;
import com.quanenia.dcn.fragments.CatchupItemFragment;
import com.quanenia.dcn.global.Utils;

import java.util.ArrayList;
import java.util.List;

public class CatchupViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private final List<Live> mLiveList = new ArrayList<>();

    public CatchupViewPagerAdapter(FragmentManager fm, Context context, List<Live> liveList) {
        super(fm);
        this.context = context;
        mLiveList.addAll(liveList);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment whose arguments carry the channel id under "LIVE" and its
        // Arabic title under "LIVE_NAME".
        Fragment fragment = new CatchupItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("LIVE", mLiveList.get(position).getId());
        bundle.putString("LIVE_NAME", mLiveList.get(position).getTitleAr());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mLiveList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab text comes from getTabView, so the pager title is left empty.
        return "";
    }

    public View getTabView(int position) {
        // Inflated with no parent; the caller attaches the returned view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_tab_live, null);
        TextView title = v.findViewById(R.id.tab_text);
        title.setText(mLiveList.get(position).getTitleAr());
        ImageView icon = v.findViewById(R.id.tab_icon);
        // The icon is loaded only when the channel has a non-empty icon value; otherwise the
        // layout's default image stays.
        if (mLiveList.get(position) != null && mLiveList.get(position).getLive_icon() != null && !mLiveList.get(position).getLive_icon().isEmpty() && !mLiveList.get(position).getLive_icon().equals("")) {
            Utils.loadImage(mLiveList.get(position).getLive_icon(), icon);
        }

        return v;
    }

}
