/*
 * Pager adapter that serves fragments by index from a caller-supplied list. getItem returns the
 * entry at that position, and a null list reports zero pages.
 */
package com.raltemex.chat_libry.chat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    //定义一个List<Fragment>的成员变量
    public ArrayList<Fragment> list;

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public CommonFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list)
    {
        super(fm);
        // 把从外面传进来的 list<fragment> 赋值给成员变量 list
        this.list = list;

    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
}
