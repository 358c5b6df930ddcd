/*
 * Supplies a ViewPager with one ProgramItemFragment per program category, plus a custom tab view
 * for each. Callers register categories with addFragment, which appends to three parallel lists
 * kept in step by index. getItem, getCount and getTabView all read those lists by position.
 * getPageTitle returns an empty string, so tab text and icons come only from getTabView.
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
import com.quanenia.dcn.fragments.ProgramItemFragment;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The three lists always have equal length; index i holds the category id, title and icon of
     * tab i.
     */
    private final List<String> mCategorieList = new ArrayList<>();
    private final List<String> mFragmentTitleNames = new ArrayList<>();
    private final List<String> mFragmentIcons = new ArrayList<>();
    private Context context;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }


    /**
     * Tabs appear in call order. getCount reads the list size, so categories added after the pager
     * has the adapter need notifyDataSetChanged.
     */
    public void addFragment( String name, String icon, String catId) {

        mFragmentTitleNames.add(name);
        mFragmentIcons.add(icon);
        mCategorieList.add(catId);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
        // that position, so the analytics tag below fires when a page's fragment is created, not
        // on every view.
        Fragment fragment = new ProgramItemFragment();
        Bundle args = new Bundle();
        // The fragment receives the category id under "CAT" and the displayed title under
        // "CATTEXT".
        args.putString("CAT", mCategorieList.get(position));
        args.putString("CATTEXT", mFragmentTitleNames.get(position));
        fragment.setArguments(args);

        // analytics tag
        Utils.SetTag(context, context.getString(R.string.programs_page) + mFragmentTitleNames.get(position),
                "programs page");
        return fragment;
    }

    @Override
    public int getCount() {
        return mCategorieList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    public View getTabView(int position) {
        // Inflated with no parent, so the root's XML layout params are applied only once the view
        // is added to a tab.
        View tab = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) tab.findViewById(R.id.tab_text);
        // A title containing this text is shown as a fixed label instead; other titles appear
        // unchanged.
        if (mFragmentTitleNames.get(position).contains("2020 رمضان")) {
            tv.setText("رمضان 2020");
        } else {
            tv.setText(mFragmentTitleNames.get(position));
        }

        // In any language other than English, the text is rotated 180 degrees around the Y axis;
        // in English it is reset to 0.
        if (Utils.getPref(Constants.PREF_LANG, context).equals(Constants.PREF_EN)) {
            tv.setRotationY(0);
        } else {
            tv.setRotationY(180);
        }

        tv.setAllCaps(true);

        ImageView img = (ImageView) tab.findViewById(R.id.tab_icon);

        // The first tab's icon string is parsed as a resource id, so it must be numeric or
        // Integer.valueOf throws NumberFormatException.
        if (position == 0) {

            img.setImageResource(Integer.valueOf(mFragmentIcons.get(position)));

        } else {

            // A null or empty icon name leaves the image view as inflated.
            if (mFragmentIcons.get(position) == null || mFragmentIcons.get(position).isEmpty() || mFragmentIcons.get(position).equals("")) {
                // Don't do anything
            } else {

                // Other tabs load the icon by appending its name to a fixed base address. On
                // failure, only the two positions below get a bundled fallback image; the rest
                // stay empty.
                Picasso.get().load("https://images.cdn.example/analytics/" + mFragmentIcons.get(position))
                        .into(img, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                if (position == 10) {    //10 (Health & Beauty) Section
                                    img.setImageResource(R.mipmap.health_and_beauty_new3);
                                } else if (position == 14) {  //14 (National Day) Section
                                    img.setImageResource(R.mipmap.national_day_new3);
                                }
                            }
                        });
            }
        }
        return tab;
    }
}
