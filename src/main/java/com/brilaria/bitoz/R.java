package com.brilaria.bitoz;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bg_color = 0x7f060021;
        public static final int black = 0x7f060022;
        public static final int dark_black = 0x7f06003a;
        public static final int dark_grey = 0x7f06003b;
        public static final int dim_grey = 0x7f060066;
        public static final int font_black = 0x7f060069;
        public static final int font_color_sub = 0x7f06006a;
        public static final int font_color_title = 0x7f06006b;
        public static final int font_white = 0x7f06006c;
        public static final int ic_app_background = 0x7f060071;
        public static final int intro_bg = 0x7f060072;
        public static final int light_grey = 0x7f060073;
        public static final int purple_200 = 0x7f060286;
        public static final int purple_500 = 0x7f060287;
        public static final int purple_700 = 0x7f060288;
        public static final int rad = 0x7f060289;
        public static final int teal_200 = 0x7f060296;
        public static final int teal_700 = 0x7f060297;
        public static final int white = 0x7f06029a;
        public static final int white_smoke = 0x7f06029b;

        private color() {
        }
    }

    public static final class dimen {
        public static final int actionbar_back_width = 0x7f070051;
        public static final int actionbar_height = 0x7f070052;
        public static final int actionbar_logo_width = 0x7f070053;
        public static final int actionbar_subtext_size = 0x7f070054;
        public static final int activity_horizontal_margin = 0x7f070055;
        public static final int activity_vertical_margin = 0x7f070056;
        public static final int font_10dp = 0x7f070099;
        public static final int font_11dp = 0x7f07009a;
        public static final int font_12dp = 0x7f07009b;
        public static final int font_13dp = 0x7f07009c;
        public static final int font_14dp = 0x7f07009d;
        public static final int font_15dp = 0x7f07009e;
        public static final int font_16dp = 0x7f07009f;
        public static final int font_17dp = 0x7f0700a0;
        public static final int font_18dp = 0x7f0700a1;
        public static final int font_19dp = 0x7f0700a2;
        public static final int font_20dp = 0x7f0700a3;
        public static final int font_21dp = 0x7f0700a4;
        public static final int font_8dp = 0x7f0700a5;
        public static final int font_9dp = 0x7f0700a6;
        public static final int low_font = 0x7f0700b1;
        public static final int sub_font = 0x7f0702cf;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int android_icon_512x512 = 0x7f080077;
        public static final int box_line_gray = 0x7f08007a;
        public static final int box_line_gray2 = 0x7f08007b;
        public static final int circle = 0x7f080086;
        public static final int circle_rect = 0x7f080087;
        public static final int circle_red = 0x7f080088;
        public static final int cloud_upload_black_24dp = 0x7f080089;
        public static final int frame = 0x7f0800a2;
        public static final int free_icon_font_mode_portrait = 0x7f0800a3;
        public static final int free_icon_font_mode_portrait_red = 0x7f0800a4;
        public static final int free_icon_font_mode_portrait_yellow = 0x7f0800a5;
        public static final int ic_close_black_24dp = 0x7f0800ab;
        public static final int ic_navigate_next_red = 0x7f0800b4;
        public static final int ic_sync_white_24dp = 0x7f0800b6;
        public static final int img_id1 = 0x7f0800b7;
        public static final int progress_image = 0x7f0800ff;
        public static final int round_box_01 = 0x7f080100;
        public static final int round_box_01_red = 0x7f080101;
        public static final int round_box_01_yellow = 0x7f080102;
        public static final int round_box_01_yellow2 = 0x7f080103;
        public static final int round_box_02 = 0x7f080104;
        public static final int round_box_line_gray = 0x7f080105;
        public static final int vecteezy_id_card_icon = 0x7f080109;
        public static final int vecteezy_id_card_icon_red = 0x7f08010a;
        public static final int vecteezy_id_card_icon_yellow = 0x7f08010b;

        private drawable() {
        }
    }

    public static final class font {
        public static final int font = 0x7f090000;
        public static final int poppins_black = 0x7f090001;
        public static final int poppins_blackitalic = 0x7f090002;
        public static final int poppins_bold = 0x7f090003;
        public static final int poppins_bolditalic = 0x7f090004;
        public static final int poppins_extrabold = 0x7f090005;
        public static final int poppins_extrabolditalic = 0x7f090006;
        public static final int poppins_extralight = 0x7f090007;
        public static final int poppins_extralightitalic = 0x7f090008;
        public static final int poppins_italic = 0x7f090009;
        public static final int poppins_light = 0x7f09000a;
        public static final int poppins_lightitalic = 0x7f09000b;
        public static final int poppins_medium = 0x7f09000c;
        public static final int poppins_mediumitalic = 0x7f09000d;
        public static final int poppins_regular = 0x7f09000e;
        public static final int poppins_semibold = 0x7f09000f;
        public static final int poppins_semibolditalic = 0x7f090010;
        public static final int poppins_thin = 0x7f090011;
        public static final int poppins_thinitalic = 0x7f090012;

        private font() {
        }
    }

    public static final class id {
        public static final int camera_view = 0x7f0a006d;
        public static final int edit_first_name = 0x7f0a00bb;
        public static final int edit_idnumber = 0x7f0a00bc;
        public static final int edit_last_name = 0x7f0a00bd;
        public static final int imageView = 0x7f0a00fa;
        public static final int imageView2 = 0x7f0a00fb;
        public static final int imageView21 = 0x7f0a00fc;
        public static final int imageView22 = 0x7f0a00fd;
        public static final int imageView23 = 0x7f0a00fe;
        public static final int imageView24 = 0x7f0a00ff;
        public static final int imageView3 = 0x7f0a0100;
        public static final int imageView4 = 0x7f0a0101;
        public static final int imageView5 = 0x7f0a0102;
        public static final int imageView7 = 0x7f0a0103;
        public static final int imageView8 = 0x7f0a0104;
        public static final int imageView9 = 0x7f0a0105;
        public static final int ivPhoto = 0x7f0a010f;
        public static final int iv_close = 0x7f0a0110;
        public static final int iv_close2 = 0x7f0a0111;
        public static final int iv_frame = 0x7f0a0112;
        public static final int iv_photo = 0x7f0a0113;
        public static final int iv_proc = 0x7f0a0114;
        public static final int layout_Button = 0x7f0a011a;
        public static final int layout_btn_retake = 0x7f0a011b;
        public static final int layout_btn_upload = 0x7f0a011c;
        public static final int layout_identity = 0x7f0a011d;
        public static final int layout_identity1 = 0x7f0a011e;
        public static final int layout_identity2 = 0x7f0a011f;
        public static final int layout_none = 0x7f0a0120;
        public static final int layout_selfie = 0x7f0a0121;
        public static final int layout_selfie1 = 0x7f0a0122;
        public static final int layout_selfie2 = 0x7f0a0123;
        public static final int layout_status = 0x7f0a0124;
        public static final int layout_status_deny = 0x7f0a0125;
        public static final int layout_upload = 0x7f0a0126;
        public static final int line1 = 0x7f0a012b;
        public static final int line2 = 0x7f0a012c;
        public static final int line3 = 0x7f0a012d;
        public static final int line4 = 0x7f0a012e;
        public static final int line5 = 0x7f0a012f;
        public static final int line6 = 0x7f0a0130;
        public static final int line7 = 0x7f0a0131;
        public static final int main_webview = 0x7f0a0136;
        public static final int progressBar = 0x7f0a019b;
        public static final int scrollView2 = 0x7f0a01b1;
        public static final int sp_license_type = 0x7f0a01dd;
        public static final int sp_nation = 0x7f0a01de;
        public static final int textView = 0x7f0a0211;
        public static final int textView10 = 0x7f0a0212;
        public static final int textView11 = 0x7f0a0213;
        public static final int textView12 = 0x7f0a0214;
        public static final int textView13 = 0x7f0a0215;
        public static final int textView14 = 0x7f0a0216;
        public static final int textView15 = 0x7f0a0217;
        public static final int textView16 = 0x7f0a0218;
        public static final int textView17 = 0x7f0a0219;
        public static final int textView18 = 0x7f0a021a;
        public static final int textView19 = 0x7f0a021b;
        public static final int textView2 = 0x7f0a021c;
        public static final int textView20 = 0x7f0a021d;
        public static final int textView21 = 0x7f0a021e;
        public static final int textView22 = 0x7f0a021f;
        public static final int textView23 = 0x7f0a0220;
        public static final int textView24 = 0x7f0a0221;
        public static final int textView25 = 0x7f0a0222;
        public static final int textView26 = 0x7f0a0223;
        public static final int textView3 = 0x7f0a0224;
        public static final int textView4 = 0x7f0a0225;
        public static final int textView5 = 0x7f0a0226;
        public static final int textView6 = 0x7f0a0227;
        public static final int textView7 = 0x7f0a0228;
        public static final int textView8 = 0x7f0a0229;
        public static final int textView9 = 0x7f0a022a;
        public static final int tv_status = 0x7f0a0247;
        public static final int tv_submit = 0x7f0a0248;
        public static final int tv_upload = 0x7f0a0249;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_check_selfie = 0x7f0d001c;
        public static final int activity_identity = 0x7f0d001d;
        public static final int activity_main = 0x7f0d001e;
        public static final int activity_selfie = 0x7f0d001f;
        public static final int activity_verify_identity = 0x7f0d0020;
        public static final int intro_activity = 0x7f0d0035;
        public static final int loading_dialog = 0x7f0d0036;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_app = 0x7f0f0000;
        public static final int ic_app_foreground = 0x7f0f0001;
        public static final int ic_app_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int back_press = 0x7f120025;
        public static final int camera_permission_check = 0x7f12002c;
        public static final int camera_permission_denied = 0x7f12002d;
        public static final int completed = 0x7f12005b;
        public static final int confirm_selfie = 0x7f12005c;
        public static final int confirm_selfie_text1 = 0x7f12005d;
        public static final int confirm_selfie_text2 = 0x7f12005e;
        public static final int confirm_selfie_text3 = 0x7f12005f;
        public static final int confirm_selfie_text4 = 0x7f120060;
        public static final int default_web_client_id = 0x7f120061;
        public static final int Identity_text_1 = 0x7f120000;
        public static final int Identity_text_2 = 0x7f120001;
        public static final int Identity_text_3 = 0x7f120002;
        public static final int Identity_text_4 = 0x7f120003;
        public static final int Identity_text_5 = 0x7f120004;
        public static final int Identity_text_6 = 0x7f120005;
        public static final int Identity_text_7 = 0x7f120006;
        public static final int empty_first = 0x7f120062;
        public static final int empty_last = 0x7f120063;
        public static final int empty_nation = 0x7f120064;
        public static final int empty_pictures = 0x7f120065;
        public static final int gcm_defaultSenderId = 0x7f12006c;
        public static final int google_api_key = 0x7f12006d;
        public static final int google_app_id = 0x7f12006e;
        public static final int google_crash_reporting_api_key = 0x7f12006f;
        public static final int google_storage_bucket = 0x7f120070;
        public static final int identity_document_deny = 0x7f120073;
        public static final int project_id = 0x7f1200da;
        public static final int selfie_deny = 0x7f1200df;
        public static final int selfie_text_1 = 0x7f1200e0;
        public static final int selfie_text_2 = 0x7f1200e1;
        public static final int selfie_text_3 = 0x7f1200e2;
        public static final int selfie_text_4 = 0x7f1200e3;
        public static final int status_bottom = 0x7f1200e7;
        public static final int submit = 0x7f1200e8;
        public static final int under_review = 0x7f1200ec;
        public static final int upload = 0x7f1200ed;
        public static final int upload_alert = 0x7f1200ee;
        public static final int upload_error = 0x7f1200ef;
        public static final int verification_deny = 0x7f1200f0;
        public static final int verification_review = 0x7f1200f1;
        public static final int verification_status = 0x7f1200f2;
        public static final int verify_button = 0x7f1200f3;
        public static final int verify_text_1 = 0x7f1200f4;
        public static final int verify_text_2 = 0x7f1200f5;
        public static final int verify_text_3 = 0x7f1200f6;
        public static final int verify_text_4 = 0x7f1200f7;
        public static final int verify_text_5 = 0x7f1200f8;
        public static final int verify_text_6 = 0x7f1200f9;
        public static final int verify_text_7 = 0x7f1200fa;
        public static final int app_name = 0x7f120023;
        public static final int problem_uploading = 0x7f1200d9;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialog = 0x7f130000;
        public static final int Theme_DialogFullScreen = 0x7f13022a;
        public static final int AlertDialog2 = 0x7f130003;
        public static final int AutoEditTextStyle = 0x7f13000b;
        public static final int BottomNavigationViewTextStyle = 0x7f13011c;
        public static final int BottomNavigationViewTextStyle2 = 0x7f13011d;
        public static final int ButtonStyle = 0x7f13011e;
        public static final int ButtonStyle_black = 0x7f13011f;
        public static final int CheckboxStyle = 0x7f130123;
        public static final int CheckboxStyle2 = 0x7f130124;
        public static final int EditTextStyle = 0x7f130125;
        public static final int RadioButtonStyle = 0x7f130148;
        public static final int SpinnerDialogStyle = 0x7f13018f;
        public static final int SpinnerDivideStyle = 0x7f130190;
        public static final int SpinnerItemStyle = 0x7f130191;
        public static final int SpinnerPopupTheme = 0x7f130192;
        public static final int SpinnerTheme = 0x7f130193;
        public static final int TextViewStyle = 0x7f13020c;
        public static final int Theme_BitozTrade = 0x7f130223;

        private style() {
        }
    }

    public static final class array {
        public static final int country = 0x7f030000;
        public static final int gender = 0x7f030001;
        public static final int identity_type = 0x7f030002;
        public static final int location = 0x7f030003;

        private array() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
        public static final int filepaths = 0x7f150002;
        public static final int locales_config = 0x7f150003;
        public static final int network_security_config = 0x7f150004;

        private xml() {
        }
    }
}
