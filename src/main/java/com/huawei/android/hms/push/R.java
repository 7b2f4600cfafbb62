package com.huawei.android.hms.push;

public final class R {

    public static final class color {
        public static final int upsdk_black = 2131034381;
        public static final int upsdk_blue_text_007dff = 2131034382;
        public static final int upsdk_category_button_select_pressed = 2131034383;
        public static final int upsdk_category_button_select_stroke = 2131034384;
        public static final int upsdk_white = 2131034385;
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 2131099920;
        public static final int upsdk_dialog_subtitle_size = 2131099921;
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131165657;
        public static final int upsdk_cancel_normal = 2131165658;
        public static final int upsdk_cancel_pressed = 2131165659;
        public static final int upsdk_third_download_bg = 2131165660;
        public static final int upsdk_update_all_button = 2131165661;
    }

    public static final class id {
        public static final int action = 2131230754;
        public static final int appsize_textview = 2131230841;
        public static final int big_pic = 2131230856;
        public static final int cancel_imageview = 2131230894;
        public static final int content_layout = 2131230935;
        public static final int content_textview = 2131230936;
        public static final int divider = 2131230990;
        public static final int download_info_progress = 2131230991;
        public static final int hms_message_text = 2131231049;
        public static final int hms_progress_bar = 2131231050;
        public static final int hms_progress_text = 2131231051;
        public static final int icon = 2131231055;
        public static final int line1 = 2131231161;
        public static final int line3 = 2131231162;
        public static final int linear_buttons = 2131231163;
        public static final int linear_icons = 2131231164;
        public static final int name = 2131231278;
        public static final int name_layout = 2131231279;
        public static final int name_textview = 2131231280;
        public static final int right_btn = 2131231531;
        public static final int size = 2131231676;
        public static final int size_layout = 2131231677;
        public static final int small_btn = 2131231679;
        public static final int smallicon = 2131231680;
        public static final int status_bar_latest_event_content = 2131231698;
        public static final int text = 2131231715;
        public static final int third_app_dl_progress_text = 2131231727;
        public static final int third_app_dl_progressbar = 2131231728;
        public static final int third_app_warn_text = 2131231729;
        public static final int title = 2131231735;
        public static final int version = 2131231806;
        public static final int version_layout = 2131231807;
        public static final int version_textview = 2131231808;
    }

    public static final class layout {
        public static final int hms_download_progress = 2131427477;
        public static final int hwpush_buttons_layout = 2131427478;
        public static final int hwpush_icons_layout = 2131427479;
        public static final int hwpush_layout2 = 2131427480;
        public static final int hwpush_layout4 = 2131427481;
        public static final int hwpush_layout7 = 2131427482;
        public static final int hwpush_layout8 = 2131427483;
        public static final int upsdk_app_dl_progress_dialog = 2131427568;
        public static final int upsdk_ota_update_view = 2131427569;
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 2131689743;
        public static final int getting_message_fail_prompt_toast = 2131689835;
        public static final int hms_abort = 2131689858;
        public static final int hms_abort_message = 2131689859;
        public static final int hms_bindfaildlg_message = 2131689860;
        public static final int hms_bindfaildlg_title = 2131689861;
        public static final int hms_cancel = 2131689862;
        public static final int hms_check_failure = 2131689863;
        public static final int hms_check_no_update = 2131689864;
        public static final int hms_checking = 2131689865;
        public static final int hms_confirm = 2131689866;
        public static final int hms_download_failure = 2131689867;
        public static final int hms_download_no_space = 2131689868;
        public static final int hms_download_retry = 2131689869;
        public static final int hms_downloading = 2131689870;
        public static final int hms_downloading_loading = 2131689871;
        public static final int hms_downloading_new = 2131689872;
        public static final int hms_gamebox_name = 2131689873;
        public static final int hms_install = 2131689874;
        public static final int hms_install_message = 2131689875;
        public static final int hms_push_channel = 2131689876;
        public static final int hms_retry = 2131689877;
        public static final int hms_update = 2131689878;
        public static final int hms_update_message = 2131689879;
        public static final int hms_update_message_new = 2131689880;
        public static final int hms_update_title = 2131689881;
        public static final int no_available_network_prompt_toast = 2131689952;
        public static final int third_app_dl_cancel_download_prompt_ex = 2131690197;
        public static final int third_app_dl_install_failed = 2131690198;
        public static final int third_app_dl_sure_cancel_download = 2131690199;
        public static final int upsdk_app_dl_installing = 2131690232;
        public static final int upsdk_app_download_info_new = 2131690233;
        public static final int upsdk_app_size = 2131690234;
        public static final int upsdk_app_version = 2131690235;
        public static final int upsdk_cancel = 2131690236;
        public static final int upsdk_checking_update_prompt = 2131690237;
        public static final int upsdk_choice_update = 2131690238;
        public static final int upsdk_detail = 2131690239;
        public static final int upsdk_install = 2131690240;
        public static final int upsdk_ota_app_name = 2131690241;
        public static final int upsdk_ota_cancel = 2131690242;
        public static final int upsdk_ota_force_cancel_new = 2131690243;
        public static final int upsdk_ota_notify_updatebtn = 2131690244;
        public static final int upsdk_ota_title = 2131690245;
        public static final int upsdk_update_check_no_new_version = 2131690246;
        public static final int upsdk_updating = 2131690247;
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131755544;
    }
}
