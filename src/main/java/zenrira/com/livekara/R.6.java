package zenrira.com.livekara;

public final class R {

    public static final class string {
        public static int room_selfie_on_detail = 2131952865;
        public static int room_singer = 2131952866;
        public static int room_someone_registered_song = 2131952867;
        public static int room_someone_start_song = 2131952868;
        public static int room_stop_singing_back_listener = 2131952869;
        public static int room_turn_completed = 2131952870;
        public static int room_turn_left = 2131952871;
        public static int room_turn_rejected_by_master = 2131952872;
        public static int room_turn_removed_by_master = 2131952873;
        public static int room_turn_timeout = 2131952874;
        public static int room_turn_user_rejected = 2131952875;
        public static int room_user_has_none = 2131952876;
        public static int room_user_join = 2131952877;
        public static int room_user_join2 = 2131952878;
        public static int room_user_kicked = 2131952879;
        public static int room_user_left = 2131952880;
        public static int room_user_removed_song = 2131952881;
        public static int room_you_been_kicked = 2131952882;
        public static int room_you_registered_song = 2131952883;
        public static int roommate = 2131952884;
        public static int roommate_none = 2131952885;
        public static int run_app_join_room_reward_des = 2131952886;
        public static int run_app_join_room_reward_des_no_diamond = 2131952887;
        public static int run_app_lixi_des = 2131952888;
        public static int run_app_send_introduct_code = 2131952889;
        public static int sale_off_gift = 2131952890;
        public static int sang = 2131952891;
        public static int sang_cnt = 2131952892;
        public static int sang_cnt_semi = 2131952893;
        public static int sang_record_list = 2131952894;
        public static int sang_record_list_noone = 2131952895;
        public static int sang_semi = 2131952896;
        public static int save = 2131952897;
        public static int save_edit = 2131952898;
        public static int save_image = 2131952899;
        public static int save_image1 = 2131952900;
        public static int save_need_be_hv = 2131952901;
        public static int save_no_more = 2131952902;
        public static int save_queued = 2131952903;
        public static int save_record = 2131952904;
        public static int saved_records = 2131952905;
        public static int saved_to_library = 2131952906;
        public static int saved_to_media_already = 2131952907;
        public static int saved_to_media_false = 2131952908;
        public static int saverecord_explain = 2131952909;
        public static int search = 2131952910;
        public static int search_cancel = 2131952911;
        public static int search_mod_hint = 2131952913;
        public static int search_records = 2131952914;
        public static int second = 2131952918;
        public static int second_fragment_label = 2131952919;
        public static int second_short = 2131952920;
        public static int seconds = 2131952921;
        public static int select = 2131952922;
        public static int select_song = 2131952923;
        public static int selected = 2131952924;
        public static int self_introdution_code = 2131952925;
        public static int semi_audio_downloading = 2131952926;
        public static int semi_cancel_msg = 2131952927;
        public static int semi_cell = 2131952928;
        public static int semi_change_thumb = 2131952929;
        public static int semi_complete_duet = 2131952930;
        public static int semi_completed_title = 2131952931;
        public static int semi_create_record = 2131952932;
        public static int semi_delete_msg = 2131952933;
        public static int semi_edit_desc = 2131952934;
        public static int semi_edit_record = 2131952935;
        public static int semi_guide_1 = 2131952936;
        public static int semi_guide_2 = 2131952937;
        public static int semi_guide_3 = 2131952938;
        public static int semi_guide_4 = 2131952939;
        public static int semi_guide_title1 = 2131952940;
        public static int semi_guide_title2 = 2131952941;
        public static int semi_guide_title3 = 2131952942;
        public static int semi_invited_songlist_title = 2131952943;
        public static int semi_is_ready = 2131952944;
        public static int semi_is_ready_desc = 2131952945;
        public static int semi_prepare_review = 2131952946;
        public static int semi_remove_msg = 2131952947;
        public static int semi_remove_record = 2131952948;
        public static int semi_remove_record_now = 2131952949;
        public static int semi_remove_record_ok = 2131952950;
        public static int semi_restart_msg = 2131952951;
        public static int semi_share_record = 2131952952;
        public static int semi_song_info = 2131952953;
        public static int semi_song_secure = 2131952954;
        public static int semi_song_secure_private = 2131952955;
        public static int semi_song_secure_public = 2131952956;
        public static int semi_song_thumb = 2131952957;
        public static int semi_song_title_hint = 2131952958;
        public static int semi_songlist_title = 2131952959;
        public static int semi_uploading_title = 2131952960;
        public static int send = 2131952961;
        public static int send_best_wish_to_friend = 2131952962;
        public static int send_cmh_title_fragment = 2131952963;
        public static int send_diamonds_now_to_upgrade_level = 2131952964;
        public static int send_friend = 2131952965;
        public static int send_gift = 2131952966;
        public static int send_gift_tuto = 2131952967;
        public static int send_password_to_email_done = 2131952968;
        public static int send_record_confirm_diamons = 2131952969;
        public static int send_reply_special_mess = 2131952970;
        public static int send_request = 2131952971;
        public static int send_special_mess_success_mess = 2131952972;
        public static int send_special_mess_success_mess_1 = 2131952973;
        public static int send_to = 2131952974;
        public static int sending = 2131952975;
        public static int sent = 2131952976;
        public static int server_error_common = 2131952978;
        public static int service_not_available = 2131952979;
        public static int set_done = 2131952980;
        public static int set_max_turn = 2131952981;
        public static int set_max_turn_des = 2131952982;
        public static int setting = 2131952983;
        public static int setting_advance = 2131952984;
        public static int setting_cmh_toggle = 2131952985;
        public static int setting_fanpage = 2131952986;
        public static int setting_hotline = 2131952987;
        public static int setting_policy_title = 2131952988;
        public static int setting_privacy_title = 2131952989;
        public static int share = 2131952990;
        public static int share_app_by_fb = 2131952991;
        public static int share_code_invitation = 2131952992;
        public static int share_more = 2131952993;
        public static int share_record = 2131952994;
        public static int share_record_with_friends = 2131952995;
        public static int sheet_comment_copy = 2131952996;
        public static int sheet_delete = 2131952997;
        public static int shortTtsMessages = 2131952998;
        public static int shortTtsMessagesSum = 2131952999;
        public static int show_hidden_gift = 2131953000;
        public static int show_more = 2131953001;
        public static int sign_in = 2131953004;
        public static int sign_out = 2131953005;
        public static int sign_out_confirm = 2131953006;
        public static int signout_continue = 2131953007;
        public static int signout_switch_email = 2131953008;
        public static int sing = 2131953009;
        public static int sing_camera_off = 2131953010;
        public static int sing_camera_off2 = 2131953011;
        public static int sing_camera_on = 2131953012;
        public static int sing_camera_on2 = 2131953013;
        public static int sing_connect_headphone = 2131953014;
        public static int sing_connect_headphone_duet2 = 2131953015;
        public static int sing_connect_headphone_duet2_old = 2131953016;
        public static int sing_normal = 2131953017;
        public static int sing_now = 2131953018;
        public static int sing_ok_connect_headphone = 2131953019;
        public static int sing_soundcard = 2131953020;
        public static int sing_start = 2131953021;
        public static int sing_you_are_set = 2131953022;
        public static int solo_tip_1 = 2131953023;
        public static int solo_tip_2 = 2131953024;
        public static int song_book = 2131953025;
        public static int song_book2 = 2131953026;
        public static int song_book_semi = 2131953027;
        public static int song_book_singer = 2131953028;
        public static int song_book_singwith_singer = 2131953029;
        public static int song_book_youtube = 2131953030;
        public static int song_infringes = 2131953031;
        public static int song_is_remove = 2131953032;
        public static int song_name_must_not_be_empty = 2131953033;
        public static int songbook_livekara = 2131953034;
        public static int sound_off = 2131953035;
        public static int sound_off_music = 2131953036;
        public static int sound_on = 2131953037;
        public static int sound_on_music = 2131953038;
        public static int soundcard_help = 2131953039;
        public static int special_cannot_more_than_character = 2131953040;
        public static int special_message = 2131953041;
        public static int start_in = 2131953042;
        public static int starting = 2131953043;
        public static int status_processing_in_progress = 2131953045;
        public static int stay_awake = 2131953046;
        public static int stay_awake_sum = 2131953047;
        public static int store_level_11_15 = 2131953048;
        public static int store_level_16_up = 2131953049;
        public static int store_level_1_5 = 2131953050;
        public static int store_level_6_10 = 2131953051;
        public static int store_limit = 2131953052;
        public static int store_limit_by_level = 2131953053;
        public static int store_limit_by_member = 2131953054;
        public static int store_livekara_member = 2131953055;
        public static int store_unlimited = 2131953056;
        public static int store_up_to = 2131953057;
        public static int store_warning_limit = 2131953058;
        public static int str_create_room_or_join = 2131953059;
        public static int subscript_month = 2131953060;
        public static int subscript_week = 2131953061;
        public static int subscript_year = 2131953062;
        public static int subscripted_send_song_enough_diamond = 2131953063;
        public static int subscripted_send_song_not_enough_diamond = 2131953064;
        public static int success = 2131953065;
        public static int sync_vocal = 2131953066;
        public static int tab_donation_history = 2131953067;
        public static int tab_received_donation_history = 2131953068;
        public static int tab_top_donation = 2131953069;
        public static int take_photo = 2131953070;
        public static int take_prior_pushed = 2131953071;
        public static int the_loai = 2131953072;
        public static int theme = 2131953074;
        public static int themeSum = 2131953075;
        public static int theme_dark = 2131953076;
        public static int theme_light = 2131953077;
        public static int theme_solarized_dark = 2131953078;
        public static int theme_solarized_light = 2131953079;
        public static int tiep_can = 2131953080;
        public static int tiep_can_des = 2131953081;
        public static int time_slot = 2131953082;
        public static int time_slot_current = 2131953083;
        public static int time_slot_day = 2131953084;
        public static int time_slot_from_to = 2131953085;
        public static int time_sync_explain1 = 2131953086;
        public static int time_sync_selfie = 2131953087;
        public static int time_sync_too_much_backward = 2131953088;
        public static int time_sync_too_much_forward = 2131953089;
        public static int time_sync_unit = 2131953090;
        public static int time_sync_voice = 2131953091;
        public static int tip = 2131953092;
        public static int tip_1 = 2131953093;
        public static int tip_2 = 2131953094;
        public static int tip_3 = 2131953095;
        public static int tip_4 = 2131953096;
        public static int tip_content_0 = 2131953097;
        public static int tip_content_1 = 2131953098;
        public static int tip_content_2 = 2131953099;
        public static int tip_deprecated = 2131953100;
        public static int tip_follow = 2131953101;
        public static int tip_title = 2131953102;
        public static int title_preview_edit = 2131953103;
        public static int togglePtt = 2131953104;
        public static int togglePttSum = 2131953105;
        public static int tongnguoixem = 2131953106;
        public static int top_fan = 2131953107;
        public static int top_singer = 2131953108;
        public static int topsinger2 = 2131953109;
        public static int topsinger_desc2 = 2131953110;
        public static int tou_no_return = 2131953111;
        public static int tou_title = 2131953112;
        public static int tou_yes_continue = 2131953113;
        public static int trust_cleared = 2131953114;
        public static int turn_error_admin_kick = 2131953115;
        public static int turn_error_timeout = 2131953116;
        public static int turn_error_unknown = 2131953117;
        public static int turn_error_user_not_response = 2131953118;
        public static int turn_left_warning = 2131953119;
        public static int turn_limit = 2131953120;
        public static int unblock = 2131953121;
        public static int understood = 2131953122;
        public static int unfollow = 2131953123;
        public static int unknow_location = 2131953124;
        public static int update_info_failed = 2131953125;
        public static int upgrade = 2131953126;
        public static int upgrade_disable_cmh = 2131953127;
        public static int upgrade_title = 2131953128;
        public static int upload_completed = 2131953129;
        public static int upload_failed_mess = 2131953130;
        public static int upload_your_song = 2131953131;
        public static int uploaded_by = 2131953132;
        public static int uploader_uploading = 2131953133;
        public static int url_privacy = 2131953134;
        public static int url_term_of_service = 2131953135;
        public static int use = 2131953136;
        public static int useTor = 2131953137;
        public static int useTorSum = 2131953138;
        public static int useTts = 2131953139;
        public static int useTtsSum = 2131953140;
        public static int user_effect = 2131953141;
        public static int user_name_title = 2131953142;
        public static int validating = 2131953143;
        public static int verify_confirm_msg = 2131953144;
        public static int verify_not_email = 2131953145;
        public static int verify_request_sent = 2131953146;
        public static int verify_resend = 2131953147;
        public static int verify_song = 2131953148;
        public static int verify_song_des = 2131953149;
        public static int verify_song_des_on = 2131953150;
        public static int verify_unauthenticated = 2131953151;
        public static int version = 2131953152;
        public static int view_all = 2131953153;
        public static int view_more = 2131953154;
        public static int view_replies = 2131953155;
        public static int view_reply = 2131953156;
        public static int violate_or_discriminate_against = 2131953157;
        public static int vip_gift_diamonds = 2131953158;
        public static int vip_level = 2131953159;
        public static int vip_level_current = 2131953160;
        public static int vip_level_next = 2131953161;
        public static int vip_level_will_be_refreshed_after = 2131953162;
        public static int visit_room = 2131953163;
        public static int vocal_effect = 2131953164;
        public static int voiceActivitySettings = 2131953165;
        public static int volume_music = 2131953166;
        public static int volume_semi = 2131953167;
        public static int volume_setting_out_title = 2131953168;
        public static int volume_voice = 2131953169;
        public static int vote = 2131953170;
        public static int warning = 2131953171;
        public static int warning2 = 2131953172;
        public static int warning_full_slot = 2131953173;
        public static int warning_invite_incompatible = 2131953174;
        public static int warning_signin_fb_error = 2131953175;
        public static int warning_signout_fb = 2131953176;
        public static int watch_now = 2131953177;
        public static int week_cap = 2131953178;
        public static int what_is_bean = 2131953179;
        public static int write_cmh_message = 2131953180;
        public static int wrong_song = 2131953181;
        public static int year = 2131953182;
        public static int years = 2131953183;
        public static int yes = 2131953184;
        public static int yesterday = 2131953185;
        public static int you = 2131953186;
        public static int you_are_blocked_cannot_chat = 2131953187;
        public static int you_are_blocked_cannot_comment = 2131953188;
        public static int you_are_blocked_cannot_duet = 2131953189;
        public static int you_are_blocked_cannot_send_gift = 2131953190;
        public static int you_gifted = 2131953191;
        public static int you_have_been_kick_out_room = 2131953192;
        public static int you_have_no_liveroom = 2131953193;
        public static int you_have_no_liveroom_more = 2131953194;
        public static int you_have_no_room_want_to_create = 2131953195;
        public static int you_sent_diamonds_in = 2131953196;
        public static int your_level = 2131953197;
        public static int your_registered_song = 2131953198;
        public static int youtube_download_failed = 2131953199;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017163;
        public static int AppTheme_ActionSheetTextStyle = 2132017164;
        public static int AppTheme_ContentTextStyle = 2132017165;
        public static int AppTheme_ContentTextStyleSecondary = 2132017166;
        public static int AppTheme_ContentTextStyleSecondary2 = 2132017167;
        public static int AppTheme_ContentTextStyleSmall = 2132017168;
        public static int ChatTheme = 2132017448;
        public static int CustomAlertDialogStyle = 2132017449;
        public static int CustomProgress = 2132017450;
        public static int CustomTextAppearanceTab = 2132017451;
        public static int DialogAnimation = 2132017452;
        public static int ReportDialogTheme = 2132017501;
        public static int ShareDialogAnimation = 2132017581;
        public static int SheetDialog = 2132017582;
        public static int SplashTheme = 2132017583;
        public static int Theme_Bottom_Dialog = 2132017929;
        public static int UploadProgressBar = 2132017930;
        public static int popupMenuStyle = 2132018331;

        private style() {
        }
    }

    public static final class styleable {
        public static int AvatarImage_avatarCircleThickness = 0;
        public static int AvatarImage_avatarHeightScale = 1;
        public static int AvatarImage_avatarMargin = 2;
        public static int AvatarImage_imgCrownScale = 3;
        public static int AvatarImage_imgLayoutMarginTop = 4;
        public static int AvatarImage_noEffect = 5;
        public static int AvatarImage_textPaddingLeft = 6;
        public static int AvatarImage_textPaddingTop = 7;
        public static int AvatarImage_textSize = 8;
        public static int AvatarImage_thumbSize = 9;
        public static int AvatarImage_vipTextBackgroundSize = 10;
        public static int AvatarImage_vipTextMarginRight = 11;
        public static int AvatarImage_vipTextMarginTop = 12;
        public static int AvatarImage_vipTextSize = 13;
        public static int CircleLoadingView_cl_circleRadius = 0;
        public static int CircleLoadingView_cl_circleStrokeSize = 1;
        public static int CircleLoadingView_cl_fillAnimationDuration = 2;
        public static int CircleLoadingView_cl_src = 3;
        public static int CircleProgressBar_max = 0;
        public static int CircleProgressBar_min = 1;
        public static int CircleProgressBar_progressBarThickness = 2;
        public static int CircleProgressBar_progressValue = 3;
        public static int CircleProgressBar_progressbarColor = 4;
        public static int CircleProgressBar_progressbarDownloadColor = 5;
        public static int FrameLayoutAspect_addHeight = 0;
        public static int FrameLayoutAspect_aspectHdivW = 1;
        public static int FrameLayoutAspect_aspectWdivH = 2;
        public static int FrameLayoutScale_sizePercentScale = 0;
        public static int ItemCMHHistoryView_icmhDes = 0;
        public static int ItemCMHHistoryView_icmhTitle = 1;
        public static int ItemInappPurchaseView_iipLabel = 0;
        public static int ItemInappPurchaseView_iipPrice = 1;
        public static int ItemSettingView_isvClickable = 0;
        public static int ItemSettingView_isvIcon = 1;
        public static int ItemSettingView_isvText = 2;
        public static int ItemSubSpecialBonusView_isvIconBonusView = 0;
        public static int ItemSubSpecialBonusView_isvTextBonusView = 1;
        public static int Render_BarRender_peakBarHeight = 0;
        public static int Render_BarRender_peakBarSpace = 1;
        public static int Render_BarRender_showPeakBar = 2;
        public static int Render_primaryColor = 0;
        public static int Render_secondaryColor = 1;
        public static int RoundCornerFrameLayout_corner_radius2 = 0;
        public static int RoundImageView_roundedCorner = 0;
        public static int TwoWayAbsListView_cacheColorHint = 0;
        public static int TwoWayAbsListView_drawSelectorOnTop = 1;
        public static int TwoWayAbsListView_listSelector = 2;
        public static int TwoWayAbsListView_scrollDirectionLandscape = 3;
        public static int TwoWayAbsListView_scrollDirectionPortrait = 4;
        public static int TwoWayAbsListView_scrollingCache = 5;
        public static int TwoWayAbsListView_smoothScrollbar = 6;
        public static int TwoWayAbsListView_stackFromBottom = 7;
        public static int TwoWayAbsListView_transcriptMode = 8;
        public static int TwoWayGridView_columnWidth = 0;
        public static int TwoWayGridView_gravity = 1;
        public static int TwoWayGridView_horizontalSpacing = 2;
        public static int TwoWayGridView_numColumnsGrid = 3;
        public static int TwoWayGridView_numRowsGrid = 4;
        public static int TwoWayGridView_rowHeight = 5;
        public static int TwoWayGridView_stretchMode = 6;
        public static int TwoWayGridView_verticalSpacing = 7;
        public static int ViewCircleTheme_border_color = 0;
        public static int ViewCircleTheme_border_thick = 1;
        public static int ViewCircleTheme_fill_bg = 2;
        public static int ViewCircleTheme_fill_by_theme = 3;
        public static int ViewCircleTheme_fill_color = 4;
        public static int ViewRoundedRect_rounded_corner = 0;
        public static int[] AvatarImage = {
                2130968656,
                2130968657,
                2130968658,
                2130969249,
                2130969250,
                2130969589,
                2130969964,
                2130969965,
                2130969968,
                2130969984,
                2130970071,
                2130970072,
                2130970073,
                2130970074
        };
        public static int[] CircleLoadingView = {
                2130968823,
                2130968824,
                2130968825,
                2130968826
        };
        public static int[] CircleProgressBar = {
                2130969486,
                2130969505,
                2130969659,
                2130969660,
                2130969661,
                2130969662
        };
        public static int[] FrameLayoutAspect = {
                2130968622,
                2130968643,
                2130968644
        };
        public static int[] FrameLayoutScale = {
                2130969776
        };
        public static int[] ItemCMHHistoryView = {
                2130969227,
                2130969228
        };
        public static int[] ItemInappPurchaseView = {
                2130969240,
                2130969241
        };
        public static int[] ItemSettingView = {
                2130969267,
                2130969268,
                2130969270
        };
        public static int[] ItemSubSpecialBonusView = {
                2130969269,
                2130969271
        };
        public static int[] Render = {
                2130969656,
                2130969735
        };
        public static int[] Render_BarRender = {
                2130969626,
                2130969627,
                2130969762
        };
        public static int[] RoundCornerFrameLayout = {
                2130968969
        };
        public static int[] RoundImageView = {
                2130969701
        };
        public static int[] TwoWayAbsListView = {
                2130968749,
                2130969056,
                2130969413,
                2130969713,
                2130969714,
                2130969715,
                2130969778,
                2130969797,
                2130970046
        };
        public static int[] TwoWayGridView = {
                2130968915,
                2130969201,
                2130969225,
                2130969592,
                2130969594,
                2130969704,
                2130969850,
                2130970065
        };
        public static int[] ViewCircleTheme = {
                2130968711,
                2130968712,
                2130969139,
                2130969140,
                2130969141
        };
        public static int[] ViewRoundedRect = {
                2130969702
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148226;
        public static int network_security_config = 2132148229;
        public static int preference_headers = 2132148230;
        public static int preference_headers_legacy = 2132148231;
        public static int provider_paths = 2132148232;
        public static int settings_about = 2132148233;
        public static int settings_appearance = 2132148234;
        public static int settings_audio = 2132148235;
        public static int settings_authentication = 2132148236;
        public static int settings_general = 2132148237;

        private xml() {
        }
    }
}
