package com.norbelio.mistakebook;

public final class R {

    private R() {
    }

        public static final class color {
        public static int black = 2131099701;
        public static int white = 2131100825;
        
        private color() {
        }
    }

        public static final class dimen {
        public static int fab_margin = 2131165882;
        
        private dimen() {
        }
    }

        public static final class drawable {
        public static int checkbox_selector = 2131230868;
        
        private drawable() {
        }
    }

        public static final class id {
        public static int FirstFragment = 2131296261;
        public static int SecondFragment = 2131296273;
        public static int account_login = 2131296313;
        public static int actionBar = 2131296315;
        public static int action_FirstFragment_to_SecondFragment = 2131296319;
        public static int action_SecondFragment_to_FirstFragment = 2131296320;
        public static int action_settings = 2131296337;
        public static int agree_or_not = 2131296342;
        public static int arrow_back = 2131296355;
        public static int back_icon = 2131296363;
        public static int bg1 = 2131296370;
        public static int bg2 = 2131296371;
        public static int bg3 = 2131296372;
        public static int bg4 = 2131296373;
        public static int bg5 = 2131296374;
        public static int bg6 = 2131296375;
        public static int bind_btn = 2131296376;
        public static int bind_tip1 = 2131296377;
        public static int bind_tip2 = 2131296378;
        public static int btnClick = 2131296389;
        public static int button_first = 2131296405;
        public static int button_second = 2131296406;
        public static int chooseSchool = 2131296434;
        public static int code_has_sent = 2131296444;
        public static int cus_btn = 2131296480;
        public static int cus_logout_btn = 2131296481;
        public static int cus_phone = 2131296482;
        public static int cus_set_domain_btn = 2131296483;
        public static int divider_line2 = 2131296522;
        public static int divider_line3 = 2131296523;
        public static int etCode = 2131296547;
        public static int for_test = 2131296573;
        public static int fragContainer = 2131296575;
        public static int get_verify_code_btn = 2131296580;
        public static int gradeCl = 2131296586;
        public static int gradeIcon = 2131296587;
        public static int gradeNext = 2131296588;
        public static int gradeRv = 2131296589;
        public static int gradeTip = 2131296590;
        public static int head = 2131296597;
        public static int headCl = 2131296598;
        public static int headNext = 2131296599;
        public static int headTip = 2131296600;
        public static int icon_loading_h5 = 2131296609;
        public static int input_bg = 2131296630;
        public static int input_phone_num = 2131296631;
        public static int input_verify_tip1 = 2131296632;
        public static int ivCode = 2131296638;
        public static int iv_perm_icon = 2131296650;
        public static int lastTerm = 2131296657;
        public static int llCode = 2131296674;
        public static int login_btn = 2131296692;
        public static int ly_verify_code = 2131296695;
        public static int nav_graph = 2131296806;
        public static int nav_host_fragment_content_main = 2131296808;
        public static int nextTerm = 2131296819;
        public static int nicknameEt = 2131296820;
        public static int nicknameLl = 2131296821;
        public static int num1 = 2131296832;
        public static int num2 = 2131296833;
        public static int num3 = 2131296834;
        public static int num4 = 2131296835;
        public static int num5 = 2131296836;
        public static int num6 = 2131296837;
        public static int other_phone = 2131296844;
        public static int phone_pwd = 2131296863;
        public static int pre_loading = 2131296882;
        public static int privacy_protocol_ll = 2131296886;
        public static int privacy_protocol_tv = 2131296887;
        public static int rv_perm_list = 2131296914;
        public static int schoolArea = 2131296920;
        public static int schoolFirstCl = 2131296921;
        public static int schoolIcon = 2131296922;
        public static int schoolInput = 2131296923;
        public static int schoolName = 2131296924;
        public static int schoolNext = 2131296925;
        public static int schoolRv = 2131296926;
        public static int schoolSearchTv = 2131296927;
        public static int schoolSecondCl = 2131296928;
        public static int schoolSkip = 2131296929;
        public static int schoolTip = 2131296930;
        public static int schoolTip2 = 2131296931;
        public static int schoolTitle = 2131296932;
        public static int sec_verify_page_one_key_login_main_container = 2131296977;
        public static int setTip = 2131296991;
        public static int sexLl = 2131296992;
        public static int sexMan = 2131296993;
        public static int sexWoman = 2131296994;
        public static int skip = 2131297004;
        public static int swipeRefreshLayout = 2131297064;
        public static int termIcon = 2131297083;
        public static int textView = 2131297092;
        public static int textview_first = 2131297105;
        public static int textview_second = 2131297106;
        public static int tip1 = 2131297109;
        public static int tip2 = 2131297112;
        public static int tipTxt = 2131297117;
        public static int tip_1 = 2131297118;
        public static int tip_2 = 2131297119;
        public static int title = 2131297120;
        public static int topIcon = 2131297129;
        public static int topIconBack = 2131297130;
        public static int tv_agree = 2131297146;
        public static int tv_perm_desc = 2131297178;
        public static int tv_perm_name = 2131297179;
        public static int tv_perm_tip = 2131297180;
        public static int tv_perm_title = 2131297181;
        public static int web_view = 2131297224;
        public static int wechat = 2131297225;
        
        private id() {
        }
    }

        public static final class layout {
        public static int activity_camera = 2131492909;
        public static int activity_login_account_login = 2131492910;
        public static int activity_login_mob_one_key_bind = 2131492911;
        public static int activity_login_mob_one_key_login = 2131492912;
        public static int activity_login_phone_login = 2131492913;
        public static int activity_main = 2131492914;
        public static int activity_new_user = 2131492915;
        public static int activity_splash = 2131492917;
        public static int activity_web = 2131492918;
        public static int content_main = 2131492922;
        public static int dialog_item_permission_tip = 2131492945;
        public static int dialog_permission_declare = 2131492947;
        public static int fragment_first = 2131492954;
        public static int fragment_second = 2131492955;
        public static int item_grade = 2131492957;
        public static int item_school = 2131492958;
        public static int view_verify_code = 2131493081;
        
        private layout() {
        }
    }

        public static final class menu {
        public static int menu_main = 2131623936;
        
        private menu() {
        }
    }

        public static final class mipmap {
        public static int activity_launch_bg = 2131689472;
        public static int app_logo = 2131689473;
        public static int arrow_to_right = 2131689474;
        public static int back2 = 2131689475;
        public static int icon_arrow_back_black = 2131689477;
        public static int icon_check_box_img_selected = 2131689478;
        public static int icon_check_box_img_unselected = 2131689479;
        public static int icon_close_black = 2131689480;
        public static int icon_close_white = 2131689481;
        public static int icon_del_input = 2131689482;
        public static int icon_input_num = 2131689485;
        public static int icon_loading_h5 = 2131689486;
        public static int icon_login_phone_number = 2131689487;
        public static int icon_other_login_one_key_login = 2131689488;
        public static int icon_other_login_password = 2131689489;
        public static int icon_other_login_wechat = 2131689490;
        public static int login_mob_bg = 2131689497;
        public static int login_mob_bg1 = 2131689498;
        public static int nav_icon_back_black = 2131689499;
        public static int orange_arrow_down = 2131689500;
        public static int orange_arrow_up = 2131689501;
        
        private mipmap() {
        }
    }

        public static final class navigation {
        public static int nav_graph = 2131755008;
        
        private navigation() {
        }
    }

        public static final class string {
        public static int action_settings = 2131951643;
        public static int agree = 2131951644;
        public static int app_name = 2131951647;
        public static int back = 2131951649;
        public static int back_btn = 2131951650;
        public static int back_to_other_phone = 2131951651;
        public static int binding_fail = 2131951652;
        public static int btn_back = 2131951659;
        public static int btn_confirm = 2131951660;
        public static int camera_permission_confirmation = 2131951661;
        public static int camera_permission_not_granted = 2131951662;
        public static int change_domain = 2131951663;
        public static int clean_cache = 2131951667;
        public static int face_class = 2131951686;
        public static int face_class_code = 2131951687;
        public static int face_class_name = 2131951688;
        public static int face_operate = 2131951689;
        public static int face_scan_again = 2131951690;
        public static int face_start_appraise = 2131951691;
        public static int face_stu = 2131951692;
        public static int face_verify_again = 2131951693;
        public static int face_verify_error = 2131951694;
        public static int face_verify_next = 2131951695;
        public static int face_verify_overtime = 2131951696;
        public static int face_verify_student = 2131951697;
        public static int first_fragment_label = 2131951698;
        public static int forget_pwd = 2131951699;
        public static int forget_pwd_can_do_sth = 2131951700;
        public static int gain_again = 2131951701;
        public static int gen_head_random = 2131951702;
        public static int get_verify_code = 2131951703;
        public static int grade = 2131951705;
        public static int i_see_it = 2131951707;
        public static int last_term = 2131951711;
        public static int login_account_login = 2131951712;
        public static int login_account_passage_login_tip1 = 2131951713;
        public static int login_account_passage_login_tip2 = 2131951714;
        public static int login_account_tip = 2131951715;
        public static int login_btn = 2131951716;
        public static int login_by_phone_num = 2131951717;
        public static int login_input_pwd_again = 2131951718;
        public static int login_new_pwd = 2131951719;
        public static int login_one_key_bind = 2131951720;
        public static int login_one_key_login = 2131951721;
        public static int login_one_key_login2 = 2131951722;
        public static int login_other_phone = 2131951723;
        public static int login_other_way_to_login = 2131951724;
        public static int login_passage_tip = 2131951725;
        public static int login_phone_bind_tip1 = 2131951726;
        public static int login_phone_bind_tip2 = 2131951727;
        public static int login_phone_login = 2131951728;
        public static int login_pwd = 2131951729;
        public static int login_pwd_construct = 2131951730;
        public static int login_reset_pwd = 2131951731;
        public static int login_set_new_pwd = 2131951732;
        public static int login_wechat = 2131951733;
        public static int login_your_account_is = 2131951734;
        public static int lorem_ipsum = 2131951735;
        public static int man = 2131951747;
        public static int network_error_please_check = 2131951938;
        public static int next = 2131951939;
        public static int next_step = 2131951940;
        public static int next_term = 2131951941;
        public static int nickname = 2131951942;
        public static int please_choose_grade = 2131951988;
        public static int please_choose_school = 2131951989;
        public static int please_choose_your_school = 2131951990;
        public static int please_find_reason_for_overtime_error = 2131951991;
        public static int please_find_reason_for_overtime_error2 = 2131951992;
        public static int please_input = 2131951993;
        public static int please_input_account = 2131951994;
        public static int please_input_again = 2131951995;
        public static int please_input_phone = 2131951996;
        public static int please_input_phone_num = 2131951997;
        public static int please_input_phone_num2 = 2131951998;
        public static int please_input_pwd = 2131951999;
        public static int please_input_verify_code = 2131952000;
        public static int please_move_face_into_frame = 2131952001;
        public static int please_set_head_and_nickname = 2131952002;
        public static int pre_phone_num = 2131952003;
        public static int previous = 2131952004;
        public static int refresh_page = 2131952008;
        public static int save_new_pwd = 2131952009;
        public static int school = 2131952010;
        public static int school_skip = 2131952011;
        public static int sec_verify_protocol1 = 2131952117;
        public static int sec_verify_protocol2 = 2131952118;
        public static int second_fragment_label = 2131952123;
        public static int sex = 2131952125;
        public static int skip = 2131952131;
        public static int start_to_study = 2131952556;
        public static int term = 2131952558;
        public static int to_other_phone = 2131952559;
        public static int verify_code_has_been_sent = 2131952612;
        public static int welcome_to_use_app = 2131952613;
        public static int woman = 2131952614;
        public static int you_should_agree_some_fun_while_using_app = 2131952621;
        public static int your_wechat_has_bind_other_account = 2131952622;
        
        private string() {
        }
    }

        public static final class style {
        public static int Base_Theme_MistakeBook = 2132017268;
        public static int SimpleShowDialog = 2132017551;
        public static int Theme_MistakeBook = 2132017780;
        public static int picture_white_style = 2132018277;
        
        private style() {
        }
    }

        public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;
        
        private xml() {
        }
    }
}
