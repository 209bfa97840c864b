package com.cyrevik.tapwater.manager;

public final class R {
    public static final class drawable {
        public static int find_pricture_selector = 0x7f080131;
        public static int flush_tip = 0x7f080132;
        public static int ic_add = 0x7f080135;
        public static int ic_add_photo = 0x7f080136;
        public static int ic_all_sites = 0x7f080137;
        public static int ic_apply = 0x7f080138;
        public static int ic_arrow_back = 0x7f080139;
        public static int ic_arrow_down = 0x7f08013b;
        public static int ic_arrow_down_text_primary = 0x7f08013d;
        public static int ic_arrow_right = 0x7f08013e;
        public static int ic_assessment = 0x7f08013f;
        public static int ic_auto_billing = 0x7f080140;
        public static int ic_auto_notify = 0x7f080141;
        public static int ic_auto_settle = 0x7f080142;
        public static int ic_back = 0x7f080143;
        public static int ic_backspace = 0x7f080144;
        public static int ic_backup = 0x7f080145;
        public static int ic_bill = 0x7f080146;
        public static int ic_bind = 0x7f080147;
        public static int ic_bindpeople = 0x7f080148;
        public static int ic_btn_left = 0x7f080149;
        public static int ic_busincess = 0x7f08014a;
        public static int ic_business = 0x7f08014b;
        public static int ic_calendar_month = 0x7f08014c;
        public static int ic_camera_alt = 0x7f080153;
        public static int ic_capture_placeholder = 0x7f080154;
        public static int ic_chat_attachment = 0x7f080155;
        public static int ic_chat_camera = 0x7f080156;
        public static int ic_chat_dot_pulse = 0x7f080157;
        public static int ic_chat_headset = 0x7f080158;
        public static int ic_chat_image = 0x7f080159;
        public static int ic_chat_input_panel_collapse = 0x7f08015a;
        public static int ic_chat_input_panel_expand = 0x7f08015b;
        public static int ic_chat_keyboard = 0x7f08015c;
        public static int ic_chat_microphone = 0x7f08015d;
        public static int ic_chat_robot = 0x7f08015e;
        public static int ic_chat_robot_dark = 0x7f08015f;
        public static int ic_chat_send = 0x7f080160;
        public static int ic_chat_status_dot = 0x7f080161;
        public static int ic_chat_status_dot_animation = 0x7f080162;
        public static int ic_chat_user = 0x7f080163;
        public static int ic_check_circle = 0x7f080164;
        public static int ic_check_wait_circle = 0x7f080165;
        public static int ic_chevron_down = 0x7f080166;
        public static int ic_chevron_right = 0x7f080167;
        public static int ic_chevron_up = 0x7f080168;
        public static int ic_circle_pay_ok = 0x7f080169;
        public static int ic_circle_pay_wait = 0x7f08016a;
        public static int ic_circle_wait_pay = 0x7f08016b;
        public static int ic_clean = 0x7f08016c;
        public static int ic_clear = 0x7f08016d;
        public static int ic_close = 0x7f080170;
        public static int ic_close_white = 0x7f080171;
        public static int ic_coin = 0x7f080172;
        public static int ic_confirm = 0x7f080173;
        public static int ic_consumer = 0x7f080174;
        public static int ic_content_copy = 0x7f080175;
        public static int ic_del_light = 0x7f080176;
        public static int ic_delete = 0x7f080177;
        public static int ic_down_grey = 0x7f080178;
        public static int ic_edit = 0x7f080179;
        public static int ic_electirc_01 = 0x7f08017a;
        public static int ic_electric = 0x7f08017b;
        public static int ic_email = 0x7f08017c;
        public static int ic_empty_read_record = 0x7f08017d;
        public static int ic_error_outline = 0x7f08017e;
        public static int ic_example_apartment_door = 0x7f08017f;
        public static int ic_example_apartment_indoor = 0x7f080180;
        public static int ic_example_apartment_site = 0x7f080181;
        public static int ic_example_card_back = 0x7f080182;
        public static int ic_example_card_front = 0x7f080183;
        public static int ic_example_door = 0x7f080184;
        public static int ic_example_id_back = 0x7f080185;
        public static int ic_example_id_front = 0x7f080186;
        public static int ic_example_indoor = 0x7f080187;
        public static int ic_example_license = 0x7f080188;
        public static int ic_example_placeholder = 0x7f080189;
        public static int ic_example_retail_door = 0x7f08018a;
        public static int ic_example_retail_indoor = 0x7f08018b;
        public static int ic_example_retail_site = 0x7f08018c;
        public static int ic_example_site = 0x7f08018d;
        public static int ic_example_water_door = 0x7f08018e;
        public static int ic_example_water_indoor = 0x7f08018f;
        public static int ic_example_water_site = 0x7f080190;
        public static int ic_file_download = 0x7f080191;
        public static int ic_finance_arrears = 0x7f080192;
        public static int ic_finance_bill = 0x7f080193;
        public static int ic_finance_deleted = 0x7f080194;
        public static int ic_finance_income = 0x7f080195;
        public static int ic_finance_info = 0x7f080196;
        public static int ic_finance_tools = 0x7f080197;
        public static int ic_flash_off = 0x7f080198;
        public static int ic_flash_on = 0x7f080199;
        public static int ic_gas = 0x7f08019a;
        public static int ic_gas_01 = 0x7f08019b;
        public static int ic_good = 0x7f08019c;
        public static int ic_help = 0x7f08019d;
        public static int ic_history = 0x7f08019e;
        public static int ic_hourglass = 0x7f08019f;
        public static int ic_household = 0x7f0801a0;
        public static int ic_household_01 = 0x7f0801a1;
        public static int ic_household_a = 0x7f0801a2;
        public static int ic_image_placeholder = 0x7f0801a3;
        public static int ic_info = 0x7f0801a4;
        public static int ic_keyboard = 0x7f0801a5;
        public static int ic_launcher_background = 0x7f0801a7;
        public static int ic_launcher_foreground = 0x7f0801a8;
        public static int ic_left_blue = 0x7f0801a9;
        public static int ic_list = 0x7f0801aa;
        public static int ic_lock = 0x7f0801ab;
        public static int ic_me_sort = 0x7f0801af;
        public static int ic_menu_zoom_in = 0x7f0801b0;
        public static int ic_menu_zoom_out = 0x7f0801b1;
        public static int ic_menu_zoomout = 0x7f0801b2;
        public static int ic_meter = 0x7f0801b3;
        public static int ic_meter_data_download = 0x7f0801b4;
        public static int ic_mic = 0x7f0801b5;
        public static int ic_money = 0x7f0801b6;
        public static int ic_money_a = 0x7f0801b7;
        public static int ic_more = 0x7f0801b8;
        public static int ic_more_dots = 0x7f0801b9;
        public static int ic_more_horizontal = 0x7f0801ba;
        public static int ic_more_vertical = 0x7f0801bb;
        public static int ic_more_vertical_1 = 0x7f0801bc;
        public static int ic_msg_settings = 0x7f0801bd;
        public static int ic_nav_add = 0x7f0801c2;
        public static int ic_nav_household = 0x7f0801c3;
        public static int ic_nav_me = 0x7f0801c4;
        public static int ic_nav_meter = 0x7f0801c5;
        public static int ic_nav_meter_reading = 0x7f0801c6;
        public static int ic_nav_msg = 0x7f0801c7;
        public static int ic_nav_scan = 0x7f0801c8;
        public static int ic_nav_settle = 0x7f0801c9;
        public static int ic_next = 0x7f0801ca;
        public static int ic_paste = 0x7f0801cb;
        public static int ic_pause = 0x7f0801cc;
        public static int ic_pause_circular = 0x7f0801cd;
        public static int ic_pay = 0x7f0801ce;
        public static int ic_pen = 0x7f0801cf;
        public static int ic_pen_black = 0x7f0801d0;
        public static int ic_pen_blue = 0x7f0801d1;
        public static int ic_person = 0x7f0801d2;
        public static int ic_phone = 0x7f0801d3;
        public static int ic_photo_expired = 0x7f0801d4;
        public static int ic_photo_signed = 0x7f0801d5;
        public static int ic_photo_unsigned = 0x7f0801d6;
        public static int ic_play = 0x7f0801d7;
        public static int ic_play_arrow = 0x7f0801d8;
        public static int ic_play_circular = 0x7f0801d9;
        public static int ic_plus_icon = 0x7f0801da;
        public static int ic_police = 0x7f0801db;
        public static int ic_previous = 0x7f0801dc;
        public static int ic_qrcode = 0x7f0801dd;
        public static int ic_query = 0x7f0801de;
        public static int ic_reduce = 0x7f0801df;
        public static int ic_refresh = 0x7f0801e0;
        public static int ic_repeat = 0x7f0801e1;
        public static int ic_resetdata = 0x7f0801e2;
        public static int ic_right = 0x7f0801e3;
        public static int ic_right2 = 0x7f0801e4;
        public static int ic_right_blue = 0x7f0801e5;
        public static int ic_scan = 0x7f0801e6;
        public static int ic_search_icon = 0x7f0801e8;
        public static int ic_sendpayorder = 0x7f0801e9;
        public static int ic_setting = 0x7f0801ea;
        public static int ic_setting_333333 = 0x7f0801eb;
        public static int ic_settings = 0x7f0801ec;
        public static int ic_settlement = 0x7f0801ed;
        public static int ic_share = 0x7f0801ee;
        public static int ic_sign_in_expired = 0x7f0801ef;
        public static int ic_sign_in_signed = 0x7f0801f0;
        public static int ic_sign_in_unsigned = 0x7f0801f1;
        public static int ic_skip = 0x7f0801f2;
        public static int ic_sort = 0x7f0801f3;
        public static int ic_stat = 0x7f0801f4;
        public static int ic_stop = 0x7f0801f5;
        public static int ic_store = 0x7f0801f6;
        public static int ic_success_blud = 0x7f0801f7;
        public static int ic_success_blue = 0x7f0801f8;
        public static int ic_todo_photo_report = 0x7f0801f9;
        public static int ic_undo = 0x7f0801fa;
        public static int ic_unpaid = 0x7f0801fb;
        public static int ic_up_white = 0x7f0801fc;
        public static int ic_user = 0x7f0801fd;
        public static int ic_user_logo_default = 0x7f0801fe;
        public static int ic_user_logo_default_01 = 0x7f0801ff;
        public static int ic_view = 0x7f080200;
        public static int ic_visibility = 0x7f080201;
        public static int ic_visibility_off = 0x7f080202;
        public static int ic_wait_pay = 0x7f080203;
        public static int ic_water = 0x7f080204;
        public static int ic_water_01 = 0x7f080205;
        public static int ic_zoom_in = 0x7f080206;
        public static int ic_zoom_out = 0x7f080207;
        public static int icon_add200_black = 0x7f080208;
        public static int icon_book = 0x7f080209;
        public static int icon_complete = 0x7f08020a;
        public static int icon_cyclebill_ok = 0x7f08020b;
        public static int icon_cyclebill_processing = 0x7f08020c;
        public static int icon_good = 0x7f08020d;
        public static int icon_mater = 0x7f08020e;
        public static int icon_nomessage = 0x7f08020f;
        public static int icon_prepare_charge = 0x7f080210;
        public static int icon_prepare_charge_1 = 0x7f080211;
        public static int icon_prepare_charge_2 = 0x7f080212;
        public static int icon_prepare_charge_3 = 0x7f080213;
        public static int icon_scan = 0x7f080214;
        public static int icon_scan1 = 0x7f080215;
        public static int icon_scan200 = 0x7f080216;
        public static int icon_scan200_1 = 0x7f080217;
        public static int icon_scan200_black = 0x7f080218;
        public static int icon_scan32 = 0x7f080219;
        public static int icon_seelcted = 0x7f08021a;
        public static int icon_setting = 0x7f08021b;
        public static int icon_to_right1 = 0x7f08021c;
        public static int icon_to_right10 = 0x7f08021d;
        public static int icon_to_right11 = 0x7f08021e;
        public static int icon_to_right12 = 0x7f08021f;
        public static int icon_to_right13 = 0x7f080220;
        public static int icon_to_right15 = 0x7f080221;
        public static int icon_to_right16 = 0x7f080222;
        public static int icon_to_right2 = 0x7f080223;
        public static int icon_to_right3 = 0x7f080224;
        public static int icon_to_right4 = 0x7f080225;
        public static int icon_to_right5 = 0x7f080226;
        public static int icon_to_right6 = 0x7f080227;
        public static int icon_to_right7 = 0x7f080228;
        public static int icon_to_right8 = 0x7f080229;
        public static int icon_to_right9 = 0x7f08022a;
        public static int icon_userbook = 0x7f08022b;
        public static int icons_mater = 0x7f08022c;
        public static int keyboard_btn_bg = 0x7f08022d;
        public static int login_about_app0 = 0x7f08022e;
        public static int login_about_app1 = 0x7f08022f;
        public static int login_about_app2 = 0x7f080230;
        public static int login_about_app3 = 0x7f080231;
        public static int login_about_right1 = 0x7f080232;
        public static int login_about_right2 = 0x7f080233;
        public static int login_about_right3 = 0x7f080234;
        public static int login_about_right4 = 0x7f080235;
        public static int login_about_right5 = 0x7f080236;
        public static int login_about_right6 = 0x7f080237;
        public static int login_edittext_round_bg = 0x7f080238;
        public static int logo_b01_f = 0x7f080239;
        public static int logo_b01_y = 0x7f08023a;
        public static int logo_start = 0x7f08023b;
        public static int logo_tapwater = 0x7f08023c;
        public static int main_list_divider_line = 0x7f080248;
        public static int main_top = 0x7f080249;
        public static int me_add = 0x7f080254;
        public static int me_add_1 = 0x7f080255;
        public static int me_add_3 = 0x7f080256;
        public static int me_batch_add = 0x7f080257;
        public static int me_batch_add_1 = 0x7f080258;
        public static int me_batch_add_2 = 0x7f080259;
        public static int me_batch_add_3 = 0x7f08025a;
        public static int me_camera = 0x7f08025b;
        public static int me_camera_1 = 0x7f08025c;
        public static int me_camera_3 = 0x7f08025d;
        public static int me_custom_service = 0x7f08025e;
        public static int me_custom_service_1 = 0x7f08025f;
        public static int me_custom_service_3 = 0x7f080260;
        public static int me_download = 0x7f080261;
        public static int me_download_1 = 0x7f080262;
        public static int me_download_3 = 0x7f080263;
        public static int me_enterprise_logo = 0x7f080264;
        public static int me_enterprise_logo1 = 0x7f080265;
        public static int me_enterprise_logo2 = 0x7f080266;
        public static int me_enterprise_logo3 = 0x7f080267;
        public static int me_enterprise_logo_3 = 0x7f080268;
        public static int me_home = 0x7f080269;
        public static int me_home_1 = 0x7f08026a;
        public static int me_home_3 = 0x7f08026b;
        public static int me_log_upload = 0x7f08026c;
        public static int me_log_upload_1 = 0x7f08026d;
        public static int me_log_upload_3 = 0x7f08026e;
        public static int me_logout_3 = 0x7f08026f;
        public static int me_monitor = 0x7f080270;
        public static int me_monitor1 = 0x7f080271;
        public static int me_monitor_3 = 0x7f080272;
        public static int me_operate_info = 0x7f080273;
        public static int me_operate_info_1 = 0x7f080274;
        public static int me_operate_info_3 = 0x7f080275;
        public static int me_people = 0x7f080276;
        public static int me_people_1 = 0x7f080277;
        public static int me_people_3 = 0x7f080278;
        public static int me_setting = 0x7f080279;
        public static int me_setting_1 = 0x7f08027a;
        public static int me_setting_3 = 0x7f08027b;
        public static int me_share = 0x7f08027c;
        public static int me_share_1 = 0x7f08027d;
        public static int me_share_3 = 0x7f08027e;
        public static int me_space_3 = 0x7f08027f;
        public static int meter_list_picture_demo = 0x7f080280;
        public static int meter_read_type0 = 0x7f080281;
        public static int meter_read_type1 = 0x7f080282;
        public static int meter_reading_process = 0x7f080283;
        public static int meter_search_edit_text_bg = 0x7f080284;
        public static int mlpd_1 = 0x7f080285;
        public static int mlpd_2 = 0x7f080286;
        public static int mlpd_3 = 0x7f080287;
        public static int mlpd_4 = 0x7f080288;
        public static int mlpd_5 = 0x7f080289;
        public static int msg_message_count_circle = 0x7f08028a;
        public static int msg_message_cyclerecord_progress = 0x7f08028b;
        public static int msg_message_gzh = 0x7f08028c;
        public static int msg_message_moneymanger = 0x7f08028d;
        public static int msg_message_pay = 0x7f08028e;
        public static int msg_message_sysinfo = 0x7f08028f;
        public static int msg_todo_cyclebillconfirm = 0x7f080290;
        public static int msg_todo_cyclerecordconfirm = 0x7f080291;
        public static int plus = 0x7f0802ca;
        public static int readrecord_fast_bg = 0x7f0802cc;
        public static int readrecord_fast_bgselect = 0x7f0802cd;
        public static int round_button_bg = 0x7f0802ce;
        public static int rounded_status_error_bg = 0x7f0802cf;
        public static int rounded_status_success_bg = 0x7f0802d0;
        public static int rounded_status_warning_bg = 0x7f0802d1;
        public static int sample = 0x7f0802d2;
        public static int search = 0x7f0802d3;
        public static int selector_nav_household = 0x7f0802d4;
        public static int selector_nav_me = 0x7f0802d5;
        public static int selector_nav_meter = 0x7f0802d6;
        public static int selector_nav_meter_reading = 0x7f0802d7;
        public static int selector_nav_msg = 0x7f0802d8;
        public static int selector_nav_settle = 0x7f0802d9;
        public static int shape_rectangle = 0x7f0802da;
        public static int spinner_background = 0x7f0802db;
        public static int status_badge_gray = 0x7f0802dc;
        public static int status_badge_green = 0x7f0802dd;
        public static int status_badge_orange = 0x7f0802de;
        public static int status_badge_red = 0x7f0802df;
        public static int svg_change_meter_16 = 0x7f0802e0;
        public static int svg_charge_16 = 0x7f0802e1;
        public static int svg_config_list = 0x7f0802e2;
        public static int svg_confirm = 0x7f0802e3;
        public static int svg_delete_16_white = 0x7f0802e4;
        public static int svg_edit_16 = 0x7f0802e5;
        public static int svg_enterprise_cycle_bill_share = 0x7f0802e6;
        public static int svg_household_add = 0x7f0802e7;
        public static int svg_household_exist_16 = 0x7f0802e8;
        public static int svg_info_16 = 0x7f0802e9;
        public static int svg_info_24 = 0x7f0802ea;
        public static int svg_list_16 = 0x7f0802eb;
        public static int svg_list_24 = 0x7f0802ec;
        public static int svg_meter_close_16 = 0x7f0802ed;
        public static int svg_meter_list = 0x7f0802ee;
        public static int svg_meter_open_16 = 0x7f0802ef;
        public static int svg_money = 0x7f0802f0;
        public static int svg_nb_device_16 = 0x7f0802f1;
        public static int svg_nb_device_24 = 0x7f0802f2;
        public static int svg_order_list = 0x7f0802f3;
        public static int svg_pay_order = 0x7f0802f4;
        public static int svg_pay_order_ok = 0x7f0802f5;
        public static int svg_process = 0x7f0802f6;
        public static int svg_qrcode_16 = 0x7f0802f7;
        public static int svg_record_add_16 = 0x7f0802f8;
        public static int svg_restart_16 = 0x7f0802f9;
        public static int svg_right_16 = 0x7f0802fa;
        public static int svg_send_16 = 0x7f0802fb;
        public static int svg_space_list = 0x7f0802fc;
        public static int svg_stop_16 = 0x7f0802fd;
        public static int svg_user_circle = 0x7f0802fe;
        public static int svg_wx_gzh = 0x7f0802ff;
        public static int tab_find_frd_normal = 0x7f080300;
        public static int tab_find_frd_pressed = 0x7f080301;
        public static int tab_household_normal = 0x7f080302;
        public static int tab_household_normal10 = 0x7f080303;
        public static int tab_household_normal11 = 0x7f080304;
        public static int tab_household_normal2 = 0x7f080305;
        public static int tab_household_normal9 = 0x7f080306;
        public static int tab_household_pressed = 0x7f080307;
        public static int tab_household_pressed10 = 0x7f080308;
        public static int tab_household_pressed11 = 0x7f080309;
        public static int tab_household_pressed2 = 0x7f08030a;
        public static int tab_household_pressed_bak = 0x7f08030b;
        public static int tab_me_normal = 0x7f08030c;
        public static int tab_me_normal10 = 0x7f08030d;
        public static int tab_me_normal11 = 0x7f08030e;
        public static int tab_me_normal2 = 0x7f08030f;
        public static int tab_me_normal9 = 0x7f080310;
        public static int tab_me_pressed = 0x7f080311;
        public static int tab_me_pressed10 = 0x7f080312;
        public static int tab_me_pressed11 = 0x7f080313;
        public static int tab_me_pressed2 = 0x7f080314;
        public static int tab_me_pressed_bak = 0x7f080315;
        public static int tab_meter_reading_normal = 0x7f080316;
        public static int tab_meter_reading_normal10 = 0x7f080317;
        public static int tab_meter_reading_normal11 = 0x7f080318;
        public static int tab_meter_reading_normal2 = 0x7f080319;
        public static int tab_meter_reading_normal9 = 0x7f08031a;
        public static int tab_meter_reading_pressed = 0x7f08031b;
        public static int tab_meter_reading_pressed10 = 0x7f08031c;
        public static int tab_meter_reading_pressed11 = 0x7f08031d;
        public static int tab_meter_reading_pressed2 = 0x7f08031e;
        public static int tab_meter_reading_pressed_bak = 0x7f08031f;
        public static int tab_msg_normal = 0x7f080320;
        public static int tab_msg_normal10 = 0x7f080321;
        public static int tab_msg_normal11 = 0x7f080322;
        public static int tab_msg_normal9 = 0x7f080323;
        public static int tab_msg_pressed = 0x7f080324;
        public static int tab_msg_pressed10 = 0x7f080325;
        public static int tab_msg_pressed11 = 0x7f080326;
        public static int tab_settle_normal = 0x7f080327;
        public static int tab_settle_normal11 = 0x7f080328;
        public static int tab_settle_normal2 = 0x7f080329;
        public static int tab_settle_normal9 = 0x7f08032a;
        public static int tab_settle_pressed = 0x7f08032b;
        public static int tab_settle_pressed10 = 0x7f08032c;
        public static int tab_settle_pressed11 = 0x7f08032d;
        public static int tab_settle_pressed2 = 0x7f08032e;
        public static int tab_settle_pressed_bak = 0x7f08032f;
        public static int text_button_rounded = 0x7f080331;
        public static int text_link = 0x7f080332;
        public static int text_link_normal = 0x7f080333;
        public static int text_link_pressed = 0x7f080334;
        public static int welcome = 0x7f080337;

        private drawable() {
            // Prevent instantiation of this resource-id group.
        }
    }

    public static final class font {
        public static int dengb = 0x7f090000;

        private font() {
            // Prevent instantiation of this resource-id group.
        }
    }

    public static final class id {
        public static int ChargeQrCodeImageView = 0x7f0a0004;

        public static int EnterpriseCycleDateName4hdTextView = 0x7f0a0005;

        public static int EnterpriseCycleDateTopLayout = 0x7f0a0006;

        public static int MonitorAddDetailTableLayout = 0x7f0a0009;

        public static int MonitorAddressText = 0x7f0a000a;

        public static int MonitorChangeDeviceDetailTableLayout = 0x7f0a000b;

        public static int abandonButton4MeterDataCancelConfirm = 0x7f0a0014;

        public static int action_add = 0x7f0a003b;

        public static int action_auto_billing_config = 0x7f0a003c;

        public static int action_help = 0x7f0a0047;

        public static int action_more = 0x7f0a004e;

        public static int action_msg_settings = 0x7f0a004f;

        public static int action_progress_download = 0x7f0a0050;

        public static int action_progress_refresh = 0x7f0a0051;

        public static int action_refresh = 0x7f0a0052;

        public static int action_scan = 0x7f0a0053;

        public static int action_share_bill_report = 0x7f0a0054;

        public static int action_toggle_stat = 0x7f0a0056;

        public static int actvBusinessCode = 0x7f0a0059;

        public static int actvContactType = 0x7f0a005a;

        public static int actvSubjectType = 0x7f0a005b;

        public static int addAdditionalFeeButton = 0x7f0a005d;

        public static int addAdjustmentButton = 0x7f0a005e;

        public static int addDataSubscribeEmailButton = 0x7f0a005f;

        public static int addEnterpriseReaderButton = 0x7f0a0060;

        public static int addEnterpriseReaderButton2 = 0x7f0a0061;

        public static int addFeeChargeTypeSpinner = 0x7f0a0062;

        public static int addFeeDescEditText = 0x7f0a0063;

        public static int addFeeDiscountTypeRadioGroup = 0x7f0a0064;

        public static int addFeeDiscountValueEditText = 0x7f0a0065;

        public static int addFeeEditTitleTextView = 0x7f0a0066;

        public static int addFeeExcludeTitleTextView = 0x7f0a0067;

        public static int addFeeHouseholdBackButton = 0x7f0a0068;

        public static int addFeeHouseholdListHintTextView = 0x7f0a0069;

        public static int addFeeHouseholdListRecyclerView = 0x7f0a006a;

        public static int addFeeHouseholdListTitle = 0x7f0a006b;

        public static int addFeeHouseholdNoHouseholdTextView = 0x7f0a006c;

        public static int addFeeHouseholdSearchButton = 0x7f0a006d;

        public static int addFeeHouseholdSearchEditText = 0x7f0a006e;

        public static int addFeeHouseholdSearchResultRecyclerView = 0x7f0a006f;

        public static int addFeeHouseholdSearchResultTitle = 0x7f0a0070;

        public static int addFeeHouseholdTitleTextView = 0x7f0a0071;

        public static int addFeeItemLinkTextView = 0x7f0a0072;
    }
}
