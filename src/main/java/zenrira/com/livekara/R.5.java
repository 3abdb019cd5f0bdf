package zenrira.com.livekara;

public final class R {

    public static final class string {

        public static int autoReconnect = 0x7f130069;

        public static int autoReconnectSum = 0x7f13006a;

        public static int auto_extend = 0x7f13006b;

        public static int auto_extend_des = 0x7f13006c;

        public static int auto_renew = 0x7f13006d;

        public static int avatar_is_illegal = 0x7f13006e;

        public static int back = 0x7f13006f;

        public static int bad_record_for_edit = 0x7f130070;

        public static int banking_trans = 0x7f130071;

        public static int be_the_first_sender_record = 0x7f130072;

        public static int bean_description = 0x7f130073;

        public static int bean_you_having = 0x7f130074;

        public static int beans = 0x7f130075;

        public static int billing_setup_fail = 0x7f130076;

        public static int block = 0x7f130077;

        public static int block_list = 0x7f130078;

        public static int blocked_message = 0x7f130079;

        public static int blocked_title = 0x7f13007a;

        public static int bonus_when_song_completed_dkn = 0x7f13007b;

        public static int bonus_when_song_completed_dkn_dau = 0x7f13007c;

        public static int bonus_when_song_completed_kc_dkn_dau = 0x7f13007d;

        public static int btn_continue = 0x7f130084;

        public static int btn_remove_turn = 0x7f130085;

        public static int btn_save_record = 0x7f130086;

        public static int btn_save_record_cancel = 0x7f130087;

        public static int btn_save_record_infinite = 0x7f130088;

        public static int btn_save_record_title = 0x7f130089;

        public static int btn_take_priority = 0x7f13008a;

        public static int buy = 0x7f13008b;

        public static int buy_more = 0x7f13008c;

        public static int buy_now = 0x7f13008d;

        public static int call_now = 0x7f130095;

        public static int camera = 0x7f130096;

        public static int camera_on_bad_device = 0x7f130097;

        public static int cancel = 0x7f130098;

        public static int cancel_button = 0x7f130099;

        public static int cancelling = 0x7f13009a;

        public static int cannot_download_audio = 0x7f13009b;

        public static int cannot_join_newsboard_blocked = 0x7f13009c;

        public static int cannot_play_video = 0x7f13009d;

        public static int cannot_play_video_error = 0x7f13009e;

        public static int cannot_send_a_gift_to_yourself = 0x7f13009f;

        public static int cannot_send_gift_yourself = 0x7f1300a0;

        public static int cell_user_followed = 0x7f1300a1;

        public static int cell_user_notfollow = 0x7f1300a2;

        public static int certificateGenerate = 0x7f1300a3;

        public static int certificateGenerateSum = 0x7f1300a4;

        public static int certificate_export_format = 0x7f1300a5;

        public static int certificate_import_success = 0x7f1300a6;

        public static int certificate_load_failed = 0x7f1300a7;

        public static int certificates = 0x7f1300a8;

        public static int challenge = 0x7f1300a9;

        public static int change_password = 0x7f1300aa;

        public static int chart_ranking = 0x7f1300ae;

        public static int chat = 0x7f1300af;

        public static int chatNotifications = 0x7f1300b0;

        public static int chatNotificationsSum = 0x7f1300b1;

        public static int chat_edit_hint = 0x7f1300b2;

        public static int chat_fanpage = 0x7f1300b3;

        public static int chat_group_deleted = 0x7f1300b4;

        public static int chat_group_rename = 0x7f1300b5;

        public static int chat_menu_copy = 0x7f1300b6;

        public static int chat_menu_delete = 0x7f1300b7;

        public static int chat_menu_delete_recent = 0x7f1300b8;

        public static int chat_menu_pin = 0x7f1300b9;

        public static int chat_menu_unpin = 0x7f1300ba;

        public static int chat_msg_deleted = 0x7f1300bb;

        public static int chat_msg_seen = 0x7f1300bc;

        public static int chat_msg_send_error = 0x7f1300bd;

        public static int chat_msg_sending = 0x7f1300be;

        public static int chat_not_init = 0x7f1300bf;

        public static int chat_notify_add_mod = 0x7f1300c0;

        public static int chat_notify_resigned_mod = 0x7f1300cc;

        public static int chat_notify_user_added = 0x7f1300d0;

        public static int chat_notify_user_kicked = 0x7f1300d3;

        public static int chat_notify_user_leaved = 0x7f1300d4;

        public static int chat_now = 0x7f1300d9;

        public static int chat_signin_error = 0x7f1300da;

        public static int chat_someone_is_typing = 0x7f1300db;

        public static int chat_to_admin_now = 0x7f1300dc;

        public static int chat_user_kicked = 0x7f1300dd;

        public static int chat_user_old_version1 = 0x7f1300de;

        public static int chat_user_old_version2 = 0x7f1300df;

        public static int chat_user_old_version3 = 0x7f1300e0;

        public static int chat_user_status0_offline = 0x7f1300e1;

        public static int chat_user_status0_online = 0x7f1300e2;

        public static int chat_user_status1_offline = 0x7f1300e3;

        public static int chat_user_status1_online = 0x7f1300e4;

        public static int check_song = 0x7f1300e5;

        public static int choose_from_library = 0x7f1300e6;

        public static int clearServerCertificates = 0x7f1300e7;

        public static int clearServerCertificatesSum = 0x7f1300e8;

        public static int close = 0x7f1300ea;

        public static int cmh_edit_intro = 0x7f1300eb;

        public static int cmh_process_time_at = 0x7f1300ec;

        public static int cmh_process_time_format = 0x7f1300ed;

        public static int cmh_processing_status = 0x7f1300ee;

        public static int cmh_reject_status = 0x7f1300ef;

        public static int cmh_type_community = 0x7f1300f0;

        public static int cmh_type_friend_mess = 0x7f1300f1;

        public static int cmh_type_room = 0x7f1300f2;

        public static int cmh_you_will_spend = 0x7f1300f3;

        public static int cmh_you_will_use_free = 0x7f1300f4;

        public static int cmh_you_will_use_free_send_spend = 0x7f1300f5;

        public static int code_text = 0x7f1300f6;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300f7;

        public static int come_back = 0x7f13010f;

        public static int comment_polite = 0x7f130110;

        public static int comment_private_hint = 0x7f130111;

        public static int comment_public_hint = 0x7f130112;

        public static int comment_reply = 0x7f130113;

        public static int comment_reply_dot = 0x7f130114;

        public static int comment_segment_title = 0x7f130115;

        public static int comment_text_hint = 0x7f130116;

        public static int common_error = 0x7f130117;

        public static int complete_duet_now = 0x7f13012a;

        public static int confirm = 0x7f13012b;

        public static int confirm_delete_photo = 0x7f13012c;

        public static int confirm_new_password = 0x7f13012d;

        public static int confirm_public_record = 0x7f13012e;

        public static int congrat_song_complete_msg = 0x7f13012f;

        public static int congrat_song_complete_title = 0x7f130130;

        public static int connot_connect_to_playstore = 0x7f130131;

        public static int content = 0x7f130132;

        public static int content_is_vulgar_or_obscene = 0x7f130133;

        public static int continue_s = 0x7f130134;

        public static int copied = 0x7f130135;

        public static int copyright = 0x7f130137;

        public static int cover_image_is_illegal = 0x7f130138;

        public static int create_group_chat = 0x7f130139;

        public static int create_new_room_cost = 0x7f13013a;

        public static int danhsach = 0x7f130143;

        public static int day = 0x7f130144;

        public static int day_to_x_exp = 0x7f130145;

        public static int days = 0x7f130146;

        public static int decrypt_certificate = 0x7f130147;

        public static int defaultUsername = 0x7f130148;

        public static int defaultUsernameDefault = 0x7f130149;

        public static int defaultUsernameSum = 0x7f13014a;

        public static int default_web_client_id = 0x7f13014b;

        public static int delete = 0x7f13014c;

        public static int delete_record_confirm = 0x7f13014d;

        public static int delete_song_confirm = 0x7f13014e;

        public static int des_send_cmh_success = 0x7f130157;

        public static int description_room_invalid = 0x7f130158;

        public static int detail = 0x7f13015a;

        public static int detectionThreshold = 0x7f13015b;

        public static int detectionThresholdSum = 0x7f13015c;

        public static int dialog_anonymous_description = 0x7f13015d;

        public static int dialog_anonymous_description_true_identify = 0x7f13015e;

        public static int dialog_close_cmh_mess = 0x7f13015f;

        public static int dialog_create_cmh = 0x7f130160;

        public static int dialog_create_room_mess = 0x7f130161;

        public static int dialog_delete_room_mess = 0x7f130162;

        public static int dialog_fullchat_request = 0x7f130163;

        public static int dialog_hv_required_close_cmh = 0x7f130164;

        public static int dialog_hv_required_close_cmh_detail = 0x7f130165;

        public static int dialog_join_room_title = 0x7f130166;

        public static int dialog_lucky_present_exp = 0x7f130167;

        public static int dialog_lucky_present_lostturn = 0x7f130168;

        public static int dialog_lucky_present_message = 0x7f130169;

        public static int dialog_lucky_present_receive_exp = 0x7f13016a;

        public static int dialog_remove_mod_mess = 0x7f13016b;

        public static int dialog_room_password_mess = 0x7f13016c;

        public static int dialog_room_password_title = 0x7f13016d;

        public static int dialog_send_special_mess = 0x7f13016e;

        public static int dialog_visit_profile_title = 0x7f13016f;

        public static int diamond_exchange = 0x7f130170;

        public static int diamond_you_having = 0x7f130171;

        public static int diamonds = 0x7f130172;

        public static int diemquydoi = 0x7f130173;

        public static int disableOpus = 0x7f130174;

        public static int disableOpusSum = 0x7f130175;

        public static int dlg_not_enough_bean_title = 0x7f130176;

        public static int dlg_not_enough_diamond_msg = 0x7f130177;

        public static int dlg_not_enough_diamond_title = 0x7f130178;

        public static int do_you_want_to_block = 0x7f130179;

        public static int do_you_want_to_reset = 0x7f13017a;

        public static int do_you_want_to_unblock = 0x7f13017b;

        public static int done = 0x7f13017c;

        public static int duet_caution_message1 = 0x7f13017d;

        public static int duet_caution_message2 = 0x7f13017e;

        public static int duet_message = 0x7f13017f;

        public static int duet_message_default = 0x7f130180;

        public static int duet_message_invitation = 0x7f130181;

        public static int duet_not_select_friend = 0x7f130182;

        public static int duet_select_friend_short = 0x7f130183;

        public static int duet_selfie_camera_perm_failed = 0x7f130184;

        public static int earn_beans = 0x7f130185;

        public static int earn_diamond = 0x7f130186;

        public static int earn_diamonds = 0x7f130187;

        public static int edit = 0x7f130188;

        public static int edit_avatar = 0x7f130189;

        public static int edit_avatar_des = 0x7f13018a;

        public static int edit_delete_room = 0x7f13018b;

        public static int edit_info = 0x7f13018c;

        public static int edit_password = 0x7f13018d;

        public static int edit_record = 0x7f13018e;

        public static int effect = 0x7f13018f;

        public static int effect_avatar_title = 0x7f130190;

        public static int effect_buy_auto_renew = 0x7f130191;

        public static int effect_buy_title = 0x7f130192;

        public static int effect_can_extend = 0x7f130193;

        public static int effect_choose = 0x7f130194;

        public static int effect_expired = 0x7f130195;

        public static int effect_exprired = 0x7f130196;

        public static int effect_inuse = 0x7f130197;

        public static int effect_manager_title = 0x7f130198;

        public static int effect_no_effect = 0x7f130199;

        public static int effect_nolonger = 0x7f13019a;

        public static int effect_not_own = 0x7f13019b;

        public static int effect_owned = 0x7f13019c;

        public static int effect_remains_to_expire = 0x7f13019d;

        public static int effect_remains_to_expire1 = 0x7f13019e;

        public static int effect_reset_to_default = 0x7f13019f;

        public static int effect_room_avatar = 0x7f1301a0;

        public static int effect_room_nonselfie = 0x7f1301a1;

        public static int effect_room_title = 0x7f1301a2;

        public static int effect_sale_off = 0x7f1301a3;

        public static int effect_select = 0x7f1301a4;

        public static int effect_select_for_detail = 0x7f1301a5;

        public static int effect_select_room = 0x7f1301a6;

        public static int effect_select_user = 0x7f1301a7;

        public static int effect_store = 0x7f1301a8;

        public static int effect_store_member = 0x7f1301a9;

        public static int effect_subscript = 0x7f1301aa;

        public static int effect_unchoose = 0x7f1301ab;

        public static int effect_vip_title = 0x7f1301ac;

        public static int email_confirm = 0x7f1301ad;

        public static int email_confirm_explain = 0x7f1301ae;

        public static int empty_introduce_code = 0x7f1301af;

        public static int enter_singer_name = 0x7f1301b0;

        public static int enter_song_name = 0x7f1301b1;

        public static int err_cannot_connect_server = 0x7f1301b2;

        public static int err_cannot_create_room_without_url = 0x7f1301b3;

        public static int err_cmh_message_empty = 0x7f1301b4;

        public static int err_mess_or_timeslot_empty = 0x7f1301b5;

        public static int err_song_error = 0x7f1301b6;

        public static int err_song_master_absent = 0x7f1301b7;

        public static int err_yt_search = 0x7f1301b8;

        public static int error = 0x7f1301b9;

        public static int error_bad_song = 0x7f1301bb;

        public static int error_buff_empty = 0x7f1301bc;

        public static int error_cmh_no_time_slot_selected = 0x7f1301bd;

        public static int error_effect_not_enough_diamonds = 0x7f1301be;

        public static int error_encode_audio_failed = 0x7f1301bf;

        public static int error_invalid_set_room_mods = 0x7f1301c1;

        public static int error_message_empty = 0x7f1301c2;

        public static int error_rtmp = 0x7f1301c3;

        public static int error_song_complete_msg = 0x7f1301c4;

        public static int error_song_complete_title = 0x7f1301c5;

        public static int error_writing_to_storage = 0x7f1301c6;

        public static int event = 0x7f1301c7;

        public static int event_coming_mess = 0x7f1301c8;

        public static int event_final_round_comming = 0x7f1301c9;

        public static int event_final_showing = 0x7f1301ca;

        public static int event_has_ended = 0x7f1301cb;

        public static int event_visit_room_or_event = 0x7f1301cc;

        public static int exchange_diamond_success = 0x7f1301cd;

        public static int exit_app_button_ok = 0x7f1301ce;

        public static int exit_app_message = 0x7f1301cf;

        public static int exit_app_title = 0x7f1301d0;

        public static int exits_dialog_message = 0x7f1301d1;

        public static int experience_point = 0x7f1301d2;

        public static int expoint = 0x7f1301d3;

        public static int export_success = 0x7f1301d4;

        public static int externalStorageUnavailable = 0x7f1301d6;

        public static int facebook_app_id = 0x7f1301d9;

        public static int fameachived = 0x7f1301dd;

        public static int famenew = 0x7f1301de;

        public static int famenotachived = 0x7f1301df;

        public static int fameself_request = 0x7f1301e0;

        public static int fan = 0x7f1301e1;

        public static int favorite_point_label = 0x7f1301e2;

        public static int fb_login_cancel = 0x7f1301e3;

        public static int fb_login_error = 0x7f1301e4;

        public static int fb_login_protocol_scheme = 0x7f1301e5;

        public static int fb_login_success = 0x7f1301e6;

        public static int fb_messenger_error = 0x7f1301e7;

        public static int feed_friends = 0x7f1301e9;

        public static int feed_hot = 0x7f1301ea;

        public static int feed_pk = 0x7f1301eb;

        public static int feed_record_favor = 0x7f1301ec;

        public static int feed_record_new = 0x7f1301ed;

        public static int feed_record_offline = 0x7f1301ee;

        public static int feed_record_offline_friends = 0x7f1301ef;

        public static int feed_record_offline_suggest = 0x7f1301f0;

        public static int feed_record_online = 0x7f1301f1;

        public static int feed_record_view_count = 0x7f1301f2;

        public static int feed_toprecord_friends = 0x7f1301f3;

        public static int feed_toprecord_suggest = 0x7f1301f4;

        public static int feed_toprecord_top = 0x7f1301f5;

        public static int find_friends = 0x7f1301f6;

        public static int firebase_database_url = 0x7f1301f7;

        public static int first_fragment_label = 0x7f1301f8;

        public static int flag_content_null = 0x7f1301f9;

        public static int flag_desc = 0x7f1301fa;

        public static int flag_email_null = 0x7f1301fb;

        public static int flag_inappropriate = 0x7f1301fc;

        public static int flag_load_content = 0x7f1301fd;

        public static int flag_other = 0x7f1301fe;

        public static int flag_send = 0x7f1301ff;

        public static int flag_song_fail_to_load = 0x7f130200;

        public static int flag_subject = 0x7f130201;

        public static int flag_subject_null = 0x7f130202;

        public static int flag_titler = 0x7f130203;

        public static int flag_titler_report = 0x7f130204;

        public static int fly_message_cost = 0x7f130205;

        public static int fly_message_not_enough_diamon = 0x7f130206;

        public static int follow = 0x7f130207;

        public static int follow_accounts_for_more_interactions = 0x7f130208;

        public static int followed = 0x7f130209;

        public static int follower = 0x7f13020a;

        public static int followers = 0x7f13020b;

        public static int fooder_text_diamond_exchange = 0x7f13020c;

        public static int forceTcp = 0x7f13020d;

        public static int forceTcpSum = 0x7f13020e;

        public static int forget_password = 0x7f13020f;

        public static int forget_password_2 = 0x7f130210;

        public static int forgot_password_label = 0x7f130211;

        public static int fp_email = 0x7f130212;

        public static int fragment_cmh_history_title = 0x7f130213;

        public static int free_post_card_0 = 0x7f130214;

        public static int free_post_card_1 = 0x7f130215;

        public static int free_post_card_2 = 0x7f130216;

        public static int function_private = 0x7f130217;

        public static int function_private_des = 0x7f130218;

        public static int function_private_des_on = 0x7f130219;

        public static int gc_add_member = 0x7f13021a;

        public static int gc_add_member2 = 0x7f13021b;

        public static int gc_already_added = 0x7f13021c;

        public static int gc_appoint_button = 0x7f13021d;

        public static int gc_appoint_mod = 0x7f13021e;

        public static int gc_appoint_mod_confirm = 0x7f13021f;

        public static int gc_auto_add_member = 0x7f130220;

        public static int gc_auto_add_member_desc = 0x7f130221;

        public static int gc_cannot_add_member = 0x7f130222;

        public static int gc_choose = 0x7f130223;

        public static int gc_choosen = 0x7f130224;

        public static int gc_create = 0x7f130225;

        public static int gc_creator = 0x7f130226;

        public static int gc_deappoint_button = 0x7f130227;

        public static int gc_deappoint_mod = 0x7f130228;

        public static int gc_deappoint_mod_confirm = 0x7f130229;

        public static int gc_deleted = 0x7f13022a;

        public static int gc_invited_by = 0x7f13022b;

        public static int gc_leave_button = 0x7f13022c;

        public static int gc_leave_conversation = 0x7f13022d;

        public static int gc_leave_conversation_button = 0x7f13022e;

        public static int gc_leave_group_confirm = 0x7f13022f;

        public static int gc_max_selected_members = 0x7f130230;

        public static int gc_member_exceed = 0x7f130231;

        public static int gc_member_none = 0x7f130232;

        public static int gc_members = 0x7f130233;

        public static int gc_members_count = 0x7f130234;

        public static int gc_members_count1 = 0x7f130235;

        public static int gc_mod_member_exceed = 0x7f130236;

        public static int gc_mod_members = 0x7f130237;

        public static int gc_moderator_desc = 0x7f130238;

        public static int gc_name_is_null = 0x7f130239;

        public static int gc_name_too_long = 0x7f13023a;

        public static int gc_normal_members = 0x7f13023b;

        public static int gc_on_noti = 0x7f13023c;

        public static int gc_options = 0x7f13023d;

        public static int gc_prevent_add_again = 0x7f13023e;

        public static int gc_privacy_support = 0x7f13023f;

        public static int gc_privacy_support2 = 0x7f130240;

        public static int gc_remove_a_conversation = 0x7f130241;

        public static int gc_remove_button = 0x7f130242;

        public static int gc_remove_conversation = 0x7f130243;

        public static int gc_remove_conversation_button = 0x7f130244;

        public static int gc_remove_from_group = 0x7f130245;

        public static int gc_remove_from_group_confirm = 0x7f130246;

        public static int gc_remove_group_confirm = 0x7f130247;

        public static int gc_remove_group_confirm_button = 0x7f130248;

        public static int gc_select_user_first = 0x7f130249;

        public static int gc_selected_cnt = 0x7f13024a;

        public static int gc_shared_media = 0x7f13024b;

        public static int gc_subtitle = 0x7f13024c;

        public static int gc_view_member = 0x7f13024d;

        public static int gc_youare_not_member = 0x7f13024e;

        public static int gcm_defaultSenderId = 0x7f13024f;

        public static int general = 0x7f130250;

        public static int generalSum = 0x7f130251;

        public static int generateCertFailure = 0x7f130252;

        public static int generateCertProgress = 0x7f130253;

        public static int generateCertSuccess = 0x7f130254;

        public static int genre_boy = 0x7f130255;

        public static int genre_girl = 0x7f130256;

        public static int get_code = 0x7f130257;

        public static int gift_buy_require_hv_member = 0x7f130258;

        public static int gift_desc_lucky = 0x7f130259;

        public static int gift_desc_receiver_willbesubtracted = 0x7f13025a;

        public static int gift_from_friends = 0x7f13025b;

        public static int gift_from_lucky = 0x7f13025c;

        public static int gift_received_from_liveroom = 0x7f13025d;

        public static int gift_send_to_liveroom = 0x7f13025e;

        public static int gift_sent_successfully = 0x7f13025f;

        public static int gift_special_require_conds = 0x7f130260;

        public static int golden_time = 0x7f130261;

        public static int google_api_key = 0x7f130262;

        public static int google_app_id = 0x7f130263;

        public static int google_crash_reporting_api_key = 0x7f130264;

        public static int google_storage_bucket = 0x7f130265;

        public static int got_goldenegg = 0x7f130266;

        public static int gps_setting_dialog_body = 0x7f130267;

        public static int gps_setting_dialog_cancel = 0x7f130268;

        public static int gps_setting_dialog_setting = 0x7f130269;

        public static int gps_setting_dialog_title = 0x7f13026a;

        public static int grant = 0x7f13026b;

        public static int guide = 0x7f13026c;

        public static int guide_earn_bean = 0x7f13026d;

        public static int guide_more = 0x7f13026e;

        public static int guide_purchase_more = 0x7f13026f;

        public static int guide_soundcard = 0x7f130270;

        public static int halfDuplex = 0x7f130271;

        public static int halfDuplexSum = 0x7f130272;

        public static int handsetMode = 0x7f130273;

        public static int handsetModeSum = 0x7f130274;

        public static int hatthu_nam = 0x7f130275;

        public static int hatthu_nu = 0x7f130276;

        public static int hatthu_restart = 0x7f130277;

        public static int headphone_recommend = 0x7f130278;

        public static int headphone_recommend2 = 0x7f130279;

        public static int headset_required = 0x7f13027a;

        public static int headset_warning = 0x7f13027b;

        public static int help = 0x7f13027c;

        public static int hide = 0x7f13027d;

        public static int hidePtt = 0x7f13027e;

        public static int hidePttSum = 0x7f13027f;

        public static int hint_enter_groupchat_title = 0x7f130281;

        public static int hint_input_cmh_message = 0x7f130282;

        public static int hometab_chat = 0x7f130283;

        public static int hometab_liveroom = 0x7f130284;

        public static int hometab_profile = 0x7f130285;

        public static int hometab_record = 0x7f130286;

        public static int hometab_songbook = 0x7f130287;

        public static int hotCorner = 0x7f130288;

        public static int hotCornerSum = 0x7f130289;

        public static int hot_collection = 0x7f13028a;

        public static int hot_corner_bottom_left = 0x7f13028b;

        public static int hot_corner_bottom_right = 0x7f13028c;

        public static int hot_corner_none = 0x7f13028d;

        public static int hot_corner_top_left = 0x7f13028e;

        public static int hot_corner_top_right = 0x7f13028f;

        public static int hour = 0x7f130290;

        public static int hour_short = 0x7f130291;

        public static int hours = 0x7f130292;

        public static int how_to_earn_exp = 0x7f130293;

        public static int hvDiamond = 0x7f130294;

        public static int hvGold = 0x7f130295;

        public static int hvPlatinum = 0x7f130296;

        public static int hvSilver = 0x7f130297;

        public static int hv_benefit_of_lkhv = 0x7f130298;

        public static int hv_congrats_unsubscribe_success = 0x7f130299;

        public static int hv_congratulation_detail = 0x7f13029a;

        public static int hv_congratulation_title = 0x7f13029b;

        public static int hv_dacquyen_diamond = 0x7f13029c;

        public static int hv_dacquyen_gold = 0x7f13029d;

        public static int hv_dacquyen_platinum = 0x7f13029e;

        public static int hv_dacquyen_silver = 0x7f13029f;

        public static int hv_dangky = 0x7f1302a0;
    }
}
