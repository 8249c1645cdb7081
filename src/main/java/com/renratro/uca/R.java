package com.renratro.uca;

public final class R {
    public static final class color {
        public static final int renren_sdk_edittext_bg = 0x7f060001;
        public static final int renren_sdk_edittext_border = 0x7f060000;
        public static final int renren_sdk_pay_repair_bg = 0x7f060007;
        public static final int renren_sdk_pay_repair_btn_text = 0x7f060006;
        public static final int renren_sdk_pay_repair_item_bg = 0x7f060009;
        public static final int renren_sdk_pay_repair_list_bg = 0x7f060008;
        public static final int renren_sdk_status_username_text = 0x7f060003;
        public static final int renren_sdk_title_bg = 0x7f060005;
        public static final int renren_sdk_title_border = 0x7f060004;
        public static final int renren_sdk_title_text = 0x7f060002;
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f020032;
        public static final int renren_android_title_bg = 0x7f02004f;
        public static final int renren_android_title_logo = 0x7f020050;
        public static final int renren_connect = 0x7f020051;
        public static final int renren_connect_icon = 0x7f020052;
        public static final int renren_login_button = 0x7f020053;
        public static final int renren_login_button_down = 0x7f020054;
        public static final int renren_login_button_up = 0x7f020055;
        public static final int renren_logout_button = 0x7f020056;
        public static final int renren_logout_button_down = 0x7f020057;
        public static final int renren_logout_button_up = 0x7f020058;
        public static final int renren_sdk_activity_title_bg = 0x7f020059;
        public static final int renren_sdk_android_title_bg = 0x7f02005a;
        public static final int renren_sdk_android_title_logo = 0x7f02005b;
        public static final int renren_sdk_connect = 0x7f02005c;
        public static final int renren_sdk_connect_icon = 0x7f02005d;
        public static final int renren_sdk_default_button_unselected = 0x7f02005e;
        public static final int renren_sdk_edittext_bg = 0x7f02005f;
        public static final int renren_sdk_line = 0x7f020060;
        public static final int renren_sdk_login_button = 0x7f020061;
        public static final int renren_sdk_login_button_down = 0x7f020062;
        public static final int renren_sdk_login_button_up = 0x7f020063;
        public static final int renren_sdk_logo = 0x7f020064;
        public static final int renren_sdk_logout_button = 0x7f020065;
        public static final int renren_sdk_logout_button_down = 0x7f020066;
        public static final int renren_sdk_logout_button_up = 0x7f020067;
        public static final int renren_sdk_pay_repair_btn = 0x7f020068;
        public static final int renren_sdk_pay_repair_btn_down = 0x7f020069;
        public static final int renren_sdk_pay_repair_logo = 0x7f02006a;
        public static final int renren_sdk_repair_btn_style = 0x7f02006b;
        public static final int renren_sdk_select_emotion_button_bg = 0x7f02006c;
        public static final int renren_sdk_status_add_postion_bg = 0x7f02006d;
        public static final int renren_sdk_title = 0x7f02006e;
        public static final int renren_sdk_vertical_line = 0x7f02006f;
    }
    public static final class id {
        public static final int menu_settings = 0x7f09010f;
        public static final int renren_album_name_value = 0x7f09009e;
        public static final int renren_sdk_album_description_label = 0x7f09009a;
        public static final int renren_sdk_album_description_value = 0x7f09009b;
        public static final int renren_sdk_album_location_label = 0x7f090098;
        public static final int renren_sdk_album_location_value = 0x7f090099;
        public static final int renren_sdk_album_name_label = 0x7f090094;
        public static final int renren_sdk_album_name_value = 0x7f090095;
        public static final int renren_sdk_album_visible_label = 0x7f090096;
        public static final int renren_sdk_album_visible_value = 0x7f090097;
        public static final int renren_sdk_create_album_cancel = 0x7f09009d;
        public static final int renren_sdk_create_album_submit = 0x7f09009c;
        public static final int renren_sdk_login_confirm_button = 0x7f0900a1;
        public static final int renren_sdk_login_entry_password = 0x7f0900a0;
        public static final int renren_sdk_login_entry_username = 0x7f09009f;
        public static final int renren_sdk_pay_repair_item = 0x7f0900a6;
        public static final int renren_sdk_pay_repair_item_amount = 0x7f0900a8;
        public static final int renren_sdk_pay_repair_item_bid = 0x7f0900aa;
        public static final int renren_sdk_pay_repair_item_des = 0x7f0900ab;
        public static final int renren_sdk_pay_repair_item_order_num = 0x7f0900a7;
        public static final int renren_sdk_pay_repair_item_repair_button = 0x7f0900ad;
        public static final int renren_sdk_pay_repair_item_status = 0x7f0900ac;
        public static final int renren_sdk_pay_repair_item_time = 0x7f0900a9;
        public static final int renren_sdk_pay_repair_logo_image_view = 0x7f0900a2;
        public static final int renren_sdk_pay_repair_order_list = 0x7f0900a4;
        public static final int renren_sdk_pay_repair_overview_text_view = 0x7f0900a3;
        public static final int renren_sdk_pay_repair_remove_all_button = 0x7f0900a5;
        public static final int renren_sdk_photo_caption_counter = 0x7f0900b6;
        public static final int renren_sdk_photo_caption_value = 0x7f0900b7;
        public static final int renren_sdk_photo_view_image = 0x7f0900b8;
        public static final int renren_sdk_profile_name = 0x7f090093;
        public static final int renren_sdk_profile_photo = 0x7f090092;
        public static final int renren_sdk_status_cancel = 0x7f0900b1;
        public static final int renren_sdk_status_ch_counter = 0x7f0900ae;
        public static final int renren_sdk_status_edit_text = 0x7f0900af;
        public static final int renren_sdk_status_pub_buttons = 0x7f0900b5;
        public static final int renren_sdk_status_publish = 0x7f0900b0;
        public static final int renren_sdk_status_user_info = 0x7f0900b2;
        public static final int renren_sdk_title_logo = 0x7f0900b3;
        public static final int renren_sdk_title_text = 0x7f0900b4;
        public static final int renren_sdk_upload_photo_cancel = 0x7f0900ba;
        public static final int renren_sdk_upload_photo_submit = 0x7f0900b9;
    }
    public static final class layout {
        public static final int renren_sdk_create_album = 0x7f03001f;
        public static final int renren_sdk_login_entry = 0x7f030020;
        public static final int renren_sdk_pay_repair = 0x7f030021;
        public static final int renren_sdk_pay_repair_item = 0x7f030022;
        public static final int renren_sdk_status_pub = 0x7f030023;
        public static final int renren_sdk_upload_photo = 0x7f030024;
    }
    public static final class menu {
        public static final int activity_main = 0x7f0b0000;
    }
    public static final class string {
        public static final int app_name = 0x7f070024;
        public static final int hello_world = 0x7f070026;
        public static final int menu_settings = 0x7f070025;
        public static final int renren_sdk_album_description_hint = 0x7f07000b;
        public static final int renren_sdk_album_description_label = 0x7f070005;
        public static final int renren_sdk_album_location_hint = 0x7f07000a;
        public static final int renren_sdk_album_location_label = 0x7f070004;
        public static final int renren_sdk_album_name_hint = 0x7f070009;
        public static final int renren_sdk_album_name_label = 0x7f070002;
        public static final int renren_sdk_album_visible_label = 0x7f070003;
        public static final int renren_sdk_cancel = 0x7f070007;
        public static final int renren_sdk_login = 0x7f070019;
        public static final int renren_sdk_long_status = 0x7f070013;
        public static final int renren_sdk_mobile_album = 0x7f07000d;
        public static final int renren_sdk_object_init_error = 0x7f070015;
        public static final int renren_sdk_password = 0x7f070018;
        public static final int renren_sdk_pay_repair_btn_text = 0x7f07001d;
        public static final int renren_sdk_pay_repair_order_amount = 0x7f07001f;
        public static final int renren_sdk_pay_repair_order_bid = 0x7f070021;
        public static final int renren_sdk_pay_repair_order_des = 0x7f070022;
        public static final int renren_sdk_pay_repair_order_number = 0x7f07001e;
        public static final int renren_sdk_pay_repair_order_status = 0x7f070023;
        public static final int renren_sdk_pay_repair_order_time = 0x7f070020;
        public static final int renren_sdk_pay_repair_overview = 0x7f07001b;
        public static final int renren_sdk_pay_repair_remove_all = 0x7f07001c;
        public static final int renren_sdk_photo_caption_hint = 0x7f07000c;
        public static final int renren_sdk_publish_null_status_alert = 0x7f070016;
        public static final int renren_sdk_publish_status_hint = 0x7f070014;
        public static final int renren_sdk_status_cancel = 0x7f070012;
        public static final int renren_sdk_status_hint = 0x7f07000e;
        public static final int renren_sdk_status_publish = 0x7f070011;
        public static final int renren_sdk_status_publish_failed = 0x7f070010;
        public static final int renren_sdk_status_publish_success = 0x7f07000f;
        public static final int renren_sdk_submit = 0x7f070006;
        public static final int renren_sdk_title_label = 0x7f070000;
        public static final int renren_sdk_title_upload_label = 0x7f070001;
        public static final int renren_sdk_upload = 0x7f070008;
        public static final int renren_sdk_upload_photo_change_user = 0x7f07001a;
        public static final int renren_sdk_username = 0x7f070017;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
}
