/*
 * Binds the chat room detail layout to a view model. It looks up the layout's views once, watches
 * five observable fields of the view model, and on each rebind sets visibilities, one icon, two
 * texts and one click listener from the current values of those fields. Field changes and setVm
 * only mark bits in mDirtyFlags. executeBindings later takes and clears those bits under the same
 * lock and updates only the views whose inputs are dirty. Clicks on ivGetLife come back through
 * _internalCallbackOnClick, which calls the view model's shareLife. The static inflate and bind
 * methods are how instances get built.
 */
package com.dorraro.pinch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorraro.pinch.R;

/**
 * Implementing the click Listener lets the single OnClickListener held in mCallback1 forward each
 * click here, to _internalCallbackOnClick, together with its source id.
 */
public class FragmentChatRoomDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are recorded, so mapBindings gets null for them and resolves only ids
     * and binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 40 of the bindings array. Slots 0 to 9 hold the root and the
     * views found by their binding tags, which are the ones whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_screen_share, 10);
        sViewsWithIds.put(R.id.fl_hq, 11);
        sViewsWithIds.put(R.id.video_container, 12);
        sViewsWithIds.put(R.id.video_cover, 13);
        sViewsWithIds.put(R.id.iv_video_close, 14);
        sViewsWithIds.put(R.id.iv_add_file, 15);
        sViewsWithIds.put(R.id.iv_add_capture, 16);
        sViewsWithIds.put(R.id.blank_space, 17);
        sViewsWithIds.put(R.id.space_top, 18);
        sViewsWithIds.put(R.id.grid_container, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
        sViewsWithIds.put(R.id.fl_count_down_ten, 21);
        sViewsWithIds.put(R.id.countdown_view, 22);
        sViewsWithIds.put(R.id.public_screen_layout, 23);
        sViewsWithIds.put(R.id.room_bottom_bar, 24);
        sViewsWithIds.put(R.id.iv_input_msg, 25);
        sViewsWithIds.put(R.id.iv_quit, 26);
        sViewsWithIds.put(R.id.iv_room_setting, 27);
        sViewsWithIds.put(R.id.iv_share, 28);
        sViewsWithIds.put(R.id.iv_gift, 29);
        sViewsWithIds.put(R.id.room_detail_fl_video_search, 30);
        sViewsWithIds.put(R.id.apply_container, 31);
        sViewsWithIds.put(R.id.preview_container, 32);
        sViewsWithIds.put(R.id.avatar_container, 33);
        sViewsWithIds.put(R.id.preview_avatar, 34);
        sViewsWithIds.put(R.id.preview_nick, 35);
        sViewsWithIds.put(R.id.preview_switch_video, 36);
        sViewsWithIds.put(R.id.preview_switch_audio, 37);
        sViewsWithIds.put(R.id.do_apply, 38);
        sViewsWithIds.put(R.id.tv_for_presenter, 39);
        sViewsWithIds.put(R.id.view_select_effect, 40);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout applyContainer;
    @NonNull
    public final android.widget.FrameLayout avatarContainer;
    @NonNull
    public final android.view.View blankSpace;
    @NonNull
    public final android.widget.ImageView collapse;
    @NonNull
    public final com.dorraro.pinch.view.media.IjkVideoView countdownView;
    @NonNull
    public final android.widget.TextView doApply;
    @NonNull
    public final android.widget.FrameLayout flContiner;
    @NonNull
    public final android.widget.FrameLayout flCountDownTen;
    @NonNull
    public final android.widget.FrameLayout flHq;
    @NonNull
    public final android.widget.FrameLayout flScreenShare;
    @NonNull
    public final android.widget.FrameLayout gridContainer;
    @NonNull
    public final android.widget.ImageView ivAdd;
    @NonNull
    public final android.widget.TextView ivAddCapture;
    @NonNull
    public final android.widget.TextView ivAddFile;
    @NonNull
    public final android.widget.ImageView ivGetLife;
    @NonNull
    public final android.widget.ImageView ivGift;
    @NonNull
    public final android.widget.ImageView ivInputMsg;
    @NonNull
    public final android.widget.ImageView ivQuit;
    @NonNull
    public final android.widget.ImageView ivRoomSetting;
    @NonNull
    public final android.widget.ImageView ivScreenTv;
    @NonNull
    public final android.widget.ImageView ivShare;
    @NonNull
    public final android.widget.ImageView ivVideoClose;
    @NonNull
    public final android.widget.TextView labelOnlineNum;
    @NonNull
    public final android.widget.ImageView masterIcon;
    /**
     * Private and named only by its slot 3. executeBindings gives it the same visibility it gives
     * collapse.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    public final com.dorraro.pinch.view.CircleImageView previewAvatar;
    @NonNull
    public final android.widget.FrameLayout previewContainer;
    @NonNull
    public final android.widget.TextView previewNick;
    @NonNull
    public final android.widget.ImageView previewSwitchAudio;
    @NonNull
    public final android.widget.ImageView previewSwitchVideo;
    @NonNull
    public final com.dorraro.pinch.view.PublicScreenLayout publicScreenLayout;
    @NonNull
    public final com.dorraro.pinch.watching.chatroom.GridVideoViewRecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout roomBottomBar;
    @NonNull
    public final android.widget.FrameLayout roomDetailFlVideoSearch;
    @NonNull
    public final android.view.View spaceTop;
    @NonNull
    public final android.widget.TextView tvForPresenter;
    @NonNull
    public final android.widget.TextView tvLabel;
    @NonNull
    public final android.widget.FrameLayout videoContainer;
    @NonNull
    public final android.widget.ImageView videoCover;
    @NonNull
    public final com.dorraro.pinch.view.media.IjkVideoView videoView;
    @NonNull
    public final com.dorraro.pinch.view.SelectEffectView viewSelectEffect;
    // variables
    @Nullable
    private com.dorraro.pinch.watching.ChatRoomDetailViewModel mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * -1 sets every bit, but the constructor's call to invalidateAll replaces it with 0x40 before
     * any binding pass runs. Bits 0 to 6 follow the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public FragmentChatRoomDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable fields this binding tracks, local ids 0 to 4, matching
        // the cases in onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5);
        // 41 slots cover indices 0 to 40. Views listed in sViewsWithIds land at their mapped slot
        // and tagged views at 0 to 9, so each cast below must match the view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds);
        this.applyContainer = (android.widget.FrameLayout) bindings[31];
        this.avatarContainer = (android.widget.FrameLayout) bindings[33];
        this.blankSpace = (android.view.View) bindings[17];
        this.collapse = (android.widget.ImageView) bindings[5];
        // Each view taken from slots 0 to 9 has its tag set back to null once its field is stored.
        // The root instead receives this binding as its tag through setRootTag.
        this.collapse.setTag(null);
        this.countdownView = (com.dorraro.pinch.view.media.IjkVideoView) bindings[22];
        this.doApply = (android.widget.TextView) bindings[38];
        this.flContiner = (android.widget.FrameLayout) bindings[0];
        this.flContiner.setTag(null);
        this.flCountDownTen = (android.widget.FrameLayout) bindings[21];
        this.flHq = (android.widget.FrameLayout) bindings[11];
        this.flScreenShare = (android.widget.FrameLayout) bindings[10];
        this.gridContainer = (android.widget.FrameLayout) bindings[19];
        this.ivAdd = (android.widget.ImageView) bindings[9];
        this.ivAdd.setTag(null);
        this.ivAddCapture = (android.widget.TextView) bindings[16];
        this.ivAddFile = (android.widget.TextView) bindings[15];
        this.ivGetLife = (android.widget.ImageView) bindings[8];
        this.ivGetLife.setTag(null);
        this.ivGift = (android.widget.ImageView) bindings[29];
        this.ivInputMsg = (android.widget.ImageView) bindings[25];
        this.ivQuit = (android.widget.ImageView) bindings[26];
        this.ivRoomSetting = (android.widget.ImageView) bindings[27];
        this.ivScreenTv = (android.widget.ImageView) bindings[2];
        this.ivScreenTv.setTag(null);
        this.ivShare = (android.widget.ImageView) bindings[28];
        this.ivVideoClose = (android.widget.ImageView) bindings[14];
        this.labelOnlineNum = (android.widget.TextView) bindings[7];
        this.labelOnlineNum.setTag(null);
        this.masterIcon = (android.widget.ImageView) bindings[4];
        this.masterIcon.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.previewAvatar = (com.dorraro.pinch.view.CircleImageView) bindings[34];
        this.previewContainer = (android.widget.FrameLayout) bindings[32];
        this.previewNick = (android.widget.TextView) bindings[35];
        this.previewSwitchAudio = (android.widget.ImageView) bindings[37];
        this.previewSwitchVideo = (android.widget.ImageView) bindings[36];
        this.publicScreenLayout = (com.dorraro.pinch.view.PublicScreenLayout) bindings[23];
        this.recyclerView = (com.dorraro.pinch.watching.chatroom.GridVideoViewRecyclerView) bindings[20];
        this.roomBottomBar = (android.widget.RelativeLayout) bindings[24];
        this.roomDetailFlVideoSearch = (android.widget.FrameLayout) bindings[30];
        this.spaceTop = (android.view.View) bindings[18];
        this.tvForPresenter = (android.widget.TextView) bindings[39];
        this.tvLabel = (android.widget.TextView) bindings[6];
        this.tvLabel.setTag(null);
        this.videoContainer = (android.widget.FrameLayout) bindings[12];
        this.videoCover = (android.widget.ImageView) bindings[13];
        this.videoView = (com.dorraro.pinch.view.media.IjkVideoView) bindings[1];
        this.videoView.setTag(null);
        this.viewSelectEffect = (com.dorraro.pinch.view.SelectEffectView) bindings[40];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must follow the creation of mCallback1, because the full pass it requests is what
        // attaches mCallback1 to ivGetLife. It also fills the views even if setVm is never called,
        // from the defaults that apply to a null vm.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full pass. It lies in every group mask (0x61, 0x62,
                // 0x64, 0x68, 0x70) and is the only bit that attaches the click listener.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock executeBindings uses when it clears the flags, so a bit just
        // set by a field change or setVm is seen as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id this binding uses for vm. Any other id leaves everything unchanged and
        // returns false, telling the caller the variable does not belong here.
        if (13 == variableId) {
            setVm((com.dorraro.pinch.watching.ChatRoomDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dorraro.pinch.watching.ChatRoomDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is in every group mask, so a new vm makes the next pass re-read all five fields
            // and move the listeners onto them. It leaves out 0x40, so the click listener is not
            // reattached.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding hear that property 13 changed before the rebind is requested.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public com.dorraro.pinch.watching.ChatRoomDetailViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 4 match the updateRegistration calls in executeBindings. An id outside
        // that range marks nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsStudio((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmRoomType((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmNumberOnline((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmRoomName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmMediaStatus((android.databinding.ObservableField<com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsStudio(android.databinding.ObservableBoolean VmIsStudio, int fieldId) {
        // Only a whole-object change, reported as BR._all, marks the field dirty. Any other field
        // id returns false. The same rule holds in the four handlers below, each with its own bit.
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRoomType(android.databinding.ObservableInt VmRoomType, int fieldId) {
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                    // 0x2 is the roomType bit, which feeds the ivAdd icon and the masterIcon and
                    // ivGetLife visibilities.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNumberOnline(android.databinding.ObservableField<java.lang.String> VmNumberOnline, int fieldId) {
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                    // 0x4 is the numberOnline bit, which feeds only the text of labelOnlineNum.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRoomName(android.databinding.ObservableField<java.lang.String> VmRoomName, int fieldId) {
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                    // 0x8 is the roomName bit, which feeds only the text of tvLabel.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMediaStatus(android.databinding.ObservableField<com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus> VmMediaStatus, int fieldId) {
        if (fieldId == com.dorraro.pinch.BR._all) {
            synchronized(this) {
                    // 0x10 is the mediaStatus bit, which feeds the visibility of collapse,
                    // ivScreenTv, mboundView3 and videoView.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once, so a setVm during the pass cannot switch models midway. When vm is null
        // every read below keeps its default: false, 0 or null.
        com.dorraro.pinch.watching.ChatRoomDetailViewModel vm = mVm;
        android.databinding.ObservableBoolean vmIsStudio = null;
        boolean vmIsStudioGet = false;
        // the online count label is shown unless vm.isStudio holds true
        boolean labelOnlineNumShown = true;
        int labelOnlineNumAndroidVisibility = 0;
        android.databinding.ObservableInt vmRoomType = null;
        int vmRoomTypeGet = 0;
        boolean vmRoomTypeInt0 = false;
        boolean vmRoomTypeInt2 = false;
        boolean vmRoomTypeInt3 = false;
        boolean vmRoomTypeInt0VmRoomTypeInt2 = false;
        boolean vmRoomTypeInt2VmRoomTypeInt3 = false;
        android.graphics.drawable.Drawable ivAddAndroidDrawableIconVideoAddIvAddAndroidDrawableIconChangeRoom = null;
        int masterIconAndroidVisibilityGone = 0;
        int ivGetLifeAndroidVisibilityGone = 0;
        java.lang.String vmNumberOnlineGet = null;
        java.lang.String vmRoomNameGet = null;
        com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus vmMediaStatusGet = null;
        boolean vmMediaStatusGetWITHMEDIA = false;
        boolean vmMediaStatusGetWITHOUTMEDIA = false;
        boolean vmMediaStatusGetWITHSCREENSHARE = false;
        boolean vmMediaStatusGetWITHQH = false;
        boolean vmMediaStatusGetWITHMEDIAWITHSCREENSHARE = false;
        boolean vmMediaStatusGetWITHMEDIAWITHSCREENSHAREWITHQH = false;
        int videoViewAndroidVisibilityGone = 0;
        int screenTvAndroidVisibilityGone = 0;
        int collapseAndroidVisibilityGone = 0;

        // 0x7f covers group bits 0 to 6. Bits above 0x40 are set only in this local copy, to
        // record which branch a comparison took. They never reach mDirtyFlags.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is the isStudio bit 0x1 plus the vm bit 0x20 and the full-pass bit 0x40. The
            // other group masks are built the same way from their own field bit.
            if ((dirtyFlags & 0x61L) != 0) {
                if (vm != null) {
                    // read vm.isStudio
                    vmIsStudio = vm.isStudio;
                }
                // Points local field 0 at whatever isStudio observable the current vm holds, so
                // its later changes reach onFieldChange with id 0.
                updateRegistration(0, vmIsStudio);

                if (vmIsStudio != null) {
                    // read vm.isStudio.get()
                    vmIsStudioGet = vmIsStudio.get();
                }
                labelOnlineNumShown = !vmIsStudioGet;
            // Bits 0x200 and 0x400 only record which branch isStudio took; nothing below tests
            // them, but the label visibility follows isStudio through labelOnlineNumShown.
            if ((dirtyFlags & 0x61L) != 0) {
                if (vmIsStudioGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (labelOnlineNumShown) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // Studio mode yields View.GONE and any other state View.VISIBLE, whenever the
                // isStudio group is dirty.
                labelOnlineNumAndroidVisibility = ((labelOnlineNumShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Only the ==0 and ==2 tests are done here. The ==3 test waits until bit 0x80 shows it
            // can still change a result.
            if ((dirtyFlags & 0x62L) != 0) {
                if (vm != null) {
                    // read vm.roomType
                    vmRoomType = vm.roomType;
                }
                // Points local field 1 at the current roomType observable. A null vm leaves
                // vmRoomTypeGet at 0, which counts as room type 0 below.
                updateRegistration(1, vmRoomType);

                if (vmRoomType != null) {
                    // read vm.roomType.get()
                    vmRoomTypeGet = vmRoomType.get();
                }

                // read vm.roomType.get() == 0
                vmRoomTypeInt0 = (vmRoomTypeGet) == (0);
                // read vm.roomType.get() == 2
                vmRoomTypeInt2 = (vmRoomTypeGet) == (2);
            if ((dirtyFlags & 0x62L) != 0) {
                if (vmRoomTypeInt0) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // 0x80 records roomType != 2. That is the only case in which the ==3 test can change
            // the value of (==2 || ==3).
            if ((dirtyFlags & 0x62L) != 0) {
                if (vmRoomTypeInt2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            }

            // If vm or its numberOnline field is null, the string stays null and setText receives
            // null.
            if ((dirtyFlags & 0x64L) != 0) {
            // read vm.numberOnline
            android.databinding.ObservableField<java.lang.String> vmNumberOnline = null;
                if (vm != null) {
                    // read vm.numberOnline
                    vmNumberOnline = vm.numberOnline;
                }
                // Points local field 2 at the current numberOnline observable.
                updateRegistration(2, vmNumberOnline);

                if (vmNumberOnline != null) {
                    // read vm.numberOnline.get()
                    vmNumberOnlineGet = vmNumberOnline.get();
                }
            }

            // The room name is handled the same way as the online count, with local field 3 and
            // its own mask 0x68.
            if ((dirtyFlags & 0x68L) != 0) {
            // read vm.roomName
            android.databinding.ObservableField<java.lang.String> vmRoomName = null;
                if (vm != null) {
                    // read vm.roomName
                    vmRoomName = vm.roomName;
                }
                updateRegistration(3, vmRoomName);

                if (vmRoomName != null) {
                    // read vm.roomName.get()
                    vmRoomNameGet = vmRoomName.get();
                }
            }

            // A null vm or null status matches none of the MediaStatus constants compared below.
            if ((dirtyFlags & 0x70L) != 0) {
            // read vm.mediaStatus
            android.databinding.ObservableField<com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus> vmMediaStatus = null;
                if (vm != null) {
                    // read vm.mediaStatus
                    vmMediaStatus = vm.mediaStatus;
                }
                // Points local field 4 at the current mediaStatus observable.
                updateRegistration(4, vmMediaStatus);

                if (vmMediaStatus != null) {
                    // read vm.mediaStatus.get()
                    vmMediaStatusGet = vmMediaStatus.get();
                }

                // read vm.mediaStatus.get() == (MediaStatus.WITH_MEDIA)
                vmMediaStatusGetWITHMEDIA = (vmMediaStatusGet) == (com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus.WITH_MEDIA);
                // read vm.mediaStatus.get() == (MediaStatus.WITHOUT_MEDIA)
                vmMediaStatusGetWITHOUTMEDIA = (vmMediaStatusGet) == (com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus.WITHOUT_MEDIA);
            // 0x800000 records 'not WITH_MEDIA'. Only in that case is the WITH_SCREEN_SHARE
            // comparison made further down.
            if ((dirtyFlags & 0x70L) != 0) {
                if (vmMediaStatusGetWITHMEDIA) {
                        dirtyFlags |= 0x1000000L | 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x800000L | 0x8000000L;
                }
            }
            // WITHOUT_MEDIA drives only ivScreenTv. For example, status WITHOUT_MEDIA gives
            // ivScreenTv VISIBLE and videoView GONE, and because it is none of the three states
            // that hide collapse, collapse stays VISIBLE.
            if ((dirtyFlags & 0x70L) != 0) {
                if (vmMediaStatusGetWITHOUTMEDIA) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read vm.mediaStatus.get() == (MediaStatus.WITH_MEDIA) ? View.VISIBLE : View.GONE
                videoViewAndroidVisibilityGone = ((vmMediaStatusGetWITHMEDIA) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read vm.mediaStatus.get() == (MediaStatus.WITHOUT_MEDIA) ? View.VISIBLE : View.GONE
                screenTvAndroidVisibilityGone = ((vmMediaStatusGetWITHOUTMEDIA) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Example: roomType 3 makes Int0 and Int2 false, so 0x80 is set and Int3 becomes true.
        // roomType 2 skips this step and leaves Int3 false, which does not matter because Int2
        // already decides.
        if ((dirtyFlags & 0x80L) != 0) {
            // read vm.roomType.get() == 3
            vmRoomTypeInt3 = (vmRoomTypeGet) == (3);
        }

        // roomType 0 or 2 gives ivAdd the icon_video_add drawable. Types 1, 3 or any other value
        // give icon_change_room. Both drawables are loaded through getDrawableFromResource on
        // ivAdd.
        if ((dirtyFlags & 0x62L) != 0) {
            // read vm.roomType.get() == 0 ? true : vm.roomType.get() == 2
            vmRoomTypeInt0VmRoomTypeInt2 = ((vmRoomTypeInt0) ? (true) : (vmRoomTypeInt2));
            if ((dirtyFlags & 0x62L) != 0) {
                if (vmRoomTypeInt0VmRoomTypeInt2) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                // read (vm.roomType.get() == 0 || vm.roomType.get() == 2) ? R.drawable.icon_video_add : R.drawable.icon_change_room
                ivAddAndroidDrawableIconVideoAddIvAddAndroidDrawableIconChangeRoom = ((vmRoomTypeInt0VmRoomTypeInt2) ? (getDrawableFromResource(ivAdd, R.drawable.icon_video_add)) : (getDrawableFromResource(ivAdd, R.drawable.icon_change_room)));
        }

        // Skipped when status is WITH_MEDIA, because the OR in the next group is already true. The
        // flag then stays false without being read.
        if ((dirtyFlags & 0x800000L) != 0) {
            // read vm.mediaStatus.get() == (MediaStatus.WITH_SCREEN_SHARE)
            vmMediaStatusGetWITHSCREENSHARE = (vmMediaStatusGet) == (com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus.WITH_SCREEN_SHARE);
        }

        // Example: roomType 3 makes Int2||Int3 true, so masterIcon is GONE and ivGetLife VISIBLE.
        // roomType 0 or 1 gives the reverse, which is also the null-vm outcome.
        if ((dirtyFlags & 0x62L) != 0) {
            // read vm.roomType.get() == 2 ? true : vm.roomType.get() == 3
            vmRoomTypeInt2VmRoomTypeInt3 = ((vmRoomTypeInt2) ? (true) : (vmRoomTypeInt3));
            if ((dirtyFlags & 0x62L) != 0) {
                if (vmRoomTypeInt2VmRoomTypeInt3) {
                        dirtyFlags |= 0x4000000L | 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000000L | 0x20000L;
                }
            }
                // read (vm.roomType.get() == 2 || vm.roomType.get() == 3) ? View.GONE : View.VISIBLE
                masterIconAndroidVisibilityGone = ((vmRoomTypeInt2VmRoomTypeInt3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (vm.roomType.get() == 2 || vm.roomType.get() == 3) ? View.VISIBLE : View.GONE
                ivGetLifeAndroidVisibilityGone = ((vmRoomTypeInt2VmRoomTypeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Sets 0x20000000 when neither WITH_MEDIA nor WITH_SCREEN_SHARE held. Only then must
        // WITH_QH be checked.
        if ((dirtyFlags & 0x70L) != 0) {
            // read vm.mediaStatus.get() == (MediaStatus.WITH_MEDIA) ? true : vm.mediaStatus.get() == (MediaStatus.WITH_SCREEN_SHARE)
            vmMediaStatusGetWITHMEDIAWITHSCREENSHARE = ((vmMediaStatusGetWITHMEDIA) ? (true) : (vmMediaStatusGetWITHSCREENSHARE));
            if ((dirtyFlags & 0x70L) != 0) {
                if (vmMediaStatusGetWITHMEDIAWITHSCREENSHARE) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
        }

        if ((dirtyFlags & 0x20000000L) != 0) {
            // read vm.mediaStatus.get() == (MediaStatus.WITH_QH)
            vmMediaStatusGetWITHQH = (vmMediaStatusGet) == (com.dorraro.pinch.watching.ChatRoomDetailViewModel.MediaStatus.WITH_QH);
        }

        // Example: for WITH_QH the first two tests fail and the QH test passes, so collapse and
        // mboundView3 become GONE. A null status fails all three and leaves them VISIBLE.
        if ((dirtyFlags & 0x70L) != 0) {
            // read (WITH_MEDIA || WITH_SCREEN_SHARE) ? true : vm.mediaStatus.get() == (MediaStatus.WITH_QH)
            vmMediaStatusGetWITHMEDIAWITHSCREENSHAREWITHQH = ((vmMediaStatusGetWITHMEDIAWITHSCREENSHARE) ? (true) : (vmMediaStatusGetWITHQH));
            if ((dirtyFlags & 0x70L) != 0) {
                if (vmMediaStatusGetWITHMEDIAWITHSCREENSHAREWITHQH) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read (WITH_MEDIA || WITH_SCREEN_SHARE || WITH_QH) ? View.GONE : View.VISIBLE
                collapseAndroidVisibilityGone = ((vmMediaStatusGetWITHMEDIAWITHSCREENSHAREWITHQH) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {
            // These four views change only when the mediaStatus group is dirty, so a roomType or
            // text change leaves their visibility as it was.
            this.collapse.setVisibility(collapseAndroidVisibilityGone);
            this.ivScreenTv.setVisibility(screenTvAndroidVisibilityGone);
            // mboundView3 always gets the same value as collapse, since both read
            // collapseAndroidVisibilityGone.
            this.mboundView3.setVisibility(collapseAndroidVisibilityGone);
            this.videoView.setVisibility(videoViewAndroidVisibilityGone);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The icon and the two visibilities are applied together because all three come from
            // roomType alone.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAdd, ivAddAndroidDrawableIconVideoAddIvAddAndroidDrawableIconChangeRoom);
            this.ivGetLife.setVisibility(ivGetLifeAndroidVisibilityGone);
            this.masterIcon.setVisibility(masterIconAndroidVisibilityGone);
        }
        // Attached only on full passes from invalidateAll, not on setVm. The listener looks up mVm
        // at click time, so a vm set later still receives clicks.
        if ((dirtyFlags & 0x40L) != 0) {
            this.ivGetLife.setOnClickListener(mCallback1);
        }
        // Text and visibility of labelOnlineNum sit in separate groups, so a new count does not
        // re-read isStudio, and the reverse holds too.
        if ((dirtyFlags & 0x64L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelOnlineNum, vmNumberOnlineGet);
        }
        // Studio mode hides labelOnlineNum with GONE. Any other state, including a null vm, shows
        // it.
        if ((dirtyFlags & 0x61L) != 0) {
            this.labelOnlineNum.setVisibility(labelOnlineNumAndroidVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // tvLabel shows the room name and receives null when vm or its roomName field is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, vmRoomNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dorraro.pinch.watching.ChatRoomDetailViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // sourceId is not checked, because mCallback1, created with id 1, is the only click
        // source. A click while vm is null does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.shareLife();
        }
    }
    @NonNull
    public static FragmentChatRoomDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component currently set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatRoomDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot, the parent supplies layout parameters and may receive
        // the root. DataBindingUtil builds this binding type for fragment_chat_room_detail.
        return android.databinding.DataBindingUtil.<FragmentChatRoomDetailBinding>inflate(inflater, com.dorraro.pinch.R.layout.fragment_chat_room_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChatRoomDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Takes the default component, then inflates with no parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatRoomDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the root tag check
        // below applies.
        return bind(inflater.inflate(com.dorraro.pinch.R.layout.fragment_chat_room_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChatRoomDetailBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated view using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatRoomDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // fails here with a RuntimeException that includes the tag it found.
        if (!"layout/fragment_chat_room_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and requests the first full rebind.
        return new FragmentChatRoomDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm.isStudio
        flag 1 (0x2L): vm.roomType
        flag 2 (0x4L): vm.numberOnline
        flag 3 (0x8L): vm.roomName
        flag 4 (0x10L): vm.mediaStatus
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
