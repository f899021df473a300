/*
 * Maps Android layout resources to their data-binding classes and back. getDataBinder takes an
 * R.layout id and an already inflated View and passes both, with the DataBindingComponent, to the
 * static bind method of the binding class for that layout. getLayoutId turns a view tag string
 * such as "layout/activity_main_0" into an R.layout id, the same kind of key getDataBinder
 * switches on. convertBrIdToString turns a small integer into a name through the InnerBrLookup
 * table. No method keeps per-call state and the shared key array is only read here, so the methods
 * can be called in any order.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in the android.databinding package can create or call it; it has
 * no instance fields, so one instance can serve any number of lookups without carrying anything
 * from one call to the next.
 */
class DataBinderMapper {
  /**
   * Does nothing beyond creating the object, since every lookup below works only from its
   * parameters and static data.
   */
  public DataBinderMapper() {
  }

  /**
   * Chooses the binding class by layoutId alone. The view is not inspected here, so a view
   * inflated from a different layout than layoutId names is still handed to that layout's bind
   * method. Each branch returns at once, so at most one bind call runs per lookup, and each bind
   * result must be a ViewDataBinding subtype for its return statement to compile.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels are R.layout fields, which must be compile-time int constants for this switch to
    // compile; two layouts sharing one id would be a duplicate label and stop the build. Label
    // order has no effect on the result, so a new layout can be added anywhere in the list.
    switch(layoutId) {
      // Example: when layoutId equals R.layout.activity_audience_list, this case matches and the
      // result of ActivityAudienceListBinding.bind(view, bindingComponent) is returned as a
      // ViewDataBinding; none of the later cases is tested.
      case  com.dorraro.pinch.R.layout.activity_audience_list:
        return com.dorraro.pinch.databinding.ActivityAudienceListBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_binding_phone:
        return com.dorraro.pinch.databinding.ActivityBindingPhoneBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_certification:
        return com.dorraro.pinch.databinding.ActivityCertificationBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_check_record:
        return com.dorraro.pinch.databinding.ActivityCheckRecordBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_complaints:
        return com.dorraro.pinch.databinding.ActivityComplaintsBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_dynamic_detail:
        return com.dorraro.pinch.databinding.ActivityDynamicDetailBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_friend_list:
        return com.dorraro.pinch.databinding.ActivityFriendListBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_game_detail:
        return com.dorraro.pinch.databinding.ActivityGameDetailBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_game_transition:
        return com.dorraro.pinch.databinding.ActivityGameTransitionBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_load_fragment:
        return com.dorraro.pinch.databinding.ActivityLoadFragmentBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_login:
        return com.dorraro.pinch.databinding.ActivityLoginBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_main:
        return com.dorraro.pinch.databinding.ActivityMainBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_match_stranger:
        return com.dorraro.pinch.databinding.ActivityMatchStrangerBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_new_friend_list:
        return com.dorraro.pinch.databinding.ActivityNewFriendListBinding.bind(view, bindingComponent);
      // Each resource name maps to the class named by that name in CamelCase plus Binding, digits
      // kept as written, so activity_p2p_room goes to ActivityP2pRoomBinding.
      case  com.dorraro.pinch.R.layout.activity_p2p_room:
        return com.dorraro.pinch.databinding.ActivityP2pRoomBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_person_discovery:
        return com.dorraro.pinch.databinding.ActivityPersonDiscoveryBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_person_discovery_detail:
        return com.dorraro.pinch.databinding.ActivityPersonDiscoveryDetailBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_picture_preview:
        return com.dorraro.pinch.databinding.ActivityPicturePreviewBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_record_setting:
        return com.dorraro.pinch.databinding.ActivityRecordSettingBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_record_voice:
        return com.dorraro.pinch.databinding.ActivityRecordVoiceBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_register:
        return com.dorraro.pinch.databinding.ActivityRegisterBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_subject:
        return com.dorraro.pinch.databinding.ActivitySubjectBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_test:
        return com.dorraro.pinch.databinding.ActivityTestBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_user_home:
        return com.dorraro.pinch.databinding.ActivityUserHomeBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_verify:
        return com.dorraro.pinch.databinding.ActivityVerifyBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_video_chat_friend:
        return com.dorraro.pinch.databinding.ActivityVideoChatFriendBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.activity_webview:
        return com.dorraro.pinch.databinding.ActivityWebviewBinding.bind(view, bindingComponent);
      // Layouts without an activity_ or fragment_ prefix follow the same naming rule, so
      // common_toolbar is bound by CommonToolbarBinding.
      case  com.dorraro.pinch.R.layout.common_toolbar:
        return com.dorraro.pinch.databinding.CommonToolbarBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.conversation_message:
        return com.dorraro.pinch.databinding.ConversationMessageBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.dialog_layout_question_out:
        return com.dorraro.pinch.databinding.DialogLayoutQuestionOutBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.dialog_layout_userinfo_update:
        return com.dorraro.pinch.databinding.DialogLayoutUserinfoUpdateBinding.bind(view, bindingComponent);
      // Fragment layouts take the same path as activity layouts; the mapper draws no line between
      // a screen root and a fragment root.
      case  com.dorraro.pinch.R.layout.fragment_chat_room_detail:
        return com.dorraro.pinch.databinding.FragmentChatRoomDetailBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_chatroom:
        return com.dorraro.pinch.databinding.FragmentChatroomBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_conversation:
        return com.dorraro.pinch.databinding.FragmentConversationBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_find_pengpeng:
        return com.dorraro.pinch.databinding.FragmentFindPengpengBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_home_pengpeng:
        return com.dorraro.pinch.databinding.FragmentHomePengpengBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_home_root:
        return com.dorraro.pinch.databinding.FragmentHomeRootBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_home_video:
        return com.dorraro.pinch.databinding.FragmentHomeVideoBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_account:
        return com.dorraro.pinch.databinding.FragmentLayoutAccountBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_chatroom_list:
        return com.dorraro.pinch.databinding.FragmentLayoutChatroomListBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_help:
        return com.dorraro.pinch.databinding.FragmentLayoutHelpBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_msg_setting:
        return com.dorraro.pinch.databinding.FragmentLayoutMsgSettingBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_play:
        return com.dorraro.pinch.databinding.FragmentLayoutPlayBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_temp:
        return com.dorraro.pinch.databinding.FragmentLayoutTempBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_layout_web:
        return com.dorraro.pinch.databinding.FragmentLayoutWebBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_notification:
        return com.dorraro.pinch.databinding.FragmentNotificationBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_recommend_home:
        return com.dorraro.pinch.databinding.FragmentRecommendHomeBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_recommend_list:
        return com.dorraro.pinch.databinding.FragmentRecommendListBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_recommend_people:
        return com.dorraro.pinch.databinding.FragmentRecommendPeopleBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_setting:
        return com.dorraro.pinch.databinding.FragmentSettingBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_tab_conversation:
        return com.dorraro.pinch.databinding.FragmentTabConversationBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_test:
        return com.dorraro.pinch.databinding.FragmentTestBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_user_central:
        return com.dorraro.pinch.databinding.FragmentUserCentralBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.fragment_watching:
        return com.dorraro.pinch.databinding.FragmentWatchingBinding.bind(view, bindingComponent);
      // List item layouts are bound with the same call shape as full screens, so a row view goes
      // through the same bind method and component as any other layout.
      case  com.dorraro.pinch.R.layout.item_chatroom_audience:
        return com.dorraro.pinch.databinding.ItemChatroomAudienceBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_chatroom_audience_footer:
        return com.dorraro.pinch.databinding.ItemChatroomAudienceFooterBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_chatroom_audience_formaster:
        return com.dorraro.pinch.databinding.ItemChatroomAudienceFormasterBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_chatroom_dialog:
        return com.dorraro.pinch.databinding.ItemChatroomDialogBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_grid_video:
        return com.dorraro.pinch.databinding.ItemGridVideoBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_im_conversition:
        return com.dorraro.pinch.databinding.ItemImConversitionBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_layout_all_play:
        return com.dorraro.pinch.databinding.ItemLayoutAllPlayBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_new_friend:
        return com.dorraro.pinch.databinding.ItemNewFriendBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_offline_friend:
        return com.dorraro.pinch.databinding.ItemOfflineFriendBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_online_friend:
        return com.dorraro.pinch.databinding.ItemOnlineFriendBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.item_search_res:
        return com.dorraro.pinch.databinding.ItemSearchResBinding.bind(view, bindingComponent);
      // Layouts named with a layout_ prefix are matched the same way; the prefix is part of the
      // resource name and carries no special handling here.
      case  com.dorraro.pinch.R.layout.layout_certification_result:
        return com.dorraro.pinch.databinding.LayoutCertificationResultBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.layout_gameview_match:
        return com.dorraro.pinch.databinding.LayoutGameviewMatchBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.layout_main_bottom_bar:
        return com.dorraro.pinch.databinding.LayoutMainBottomBarBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.layout_p2p_match_success:
        return com.dorraro.pinch.databinding.LayoutP2pMatchSuccessBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.layout_record_voice:
        return com.dorraro.pinch.databinding.LayoutRecordVoiceBinding.bind(view, bindingComponent);
      case  com.dorraro.pinch.R.layout.view_select_effect:
        return com.dorraro.pinch.databinding.ViewSelectEffectBinding.bind(view, bindingComponent);
    }
    // Reached when layoutId matches no case, for example 0, which getLayoutId returns for an
    // unknown tag, or a layout not listed above. Callers get null rather than an exception and
    // must check for it before using the binding.
    return null;
  }

  /**
   * The overload for several root views answers null for every layoutId and every views array, so
   * a caller binding more than one root at once gets no binding object from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a tag string to a layout id by exact, case-sensitive string match. The tag holds the
   * resource folder, the layout name and a trailing _0, exactly as written in the case labels.
   */
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is answered with 0 first.
    // Since 0 is also the not-found result, callers cannot tell a null tag from an unknown one.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so only an exact match counts:
    // "Layout/activity_main_0" or a tag with a trailing space falls through to return 0.
    switch(tag) {
      // Worked example: the tag "layout/fragment_layout_web_0" hits this case and returns
      // R.layout.fragment_layout_web; passing that id with the view to getDataBinder then selects
      // FragmentLayoutWebBinding.bind.
      case "layout/fragment_layout_web_0":
        return com.dorraro.pinch.R.layout.fragment_layout_web;
      // These cases follow no order; a String switch finds its match regardless of position, so a
      // new tag can be inserted anywhere without changing other results.
      case "layout/fragment_layout_help_0":
        return com.dorraro.pinch.R.layout.fragment_layout_help;
      case "layout/activity_person_discovery_0":
        return com.dorraro.pinch.R.layout.activity_person_discovery;
      case "layout/fragment_find_pengpeng_0":
        return com.dorraro.pinch.R.layout.fragment_find_pengpeng;
      case "layout/layout_record_voice_0":
        return com.dorraro.pinch.R.layout.layout_record_voice;
      case "layout/item_chatroom_audience_formaster_0":
        return com.dorraro.pinch.R.layout.item_chatroom_audience_formaster;
      case "layout/fragment_layout_play_0":
        return com.dorraro.pinch.R.layout.fragment_layout_play;
      case "layout/item_layout_all_play_0":
        return com.dorraro.pinch.R.layout.item_layout_all_play;
      case "layout/fragment_notification_0":
        return com.dorraro.pinch.R.layout.fragment_notification;
      case "layout/fragment_tab_conversation_0":
        return com.dorraro.pinch.R.layout.fragment_tab_conversation;
      case "layout/fragment_recommend_home_0":
        return com.dorraro.pinch.R.layout.fragment_recommend_home;
      case "layout/fragment_layout_temp_0":
        return com.dorraro.pinch.R.layout.fragment_layout_temp;
      case "layout/activity_p2p_room_0":
        return com.dorraro.pinch.R.layout.activity_p2p_room;
      case "layout/fragment_layout_chatroom_list_0":
        return com.dorraro.pinch.R.layout.fragment_layout_chatroom_list;
      case "layout/fragment_recommend_list_0":
        return com.dorraro.pinch.R.layout.fragment_recommend_list;
      case "layout/fragment_user_central_0":
        return com.dorraro.pinch.R.layout.fragment_user_central;
      case "layout/layout_main_bottom_bar_0":
        return com.dorraro.pinch.R.layout.layout_main_bottom_bar;
      case "layout/fragment_home_pengpeng_0":
        return com.dorraro.pinch.R.layout.fragment_home_pengpeng;
      case "layout/activity_audience_list_0":
        return com.dorraro.pinch.R.layout.activity_audience_list;
      case "layout/activity_picture_preview_0":
        return com.dorraro.pinch.R.layout.activity_picture_preview;
      case "layout/layout_certification_result_0":
        return com.dorraro.pinch.R.layout.layout_certification_result;
      case "layout/item_chatroom_audience_footer_0":
        return com.dorraro.pinch.R.layout.item_chatroom_audience_footer;
      case "layout/activity_friend_list_0":
        return com.dorraro.pinch.R.layout.activity_friend_list;
      case "layout/dialog_layout_userinfo_update_0":
        return com.dorraro.pinch.R.layout.dialog_layout_userinfo_update;
      case "layout/fragment_layout_msg_setting_0":
        return com.dorraro.pinch.R.layout.fragment_layout_msg_setting;
      case "layout/fragment_test_0":
        return com.dorraro.pinch.R.layout.fragment_test;
      case "layout/fragment_chat_room_detail_0":
        return com.dorraro.pinch.R.layout.fragment_chat_room_detail;
      case "layout/fragment_layout_account_0":
        return com.dorraro.pinch.R.layout.fragment_layout_account;
      case "layout/fragment_home_video_0":
        return com.dorraro.pinch.R.layout.fragment_home_video;
      case "layout/activity_complaints_0":
        return com.dorraro.pinch.R.layout.activity_complaints;
      case "layout/view_select_effect_0":
        return com.dorraro.pinch.R.layout.view_select_effect;
      case "layout/activity_load_fragment_0":
        return com.dorraro.pinch.R.layout.activity_load_fragment;
      case "layout/item_chatroom_dialog_0":
        return com.dorraro.pinch.R.layout.item_chatroom_dialog;
      case "layout/activity_user_home_0":
        return com.dorraro.pinch.R.layout.activity_user_home;
      case "layout/activity_new_friend_list_0":
        return com.dorraro.pinch.R.layout.activity_new_friend_list;
      case "layout/activity_login_0":
        return com.dorraro.pinch.R.layout.activity_login;
      case "layout/fragment_conversation_0":
        return com.dorraro.pinch.R.layout.fragment_conversation;
      case "layout/layout_gameview_match_0":
        return com.dorraro.pinch.R.layout.layout_gameview_match;
      case "layout/activity_record_voice_0":
        return com.dorraro.pinch.R.layout.activity_record_voice;
      case "layout/fragment_home_root_0":
        return com.dorraro.pinch.R.layout.fragment_home_root;
      case "layout/fragment_setting_0":
        return com.dorraro.pinch.R.layout.fragment_setting;
      case "layout/item_chatroom_audience_0":
        return com.dorraro.pinch.R.layout.item_chatroom_audience;
      case "layout/activity_game_detail_0":
        return com.dorraro.pinch.R.layout.activity_game_detail;
      case "layout/fragment_chatroom_0":
        return com.dorraro.pinch.R.layout.fragment_chatroom;
      case "layout/activity_main_0":
        return com.dorraro.pinch.R.layout.activity_main;
      case "layout/dialog_layout_question_out_0":
        return com.dorraro.pinch.R.layout.dialog_layout_question_out;
      case "layout/activity_game_transition_0":
        return com.dorraro.pinch.R.layout.activity_game_transition;
      case "layout/activity_test_0":
        return com.dorraro.pinch.R.layout.activity_test;
      case "layout/item_search_res_0":
        return com.dorraro.pinch.R.layout.item_search_res;
      case "layout/activity_match_stranger_0":
        return com.dorraro.pinch.R.layout.activity_match_stranger;
      case "layout/activity_check_record_0":
        return com.dorraro.pinch.R.layout.activity_check_record;
      case "layout/item_grid_video_0":
        return com.dorraro.pinch.R.layout.item_grid_video;
      case "layout/fragment_watching_0":
        return com.dorraro.pinch.R.layout.fragment_watching;
      case "layout/activity_dynamic_detail_0":
        return com.dorraro.pinch.R.layout.activity_dynamic_detail;
      case "layout/conversation_message_0":
        return com.dorraro.pinch.R.layout.conversation_message;
      case "layout/activity_person_discovery_detail_0":
        return com.dorraro.pinch.R.layout.activity_person_discovery_detail;
      case "layout/activity_binding_phone_0":
        return com.dorraro.pinch.R.layout.activity_binding_phone;
      case "layout/activity_webview_0":
        return com.dorraro.pinch.R.layout.activity_webview;
      case "layout/layout_p2p_match_success_0":
        return com.dorraro.pinch.R.layout.layout_p2p_match_success;
      case "layout/item_im_conversition_0":
        return com.dorraro.pinch.R.layout.item_im_conversition;
      case "layout/item_offline_friend_0":
        return com.dorraro.pinch.R.layout.item_offline_friend;
      case "layout/activity_video_chat_friend_0":
        return com.dorraro.pinch.R.layout.activity_video_chat_friend;
      case "layout/common_toolbar_0":
        return com.dorraro.pinch.R.layout.common_toolbar;
      case "layout/item_new_friend_0":
        return com.dorraro.pinch.R.layout.item_new_friend;
      case "layout/activity_verify_0":
        return com.dorraro.pinch.R.layout.activity_verify;
      case "layout/activity_subject_0":
        return com.dorraro.pinch.R.layout.activity_subject;
      case "layout/activity_record_setting_0":
        return com.dorraro.pinch.R.layout.activity_record_setting;
      case "layout/activity_certification_0":
        return com.dorraro.pinch.R.layout.activity_certification;
      case "layout/item_online_friend_0":
        return com.dorraro.pinch.R.layout.item_online_friend;
      case "layout/fragment_recommend_people_0":
        return com.dorraro.pinch.R.layout.fragment_recommend_people;
      case "layout/activity_register_0":
        return com.dorraro.pinch.R.layout.activity_register;
    }
    // Fallback for any tag not listed, including a known layout name with another suffix such as
    // "layout/activity_main_1" or a different folder prefix. 0 is not a valid Android resource id,
    // so it serves as the miss marker.
    return 0;
  }

  /**
   * Returns the name stored at index id in InnerBrLookup.sKeys, or null when id falls outside the
   * table.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked so a negative id, or one at or past the table length, returns null
    // instead of throwing ArrayIndexOutOfBoundsException. With the 14 entries below, valid ids run
    // from 0 to 13, while -1 or 14 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Examples: id 0 returns "_all", id 3 returns "data" and id 13 returns "vm". Because the index
    // is the id, inserting or moving an entry shifts the name every later id returns; an entry
    // added before "data" would make id 3 return that entry.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested static holder: Java initializes this class, and so builds the sKeys array, only when
   * convertBrIdToString first reads it. Creating a DataBinderMapper or using the layout methods
   * alone never builds the table.
   */
  private static class InnerBrLookup {
    /**
     * Index is the id and value is the name. The entries are in ASCII order: "_all" comes first at
     * index 0 because the underscore sorts before lowercase letters, and uppercase letters sort
     * before lowercase, which puts "uHomeViewModel" ahead of "user" and "user" ahead of
     * "userinfo".
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"cameraVm"
      ,"conversition"
      ,"data"
      ,"friendVm"
      ,"handle"
      ,"loginVM"
      ,"oppositeUser"
      ,"relationship"
      ,"uHomeViewModel"
      ,"user"
      ,"userinfo"
      ,"vfViewModel"
      ,"vm"
    };
  }

    /**
     * Holds 16 as a compile-time constant. Because it is a static final int, code that reads it
     * has the value 16 copied into its own class, so changing it here takes effect only after
     * those classes are rebuilt.
     */
    static final int TARGET_MIN_SDK = 16;
}
