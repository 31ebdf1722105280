package es.brarirex.commons.scd_sct_exchange;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int common_langOptions = 2130837506;

        private array() {
        }
    }

    public static final class color {
        public static final int scd_c_black = 2131034216;
        public static final int scd_c_blue_icono = 2131034217;
        public static final int scd_c_blue_icono_semitrans = 2131034218;
        public static final int scd_c_blue_pastel = 2131034219;
        public static final int scd_c_gray = 2131034220;
        public static final int scd_c_grayL = 2131034221;
        public static final int scd_c_gray_normal = 2131034222;
        public static final int scd_c_gray_rollover = 2131034223;
        public static final int scd_c_green = 2131034224;
        public static final int scd_c_greenL = 2131034225;
        public static final int scd_c_green_pastel = 2131034226;
        public static final int scd_c_green_pastel_semitrans = 2131034227;
        public static final int scd_c_green_pastel_trans = 2131034228;
        public static final int scd_c_red = 2131034229;
        public static final int scd_c_red_pastel = 2131034230;
        public static final int scd_c_red_pastel_semitrans = 2131034231;
        public static final int scd_c_red_pastel_trans = 2131034232;
        public static final int scd_c_yellow = 2131034233;
        public static final int scd_c_yellow_pastel = 2131034234;
        public static final int scd_c_yellow_semitrans = 2131034235;
        public static final int scd_c_yellow_trans = 2131034236;
        public static final int gray_overlay = 2131034182;
        public static final int black_overlay2 = 2131034143;
        public static final int black_overlay = 2131034142;

        private color() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131689478;
        public static final int AppBaseTheme = 2131689477;

        private style() {
        }
    }

    public static final class dimen {
        public static final int thumbnail_size_dp = 2131099813;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_bg = 2131165272;
        public static final int btn_trans_switch = 2131165289;
        public static final int auxiliar = 2131165268;
        public static final int coche1 = 2131165350;
        public static final int coche2 = 2131165351;
        public static final int coche3 = 2131165352;
        public static final int email = 2131165373;
        public static final int flecha_go = 2131165374;
        public static final int googleplus = 2131165378;
        public static final int gradient_bg_hover = 2131165380;
        public static final int ic_launcher_sct = 2131165441;
        public static final int list_selector = 2131165592;
        public static final int more = 2131165593;
        public static final int podium = 2131165628;
        public static final int btn_trans_noborder_off = 2131165285;
        public static final int youtube = 2131165691;
        public static final int btn_bg_off = 2131165273;
        public static final int banderas = 2131165271;
        public static final int btn_trans_green = 2131165283;
        public static final int btn_trans = 2131165282;
        public static final int casco2 = 2131165293;
        public static final int circuito = 2131165349;
        public static final int ic_launcher_tmp = 2131165442;
        public static final int coche3b = 2131165353;
        public static final int btn_trans_noborder = 2131165284;
        public static final int btn_check_buttonless_on = 2131165275;
        public static final int btn_trans_off = 2131165286;
        public static final int ic_menu_compass = 2131165449;
        public static final int ic_launcher_scd = 2131165440;
        public static final int btn_trans_on = 2131165287;
        public static final int carrito_gp = 2131165291;
        public static final int casco = 2131165292;
        public static final int btn_bg_on = 2131165274;
        public static final int gradient_bg = 2131165379;
        public static final int ruedas = 2131165675;
        public static final int btn_trans_red = 2131165288;
        public static final int ic_delete = 2131165405;
        public static final int ic_action_warning = 2131165399;
        public static final int ic_action_error = 2131165393;
        public static final int ic_menu_refresh = 2131165450;
        public static final int ic_action_about = 2131165391;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name_scd = 2131623983;
        public static final int app_name_sct = 2131623984;
        public static final int download_scd = 2131624114;
        public static final int download_sct = 2131624115;
        public static final int update_scd = 2131624425;
        public static final int common_track_infoLine_shortA = 2131624109;
        public static final int common_track_infoLine_records = 2131624108;
        public static final int debug_helper = 2131624111;
        public static final int external_basedir = 2131624116;
        public static final int firstHlp_menu = 2131624120;
        public static final int firstHlp_resetOk = 2131624123;
        public static final int firstHlp_ok = 2131624121;
        public static final int firstHlp_reset = 2131624122;
        public static final int firstHlp_cancel = 2131624118;
        public static final int firstHlp_results = 2131624124;
        public static final int perm_title = 2131624231;
        public static final int common_txt_required = 2131624110;
        public static final int firstHlp_sensor = 2131624125;
        public static final int common_track_hintI = 2131624105;
        public static final int firstHlp_extralaps = 2131624119;
        public static final int common_build_infoLine = 2131624081;
        public static final int banner_sct_title = 2131624022;
        public static final int common_langTitle = 2131624101;
        public static final int banner_gplay = 2131624018;
        public static final int app_name = 2131623982;
        public static final int common_track_infoLine_large = 2131624107;
        public static final int common_err_Load = 2131624083;
        public static final int common_fl_Foto = 2131624085;
        public static final int common_err_Save = 2131624084;
        public static final int update_sct = 2131624426;
        public static final int banner_sct_subtitle = 2131624021;
        public static final int firstHlp_title = 2131624126;
        public static final int common_track_hintM = 2131624106;
        public static final int banner_scd_title = 2131624020;
        public static final int banner_scd_subtitle = 2131624019;
        public static final int common_driver_infoLine = 2131624082;

        private string() {
        }
    }

    public static final class id {
        public static final int duration = 2131230884;
        public static final int artist = 2131230770;
        public static final int btn_right = 2131230819;
        public static final int thumbnail = 2131231276;
        public static final int title = 2131231278;
        public static final int listitem_img_lbl_txt = 2131230947;
        public static final int banner_subtitle = 2131230812;
        public static final int list_image = 2131230944;
        public static final int banner_pnlImage = 2131230811;
        public static final int listitem_img_lbl_img = 2131230946;
        public static final int banner_image = 2131230810;
        public static final int banner_gplay = 2131230809;
        public static final int banner_title = 2131230813;

        private id() {
        }
    }

    public static final class layout {
        public static final int simple_list_item_2 = 2131427410;
        public static final int list_row = 2131427374;
        public static final int listitem_img_lbl = 2131427375;
        public static final int banner_sct = 2131427362;
        public static final int banner_scd = 2131427361;

        private layout() {
        }
    }
}
