package zenrira.com.livekara;

public final class R {

    public static final class layout {
        public static int follow_n_chat_view=0x7f0d00ba;

        public static int follow_user_view=0x7f0d00bb;

        public static int follow_user_view_playback=0x7f0d00bc;

        public static int fragment_action_sheet=0x7f0d00bd;


        public static int fragment_action_sheet_common_4=0x7f0d00be;

        public static int fragment_action_sheet_common_5=0x7f0d00bf;

        public static int fragment_action_sheet_common_6=0x7f0d00c0;

        public static int fragment_action_sheet_common_7=0x7f0d00c1;

        public static int fragment_action_sheet_common_8=0x7f0d00c2;

        public static int fragment_action_sheet_common_button=0x7f0d00c3;

        public static int fragment_action_sheet_common_ofview=0x7f0d00c4;



        public static int fragment_action_sheet_gift=0x7f0d00c5;


        public static int fragment_action_sheet_live_room=0x7f0d00c6;


        public static int fragment_action_sheet_mc=0x7f0d00c7;


        public static int fragment_action_sheet_membermore=0x7f0d00c8;

        public static int fragment_action_sheet_order=0x7f0d00c9;
        public static int fragment_action_sheet_singwith=0x7f0d00ca;
        public static int fragment_action_sheet_singwithselfie=0x7f0d00cb;

        public static int fragment_add_mod_dialog=0x7f0d00cc;

        public static int fragment_addmember_group_chat=0x7f0d00cd;


        public static int fragment_asset=0x7f0d00ce;


        public static int fragment_asset_bean=0x7f0d00cf;
        public static int fragment_asset_diamond =0x7f0d00d0;
        public static int fragment_buy_more_effect=0x7f0d00d1;


        public static int fragment_change_password=0x7f0d00d2;
        public static int fragment_choose_song = 0x7f0d00d3;
        public static int fragment_choose_song_new = 0x7f0d00d4;
        public static int fragment_cmh_edit=0x7f0d00d5;


        public static int fragment_create_cmh=0x7f0d00d6;


        public static int fragment_create_group_chat=0x7f0d00d7;


        public static int fragment_create_room2 =0x7f0d00d8;


        public static int fragment_diamond_exchange = 0x7f0d00d9;


        public static int fragment_edit_profile = 0x7f0d00da;
        public static int fragment_effects_setting=0x7f0d00db;
        public static int fragment_event =0x7f0d00dc;
        public static int fragment_event_vote=0x7f0d00dd;


        public static int fragment_feed_offline_record_category =0x7f0d00de;
        public static int fragment_follow=0x7f0d00df;
        public static int fragment_forgot_password=0x7f0d00e0;
        public static int fragment_full_photos=0x7f0d00e1;
        public static int fragment_gift_history=0x7f0d00e2;
        public static int fragment_gift_received=0x7f0d00e3;
        public static int fragment_gift_statistics =0x7f0d00e4;
        public static int fragment_gift_top=0x7f0d00e5;
        public static int fragment_gift_user_send_list=0x7f0d00e6;
        public static int fragment_gifts =0x7f0d00e7;
        public static int fragment_group_members=0x7f0d00e8;
        public static int fragment_invite_friend=0x7f0d00e9;
        public static int fragment_level=0x7f0d00ea;
        public static int fragment_limitted_records_learnmore =0x7f0d00eb;

        public static int fragment_limitted_records_learnmore_cell =0x7f0d00ec;

        public static int fragment_limitted_records_learnmore_cell2 =0x7f0d00ed;

        public static int fragment_live_publisher =0x7f0d00ee;

        public static int fragment_live_publisher_pk =0x7f0d00ef;


        public static int fragment_live_room =0x7f0d00f0;


        public static int fragment_live_room_big_present =0x7f0d00f1;


        public static int fragment_live_room_bottom_controls =0x7f0d00f2;


        public static int fragment_live_room_bottom_controls_pk =0x7f0d00f3;

        public static int fragment_live_room_bottom_controls_publisher =0x7f0d00f4;


        public static int fragment_live_room_bottom_controls_publisher_pk =0x7f0d00f5;


        public static int fragment_live_room_content =0x7f0d00f6;


        public static int fragment_live_room_content_pk =0x7f0d00f7;


        public static int fragment_live_room_fly_message =0x7f0d00f8;
        public static int fragment_live_room_info =0x7f0d00f9;
        public static int fragment_live_room_moderator=0x7f0d00fa;



        public static int fragment_live_room_title =0x7f0d00fb;


        public static int fragment_live_watcher =0x7f0d00fc;
        public static int fragment_live_watcher_pk =0x7f0d00fd;
        public static int fragment_livekara_notice =0x7f0d00fe;
        public static int fragment_login =0x7f0d00ff;

        public static int fragment_lucky_present=0x7f0d0100;


        public static int fragment_messenger =0x7f0d0101;

        public static int fragment_my_profile =0x7f0d0102;

        public static int fragment_my_record_list =0x7f0d0103;


        public static int fragment_newsboard =0x7f0d0104;


        public static int fragment_notification =0x7f0d0105;


        public static int fragment_notification_mamager =0x7f0d0106;


        public static int fragment_order_song=0x7f0d0107;


        public static int fragment_popular_room=0x7f0d0108;


        public static int fragment_properties_group_chat=0x7f0d0109;


        public static int fragment_properties_private_chat=0x7f0d010a;


        public static int fragment_purchase_bankingtrans=0x7f0d010b;


        public static int fragment_purchase_inap=0x7f0d010c;


        public static int fragment_received_gift_history=0x7f0d010d;


        public static int fragment_record_list = 0x7f0d010e;


        public static int fragment_record_mamager = 0x7f0d010f;


        public static int fragment_record_playback = 0x7f0d0110;


        public static int fragment_record_songbook_manager = 0x7f0d0111;


        public static int fragment_recycler_view_base = 0x7f0d0112;


        public static int fragment_register_email = 0x7f0d0113;


        public static int fragment_report=0x7f0d0114;

        public static int fragment_report_user=0x7f0d0115;

        public static int fragment_request_beat=0x7f0d0116;


        public static int fragment_request_song=0x7f0d0117;


        public static int fragment_room_activities =0x7f0d0118;


        public static int fragment_room_category=0x7f0d0119;
        public static int fragment_sang_records =0x7f0d011a;
        public static int fragment_sang_semi_records =0x7f0d011b;
        public static int fragment_saved_record_category =0x7f0d011c;
        public static int fragment_saved_records=0x7f0d011d;
        public static int fragment_search_friend=0x7f0d011e;


        public static int fragment_select_time_slot_cmh=0x7f0d011f;

        public static int fragment_setting =0x7f0d0120;


        public static int fragment_setting_advance =0x7f0d0121;
        public static int fragment_signin_email=0x7f0d0122;
        public static int fragment_song_book =0x7f0d0123;
        public static int fragment_song_book_hvcsy = 0x7f0d0124;


        public static int fragment_song_book_hvcsy_search = 0x7f0d0125;
        public static int fragment_song_list=0x7f0d0126;
        public static int fragment_songbook2 = 0x7f0d0127;

        public static int fragment_special_mess_success=0x7f0d0128;
        public static int fragment_special_message=0x7f0d0129;
        public static int fragment_termofuses =0x7f0d012a;

        public static int fragment_tiktok_record_list=0x7f0d012b;
        public static int fragment_toprecord =0x7f0d012c;
        public static int fragment_toprecord_mamager=0x7f0d012d;
        public static int fragment_upload_avatar =0x7f0d012e;

        public static int fragment_user_nearby=0x7f0d012f;

        public static int fragment_user_profile =0x7f0d0130;
        public static int fragment_user_room =0x7f0d0131;
        public static int fragment_webview 	=0x7f0d0132;

        public static int fragment_webview_old=0x7f0d0133;

        public static int fullscreen_videoview =0x7f0d0134;


        public static int gc_acc_selected=0x7f0d0135;


        public static int gc_cell_add_member =0x7f0d0136;
        public static int gc_cell_create_title =0x7f0d0137;
        public static int gc_cell_member =0x7f0d0138;


        public static int gc_cell_member_register =0x7f0d0139;
        public static int gc_cell_nofriend =0x7f0d013a;
        public static int giftedfan_cell =0x7f0d013b;
        public static int header_buy_effect=0x7f0d013c;


        public static int headset_effect_play_view=0x7f0d013d;


        public static int headset_effect_thumb =0x7f0d013e;
        public static int heart_anim_view =0x7f0d013f;
        public static int hv_dacquyen_cell=0x7f0d0140;
        public static int hv_dacquyen_cell_notext =0x7f0d0141;


        public static int hv_dacquyen_row =0x7f0d0142;


        public static int hv_fragment_dangkyhoivien=0x7f0d0143;

        public static int hv_fragment_property_detail=0x7f0d0144;
        public static int hv_register_success=0x7f0d0145;
        public static int hv_select_genre_view =0x7f0d0146;
        public static int hv_switching_pack =0x7f0d0147;

        public static int include_actionbar_common =0x7f0d014a;


        public static int item_activity_recorded =0x7f0d014b;


        public static int item_add_mod =0x7f0d014c;


        public static int item_add_mod_room =0x7f0d014d;


        public static int item_asset_gift =0x7f0d014e;
        public static int item_avatar =0x7f0d014f;


        public static int item_avatar_add =0x7f0d0150;

        public static int item_block_list =0x7f0d0151;


        public static int item_cell_separator =0x7f0d0152;

        public static int item_choose_friend =0x7f0d0153;


        public static int item_cmh_history  =0x7f0d0154;

        public static int item_cmh_history_view  =0x7f0d0155;

        public static int item_community_duet_invite =0x7f0d0156;
        public static int item_community_famenew =0x7f0d0157;
        public static int item_donation_detail =0x7f0d0158;
        public static int item_effect_camera  =0x7f0d0159;


        public static int item_find_nearby=0x7f0d015a;


        public static int item_flag_song  =0x7f0d015b;
        public static int item_flag_user   =0x7f0d015c;
        public static int item_follow =0x7f0d015d;
        public static int item_follow_in_feed  =0x7f0d015e;


        public static int item_gift_fan_of_entry=0x7f0d015f;
        public static int item_gift_fan_of_entry2 =0x7f0d0160;
        public static int item_gift_fan_of_entry2_detail=0x7f0d0161;
        public static int item_gift_fan_of_entry_donation=0x7f0d0162;
        public static int item_gift_history=0x7f0d0163;
        public static int item_gift_sent=0x7f0d0164;
        public static int item_gift_top_fan=0x7f0d0165;
        public static int item_history=0x7f0d0166;


        public static int item_inapp_purchase=0x7f0d0167;
        public static int item_invite  =0x7f0d0168;
        public static int item_limited_records_warning=0x7f0d0169;
        public static int item_live_kara_chatnow=0x7f0d016a;
        public static int item_live_kara_notice =0x7f0d016b;
        public static int item_loading =0x7f0d016c;


        public static int item_login_bg=0x7f0d016d;


        public static int item_lucky_present_view=0x7f0d016e;


        public static int item_luckygift_history=0x7f0d016f;


        public static int item_mod_room=0x7f0d0170;


        public static int item_nearby_entries  =0x7f0d0171;
        public static int item_notice   =0x7f0d0172;
        public static int item_notification   =0x7f0d0173;
        public static int item_offlinerecord_cell=0x7f0d0174;


        public static int item_order_song=0x7f0d0175;


        public static int item_photo_full=0x7f0d0176;
        public static int item_photo_profile   =0x7f0d0177;
        public static int item_recent_chat   =0x7f0d0178;
        public static int item_register_song=0x7f0d0179;


        public static int item_request_song   =0x7f0d017a;
        public static int item_request_songmc=0x7f0d017b;
        public static int item_response_pk=0x7f0d017c;


        public static int item_room_cell  =0x7f0d017d;


        public static int item_roommate2  =0x7f0d017e;
        public static int item_rv_user_suggest =0x7f0d017f;
        public static int item_savedrecord_cell =0x7f0d0180;

        public static int item_savedrecord_warning_not_hv_cell   =0x7f0d0181;
        public static int item_setting_view  =0x7f0d0182;
        public static int item_show_btn=0x7f0d0183;
        public static int item_show_myinvited_semi=0x7f0d0184;
        public static int item_sing_semi_cell_pagehome  =0x7f0d0185;
        public static int item_singwith_casy=0x7f0d0186;
        public static int item_slider_room  =0x7f0d0187;
        public static int item_songbook_no_result=0x7f0d0188;
        public static int item_songbook_section_header=0x7f0d0189;
        public static int item_suggestion  =0x7f0d018a;
        public static int item_time_slot  =0x7f0d018b;
        public static int item_time_slot_section =0x7f0d018c;
        public static int item_tip_follow  =0x7f0d018d;
        public static int item_tip_hatthu=0x7f0d018e;
        public static int item_tip_record_prepare=0x7f0d018f;
        public static int item_top_donate=0x7f0d0190;
        public static int item_top_user=0x7f0d0191;
        public static int item_unfollowed =0x7f0d0192;
        public static int item_user_cell2  =0x7f0d0193;
        public static int item_user_nearby    =0x7f0d0194;
        public static int item_user_nearby_section=0x7f0d0195;
        public static int item_user_suggest  =0x7f0d0196;
        public static int launchapp_banner_view   =0x7f0d0197;
        public static int layout_cmh_cell  =0x7f0d0198;
        public static int level_vip_cell  =0x7f0d019a;
        public static int list_certificate_item    =0x7f0d019b;
        public static int liveroom_action_sheet   =0x7f0d019c;
        public static int liveroom_action_sheet_outside=0x7f0d019d;
        public static int load_more_footer=0x7f0d019e;
        public static int menu_take_photo_gift  =0x7f0d01b2;
        public static int miniprofile    =0x7f0d01b9;
        public static int miniroom     =0x7f0d01ba;
        public static int my_profile_button     =0x7f0d01db;
        public static int nb_comment   =0x7f0d01dc;
        public static int nb_comment_empty=0x7f0d01dd;
        public static int nb_thumb     =0x7f0d01de;
        public static int pk_approve_my_response_dialog=0x7f0d01ee;
        public static int pk_cell_paired =0x7f0d01ef;
        public static int pk_cell_penalty_challenge  =0x7f0d01f0;
        public static int pk_cell_penalty_challenge_mine =0x7f0d01f1;
        public static int pk_cell_penalty_challenge_mine_noindex=0x7f0d01f2;
        public static int pk_cell_user_song =0x7f0d01f3;
        public static int pk_cell_waiting_mod_approval  =0x7f0d01f4;
        public static int pk_challenge_manager =0x7f0d01f5;
        public static int pk_challenges  =0x7f0d01f6;
        public static int pk_challenges_approval_fragment=0x7f0d01f7;
        public static int pk_create_view =0x7f0d01f8;
        public static int pk_created_congrats=0x7f0d01f9;
        public static int pk_penalty_cell=0x7f0d01fa;
        public static int pk_progress=0x7f0d01fb;
        public static int pk_request_approve_actionsheet =0x7f0d01fc;
        public static int pk_select_penalty=0x7f0d01fd;
        public static int pk_selfcreate_penalty  =0x7f0d01fe;
        public static int pk_waiting_participate_dialog=0x7f0d01ff;
        public static int pk_waiting_participate_dialog2 =0x7f0d0200;


        public static int playback_gift_cell  =0x7f0d0201;
        public static int player_album_view=0x7f0d0202;
        public static int prg_dialog     =0x7f0d0203;
        public static int pull_to_refresh_header =0x7f0d0204;
        public static int pullandloadlistview   =0x7f0d0205;

        public static int rateme     =0x7f0d0206;
        public static int record_info_user_cell  =0x7f0d0207;
        public static int records_management_fragment  =0x7f0d0208;
        public static int register_song_animview  =0x7f0d0209;
        public static int request_approve_actionsheet    =0x7f0d020a;
        public static int saved_actionsheet  =0x7f0d020b;
        public static int saved_record_cell  =0x7f0d020c;
        public static int saved_song_fragment=0x7f0d020d;
        //scheme
        public static int scheme_dialog    =0x7f0d020e;
        public static int schemebutton_item  =0x7f0d020f;

        public static int search_view_bar=0x7f0d0210;


//        BEGIN SEMI
        public static int semi_record_cell=0x7f0d0214;
        public static int semi_setupinfo_fragment=0x7f0d0215;
        public static int semisong_invitedlist_fragment=0x7f0d0216;
        public static int semisonglist_fragment=0x7f0d0217;
        public static int semistudio_fragment_room=0x7f0d0218;
        public static int semistudio_room_view=0x7f0d0219;
//        END SEMI

        public static int share_fbcode_view    =0x7f0d021a;
        public static int simple_photo_view=0x7f0d021b;

        public static int simple_photo_view2    =0x7f0d021c;
        public static int songbook_2singer =0x7f0d021d;
        public static int songbook_collection_item  =0x7f0d021e;
        public static int songbook_item_big_thumb  =0x7f0d021f;
        public static int songbook_item_medium =0x7f0d0220;


        public static int songbook_item_mediums =0x7f0d0221;
//      BEGIN SEMI

        public static int songbook_item_mediums_semi=0x7f0d0222;
//        END SEMI
        public static int songbook_item_row   =0x7f0d0223;
        public static int songbook_item_singer     =0x7f0d0224;
        public static int songbook_item_singer_square    =0x7f0d0225;
        public static int songbook_item_topic    =0x7f0d0226;
        public static int songbook_item_topics    =0x7f0d0227;

        public static int special_mess_item_fullscreen     =0x7f0d0228;
        public static int supertoast =0x7f0d0229;
        public static int supertoast_button    =0x7f0d022a;

        public static int supertoast_progress_bar =0x7f0d022b;
        public static int supertoast_progress_circle     =0x7f0d022c;

        public static int toprecord_collection_item    =0x7f0d022e;
        public static int toprecord_item_big_thumb   =0x7f0d022f;
        public static int toprecord_item_big_thumb_square     =0x7f0d0230;
        public static int toprecord_item_big_thumb_squares     =0x7f0d0231;
        public static int toprecord_item_medium   =0x7f0d0232;


        public static int toprecord_item_mediums  =0x7f0d0233;
        public static int toprecord_item_topic   =0x7f0d0234;
        public static int toprecord_item_topics   =0x7f0d0235;
        public static int toprecord_user_suggested   =0x7f0d0236;
        public static int toprecord_user_suggested_item     =0x7f0d0237;
        public static int user_info_min    =0x7f0d0238;
        public static int user_join_anim    =0x7f0d0239;
        public static int view_circle_progress =0x7f0d023a;



        public static int view_edit_record    =0x7f0d023b;

        public static int view_effect_setting2  =0x7f0d023c;

        public static int view_effect_timesync=0x7f0d023d;

        public static int view_gifted_item   =0x7f0d023e;

        public static int view_gifted_list    =0x7f0d023f;


        public static int view_lixi     =0x7f0d0240;
        public static int view_lyric   =0x7f0d0241;
        public static int view_lyric_row  =0x7f0d0242;

        public static int view_micout_setting     =0x7f0d0243;
        public static int view_nodata    =0x7f0d0244;
        public static int view_offline   =0x7f0d0245;
        public static int view_player_countdown   =0x7f0d0246;
        public static int view_player_mini_controls    =0x7f0d0247;
        public static int view_player_overlay_controls     =0x7f0d0248;

        public static int view_player_overlay_tiktok    =0x7f0d0249;
        public static int view_player_playback    =0x7f0d024a;
        public static int view_player_playback_comment    =0x7f0d024b;

        public static int view_player_playback_comment_sub    =0x7f0d024c;

        public static int view_player_playback_comment_title     =0x7f0d024d;
        public static int view_player_playback_gifted_row    =0x7f0d024e;
        public static int view_player_playback_giftedfan_row     =0x7f0d024f;
        public static int view_player_playback_record_title     =0x7f0d0250;
        public static int view_player_playback_subcontrols3  =0x7f0d0251;

        public static int view_player_playback_tiktok  =0x7f0d0252;
        public static int view_player_playback_tiktok_fragment2   =0x7f0d0253;
        public static int view_player_recorder_menu  =0x7f0d0254;
        public static int view_player_recorder_menu_button   =0x7f0d0255;
        public static int view_player_recorder_selfie_duet  =0x7f0d0256;
        public static int view_player_recorder_subcontrols2    =0x7f0d0257;
        public static int view_room_members    =0x7f0d0258;

        public static int view_send_gift_item    =0x7f0d0259;
        public static int view_send_gift_item_w    =0x7f0d025a;
        public static int view_send_gift_page    =0x7f0d025b;
        public static int view_send_gift_quantity_cell    =0x7f0d025c;
        public static int view_send_gift_quantity_cell_w   =0x7f0d025d;
        public static int view_send_special_mess_item   =0x7f0d025e;
        public static int view_send_special_mess_page     =0x7f0d025f;
        public static int view_singing_quite_warning      =0x7f0d0260;
        public static int view_tongketqua    =0x7f0d0261;
        public static int view_tongketqua_cell    =0x7f0d0262;


        public static int view_upload_record    =0x7f0d0263;
        public static int view_user1_ft_user_nobg =0x7f0d0264;
        public static int view_user_label   =0x7f0d0265;
        public static int view_user_label_cmt   =0x7f0d0266;
        public static int view_user_tag    =0x7f0d0267;

        public static int view_user_tag_all=0x7f0d0268;

        public static int view_user_tag_brief=0x7f0d0269;


        public static int webview_reload  =0x7f0d026a;

        private layout() {}
    }



    public static final class mipmap {

        public static int ic_launcher                  =0x7f100000;

        public static int ic_launcher_round=0x7f100001;

        public static int ic_launcher_white =0x7f100002;

        public static int logo_white =0x7f100003;

        private mipmap() {}
    }
    public static final class raw {
        public static int listenera=0x7f12001b;

        public static int losera=0x7f12001c;

        public static int pk_left=0x7f120022;

        public static int pk_right=0x7f120023;

        public static int sound_push=0x7f12002e;

        public static int winnera=0x7f120032;

        private raw() {}
    }




    public static final class string {

        public static int ACCOUNT_KIT_CLIENT_TOKEN=0x7f130000;

        public static int EXP=0x7f130001;

        public static int Send_gift_to=0x7f130002;

        public static int about=0x7f13001e;

        public static int aboutSum=0x7f13001f;

        public static int account_normal=0x7f130020;

        public static int account_vip=0x7f130021;

        public static int acknowledgements=0x7f130022;

        public static int acknowledgementsSum=0x7f130023;

        public static int acknowledgements_link=0x7f130024;

        public static int action_cancel=0x7f130025;

        public static int action_close=0x7f130026;

        public static int action_continue=0x7f130027;

        public static int action_create_room=0x7f130028;

        public static int action_discard=0x7f130029;

        public static int action_discard_edit_record_confirm=0x7f13002a;

        public static int action_discard_record_confirm=0x7f13002b;

        public static int action_done=0x7f13002c;

        public static int action_exchange_diamond=0x7f13002d;

        public static int action_exchange_gift=0x7f13002e;

        public static int action_exchange_rotate_lucky=0x7f13002f;

        public static int action_join=0x7f130030;
        public static int action_mc=0x7f130031;
        public static int action_mc_audio=0x7f130032;

        public static int action_mc_close_player=0x7f130033;

        public static int action_mc_off=0x7f130034;
        public static int action_mc_selfie=0x7f130035;
        public static int action_mc_turnon_player=0x7f130036;
        public static int action_restart=0x7f130037;
        public static int action_restart_singing_confirm=0x7f130038;
        public static int action_resume=0x7f130039;
        public static int action_save=0x7f13003a;
        public static int action_save_record=0x7f13003b;
        public static int action_settings=0x7f13003c;
        public static int action_sheet_cmh_friend=0x7f13003d;
        public static int action_sheet_cmh_room=0x7f13003e;
        public static int action_sheet_cmn_community=0x7f13003f;
        public static int action_sing=0x7f130040;
        public static int actionsheet_duet=0x7f130041;
        public static int actionsheet_duet_join=0x7f130042;

        public static int actionsheet_findfriends=0x7f130043;

        public static int actionsheet_report=0x7f130044;

        public static int actionsheet_sanglist=0x7f130045;
        public static int actionsheet_solo=0x7f130046;
        public static int activate=0x7f130047;
        public static int activity_comment_on_record=0x7f130048;
        public static int activity_gave_song=0x7f130049;
        public static int activity_liked_record=0x7f13004a;
        public static int activity_reply_on_record=0x7f13004b;
        public static int add_mod=0x7f13004c;
        public static int add_mod_des=0x7f13004d;
        public static int advancedAudio=0x7f13004e;
        public static int ago=0x7f13004f;
        public static int agree=0x7f130050;
        public static int all_cap=0x7f130051;

        public static int anonymous=0x7f130055;

        public static int app_name=0x7f130056;

        public static int app_name_no_space=0x7f130057;

        public static int appearance=0x7f130059;

        public static int appearanceSum=0x7f13005a;

        public static int asset=0x7f13005b;

        public static int audio=0x7f13005c;

        public static int audioInputMethod=0x7f13005d;

        public static int audioInputMethodSum=0x7f13005e;

        public static int audioInputVolume=0x7f13005f;

        public static int audioInputVolumeSum=0x7f130060;


        public static int audioSampleRate=0x7f130061;

        public static int audioSampleRateSum=0x7f130062;

        public static int audioSum=0x7f130063;

        public static int audio_per_packet=0x7f130065;

        public static int audio_per_packet_sum=0x7f130066;

        public static int authentication=0x7f130067;

        public static int authenticationSum=0x7f130068;

    }
}
