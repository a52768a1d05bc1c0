package com.dalvitro.android;

public final class R {
    private R() {}

    public static final class attr {
        public static final int draw_right = 2130903406;
        public static final int height_width_ratio = 2130903545;
        public static final int riv_border_color = 2130903953;
        public static final int riv_border_width = 2130903954;
        public static final int riv_corner_radius = 2130903955;
        public static final int riv_mutate_background = 2130903956;
        public static final int riv_oval = 2130903957;
        public static final int riv_tile_mode = 2130903958;
        public static final int riv_tile_mode_x = 2130903959;
        public static final int riv_tile_mode_y = 2130903960;
        public static final int width_parent_width_ratio = 2130904240;

        private attr() {}
    }

    public static final class color {
        public static final int bg_gray = 2131034145;
        public static final int black = 2131034146;
        public static final int black_alfa = 2131034147;
        public static final int black_alfa2 = 2131034148;
        public static final int blue = 2131034149;
        public static final int choose_eara_item_press_color = 2131034164;
        public static final int colorAccent = 2131034165;
        public static final int colorPrimary = 2131034166;
        public static final int colorPrimaryDark = 2131034167;
        public static final int dark = 2131034168;
        public static final int dark_alfa = 2131034169;
        public static final int dark_gray = 2131034170;
        public static final int dark_text = 2131034171;
        public static final int gray_line = 2131034218;
        public static final int linght_blue = 2131034221;
        public static final int red = 2131034895;
        public static final int red_1 = 2131034896;
        public static final int subject_bg = 2131034903;
        public static final int subject_listdivider = 2131034904;
        public static final int transparent = 2131034913;
        public static final int tx_gold = 2131034914;
        public static final int tx_gray = 2131034915;
        public static final int tx_gray_alfa = 2131034916;
        public static final int tx_orange = 2131034917;
        public static final int white = 2131034918;
        public static final int white_alfa = 2131034919;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;
        public static final int expand_tab_eara_height = 2131099795;
        public static final int expand_tab_item_height = 2131099796;
        public static final int fab_margin = 2131099797;
        public static final int list_padding = 2131099811;
        public static final int padding_large = 2131100482;
        public static final int padding_medium = 2131100483;
        public static final int padding_small = 2131100484;
        public static final int shadow_width = 2131100485;
        public static final int slidingmenu_offset = 2131100486;
        public static final int top_bar_iv_width = 2131100495;
        public static final int tx_big = 2131100496;
        public static final int tx_normal = 2131100497;
        public static final int tx_small = 2131100498;
        public static final int view_index_margrin = 2131100499;

        private dimen() {}
    }

    public static final class drawable {
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2131165246;
        public static final int bg_common = 2131165306;
        public static final int bg_player_loading = 2131165307;
        public static final int bg_top_bar = 2131165308;
        public static final int btn_full_close_scr_selector = 2131165313;
        public static final int btn_full_scr_selector = 2131165314;
        public static final int common_selector = 2131165319;
        public static final int ic_arrow = 2131165325;
        public static final int ic_arrow_back = 2131165326;
        public static final int ic_btn_play = 2131165328;
        public static final int ic_full_screen = 2131165337;
        public static final int ic_full_screen_close = 2131165338;
        public static final int ic_full_screen_close_p = 2131165339;
        public static final int ic_full_screen_p = 2131165340;
        public static final int ic_launcher1 = 2131165342;
        public static final int ic_media_next = 2131165346;
        public static final int ic_media_pre = 2131165347;
        public static final int ic_on = 2131165352;
        public static final int ic_on_air = 2131165353;
        public static final int ic_password = 2131165354;
        public static final int ic_pause_nor = 2131165355;
        public static final int ic_pause_sel = 2131165356;
        public static final int ic_pause_selector = 2131165357;
        public static final int ic_phone = 2131165358;
        public static final int ic_rank = 2131165359;
        public static final int ic_rank_p = 2131165360;
        public static final int ic_seekbar_thumb = 2131165362;
        public static final int ic_size_nor = 2131165363;
        public static final int ic_size_sel = 2131165364;
        public static final int ic_size_selector = 2131165365;
        public static final int ip = 2131165367;
        public static final int joinbg = 2131165368;
        public static final int login = 2131165369;
        public static final int login_back = 2131165370;
        public static final int loginbtn = 2131165371;
        public static final int ongoing = 2131165459;
        public static final int ongoingplay = 2131165460;
        public static final int padback = 2131165461;
        public static final int password = 2131165462;
        public static final int past = 2131165463;
        public static final int pastplay = 2131165464;
        public static final int red_round_corner_bg = 2131165465;
        public static final int setting = 2131165473;
        public static final int shap_loading = 2131165474;
        public static final int username = 2131165478;
        public static final int white_dark_text_color = 2131165479;
        public static final int white_round_corner_bg = 2131165480;

        private drawable() {}
    }

    public static final class id {
        public static final int action_settings = 2131230784;
        public static final int btn_full_screen = 2131230809;
        public static final int btn_login = 2131230810;
        public static final int btn_play = 2131230811;
        public static final int btn_set = 2131230812;
        public static final int cb_auto_login = 2131230818;
        public static final int cb_auto_pass = 2131230819;
        public static final int cb_lang_en = 2131230820;
        public static final int cb_lang_zh = 2131230821;
        public static final int clamp = 2131230834;
        public static final int edit_ip = 2131230888;
        public static final int edit_port = 2131230889;
        public static final int et_pass = 2131230899;
        public static final int et_phone = 2131230900;
        public static final int fab = 2131230904;
        public static final int image_back = 2131230941;
        public static final int ipWrapper = 2131230946;
        public static final int iv_right = 2131230949;
        public static final int iv_tag_on = 2131230950;
        public static final int layout_audio = 2131230956;
        public static final int layout_base_back = 2131230957;
        public static final int layout_base_bar = 2131230958;
        public static final int layout_base_content = 2131230959;
        public static final int layout_bright = 2131230960;
        public static final int layout_camera_list = 2131230961;
        public static final int layout_extra_content = 2131230962;
        public static final int layout_list_header = 2131230963;
        public static final int layout_news_media_controller_bottom = 2131230964;
        public static final int layout_play = 2131230965;
        public static final int layout_player_root = 2131230966;
        public static final int layout_touchable = 2131230967;
        public static final int list = 2131230974;
        public static final int list_camera = 2131230976;
        public static final int loading_view = 2131230978;
        public static final int loading_view_msg = 2131230979;
        public static final int media_controler = 2131231005;
        public static final int mediacontroller_play_pause = 2131231007;
        public static final int mediacontroller_seekbar = 2131231008;
        public static final int mediacontroller_time_current = 2131231009;
        public static final int mediacontroller_time_total = 2131231010;
        public static final int mirror = 2131231015;
        public static final int portWrapper = 2131231091;
        public static final int progress_audio = 2131231095;
        public static final int progress_bright = 2131231096;
        public static final int radio_group = 2131231100;
        public static final int repeat = 2131231103;
        public static final int surface_view = 2131231168;
        public static final int switcher_blank_view = 2131231169;
        public static final int toolbar = 2131231206;
        public static final int tx_base_title = 2131231221;
        public static final int tx_date = 2131231222;
        public static final int tx_has_no_records = 2131231223;
        public static final int tx_name = 2131231224;
        public static final int tx_operator = 2131231225;
        public static final int tx_request_failed_tips = 2131231226;
        public static final int tx_time = 2131231227;
        public static final int tx_title = 2131231228;
        public static final int tx_top_right = 2131231229;
        public static final int tx_video = 2131231230;
        public static final int view_content = 2131231236;
        public static final int view_load_fail = 2131231237;
        public static final int view_load_no_records = 2131231238;
        public static final int view_loading = 2131231239;

        private id() {}
    }

    public static final class layout {
        public static final int act_base = 2131427356;
        public static final int act_base_simple = 2131427357;
        public static final int act_base_top_bar = 2131427358;
        public static final int act_base_top_bar_transent = 2131427359;
        public static final int act_base_video = 2131427360;
        public static final int act_login = 2131427361;
        public static final int act_operation_list = 2131427362;
        public static final int act_video_play = 2131427363;
        public static final int activity_main = 2131427364;
        public static final int content_main = 2131427365;
        public static final int input_dialog = 2131427384;
        public static final int item_list_operation = 2131427385;
        public static final int item_video_btn = 2131427386;
        public static final int item_video_camera = 2131427387;
        public static final int item_video_list = 2131427388;
        public static final int layout_camera_list = 2131427389;
        public static final int layout_listview = 2131427390;
        public static final int layout_news_media_controller_bottom = 2131427391;
        public static final int layout_player_touch_frame = 2131427392;
        public static final int player_loading_view = 2131427467;
        public static final int view_loading = 2131427472;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_main = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;

        private mipmap() {}
    }

    public static final class string {
        public static final int action_settings = 2131755035;
        public static final int app_name = 2131755037;
        public static final int camera = 2131755052;
        public static final int confirm = 2131755057;
        public static final int connecting = 2131755058;
        public static final int date_placeholder = 2131755059;
        public static final int date_prefix = 2131755060;
        public static final int format_incorrect = 2131755066;
        public static final int language = 2131755070;
        public static final int language_cn = 2131755071;
        public static final int language_en = 2131755072;
        public static final int list_empty = 2131755073;
        public static final int load_failed = 2131755074;
        public static final int loading = 2131755075;
        public static final int login_auto = 2131755076;
        public static final int login_failed = 2131755077;
        public static final int login_hint_account = 2131755078;
        public static final int login_hint_password = 2131755079;
        public static final int login_password_empty = 2131755080;
        public static final int login_remember = 2131755081;
        public static final int login_title = 2131755082;
        public static final int login_username_empty = 2131755083;
        public static final int logout = 2131755084;
        public static final int logout_confirm = 2131755085;
        public static final int no_content = 2131755186;
        public static final int no_network = 2131755187;
        public static final int no_video = 2131755188;
        public static final int play = 2131755194;
        public static final int play_list_title = 2131755195;
        public static final int please_wait = 2131755196;
        public static final int relogin = 2131755197;
        public static final int request_failed = 2131755198;
        public static final int set_ip = 2131755203;
        public static final int set_port = 2131755204;
        public static final int set_server = 2131755205;
        public static final int speaker_prefix = 2131755208;
        public static final int subject_prefix = 2131755210;
        public static final int switch_channel = 2131755211;
        public static final int topbar_test = 2131755212;
        public static final int video_list_title = 2131755213;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131820555;
        public static final int AppTheme_AppBarOverlay = 2131820556;
        public static final int AppTheme_NoActionBar = 2131820557;
        public static final int AppTheme_PopupOverlay = 2131820558;
        public static final int big_tx_dark = 2131821690;
        public static final int big_tx_gray = 2131821691;
        public static final int big_tx_linght_blue = 2131821692;
        public static final int big_tx_org = 2131821693;
        public static final int big_tx_white = 2131821694;
        public static final int custom_dialog = 2131821695;
        public static final int custom_dialog1 = 2131821696;
        public static final int custom_dialog2 = 2131821697;
        public static final int normal_tx_dark = 2131821698;
        public static final int normal_tx_gray = 2131821699;
        public static final int normal_tx_linght_blue = 2131821700;
        public static final int normal_tx_org = 2131821701;
        public static final int normal_tx_white = 2131821702;
        public static final int small_tx_dark = 2131821703;
        public static final int small_tx_gray = 2131821704;
        public static final int small_tx_org = 2131821705;
        public static final int small_tx_white = 2131821706;

        private style() {}
    }

    public static final class styleable {
        public static final int CustomStyle_height_width_ratio = 0;
        public static final int CustomStyle_width_parent_width_ratio = 1;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_draw_right = 1;
        public static final int RoundedImageView_riv_border_color = 2;
        public static final int RoundedImageView_riv_border_width = 3;
        public static final int RoundedImageView_riv_corner_radius = 4;
        public static final int RoundedImageView_riv_mutate_background = 5;
        public static final int RoundedImageView_riv_oval = 6;
        public static final int RoundedImageView_riv_tile_mode = 7;
        public static final int RoundedImageView_riv_tile_mode_x = 8;
        public static final int RoundedImageView_riv_tile_mode_y = 9;
        public static final int[] CustomStyle = {
                2130903545, 2130904240
        };
        public static final int[] RoundedImageView = {
                16843037, 2130903406, 2130903953, 2130903954, 2130903955,
                2130903956, 2130903957, 2130903958, 2130903959, 2130903960
        };

        private styleable() {}
    }
}
