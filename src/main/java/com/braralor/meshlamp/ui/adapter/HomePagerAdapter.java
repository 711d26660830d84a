/*
 * Pages through a caller-supplied fragment list. The page count is the list size, and each page
 * returns the fragment stored at its index.
 */
package com.braralor.meshlamp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braralor.meshlamp.ui.fragment.BaseFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    public List<BaseFragment> mBaseFragments;

    public HomePagerAdapter(FragmentManager fm, List<BaseFragment> baseFragments) {
        super(fm);
        // The list is kept by reference, so the caller's later edits change what getCount and
        // getItem report.
        mBaseFragments = baseFragments;
    }

    @Override
    public int getCount() {
        return mBaseFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mBaseFragments.get(position);
    }
}
