package zenrira.com.livekara;

/**
 * Resource-identifier class R. Its nested id, integer and layout classes hold the
 * constants that name view identifiers and layout resources.
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_view_bottom_top = 0x7f01000c;
        public static int anim_view_center_left = 0x7f01000d;
        public static int anim_view_center_right = 0x7f01000e;
        public static int anim_view_fade_in = 0x7f01000f;
        public static int anim_view_left_center = 0x7f010010;
        public static int anim_view_right_center = 0x7f010011;
        public static int anim_view_top_bottom = 0x7f010012;
        public static int anim_view_top_bottom_up = 0x7f010013;
        public static int anim_view_top_top_down = 0x7f010014;
        public static int hold = 0x7f010028;
        public static int slide_in_left = 0x7f01003d;
        public static int slide_in_up = 0x7f01003f;
        public static int slide_out_bottom = 0x7f010040;
        public static int slide_out_left = 0x7f010041;
        public static int slide_out_up = 0x7f010043;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_animation_fade_in = 0x7f020003;
        public static int fragment_animation_fade_out = 0x7f020004;
        public static int fragment_slide_down_enter = 0x7f02000b;
        public static int fragment_slide_down_exit = 0x7f02000c;
        public static int fragment_slide_left_enter = 0x7f02000d;
        public static int fragment_slide_left_exit = 0x7f02000e;
        public static int fragment_slide_right_enter = 0x7f02000f;
        public static int fragment_slide_right_exit = 0x7f020010;
        public static int fragment_slide_up_enter = 0x7f020011;
        public static int fragment_slide_up_exit = 0x7f020012;
        public static int indicator_no_animator = 0x7f020013;

        private animator() {
        }
    }

    public static final class array {
        public static int audioInputNames = 0x7f030000;
        public static int audioInputValues = 0x7f030001;
        public static int audioSampleRateValues = 0x7f030002;
        public static int audio_per_packet_names = 0x7f030003;
        public static int audio_per_packet_values = 0x7f030004;
        public static int hotCornerNames = 0x7f030005;
        public static int hotCornerValues = 0x7f030006;
        public static int themeNames = 0x7f030007;
        public static int themeValues = 0x7f030008;

        private array() {
        }
    }

    public static final class attr {
        public static int actionbar = 0x7f040028;
        public static int addHeight = 0x7f04002e;
        public static int aspectHdivW = 0x7f040043;
        public static int aspectWdivH = 0x7f040044;
        public static int avatarCircleThickness = 0x7f040050;
        public static int avatarHeightScale = 0x7f040051;
        public static int avatarMargin = 0x7f040052;
        public static int avatar_me_larger = 0x7f040053;
        public static int border_color = 0x7f040087;
        public static int border_thick = 0x7f040088;
        public static int cacheColorHint = 0x7f0400ad;
        public static int cl_circleRadius = 0x7f0400f7;
        public static int cl_circleStrokeSize = 0x7f0400f8;
        public static int cl_fillAnimationDuration = 0x7f0400f9;
        public static int cl_src = 0x7f0400fa;
        public static int columnWidth = 0x7f040153;
        public static int corner_radius2 = 0x7f040189;
        public static int drawSelectorOnTop = 0x7f0401e0;
        public static int fill_bg = 0x7f040233;
        public static int fill_by_theme = 0x7f040234;
        public static int fill_color = 0x7f040235;
        public static int gravity = 0x7f040271;
        public static int gridViewStyle = 0x7f040272;
        public static int horizontalSpacing = 0x7f040289;
        public static int icmhDes = 0x7f04028b;
        public static int icmhTitle = 0x7f04028c;
        public static int iipLabel = 0x7f040298;
        public static int iipPrice = 0x7f040299;
        public static int imgCrownScale = 0x7f0402a1;
        public static int imgLayoutMarginTop = 0x7f0402a2;
        public static int isvClickable = 0x7f0402b3;
        public static int isvIcon = 0x7f0402b4;
        public static int isvIconBonusView = 0x7f0402b5;
        public static int isvText = 0x7f0402b6;
        public static int isvTextBonusView = 0x7f0402b7;
        public static int listSelector = 0x7f040345;
        public static int max = 0x7f04038e;
        public static int min = 0x7f0403a1;
        public static int noEffect = 0x7f0403f5;
        public static int notify_number = 0x7f0403f6;
        public static int numColumnsGrid = 0x7f0403f8;
        public static int numRowsGrid = 0x7f0403fa;
        public static int peakBarHeight = 0x7f04041a;
        public static int peakBarSpace = 0x7f04041b;
        public static int primaryColor = 0x7f040438;
        public static int progressBarThickness = 0x7f04043b;
        public static int progressValue = 0x7f04043c;
        public static int progressbarColor = 0x7f04043d;
        public static int progressbarDownloadColor = 0x7f04043e;
        public static int roundedCorner = 0x7f040465;
        public static int rounded_corner = 0x7f040466;
        public static int rowHeight = 0x7f040468;
        public static int scrollDirectionLandscape = 0x7f040471;
        public static int scrollDirectionPortrait = 0x7f040472;
        public static int scrollingCache = 0x7f040473;
        public static int secondaryColor = 0x7f040487;
        public static int showPeakBar = 0x7f0404a2;
        public static int sizePercentScale = 0x7f0404b0;
        public static int smoothScrollbar = 0x7f0404b2;
        public static int stackFromBottom = 0x7f0404c5;
        public static int stretchMode = 0x7f0404fa;
        public static int textPaddingLeft = 0x7f04056c;
        public static int textPaddingTop = 0x7f04056d;
        public static int textSize = 0x7f040570;
        public static int thumbSize = 0x7f040580;
        public static int transcriptMode = 0x7f0405be;
        public static int verticalSpacing = 0x7f0405d1;
        public static int vipTextBackgroundSize = 0x7f0405d7;
        public static int vipTextMarginRight = 0x7f0405d8;
        public static int vipTextMarginTop = 0x7f0405d9;
        public static int vipTextSize = 0x7f0405da;

        private attr() {
        }
    }

    public static final class color {
        public static int actionsheet_divider = 0x7f06001b;
        public static int analyzer_primary_color = 0x7f06001c;
        public static int analyzer_secondary_color = 0x7f06001d;
        public static int avatar_bg = 0x7f060020;
        public static int bg_custom_tab = 0x7f060026;
        public static int bg_footer_show_dialog = 0x7f060027;
        public static int black = 0x7f060028;
        public static int bronze = 0x7f060030;
        public static int cmh_avatar_border_1 = 0x7f06003e;
        public static int cmh_avatar_border_2 = 0x7f06003f;
        public static int cmh_avatar_border_3 = 0x7f060040;
        public static int cmh_avatar_border_4 = 0x7f060041;
        public static int cmh_avatar_border_5 = 0x7f060042;
        public static int cmh_text_color_1 = 0x7f060043;
        public static int colorAccent = 0x7f060044;
        public static int colorPrimary = 0x7f060045;
        public static int colorPrimaryDark = 0x7f060046;
        public static int color_diamond = 0x7f060047;
        public static int color_diamond0 = 0x7f060048;
        public static int color_diamond_chattext = 0x7f060049;
        public static int color_diamond_text = 0x7f06004a;
        public static int color_email = 0x7f06004b;
        public static int color_golden = 0x7f06004c;
        public static int color_golden0 = 0x7f06004d;
        public static int color_golden_chattext = 0x7f06004e;
        public static int color_golden_chattext_pk = 0x7f06004f;
        public static int color_golden_text = 0x7f060050;
        public static int color_platinum = 0x7f060051;
        public static int color_platinum0 = 0x7f060052;
        public static int color_platinum_chattext = 0x7f060053;
        public static int color_platinum_text = 0x7f060054;
        public static int color_silver = 0x7f060055;
        public static int color_silver0 = 0x7f060056;
        public static int color_silver_chattext = 0x7f060057;
        public static int color_silver_chattext_pk = 0x7f060058;
        public static int color_silver_text = 0x7f060059;
        public static int diamond = 0x7f06009c;
        public static int divider = 0x7f0600a1;
        public static int divider2 = 0x7f0600a2;
        public static int feed_bg = 0x7f0600a5;
        public static int feed_bg_trans = 0x7f0600a6;
        public static int follow_selector = 0x7f0600a7;
        public static int fragment_background = 0x7f0600aa;
        public static int gray = 0x7f0600ab;
        public static int invite_selector = 0x7f0600ae;
        public static int kBGWarningMessageColor = 0x7f0600af;
        public static int kTableViewDetailLabelColor = 0x7f0600b0;
        public static int kTableViewFeedSeparatorColor = 0x7f0600b1;
        public static int kTableViewGroupBGColor = 0x7f0600b2;
        public static int kTableViewGroupBorderColor = 0x7f0600b3;
        public static int kTableViewHeaderBGColor = 0x7f0600b4;
        public static int kTableViewLabelColor = 0x7f0600b5;
        public static int progress_bg = 0x7f06034f;
        public static int red = 0x7f060350;
        public static int red2 = 0x7f060351;
        public static int table_background = 0x7f06035e;
        public static int table_background2 = 0x7f06035f;
        public static int textCaption = 0x7f060360;
        public static int textGray = 0x7f060361;
        public static int textGrayLight = 0x7f060362;
        public static int textGrayLight2 = 0x7f060363;
        public static int text_black = 0x7f060364;
        public static int text_black_gray = 0x7f060365;
        public static int text_gray = 0x7f060366;
        public static int text_hint = 0x7f060367;
        public static int text_secondary = 0x7f060368;
        public static int text_selector = 0x7f060369;
        public static int text_selector_accent_white = 0x7f06036a;
        public static int text_selector_black_white = 0x7f06036b;
        public static int text_selector_white = 0x7f06036c;
        public static int title_tab_selector = 0x7f06036d;
        public static int transparent = 0x7f060370;
        public static int vipLevel1 = 0x7f060371;
        public static int vipLevel2 = 0x7f060372;
        public static int vipLevel3 = 0x7f060373;
        public static int vip_color_selector = 0x7f060374;
        public static int white = 0x7f060375;
        public static int yellow = 0x7f060377;

        private color() {
        }
    }

    public static final class dimen {
        public static int actionbar_height = 0x7f070051;
        public static int actionsheet_button_w = 0x7f070052;
        public static int activity_horizontal_margin = 0x7f070053;
        public static int avatar_size_comment = 0x7f070055;
        public static int avatar_size_huge_effect = 0x7f070056;
        public static int avatar_size_in_room = 0x7f070057;
        public static int avatar_size_in_room2 = 0x7f070058;
        public static int avatar_size_normal_effect = 0x7f070059;
        public static int avatar_size_normal_effect2 = 0x7f07005a;
        public static int avatar_size_normal_effect3 = 0x7f07005b;
        public static int avatar_size_roommate_item = 0x7f07005c;
        public static int avatar_size_singer_effect = 0x7f07005d;
        public static int avatar_size_small_effect = 0x7f07005e;
        public static int avatar_size_small_effect2 = 0x7f07005f;
        public static int avatar_size_small_room_feed = 0x7f070060;
        public static int bar_render_peak_bar_height = 0x7f070061;
        public static int bar_render_peak_bar_space = 0x7f070062;
        public static int button_h1 = 0x7f070067;
        public static int button_h_common = 0x7f070068;
        public static int button_w1 = 0x7f070069;
        public static int button_w2 = 0x7f07006a;
        public static int button_w_common = 0x7f07006b;
        public static int cell_tinyicon_size = 0x7f07006f;
        public static int chat_font_size = 0x7f070070;
        public static int chat_font_size_of_edit = 0x7f070071;
        public static int comment_font_big_gift = 0x7f070083;
        public static int comment_font_size = 0x7f070084;
        public static int cover_room_height = 0x7f07008c;
        public static int custom_tab_layout_height = 0x7f07008d;
        public static int custom_tab_layout_width = 0x7f07008e;
        public static int fab_margin = 0x7f0700c3;
        public static int font_avatar_name = 0x7f0700c7;
        public static int font_avatar_name_sub = 0x7f0700c8;
        public static int font_effect_name = 0x7f0700c9;
        public static int font_effect_name18 = 0x7f0700ca;
        public static int font_effect_status = 0x7f0700cb;
        public static int font_normal = 0x7f0700cc;
        public static int font_room_point = 0x7f0700cd;
        public static int font_small = 0x7f0700ce;
        public static int font_textview_title = 0x7f0700cf;
        public static int gaubong_size = 0x7f0700d0;
        public static int height_actionbar = 0x7f0700d1;
        public static int input_comment_font = 0x7f0700d9;
        public static int input_comment_post = 0x7f0700da;
        public static int kLyric3Lines = 0x7f0700de;
        public static int kLyricFont = 0x7f0700df;
        public static int kLyricLine = 0x7f0700e0;
        public static int kNavigationTitleLabelFont = 0x7f0700e1;
        public static int kPopularCellAccountTitleFont = 0x7f0700e2;
        public static int kSendGiftItemFrameH = 0x7f0700e3;
        public static int kSendGiftItemH = 0x7f0700e4;
        public static int kTableViewAuthorTitle = 0x7f0700e5;
        public static int padding_left = 0x7f070364;
        public static int profile_avatar_height = 0x7f070365;
        public static int room_gift_vote_h = 0x7f070366;
        public static int room_point_h = 0x7f070367;
        public static int vip_effect_h = 0x7f070377;
        public static int vip_effect_w = 0x7f070378;
        public static int vip_size_huge = 0x7f070379;
        public static int vip_size_huge_effect = 0x7f07037a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int acc_private3x = 0x7f080077;
        public static int acc_selfie3x = 0x7f080078;
        public static int action_sheet_bangtin3x = 0x7f080079;
        public static int action_sheet_hieuung3x = 0x7f08007a;
        public static int actionsheet_batnhac = 0x7f08007b;
        public static int actionsheet_caidat = 0x7f08007c;
        public static int actionsheet_camera3x = 0x7f08007d;
        public static int actionsheet_cancel3x = 0x7f08007e;
        public static int actionsheet_dahat3x = 0x7f08007f;
        public static int actionsheet_discard3x = 0x7f080080;
        public static int actionsheet_donca3x = 0x7f080081;
        public static int actionsheet_friend = 0x7f080082;
        public static int actionsheet_friend3x = 0x7f080083;
        public static int actionsheet_hatlai3x = 0x7f080084;
        public static int actionsheet_images3x = 0x7f080085;
        public static int actionsheet_luubanthu3x = 0x7f080086;
        public static int actionsheet_pin3x = 0x7f080087;
        public static int actionsheet_record_edit3x = 0x7f080088;
        public static int actionsheet_remove = 0x7f080089;
        public static int actionsheet_remove2 = 0x7f08008a;
        public static int actionsheet_report = 0x7f08008b;
        public static int actionsheet_report3x = 0x7f08008c;
        public static int actionsheet_resume3x = 0x7f08008d;
        public static int actionsheet_save0 = 0x7f08008e;
        public static int actionsheet_save1 = 0x7f08008f;
        public static int actionsheet_save_cancel = 0x7f080090;
        public static int actionsheet_semi_invite3x = 0x7f080091;
        public static int actionsheet_sendfriend3x = 0x7f080092;
        public static int actionsheet_share = 0x7f080093;
        public static int actionsheet_sing_normal = 0x7f080094;
        public static int actionsheet_songca3x = 0x7f080095;
        public static int actionsheet_soundcard = 0x7f080096;
        public static int actionsheet_tatnhac = 0x7f080097;
        public static int actionsheet_timban3x = 0x7f080098;
        public static int actionsheet_uutien0 = 0x7f080099;
        public static int actionsheet_uutien1 = 0x7f08009a;
        public static int add_member = 0x7f08009b;
        public static int add_photo = 0x7f08009c;
        public static int add_photo_place_holder = 0x7f08009d;
        public static int advance = 0x7f08009e;
        public static int alert_default3x = 0x7f08009f;
        public static int app_admin = 0x7f0800a0;
        public static int app_mc = 0x7f0800a1;
        public static int app_pk = 0x7f0800a2;
        public static int app_pk_joiner = 0x7f0800a3;
        public static int approve3x = 0x7f0800a4;
        public static int approve_green = 0x7f0800a5;
        public static int approve_yellow = 0x7f0800a6;
        public static int asset_arrow = 0x7f0800a7;
        public static int audio_effect3x = 0x7f0800a8;
        public static int auto_renew_selector = 0x7f0800a9;
        public static int avatar_background_cover = 0x7f0800aa;
        public static int avatar_default3x = 0x7f0800ab;
        public static int avatar_default_profile = 0x7f0800ac;
        public static int avatar_default_red = 0x7f0800ad;
        public static int avatar_female3x = 0x7f0800ae;
        public static int avatar_frame2 = 0x7f0800af;
        public static int avatar_frame_v = 0x7f0800b0;
        public static int avatar_male3x = 0x7f0800b1;
        public static int background_full = 0x7f0800b4;
        public static int background_login = 0x7f0800b5;
        public static int background_pk = 0x7f0800b6;
        public static int background_search = 0x7f0800b7;
        public static int badge_bg = 0x7f0800b8;
        public static int bangtin3x = 0x7f0800b9;
        public static int bar_indicator = 0x7f0800ba;
        public static int bar_indicator_selected = 0x7f0800bb;
        public static int bar_indicator_selected_accent = 0x7f0800bc;
        public static int bar_indicator_selected_white = 0x7f0800bd;
        public static int bar_indicator_selector = 0x7f0800be;
        public static int bar_indicator_selector_accent = 0x7f0800bf;
        public static int bar_indicator_selector_white = 0x7f0800c0;
        public static int bean = 0x7f0800c1;
        public static int bean_asset = 0x7f0800c2;
        public static int bean_mayman3x = 0x7f0800c3;
        public static int beans_big3x = 0x7f0800c4;
        public static int bg_accent_rounded_30_boder_1 = 0x7f0800c5;
        public static int bg_actionbar = 0x7f0800c6;
        public static int bg_avatar_overlay_opacity = 0x7f0800c7;
        public static int bg_black_reg = 0x7f0800c8;
        public static int bg_border_1_gray = 0x7f0800c9;
        public static int bg_btn_guide_lucky_present = 0x7f0800ca;
        public static int bg_btn_next_turn_lucky_present = 0x7f0800cb;
        public static int bg_btn_out_of_turn_lucky_present = 0x7f0800cc;
        public static int bg_buy_effect_select = 0x7f0800cd;
        public static int bg_buy_effect_selector = 0x7f0800ce;
        public static int bg_buy_effect_unselect = 0x7f0800cf;
        public static int bg_circle_gradient = 0x7f0800d0;
        public static int bg_circle_vip1 = 0x7f0800d1;
        public static int bg_circle_vip2 = 0x7f0800d2;
        public static int bg_circle_vip3 = 0x7f0800d3;
        public static int bg_cmh_cell = 0x7f0800d4;
        public static int bg_comment_hv_diamond = 0x7f0800d5;
        public static int bg_comment_hv_gold = 0x7f0800d6;
        public static int bg_comment_hv_platinum = 0x7f0800d7;
        public static int bg_comment_hv_silver2 = 0x7f0800d8;
        public static int bg_comment_normal = 0x7f0800d9;
        public static int bg_custom_tab_layout_first_default = 0x7f0800da;
        public static int bg_custom_tab_layout_first_selected = 0x7f0800db;
        public static int bg_custom_tab_layout_first_selector = 0x7f0800dc;
        public static int bg_custom_tab_layout_last_default = 0x7f0800dd;
        public static int bg_custom_tab_layout_last_selected = 0x7f0800de;
        public static int bg_custom_tab_layout_last_selector = 0x7f0800df;
        public static int bg_custom_tab_layout_middle_default = 0x7f0800e0;
        public static int bg_custom_tab_layout_middle_selected = 0x7f0800e1;
        public static int bg_custom_tab_layout_middle_selector = 0x7f0800e2;
        public static int bg_dark_rounded_30_boder_1 = 0x7f0800e3;
        public static int bg_dialog_round = 0x7f0800e4;
        public static int bg_edittext = 0x7f0800e5;
        public static int bg_edt_search = 0x7f0800e6;
        public static int bg_edt_search_mod = 0x7f0800e7;
        public static int bg_effect_detail_trip = 0x7f0800e8;
        public static int bg_floating_number = 0x7f0800e9;
        public static int bg_follow_selector = 0x7f0800ea;
        public static int bg_follow_selector_playback = 0x7f0800eb;
        public static int bg_follow_textbutton_selector = 0x7f0800ec;
        public static int bg_gifts_round_6 = 0x7f0800ed;
        public static int bg_gradien_0_to_gray = 0x7f0800ee;
        public static int bg_gradien_gray_0 = 0x7f0800ef;
        public static int bg_gradien_prime = 0x7f0800f0;
        public static int bg_gradien_prime2 = 0x7f0800f1;
        public static int bg_gradien_second = 0x7f0800f2;
        public static int bg_gradien_top_fan = 0x7f0800f3;
        public static int bg_gradient_bottom_gray_to_0_roundbottom = 0x7f0800f4;
        public static int bg_gray_radius_30dp = 0x7f0800f5;
        public static int bg_gray_rounded_30_boder_1 = 0x7f0800f6;
        public static int bg_gray_rounded_30_boder_theme = 0x7f0800f7;
        public static int bg_gray_rounded_4 = 0x7f0800f8;
        public static int bg_gray_rounded_5_boder_1 = 0x7f0800f9;
        public static int bg_gray_rounded_8 = 0x7f0800fa;
        public static int bg_gray_rounded_8_trans = 0x7f0800fb;
        public static int bg_gray_rounded_8_user12 = 0x7f0800fc;
        public static int bg_hv_bottom_cell_diamond = 0x7f0800fd;
        public static int bg_hv_bottom_cell_gold = 0x7f0800fe;
        public static int bg_hv_bottom_cell_platinum = 0x7f0800ff;
        public static int bg_hv_bottom_cell_silver = 0x7f080100;
        public static int bg_item_lucky_present_select_1 = 0x7f080101;
        public static int bg_item_lucky_present_selector = 0x7f080102;
        public static int bg_item_lucky_present_unselect_1 = 0x7f080103;
        public static int bg_lixi_run_app = 0x7f080104;
        public static int bg_login1 = 0x7f080105;
        public static int bg_login1_en = 0x7f080106;
        public static int bg_login2 = 0x7f080107;
        public static int bg_login2_en = 0x7f080108;
        public static int bg_login3 = 0x7f080109;
        public static int bg_login3_en = 0x7f08010a;
        public static int bg_mp3recorder_duet = 0x7f08010b;
        public static int bg_mp3recorder_solo = 0x7f08010c;
        public static int bg_number = 0x7f08010d;
        public static int bg_number_unselect = 0x7f08010e;
        public static int bg_open_lixi_btn = 0x7f08010f;
        public static int bg_oval_gray_40 = 0x7f080110;
        public static int bg_penalty_text_content = 0x7f080111;
        public static int bg_penalty_timer = 0x7f080112;
        public static int bg_pk_pain_background = 0x7f080113;
        public static int bg_playback_info = 0x7f080114;
        public static int bg_primcolor_rounded_5_boder_1 = 0x7f080115;
        public static int bg_room_live_user = 0x7f080116;
        public static int bg_rounded_14_gray = 0x7f080117;
        public static int bg_rounded_18_gray = 0x7f080118;
        public static int bg_rounded_18_gray_border = 0x7f080119;
        public static int bg_rounded_18_white = 0x7f08011a;
        public static int bg_rounded_25_gray = 0x7f08011b;
        public static int bg_rounded_3_gray = 0x7f08011c;
        public static int bg_rounded_6_gray = 0x7f08011d;
        public static int bg_rounded_6_gray_light = 0x7f08011e;
        public static int bg_semistudio3x = 0x7f08011f;
        public static int bg_sender_cmh_1 = 0x7f080120;
        public static int bg_text_selector = 0x7f080121;
        public static int bg_texview_progress = 0x7f080122;
        public static int bg_trans_oval4_hv_cell = 0x7f080123;
        public static int bg_trans_oval_of_button10 = 0x7f080124;
        public static int bg_trans_oval_of_button14 = 0x7f080125;
        public static int bg_trans_oval_of_button14_30pc = 0x7f080126;
        public static int bg_trans_oval_of_button14_accent = 0x7f080127;
        public static int bg_trans_oval_of_button17_lighter = 0x7f080128;
        public static int bg_trans_oval_of_button18_gradient = 0x7f080129;
        public static int bg_trans_oval_of_button25_gradient_dark = 0x7f08012a;
        public static int bg_trans_rounded_20 = 0x7f08012b;
        public static int bg_transition_topdown = 0x7f08012c;
        public static int bg_vip1_rounded_30 = 0x7f08012d;
        public static int bg_vip1_rounded_30_border = 0x7f08012e;
        public static int bg_vip2_rounded_30 = 0x7f08012f;
        public static int bg_vip2_rounded_30_border = 0x7f080130;
        public static int bg_vip3_rounded_30 = 0x7f080131;
        public static int bg_vip3_rounded_30_border = 0x7f080132;
        public static int bg_vip4_rounded_30 = 0x7f080133;
        public static int bg_vip4_rounded_30_border = 0x7f080134;
    }


    public static final class id {
        public static int mc_name_selfie = 0x7f0a0477;
        public static int mc_outter_frame = 0x7f0a0478;
        public static int mc_register_view = 0x7f0a0479;
        public static int mc_turnon = 0x7f0a047a;
        public static int mc_video_frame = 0x7f0a047b;
        public static int mc_video_frame_camera = 0x7f0a047c;
        public static int menu_button_img = 0x7f0a047e;
        public static int menu_button_title = 0x7f0a047f;
        public static int message = 0x7f0a0480;
        public static int mic_out_enable = 0x7f0a0482;
        public static int micout_check = 0x7f0a0483;
        public static int micout_check_increase_sensitive = 0x7f0a0484;
        public static int miniNavigation = 0x7f0a0487;
        public static int mod_info = 0x7f0a0488;
        public static int mod_name = 0x7f0a0489;
        public static int mode_container = 0x7f0a048a;
        public static int mycell = 0x7f0a04aa;
        public static int new_period = 0x7f0a04b8;
        public static int noOneSangFrame = 0x7f0a04b9;
        public static int nodata = 0x7f0a04bc;
        public static int none = 0x7f0a04bd;
        public static int normal = 0x7f0a04be;
        public static int noti_content = 0x7f0a04c0;
        public static int noti_date = 0x7f0a04c1;
        public static int number_present_view = 0x7f0a04c5;
        public static int offline_retry = 0x7f0a04c7;
        public static int ok_button = 0x7f0a04c8;
        public static int ok_title = 0x7f0a04c9;
        public static int overlay = 0x7f0a04e0;
        public static int overlayView = 0x7f0a04e1;
        public static int overlay_back = 0x7f0a04e2;
        public static int overlay_background_color = 0x7f0a04e3;
        public static int overlay_buttons = 0x7f0a04e4;
        public static int overlay_controls = 0x7f0a04e5;
        public static int overlay_duet_caution = 0x7f0a04e6;
        public static int overlay_duet_caution_noselfie = 0x7f0a04e7;
        public static int overlay_loading = 0x7f0a04e8;
        public static int overlay_loading1 = 0x7f0a04e9;
        public static int overlay_next = 0x7f0a04ea;
        public static int overlay_pause = 0x7f0a04eb;
        public static int overlay_play = 0x7f0a04ec;
        public static int overlay_progress = 0x7f0a04ed;
        public static int overlay_progress_duration = 0x7f0a04ee;
        public static int overlay_progress_position = 0x7f0a04ef;
        public static int overlay_seeking_progress_position = 0x7f0a04f0;
        public static int overlay_seeking_progress_position_frame = 0x7f0a04f1;
        public static int overlay_web = 0x7f0a04f2;
        public static int page1 = 0x7f0a04f6;
        public static int page2 = 0x7f0a04f7;
        public static int pageIndicator1 = 0x7f0a04f8;
        public static int pageIndicator2 = 0x7f0a04f9;
        public static int pageIndicator3 = 0x7f0a04fa;
        public static int page_title = 0x7f0a04fb;
        public static int pager = 0x7f0a04fc;
        public static int pagerContent = 0x7f0a04fd;
        public static int pager_asset = 0x7f0a04fe;
        public static int pager_banners = 0x7f0a04ff;
        public static int pager_choose_song = 0x7f0a0500;
        public static int pager_event = 0x7f0a0501;
        public static int pager_full_photos = 0x7f0a0502;
        public static int pager_indicator = 0x7f0a0503;
        public static int pager_login = 0x7f0a0504;
        public static int pager_photos = 0x7f0a0505;
        public static int pager_pk = 0x7f0a0506;
        public static int pager_room_list = 0x7f0a0507;
        public static int pager_special_mess = 0x7f0a0508;
        public static int pager_special_mess_indicator = 0x7f0a0509;
        public static int pager_tips = 0x7f0a050a;
        public static int pager_view = 0x7f0a050b;
        public static int pain_content = 0x7f0a050c;
        public static int parent_view = 0x7f0a0512;
        public static int pbFLoading = 0x7f0a0516;
        public static int peer_avatar = 0x7f0a0518;
        public static int penalty1 = 0x7f0a0519;
        public static int penalty2 = 0x7f0a051a;
        public static int penaltyCountdownFrame = 0x7f0a051b;
        public static int penaltyFrame = 0x7f0a051c;
        public static int penaltyReminder = 0x7f0a051d;
        public static int penaltyTitle = 0x7f0a051e;
        public static int penaltyVideoIcon = 0x7f0a051f;
        public static int percent = 0x7f0a0520;
        public static int percentProgress = 0x7f0a0521;
        public static int period = 0x7f0a0522;
        public static int photo = 0x7f0a0523;
        public static int photo_frame = 0x7f0a0524;
        public static int pkWinnerAvatar = 0x7f0a0526;
        public static int pkWinnerFrame = 0x7f0a0527;
        public static int pkWinnerName = 0x7f0a0528;
        public static int pk_acceptor = 0x7f0a0529;
        public static int pk_challenger = 0x7f0a052a;
        public static int pk_progress = 0x7f0a052b;
        public static int playbackControls = 0x7f0a052c;
        public static int playbackEffect = 0x7f0a052d;
        public static int playbackEffect_yt = 0x7f0a052e;
        public static int playbackRoot = 0x7f0a052f;
        public static int player_background_image = 0x7f0a0530;
        public static int player_cmh_view = 0x7f0a0531;
        public static int player_root_window = 0x7f0a0532;
        public static int playercontrol_close = 0x7f0a0533;
        public static int playercontrol_done = 0x7f0a0534;
        public static int playercontrol_title = 0x7f0a0535;
        public static int prepareFrame = 0x7f0a0538;
        public static int prepare_remains = 0x7f0a0539;
        public static int prepare_title = 0x7f0a053a;
        public static int presentQuantities = 0x7f0a053b;
        public static int presentTitle = 0x7f0a053c;
        public static int present_icon = 0x7f0a053d;
        public static int present_point1 = 0x7f0a053e;
        public static int present_point2 = 0x7f0a053f;
        public static int present_value_icon = 0x7f0a0540;
        public static int present_value_text = 0x7f0a0541;
        public static int price = 0x7f0a0543;
        public static int price_frame = 0x7f0a0544;
        public static int progress = 0x7f0a0545;
        public static int progressBar = 0x7f0a0546;
        public static int progressElapsed = 0x7f0a0547;
        public static int progressFrame = 0x7f0a0548;
        public static int progressTotal = 0x7f0a0549;
        public static int progress_ball = 0x7f0a054a;
        public static int progress_bar = 0x7f0a054b;
        public static int progress_follow = 0x7f0a054d;
        public static int progress_frame = 0x7f0a054e;
        public static int progress_indicator = 0x7f0a0550;
        public static int progress_left = 0x7f0a0551;
        public static int progress_profile = 0x7f0a0552;
        public static int progress_profile_indeterminate = 0x7f0a0553;
        public static int progress_recording = 0x7f0a0554;
        public static int progress_right = 0x7f0a0555;
        public static int pullloadSong = 0x7f0a0556;
        public static int quantity = 0x7f0a0557;
        public static int quick_approve_frame = 0x7f0a0558;
        public static int rateme_nothanks = 0x7f0a055a;
        public static int rateme_now = 0x7f0a055b;
        public static int rateme_remind_later = 0x7f0a055c;
        public static int recordWave = 0x7f0a055e;
        public static int record_menu_frame = 0x7f0a055f;
        public static int record_saved = 0x7f0a0560;
        public static int record_sub_title = 0x7f0a0561;
        public static int record_title = 0x7f0a0562;
        public static int recorder_control_effect = 0x7f0a0563;
        public static int recorder_control_effect_icon = 0x7f0a0564;
        public static int recorder_control_play = 0x7f0a0565;
        public static int recorder_control_play_img_pause = 0x7f0a0566;
        public static int recorder_control_play_img_play = 0x7f0a0567;
        public static int recorder_control_play_img_record = 0x7f0a0568;
        public static int recorder_control_vol = 0x7f0a0569;
        public static int recorder_control_volume_icon = 0x7f0a056a;
        public static int recorder_sub_controls = 0x7f0a056b;
        public static int refresh = 0x7f0a056e;
        public static int register = 0x7f0a056f;
        public static int register_song_flashing = 0x7f0a0570;
        public static int register_song_frame = 0x7f0a0571;
        public static int register_song_max_frame = 0x7f0a0572;
        public static int reject = 0x7f0a0573;
        public static int remaining_time_upload_record = 0x7f0a0574;
        public static int remove = 0x7f0a0575;
        public static int removeFromGroup = 0x7f0a0576;
        public static int removeGroupFrame = 0x7f0a0577;
        public static int removeMod = 0x7f0a0578;
        public static int remove_frame = 0x7f0a0579;
        public static int right_buttons = 0x7f0a0580;
        public static int rlItemReport = 0x7f0a0583;
        public static int roomJoining = 0x7f0a0584;
        public static int roomOfUser = 0x7f0a0585;
        public static int room_avatar = 0x7f0a0586;
        public static int room_content_frame = 0x7f0a0587;
        public static int room_cover_frame = 0x7f0a0588;
        public static int room_event_des = 0x7f0a0589;
        public static int room_event_factor = 0x7f0a058a;
        public static int room_event_factor_frame = 0x7f0a058b;
        public static int room_event_factor_point = 0x7f0a058c;
        public static int room_event_factor_point_frame = 0x7f0a058d;
        public static int room_event_name = 0x7f0a058e;
        public static int room_event_point = 0x7f0a058f;
        public static int room_event_room = 0x7f0a0590;
        public static int room_event_user = 0x7f0a0591;
        public static int room_factor_dkn = 0x7f0a0592;
        public static int room_factor_dyt = 0x7f0a0593;
        public static int room_info_point = 0x7f0a0594;
        public static int room_lyric_frame = 0x7f0a0595;
        public static int room_point_avatar = 0x7f0a0596;
        public static int room_title = 0x7f0a0597;
        public static int rootContent = 0x7f0a0598;
        public static int rootView = 0x7f0a0599;
        public static int rootViewMessenger = 0x7f0a059a;
        public static int rootViewMyProfile = 0x7f0a059b;
        public static int rootViewRoomlist = 0x7f0a059c;
        public static int rootViewSongbook = 0x7f0a059d;
        public static int rootViewTopRecords = 0x7f0a059e;
        public static int root_content_view = 0x7f0a059f;
        public static int rvCollection = 0x7f0a05a3;
        public static int rvCollections = 0x7f0a05a4;
        public static int rvList = 0x7f0a05a5;
        public static int rvRecords = 0x7f0a05a6;
        public static int rv_content = 0x7f0a05a7;
        public static int rv_follow = 0x7f0a05a8;
        public static int rv_history = 0x7f0a05a9;
        public static int rv_invite = 0x7f0a05aa;
        public static int rv_mod_search = 0x7f0a05ab;
        public static int rv_notice = 0x7f0a05ac;
        public static int rv_order_song = 0x7f0a05ad;
        public static int rv_request_song = 0x7f0a05ae;
        public static int rv_room = 0x7f0a05af;
        public static int rv_song = 0x7f0a05b0;
        public static int rv_upload_avatar = 0x7f0a05b1;
        public static int rv_user_suggest = 0x7f0a05b2;
        public static int sale_frame = 0x7f0a05b3;
        public static int save_frame = 0x7f0a05b4;
        public static int scrollView = 0x7f0a05bd;
        public static int searchActionBar = 0x7f0a05bf;
        public static int search_view = 0x7f0a05c9;
        public static int section_caption = 0x7f0a05cb;
        public static int section_echo = 0x7f0a05cc;
        public static int section_echo_content = 0x7f0a05cd;
        public static int section_equalizer = 0x7f0a05ce;
        public static int section_equalizer_content = 0x7f0a05cf;
        public static int section_reverb = 0x7f0a05d0;
        public static int section_reverb_content = 0x7f0a05d1;
        public static int seekBar_echo_decay = 0x7f0a05d2;
        public static int seekBar_echo_decayL = 0x7f0a05d3;
        public static int seekBar_echo_decayL_value = 0x7f0a05d4;
        public static int seekBar_echo_speed = 0x7f0a05d5;
        public static int seekBar_echo_speedL = 0x7f0a05d6;
        public static int seekBar_echo_speedL_value = 0x7f0a05d7;
        public static int seekBar_eq_hi = 0x7f0a05d8;
        public static int seekBar_eq_hiL = 0x7f0a05d9;
        public static int seekBar_eq_hiL_value = 0x7f0a05da;
        public static int seekBar_eq_lo = 0x7f0a05db;
        public static int seekBar_eq_loL = 0x7f0a05dc;
        public static int seekBar_eq_loL_value = 0x7f0a05dd;
        public static int seekBar_eq_mid = 0x7f0a05de;
        public static int seekBar_eq_midL = 0x7f0a05df;
        public static int seekBar_eq_midL_value = 0x7f0a05e0;
        public static int seekBar_progress = 0x7f0a05e1;
        public static int seekBar_progressFrame = 0x7f0a05e2;
        public static int seekBar_reverb_damp = 0x7f0a05e3;
        public static int seekBar_reverb_dampL = 0x7f0a05e4;
        public static int seekBar_reverb_dampL_value = 0x7f0a05e5;
        public static int seekBar_reverb_mix = 0x7f0a05e6;
        public static int seekBar_reverb_mixL = 0x7f0a05e7;
        public static int seekBar_reverb_mixL_value = 0x7f0a05e8;
        public static int seekBar_reverb_roomsize = 0x7f0a05e9;
        public static int seekBar_reverb_roomsizeL = 0x7f0a05ea;
        public static int seekBar_reverb_roomsizeL_value = 0x7f0a05eb;
        public static int seekBar_syncVocal = 0x7f0a05ec;
        public static int seekBar_syncVocalL = 0x7f0a05ed;
        public static int seekBar_syncVocalValueL = 0x7f0a05ee;
        public static int seekBar_volume = 0x7f0a05ef;
        public static int seekBar_volumeL = 0x7f0a05f0;
        public static int seekBar_volumeL_value = 0x7f0a05f1;
        public static int seekBar_volumeMusic = 0x7f0a05f2;
        public static int seekBar_volumeMusicL = 0x7f0a05f3;
        public static int seekBar_volumeMusicL_value = 0x7f0a05f4;
        public static int seekBar_volumeSemiL = 0x7f0a05f5;
        public static int seekBar_volumeSemiL_value = 0x7f0a05f6;
        public static int seekBar_volume_semi = 0x7f0a05f7;
        public static int selectedLine = 0x7f0a05fa;
        public static int selfies_container = 0x7f0a05fc;
        public static int semiCell = 0x7f0a05fd;
        public static int semiCellDivider = 0x7f0a05fe;
        public static int sendButtonsFrame = 0x7f0a05ff;
        public static int sendToFriend = 0x7f0a0600;
        public static int send_gift_avatar = 0x7f0a0601;
        public static int send_gift_beans_count = 0x7f0a0602;
        public static int send_gift_change_quality = 0x7f0a0603;
        public static int send_gift_change_quantity_btn = 0x7f0a0604;
        public static int send_gift_diamon_count = 0x7f0a0605;
        public static int send_gift_diamon_count_frame = 0x7f0a0606;
        public static int send_gift_grid_pager = 0x7f0a0607;
        public static int send_gift_item0 = 0x7f0a0608;
        public static int send_gift_item1 = 0x7f0a0609;
        public static int send_gift_item2 = 0x7f0a060a;
        public static int send_gift_item3 = 0x7f0a060b;
        public static int send_gift_item4 = 0x7f0a060c;
        public static int send_gift_item5 = 0x7f0a060d;
        public static int send_gift_item6 = 0x7f0a060e;
        public static int send_gift_item7 = 0x7f0a060f;
        public static int send_gift_item_icon = 0x7f0a0610;
        public static int send_gift_item_icon_eff = 0x7f0a0611;
        public static int send_gift_item_selectbg = 0x7f0a0612;
        public static int send_gift_item_title = 0x7f0a0613;
        public static int send_gift_receiver1user = 0x7f0a0614;
        public static int send_gift_receiver2users = 0x7f0a0615;
        public static int send_gift_send_bt = 0x7f0a0616;
        public static int send_gift_to = 0x7f0a0617;
        public static int send_gift_username = 0x7f0a0618;
        public static int seperator = 0x7f0a0619;
        public static int setting_frame = 0x7f0a061a;
        public static int setupFrame = 0x7f0a061b;
        public static int share = 0x7f0a061c;
        public static int sheet_divider = 0x7f0a061f;
        public static int showMore = 0x7f0a0623;
        public static int singer_name = 0x7f0a0626;
        public static int slider_room = 0x7f0a062a;
        public static int small = 0x7f0a062d;
        public static int songTitle = 0x7f0a0634;
        public static int spacingWidth = 0x7f0a0637;
        public static int spacingWidthUniform = 0x7f0a0638;
        public static int speakerOut = 0x7f0a0639;
        public static int srl_content = 0x7f0a0644;
        public static int stage = 0x7f0a0645;
        public static int status = 0x7f0a064d;
        public static int subInfo = 0x7f0a0651;
        public static int subTitleFrame = 0x7f0a0652;
        public static int swipeLayout = 0x7f0a0656;
        public static int swipe_refresh = 0x7f0a0657;
        public static int swipe_refresh_asset = 0x7f0a0658;
        public static int swipe_refresh_effect = 0x7f0a0659;
        public static int swipe_refresh_follow = 0x7f0a065a;
        public static int swipe_refresh_invite = 0x7f0a065b;
        public static int swipe_refresh_level = 0x7f0a065c;
        public static int swipe_refresh_order_song = 0x7f0a065d;
        public static int swipe_refresh_request_song = 0x7f0a065e;
        public static int swipe_refresh_room = 0x7f0a065f;
        public static int swipe_refresh_song = 0x7f0a0660;
        public static int switch_location = 0x7f0a0661;
        public static int syncVocalFrame = 0x7f0a0662;
        public static int tabAllMembers = 0x7f0a0663;
        public static int tabMods = 0x7f0a0665;
        public static int tab_beans = 0x7f0a0666;
        public static int tab_challenges = 0x7f0a0667;
        public static int tab_diamonds = 0x7f0a0668;
        public static int tab_duet = 0x7f0a0669;
        public static int tab_event_chart = 0x7f0a066a;
        public static int tab_event_info = 0x7f0a066b;
        public static int tab_favor = 0x7f0a066c;
        public static int tab_friends = 0x7f0a066d;
        public static int tab_gift_from_fan = 0x7f0a066e;
        public static int tab_gift_history = 0x7f0a066f;
        public static int tab_gift_lucky = 0x7f0a0670;
        public static int tab_gift_top = 0x7f0a0671;
        public static int tab_hot = 0x7f0a0672;
        public static int tab_layout = 0x7f0a0673;
        public static int tab_members = 0x7f0a0674;
        public static int tab_new = 0x7f0a0675;
        public static int tab_notification = 0x7f0a0676;
        public static int tab_offline = 0x7f0a0677;
        public static int tab_online = 0x7f0a0678;
        public static int tab_paired_pk = 0x7f0a0679;
        public static int tab_pk = 0x7f0a067a;
        public static int tab_profile_effect = 0x7f0a067b;
        public static int tab_recent = 0x7f0a067c;
        public static int tab_recomment = 0x7f0a067d;
        public static int tab_room_effect = 0x7f0a067e;
        public static int tab_song_book_mp3 = 0x7f0a067f;
        public static int tab_song_book_semi = 0x7f0a0680;
        public static int tab_song_book_singer = 0x7f0a0681;
        public static int tab_song_book_youtube = 0x7f0a0682;
        public static int tab_store = 0x7f0a0683;
        public static int tab_suggest = 0x7f0a0684;
        public static int tab_top = 0x7f0a0685;
        public static int tab_views = 0x7f0a0686;
        public static int tabs = 0x7f0a0687;
        public static int termOfUseContent = 0x7f0a069a;
        public static int text = 0x7f0a069b;
        public static int text1 = 0x7f0a069c;
        public static int text2 = 0x7f0a069d;
        public static int textView = 0x7f0a06a3;
        public static int textViewEffectSelfieTitle = 0x7f0a06a4;
        public static int textViewEffectTitle = 0x7f0a06a5;
        public static int textViewNoFriend = 0x7f0a06a6;
        public static int thuc_swipe_layout = 0x7f0a06b0;
        public static int thumb = 0x7f0a06b1;
        public static int thumbEffectDemo = 0x7f0a06b2;
        public static int thumb_frame = 0x7f0a06b3;
        public static int thumbsScroll = 0x7f0a06b4;
        public static int time_record_count_down = 0x7f0a06b6;
        public static int tip_content = 0x7f0a06b7;
        public static int tip_icon = 0x7f0a06b8;
        public static int tip_title = 0x7f0a06b9;
        public static int tips_frame = 0x7f0a06ba;
        public static int title = 0x7f0a06bb;
        public static int titleAdmin = 0x7f0a06bc;
        public static int titleNonAdmin = 0x7f0a06be;
        public static int title_tip = 0x7f0a06c0;
        public static int toggleButton_echo = 0x7f0a06c2;
        public static int toggleButton_eq = 0x7f0a06c3;
        public static int toggleButton_reverb = 0x7f0a06c4;
        public static int toggleButton_speakerOut = 0x7f0a06c5;
        public static int toggleCamera = 0x7f0a06c6;
        public static int toggleCmh = 0x7f0a06c7;
        public static int toggleManualPairing = 0x7f0a06c8;
        public static int tongnguoixem_num = 0x7f0a06c9;
        public static int top = 0x7f0a06ca;
        public static int topLayer = 0x7f0a06cb;
        public static int tvAccountName = 0x7f0a06d9;
        public static int tvAction = 0x7f0a06da;
        public static int tvAllMembers = 0x7f0a06db;
        public static int tvAnauthenticated = 0x7f0a06dc;
        public static int tvAppointAsMod = 0x7f0a06dd;
        public static int tvAuthor = 0x7f0a06de;
        public static int tvBadge = 0x7f0a06df;
        public static int tvBlockedMessage = 0x7f0a06e0;
        public static int tvButtonTitle = 0x7f0a06e1;
        public static int tvCameraStatus = 0x7f0a06e2;
        public static int tvCancelSearch = 0x7f0a06e3;
        public static int tvCancelUpload = 0x7f0a06e4;
        public static int tvCaption = 0x7f0a06e5;
        public static int tvCenterTitle = 0x7f0a06e6;
        public static int tvChatEdit = 0x7f0a06e7;
        public static int tvChatTo = 0x7f0a06e8;
        public static int tvComment = 0x7f0a06e9;
        public static int tvConnectHeadphone = 0x7f0a06ea;
        public static int tvContent = 0x7f0a06eb;
        public static int tvContinue = 0x7f0a06ec;
        public static int tvCountDown = 0x7f0a06ed;
        public static int tvCountJoining = 0x7f0a06ee;
        public static int tvCreatedTime = 0x7f0a06ef;
        public static int tvCurrentSentAmount = 0x7f0a06f0;
        public static int tvCurrentSentDiamondsIn = 0x7f0a06f1;
        public static int tvDate = 0x7f0a06f2;
        public static int tvDateBegin = 0x7f0a06f3;
        public static int tvDatetime = 0x7f0a06f4;
        public static int tvDebug = 0x7f0a06f5;
        public static int tvDeleteNow = 0x7f0a06f6;
        public static int tvDesc = 0x7f0a06f7;
        public static int tvDetail = 0x7f0a06f8;
        public static int tvDone = 0x7f0a06f9;
        public static int tvDownloadMessage = 0x7f0a06fa;
        public static int tvDuetMessage = 0x7f0a06fb;
        public static int tvDuration = 0x7f0a06fc;
        public static int tvError = 0x7f0a06fd;
        public static int tvFNumberFollow = 0x7f0a06fe;
        public static int tvFollow = 0x7f0a06ff;
        public static int tvFreeCardMessage = 0x7f0a0700;
        public static int tvFriends = 0x7f0a0701;
        public static int tvGenreBoy = 0x7f0a0702;
        public static int tvGenreGirl = 0x7f0a0703;
        public static int tvGift = 0x7f0a0704;
        public static int tvGiftDetail = 0x7f0a0705;
        public static int tvGroupTitle = 0x7f0a0706;
        public static int tvGroupTitleEdit = 0x7f0a0707;
        public static int tvHVPack = 0x7f0a0708;
        public static int tvHometabChat = 0x7f0a0709;
        public static int tvHometabLiveroom = 0x7f0a070a;
        public static int tvHometabProfile = 0x7f0a070b;
        public static int tvHometabRecord = 0x7f0a070c;
        public static int tvHometabSongbook = 0x7f0a070d;
        public static int tvIntroduceNextSong = 0x7f0a070e;
        public static int tvItemReport = 0x7f0a070f;
        public static int tvJoin = 0x7f0a0710;
        public static int tvJoinRoom = 0x7f0a0711;
        public static int tvLabel = 0x7f0a0712;
        public static int tvLastMessage = 0x7f0a0713;
        public static int tvLevel = 0x7f0a0714;
        public static int tvLike = 0x7f0a0715;
        public static int tvLimitDetail = 0x7f0a0716;
        public static int tvLimitTitle = 0x7f0a0717;
        public static int tvManualPairingDetail = 0x7f0a0718;
        public static int tvMembers = 0x7f0a0719;
        public static int tvMessage = 0x7f0a071a;
        public static int tvMessageSub = 0x7f0a071b;
        public static int tvModMembers = 0x7f0a071c;
        public static int tvMoreBonus = 0x7f0a071d;
        public static int tvMoreBonusDesc = 0x7f0a071e;
        public static int tvMoreGuide = 0x7f0a071f;
        public static int tvNewPrice = 0x7f0a0720;
        public static int tvNodata = 0x7f0a0721;
        public static int tvNotice = 0x7f0a0722;
        public static int tvNotify = 0x7f0a0723;
        public static int tvNotifyTitle = 0x7f0a0724;
        public static int tvNumFollowers = 0x7f0a0725;
        public static int tvNumFollowings = 0x7f0a0726;
        public static int tvNumListen = 0x7f0a0727;
        public static int tvOffline = 0x7f0a0728;
        public static int tvOffline2 = 0x7f0a0729;
        public static int tvOriginPrice = 0x7f0a072a;
        public static int tvPKMode = 0x7f0a072b;
        public static int tvPainContentNormal = 0x7f0a072c;
        public static int tvPainContentSelf = 0x7f0a072d;
        public static int tvPainContentVideo = 0x7f0a072e;
        public static int tvPainDes = 0x7f0a072f;
        public static int tvPenaltyContent = 0x7f0a0730;
        public static int tvPenaltyTimer = 0x7f0a0731;
        public static int tvPinRecord = 0x7f0a0732;
        public static int tvPlayedCount = 0x7f0a0733;
        public static int tvPlayer1 = 0x7f0a0734;
        public static int tvPlayer2 = 0x7f0a0735;
        public static int tvPreviousSentAmount = 0x7f0a0736;
        public static int tvPreviousSentDiamondsIn = 0x7f0a0737;
        public static int tvPrice = 0x7f0a0738;
        public static int tvPrivacyExplain = 2131363641;
        public static int tvProgressLeft = 2131363642;
        public static int tvProgressRight = 2131363643;
        public static int tvRecordCaption = 2131363644;
        public static int tvRecordTitle = 2131363645;
        public static int tvReplayAndEdit = 2131363646;
        public static int tvRequesTitle = 2131363647;
        public static int tvRequestNum = 2131363648;
        public static int tvRightButton = 2131363649;
        public static int tvRoomInfo = 2131363650;
        public static int tvRoomName = 2131363651;
        public static int tvRoomOfUser = 2131363652;
        public static int tvRoomPoint = 2131363653;
        public static int tvRoomStatus = 2131363654;
        public static int tvSangCnt = 2131363655;
        public static int tvSanglistSumary = 2131363656;
        public static int tvSaveRecord = 2131363657;
        public static int tvSectionTitle = 2131363658;
        public static int tvSecurityDesc = 2131363659;
        public static int tvSelectedCnt = 2131363660;
        public static int tvSentMoreDiamond = 2131363661;
        public static int tvShareRecordTitle = 2131363662;
        public static int tvSongTitle = 2131363663;
        public static int tvStatus = 2131363664;
        public static int tvSubTitle = 2131363665;
        public static int tvSuggest = 2131363666;
        public static int tvSummary = 2131363667;
        public static int tvTabFavorSel = 2131363668;
        public static int tvTabFriendsSel = 2131363669;
        public static int tvTabNewSel = 2131363670;
        public static int tvTabRecommentsSel = 2131363671;
        public static int tvTabViewsSel = 2131363672;
        public static int tvTakePriority = 2131363673;
        public static int tvTime = 2131363674;
        public static int tvTitle = 2131363675;
        public static int tvTitlePainNormal = 2131363676;
        public static int tvTitlePainSelf = 2131363677;
        public static int tvTitlePainVideo = 2131363678;
        public static int tvTitleRoom = 2131363679;
        public static int tvTop = 2131363680;
        public static int tvTopicTitle = 2131363681;
        public static int tvUserJoinRoom = 2131363682;
        public static int tvUsername2 = 2131363683;
        public static int tvViewCount = 2131363684;
        public static int tvViewMore = 2131363685;
        public static int tvViewReplies = 2131363686;
        public static int tvVipLevelDesc = 2131363687;
        public static int tvVipLevelWillBeUpgradeIn = 2131363688;
        public static int tvWelcome = 2131363689;
        public static int tv_bad_present = 2131363690;
        public static int tv_bean_number = 2131363691;
        public static int tv_block_unblock = 2131363692;
        public static int tv_bxh = 2131363693;
        public static int tv_cmh_status = 2131363694;
        public static int tv_cmh_time = 2131363695;
        public static int tv_count_joining = 2131363696;
        public static int tv_create_room_mess = 2131363697;
        public static int tv_current_level = 2131363698;
        public static int tv_current_slot = 2131363699;
        public static int tv_current_vip = 2131363700;
        public static int tv_day = 2131363701;
        public static int tv_description = 2131363702;
        public static int tv_dialog_anonymous_mess = 2131363703;
        public static int tv_diamond_number = 2131363704;
        public static int tv_diamond_rate = 2131363705;
        public static int tv_diamond_result = 2131363706;
        public static int tv_distance = 2131363707;
        public static int tv_edit_avatar_label = 2131363708;
        public static int tv_email = 2131363709;
        public static int tv_exchange = 2131363710;
        public static int tv_exp = 2131363711;
        public static int tv_exps_number = 2131363712;
        public static int tv_factor_exp = 2131363713;
        public static int tv_favorite_point = 2131363714;
        public static int tv_filter = 2131363715;
        public static int tv_follower_number = 2131363716;
        public static int tv_following_number = 2131363717;
        public static int tv_forget_password = 2131363718;
        public static int tv_forget_password_label = 2131363719;
        public static int tv_func_private_des = 2131363720;
        public static int tv_gift_name = 2131363721;
        public static int tv_gift_number = 2131363722;
        public static int tv_gift_title = 2131363723;
        public static int tv_guide_soundcard = 2131363724;
        public static int tv_history = 2131363725;
        public static int tv_how_to_earn_exp = 2131363726;
        public static int tv_in_put_number = 2131363727;
        public static int tv_index = 2131363728;
        public static int tv_invite = 2131363729;
        public static int tv_limit = 2131363730;
        public static int tv_lixi_des = 2131363731;
        public static int tv_lixi_title = 2131363732;
        public static int tv_location = 2131363733;
        public static int tv_location_label = 2131363734;
        public static int tv_login_now = 2131363735;
        public static int tv_lucky_present_message = 2131363736;
        public static int tv_mod_name = 2131363737;
        public static int tv_mod_room = 2131363738;
        public static int tv_name = 2131363739;
        public static int tv_next_level = 2131363740;
        public static int tv_no_data = 2131363741;
        public static int tv_no_result = 2131363742;
        public static int tv_no_roommate = 2131363743;
        public static int tv_notice = 2131363744;
        public static int tv_notice_des = 2131363745;
        public static int tv_num_free_flying = 2131363746;
        public static int tv_num_request = 2131363747;
        public static int tv_num_requestMC = 2131363748;
        public static int tv_num_requestPK = 2131363749;
        public static int tv_num_requestResponse = 2131363750;
        public static int tv_order = 2131363751;
        public static int tv_page_index = 2131363752;
        public static int tv_password_label = 2131363753;
        public static int tv_piece_number_or_name = 2131363754;
        public static int tv_position = 2131363755;
        public static int tv_present_count = 2131363756;
        public static int tv_present_title = 2131363757;
        public static int tv_privacy_and_term = 2131363758;
        public static int tv_progress_percent = 2131363759;
        public static int tv_progress_title = 2131363760;
        public static int tv_reorder_guide = 2131363761;
        public static int tv_reply_message = 2131363762;
        public static int tv_reply_navigation = 2131363763;
        public static int tv_reply_special_mess = 2131363764;
        public static int tv_report = 2131363765;
        public static int tv_request_beat_des = 2131363766;
        public static int tv_roll_up_reward = 2131363767;
        public static int tv_roll_up_vip = 2131363768;
        public static int tv_room_cost = 2131363769;
        public static int tv_room_factor_dkn = 2131363770;
        public static int tv_room_factor_dyt = 2131363771;
        public static int tv_room_full_fee_des = 2131363772;
        public static int tv_room_name = 2131363773;
        public static int tv_room_operate_free_des = 2131363774;
        public static int tv_room_point = 2131363775;
        public static int tv_room_selfie_des = 2131363776;
        public static int tv_sale_off = 2131363777;
        public static int tv_setting = 2131363778;
        public static int tv_setting_item_title = 2131363779;
        public static int tv_share_code = 2131363780;
        public static int tv_song_name = 2131363781;
        public static int tv_sound_setting = 2131363782;
        public static int tv_special_message = 2131363783;
        public static int tv_sub = 2131363784;
        public static int tv_tab = 2131363785;
        public static int tv_tap_retry = 2131363786;
        public static int tv_time_event_coming = 2131363787;
        public static int tv_time_section_day = 2131363788;
        public static int tv_time_slot = 2131363789;
        public static int tv_time_slot_diamond = 2131363790;
        public static int tv_title = 2131363791;
        public static int tv_title_exps = 2131363792;
        public static int tv_upload_error = 2131363793;
        public static int tv_upload_progress = 2131363794;
        public static int tv_uploaded_by = 2131363795;
        public static int tv_user_name = 2131363796;
        public static int tv_user_name_frame = 2131363797;
        public static int tv_user_name_label = 2131363798;
        public static int tv_user_name_reciever = 2131363799;
        public static int tv_verify_song_des = 2131363800;
        public static int tv_x = 2131363801;
        public static int tvcancel = 2131363802;
        public static int tvmeAction = 2131363803;
        public static int tvsongName = 2131363804;
        public static int txtDescrip = 2131363805;
        public static int txtEmail = 2131363806;
        public static int txtSub = 2131363807;
        public static int txtView = 2131363808;
        public static int unregister = 2131363813;
        public static int uploadBar = 2131363815;
        public static int uploadPercent = 2131363816;
        public static int uploadStatus = 2131363817;
        public static int user1 = 2131363819;
        public static int user1_gift_icon = 2131363820;
        public static int user1_selfie = 2131363821;
        public static int user1_selfie_frame = 2131363822;
        public static int user2 = 2131363823;
        public static int user2_gift_icon = 2131363824;
        public static int user2_selfie = 2131363825;
        public static int user2_selfie_default = 2131363826;
        public static int user2_selfie_frame = 2131363827;
        public static int user2_selfie_right_cover = 2131363828;
        public static int userLabelView = 2131363829;
        public static int user_1 = 2131363830;
        public static int user_2 = 2131363831;
        public static int user_avatar = 2131363832;
        public static int user_event_des = 2131363833;
        public static int user_event_name = 2131363834;
        public static int user_event_point = 2131363835;
        public static int user_in_room = 2131363836;
        public static int user_joins_room = 2131363837;
        public static int user_joins_room_effect = 2131363838;
        public static int user_list1 = 2131363839;
        public static int user_list3 = 2131363840;
        public static int user_name1 = 2131363841;
        public static int user_name2 = 2131363842;
        public static int user_role = 2131363843;
        public static int useridView = 2131363844;
        public static int userinfo_view = 2131363845;
        public static int userinroom = 2131363846;
        public static int username = 2131363847;
        public static int username_frame = 2131363848;
        public static int username_point_frame = 2131363849;
        public static int username_tags = 2131363850;
        public static int uutien_frame = 2131363851;
        public static int vChatTo = 2131363852;
        public static int vDuetSignal = 2131363853;
        public static int vFeatAvatar = 2131363854;
        public static int vFreelyAddingMember = 2131363855;
        public static int vHVRegister = 2131363856;
        public static int vHasSelfie = 2131363857;
        public static int vImage = 2131363858;
        public static int vLiveroom = 2131363859;
        public static int vPrivate = 2131363860;
        public static int vRecord = 2131363861;
        public static int vSemiRecord = 2131363862;
        public static int vSendGift = 2131363863;
        public static int vViewAddMember = 2131363864;
        public static int vertical = 2131363865;
        public static int videoBackgroundView = 2131363867;
        public static int videoPreparingMask = 2131363868;
        public static int videoView = 2131363869;
        public static int videoViewFrame = 2131363870;
        public static int videoViewRelative = 2131363871;
        public static int videoViewSurface = 2131363872;
        public static int viewChatScreen = 2131363873;
        public static int viewInvite = 2131363874;
        public static int viewJoin = 2131363875;
        public static int viewLixis = 2131363876;
        public static int viewOverlay = 2131363877;
        public static int viewPager = 2131363878;
        public static int viewPagerContainer = 2131363879;
        public static int viewReport = 2131363880;
        public static int viewTag1 = 2131363881;
        public static int viewTag2 = 2131363882;
        public static int viewTag3 = 2131363883;
        public static int viewUserLabelContent = 2131363884;
        public static int view_asset = 2131363885;
        public static int view_beans = 2131363886;
        public static int view_below_player = 2131363887;
        public static int view_bottom = 2131363888;
        public static int view_bottom_nav_create = 2131363889;
        public static int view_bottom_nav_receive = 2131363890;
        public static int view_bottom_nav_view_reply = 2131363891;
        public static int view_container = 2131363892;
        public static int view_delete_room = 2131363893;
        public static int view_diamond = 2131363894;
        public static int view_donation1 = 2131363895;
        public static int view_donation2 = 2131363896;
        public static int view_donation3 = 2131363897;
        public static int view_donation4 = 2131363898;
        public static int view_donation5 = 2131363899;
        public static int view_edt_user_name = 2131363900;
        public static int view_effect = 2131363901;
        public static int view_enter_code = 2131363902;
        public static int view_exps = 2131363903;
        public static int view_favorite_point = 2131363904;
        public static int view_follow_group = 2131363905;
        public static int view_follower = 2131363906;
        public static int view_following = 2131363907;
        public static int view_free_diamond = 2131363908;
        public static int view_gift = 2131363909;
        public static int view_img_effect_present = 2131363910;
        public static int view_init = 2131363911;
        public static int view_input_pass_room = 2131363912;
        public static int view_level = 2131363913;
        public static int view_level_container = 2131363914;
        public static int view_lost_turn = 2131363915;
        public static int view_manage_semis_frame = 2131363916;
        public static int view_message = 2131363917;
        public static int view_mod_room = 2131363918;
        public static int view_no_data = 2131363919;
        public static int view_num_follow = 2131363920;
        public static int view_offline = 2131363921;
        public static int view_playback_comment_button_title = 2131363923;
        public static int view_playback_comment_send = 2131363924;
        public static int view_player_playback_subcontent_list = 2131363925;
        public static int view_present = 2131363926;
        public static int view_progress = 2131363927;
        public static int view_reply = 2131363928;
        public static int view_reply_expand = 2131363929;
        public static int view_room_expired = 2131363930;
        public static int view_room_point = 2131363931;
        public static int view_room_temporarily_close = 2131363932;
        public static int view_saved_records = 2131363933;
        public static int view_setting = 2131363934;
        public static int view_state_1 = 2131363935;
        public static int view_state_2 = 2131363936;
        public static int view_text_box = 2131363937;
        public static int view_text_box_reply = 2131363938;
        public static int view_top_gift = 2131363939;
        public static int view_upload_error = 2131363945;
        public static int view_uploader = 2131363946;
        public static int view_user_anonymous = 2131363947;
        public static int view_user_info = 2131363948;
        public static int view_user_name = 2131363949;
        public static int view_user_online_count = 2131363950;
        public static int view_user_sender = 2131363951;
        public static int view_verify_song = 2131363952;
        public static int viewpager = 2131363953;
        public static int viewpager2 = 2131363954;
        public static int viewswitcher = 2131363955;
        public static int vipLevel = 2131363956;
        public static int vipLevelNormal = 2131363957;
        public static int vip_tv = 2131363958;
        public static int visibleFrame = 2131363960;
        public static int vocal_seekbar = 2131363962;
        public static int vocal_seekbar_shadow = 2131363963;
        public static int volumeMicFrame = 2131363964;
        public static int volumeMusicFrame = 2131363965;
        public static int volumeSemiFrame = 2131363966;
        public static int vpSuggest = 2131363967;
        public static int vrecord1 = 2131363968;
        public static int vrecord2 = 2131363969;
        public static int vrecord3 = 2131363970;
        public static int waitingAnimation = 2131363971;
        public static int waitingFrame = 2131363972;
        public static int waitingTitle = 2131363973;
        public static int waiting_user_cnt = 2131363974;
        public static int waiting_user_detail = 2131363975;
        public static int warningMask = 2131363976;
        public static int warningMaskMsg = 2131363977;
        public static int webFrame = 2131363978;
        public static int webView = 2131363979;
        public static int web_content = 2131363980;
        public static int webviewHelp = 2131363981;
        public static int xlistview_footer_content = 2131363992;
        public static int xlistview_footer_progressbar = 2131363993;
        public static int xlistview_header_arrow = 2131363994;
        public static int xlistview_header_content = 2131363995;
        public static int xlistview_header_progressbar = 2131363996;
        public static int youtube_selfie_frame = 2131363997;

        private id() {
        }
    }

    public static final class integer {
        public static int animation_default_duration = 2131427330;

        private integer() {
        }
    }

    public static final class layout {
        public static int action_sheet_comment = 2131558428;
        public static int action_sheet_hatthu = 2131558429;
        public static int action_sheet_offlinerecord = 2131558430;
        public static int action_sheet_offlinerecord_mine = 2131558431;
        public static int action_sheet_offlinerecord_nosing = 2131558432;
        public static int action_sheet_onlinerecord = 2131558433;
        public static int action_sheet_onlinerecord_mine = 2131558434;
        public static int action_sheet_playback_record = 2131558435;
        public static int action_sheet_recorder = 2131558436;
        public static int action_sheet_roomturns = 2131558437;
        public static int actionbar_common = 2131558438;
        public static int actionbar_simple = 2131558439;
        public static int actionsheet_exchange_lucky = 2131558440;
        public static int actionsheet_join_or_create = 2131558441;
        public static int actionsheet_newsboard = 2131558442;
        public static int actionsheet_semirecord = 2131558443;
        public static int actionsheet_semirecord_user = 2131558444;
        public static int actionsheet_songbook = 2131558445;
        public static int actionsheet_songbook_singer = 2131558446;
        public static int activity_chat_conversation2 = 2131558447;
        public static int activity_check_micro = 2131558448;
        public static int activity_common = 2131558449;
        public static int activity_dangkyhoivien = 2131558450;
        public static int activity_gift_history = 2131558451;
        public static int activity_liveroom = 2131558452;
        public static int activity_main_home = 2131558453;
        public static int activity_playback = 2131558454;
        public static int activity_preparing = 2131558455;
        public static int activity_record_uploader = 2131558456;
        public static int activity_recorder = 2131558457;
        public static int activity_splash = 2131558458;
        public static int activity_tiktok_playback = 2131558459;
        public static int activity_user_profile = 2131558460;
        public static int avatar_effect_layout = 2131558461;
        public static int banner_button_view = 2131558462;
        public static int banner_buttons_view = 2131558463;
        public static int bottom_dialog_my_profile = 2131558465;
        public static int bottom_dialog_user_profile = 2131558466;
        public static int bottom_sheet_avatar = 2131558467;
        public static int busy_progress = 2131558470;
        public static int cell_grid_record = 2131558471;
        public static int chat_cell_photo = 2131558472;
        public static int chat_dialog_leavegroup = 2131558473;
        public static int chat_peer_view2 = 2131558474;
        public static int chat_photos_row = 2131558475;
        public static int chat_pin_message_full = 2131558476;
        public static int chat_recent_item = 2131558477;
        public static int chat_recent_item_group = 2131558478;
        public static int chat_row_begin_conversation = 2131558479;
        public static int chat_row_notice = 2131558480;
        public static int chat_row_null = 2131558481;
        public static int chat_row_photo_toleft = 2131558482;
        public static int chat_row_photo_toright = 2131558483;
        public static int chat_row_photos_toleft = 2131558484;
        public static int chat_row_photos_toright = 2131558485;
        public static int chat_row_status2 = 2131558486;
        public static int chat_row_toleft2 = 2131558487;
        public static int chat_row_toright2 = 2131558488;
        public static int cmh_view2 = 2131558489;
        public static int comment_row_gift = 2131558495;
        public static int comment_row_text = 2131558496;
        public static int comment_row_title = 2131558497;
        public static int create_new_room_dialog = 2131558498;
        public static int crop_image_selector = 2131558500;
        public static int custom_tab_layout = 2131558503;
        public static int custom_tab_layout_item_first = 2131558504;
        public static int devider_view = 2131558520;
        public static int dialog_comment = 2131558521;
        public static int dialog_create_cmh_action_sheet = 2131558522;
        public static int dialog_downloading = 2131558523;
        public static int dialog_enter_duet_message = 2131558524;
        public static int dialog_fb_error = 2131558525;
        public static int dialog_fb_signout = 2131558526;
        public static int dialog_first_run_app = 2131558527;
        public static int dialog_headset_warnign = 2131558529;
        public static int dialog_huongdan_soundcard = 2131558530;
        public static int dialog_lixi_run_app = 2131558532;
        public static int dialog_lucky_present_success = 2131558533;
        public static int dialog_more_bonus = 2131558534;
        public static int dialog_play_or_kick_mc = 2131558535;
        public static int dialog_prepare_turn = 2131558536;
        public static int dialog_prepare_turn_pk = 2131558537;
        public static int dialog_room_or_event2 = 2131558538;
        public static int dialog_room_password_view = 2131558539;
        public static int dialog_room_point_info = 2131558540;
        public static int dialog_select_effect = 2131558541;
        public static int dialog_special_mess_anonymous = 2131558542;
        public static int dialog_tip = 2131558543;
        public static int dialog_tip_semi = 2131558544;
        public static int dialog_tip_semi_item = 2131558545;
        public static int dlg_hv_takepriority = 2131558547;
        public static int dlg_saverecord_info = 2131558548;
        public static int donator_list = 2131558549;
        public static int dropdown_notification = 2131558550;
        public static int effect_avatar_122 = 2131558551;
        public static int effect_avatar_66 = 2131558552;
        public static int effect_avatar_mc = 2131558553;
        public static int effect_avatar_singer = 2131558554;
        public static int effect_avatar_size_matchparent = 2131558555;
        public static int effect_avatar_size_normal = 2131558556;
        public static int effect_avatar_size_normal_vip = 2131558557;
        public static int effect_avatar_size_room_feed = 2131558558;
        public static int effect_avatar_size_small = 2131558559;
        public static int effect_avatar_size_small2 = 2131558560;
        public static int effect_avatar_users_inroom = 2131558561;
        public static int effect_avatar_with_name = 2131558562;
        public static int effect_buying_actionsheet = 2131558563;
        public static int effect_common_store_fragment = 2131558564;
        public static int effect_detail_avatar = 2131558565;
        public static int effect_detail_joinroom = 2131558566;
        public static int effect_detail_roombg = 2131558567;
        public static int effect_detail_roomthumb = 2131558568;
        public static int effect_detail_vip = 2131558569;
        public static int effect_forbuyding_item = 2131558570;
        public static int effect_forbuyding_item_large = 2131558571;
        public static int effect_forbuyding_item_vip = 2131558572;
        public static int effect_joinroom = 2131558573;
        public static int effect_manager_view = 2131558574;
        public static int effect_room_avatar = 2131558575;
        public static int effect_room_nonselfie = 2131558576;
        public static int effect_type_for_buying_fragment = 2131558577;
        public static int effect_type_for_buying_fragment0 = 2131558578;
        public static int effect_type_forbuying_view = 2131558579;
        public static int effect_type_subscripted = 2131558580;
        public static int effect_user_joinroom = 2131558581;
        public static int effect_video = 2131558582;
        public static int effect_vip_item = 2131558583;
        public static int fame_title_view = 2131558584;
        public static int feed_banner_view = 2131558585;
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

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher                  =0x7f100000;

        public static int ic_launcher_round=0x7f100001;

        public static int ic_launcher_white =0x7f100002;

        public static int logo_white =0x7f100003;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int listenera=0x7f12001b;

        public static int losera=0x7f12001c;

        public static int pk_left=0x7f120022;

        public static int pk_right=0x7f120023;

        public static int sound_push=0x7f12002e;

        public static int winnera=0x7f120032;

        private raw() {
        }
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
