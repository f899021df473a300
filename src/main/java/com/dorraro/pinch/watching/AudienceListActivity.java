/*
 * Shows the audience of one chat room as a vertical list and reacts to bus events for it.
 * startAction passes the room id and master flag as extras, and initView reads them, registers
 * with RxBus, asks ChatRoomDetailViewModel for the audience list and builds an adapter that adds a
 * footer row. The list and profile data then arrive as BaseEvents. Rows are added, filled in with
 * profile fields, removed on kick-out, or used to open a profile dialog after a relationship
 * lookup. Registration in initView is paired with unregistration in onDestroy.
 */
package com.dorraro.pinch.watching;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvinor.im.IMService;
import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseEvent;
import com.dorraro.pinch.base.BaseSwipeBackActivity;
import com.dorraro.pinch.base.rcview.rx.BaseRxRVAdapter;
import com.dorraro.pinch.base.rcview.rx.BindingViewHolder;
import com.dorraro.pinch.user.UserSession;
import com.dorraro.pinch.databinding.ActivityAudienceListBinding;
import com.dorraro.pinch.login_reg.UserInfoBean;
import com.dorraro.pinch.login_reg.UserRelationShipModel;
import com.dorraro.pinch.util.rxbus2.RxBus;
import com.dorraro.pinch.util.rxbus2.Subscribe;
import com.dorraro.pinch.util.rxbus2.ThreadMode;
import com.dorraro.pinch.watching.chatroom.AudienceBean;

import java.util.HashMap;
import java.util.List;

public class AudienceListActivity extends BaseSwipeBackActivity {

    ActivityAudienceListBinding mBinding;
    BaseRxRVAdapter<AudienceBean, AudienceBean.Handle> mAdapter;
    ChatRoomDetailViewModel mViewModel;
    int mRoomId;
    boolean mIsMaster;

    /**
     * The extra keys written here are the ones initView reads; a mismatch would fall back to room
     * 0 and non-master.
     */
    public static void startAction(Context context, int roomId, boolean isMaster) {
        Intent intent = new Intent(context, AudienceListActivity.class);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_ROOM_MASTER", isMaster);
        context.startActivity(intent);
    }

    /**
     * One handler for every BaseEvent, on the main thread (the audience list and its profiles are
     * posted from io); unmatched messages fall through the switch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBaseEvent(BaseEvent e) {
        switch (e.msg) {
            case "CHATROOM_AUDIENCE_LIST": {
                List<AudienceBean> list = (List<AudienceBean>) e.data;
                mAdapter.addItems(list);
                break;
            }
            case "USER_INFO_MAP": {
                HashMap<Long, UserInfoBean> map = (HashMap<Long, UserInfoBean>) e.data;
                // Each existing row is matched by its uid against the map keys and has its name,
                // avatar, sex, birth date and appendix overwritten.
                List<AudienceBean> adapterData = mAdapter.getData();
                for (int i = 0; i < adapterData.size(); i++) {
                    AudienceBean audienceBean = adapterData.get(i);
                    UserInfoBean userInfoBean = map.get(audienceBean.uid.get());
                    audienceBean.name.set(userInfoBean.getNick());
                    audienceBean.avatar.set(userInfoBean.getIcon());
                    audienceBean.sex.set(userInfoBean.getSex());
                    audienceBean.birthDate.set(userInfoBean.getBirth_date());
                    audienceBean.setAppendix(userInfoBean.getAppendix());
                }
                // One full rebind after the loop, rather than one per row.
                mAdapter.notifyDataSetChanged();
                break;
            }

            case "CHAT_ROOM_KICKOUT_MEMBER": {
                AudienceBean bean = (AudienceBean) e.data;
                // The row is dropped locally before the kick-out is sent over IMService, with the
                // current user as sender, the member's uid, this room and a fixed message.
                mAdapter.removeItem(bean);
                IMService.getInstance().sendRoomMemberKickOut(UserSession.getInstance().getUserId(), bean.uid.get().longValue(), mRoomId, "good bye");
                break;
            }
            case "CHAT_ROOM_SHOW_AUDIENCE_UINFO": {
                AudienceBean audienceBean = (AudienceBean) e.data;
                UserInfoBean userInfoBean = new UserInfoBean();
                // UserInfoBean takes an int uid, so the long uid is cast down.
                userInfoBean.setUid((int) audienceBean.uid.get().longValue());
                userInfoBean.setBirth_date(audienceBean.birthDate.get());
                userInfoBean.setSex(audienceBean.sex.get());
                userInfoBean.setNick(audienceBean.name.get());
                userInfoBean.setIcon(audienceBean.avatar.get());
                userInfoBean.setAppendix(audienceBean.getAppendix());
                // The p2p_get_relationship case below expects this profile back in e.obj[0] and
                // the relationship in e.data.
                mViewModel.getRelationShip(userInfoBean);

                break;

            }

            case "p2p_get_relationship":

                UserInfoBean userInfoBean = (UserInfoBean) e.obj[0];
                UserRelationShipModel.RelationShip relationViewModel = (UserRelationShipModel.RelationShip) e.data;
                // Opens the profile dialog with the master flag, the room id and the friend flag
                // taken from the relationship.
                mViewModel.showUserInfoDialog(this, mIsMaster, mRoomId, relationViewModel.isIs_friend(), false, userInfoBean);

                break;

        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering before the list is requested means the reply event has a subscriber.
        RxBus.getDefault().register(this);
        mViewModel = new ChatRoomDetailViewModel(this);
        // Without extras the room id is 0 and the viewer is treated as non-master.
        mRoomId = getIntent().getIntExtra("EXTRA_ROOM_ID", 0);
        mIsMaster = getIntent().getBooleanExtra("EXTRA_ROOM_MASTER", false);

        // The handler uses mAdapter, which is only assigned a few lines below, so replies must be
        // handled after initView finishes.
        mViewModel.getAudienceList(mRoomId);
        mBinding.toolbarContainer.title.setText(R.string.audience);
        mBinding.audienceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRxRVAdapter<AudienceBean, AudienceBean.Handle>(null, new AudienceBean.Handle()) {

            // one extra row for the footer
            @Override
            public int getItemCount() {
                return super.getItemCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                // The last position is always the footer. With 3 audience rows the count is 4,
                // positions 0 to 2 use the base type and 3 is TYPE_FOOTER. With no rows, position
                // 0 is the footer.
                return position == getItemCount() - 1 ? TYPE_FOOTER : super.getItemViewType(position);
            }

            @Override
            public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewDataBinding binding;
                if (viewType == TYPE_FOOTER) {
                    binding = DataBindingUtil
                            .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_chatroom_audience_footer, parent, false);
                } else {
                    // Audience rows use the master layout when mIsMaster is set; the flag is read
                    // once in initView, so the choice holds for the activity's lifetime.
                    binding = DataBindingUtil
                            .inflate(LayoutInflater.from(parent.getContext()), mIsMaster ? R.layout.item_chatroom_audience_formaster : R.layout.item_chatroom_audience, parent, false);
                }
                return new BindingViewHolder(binding);
            }

        };
        mBinding.audienceList.setAdapter(mAdapter);
        mBinding.toolbarContainer.back.setOnClickListener(v -> finish());

    }


    /**
     * Must not clash with any type the base adapter returns, since onCreateViewHolder picks the
     * footer layout by this value alone.
     */
    private final int TYPE_FOOTER = 0x111;

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a finished activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // initView reads mBinding, so this has to run before it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audience_list);
        getSwipeBackLayout().setEdgeOrientation(1);
    }

}
