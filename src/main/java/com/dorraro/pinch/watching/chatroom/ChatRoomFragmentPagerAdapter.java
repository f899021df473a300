/*
 * Pages one ChatRoomListFragment per chat room title, built from that title's cate_type. The title
 * list is held by reference, so getCount and getItem read the caller's current list. Pages that
 * leave range are hidden instead of removed and are shown again when re-instantiated.
 */
package com.dorraro.pinch.watching.chatroom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dorraro.pinch.watching.ChatRoomListFragment;

import java.util.List;

public class ChatRoomFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private FragmentManager fragmentManager;
    /**
     * Shared with the caller; after the caller changes it, notifyDataSetChanged is needed for the
     * pager to see the new count.
     */
    private List<ChatRoomTitleBean.ChatRoomTitle> mTitleList;

    public ChatRoomFragmentPagerAdapter(Context context, FragmentManager fm, List<ChatRoomTitleBean.ChatRoomTitle> titleList) {
        super(fm);
        mContext = context;
        fragmentManager = fm;
        mTitleList = titleList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super is not called, so the fragment stays added to the manager and is only hidden.
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public ChatRoomListFragment getItem(int position) {
        // position must be within the list; each page's content is chosen by its title's
        // cate_type.
        return ChatRoomListFragment.getInstance(mContext, mTitleList.get(position).getCate_type());
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // super returns the existing fragment or makes one through getItem; showing it undoes the
        // hide from destroyItem, and commitAllowingStateLoss lets this commit run even after state
        // is saved.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

}
