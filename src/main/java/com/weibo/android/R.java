package com.weibo.android;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int dialog_bottom_margin = 2131165187;
        public static final int dialog_btn_close_right_margin = 2131165188;
        public static final int dialog_btn_close_top_margin = 2131165189;
        public static final int dialog_title_height = 2131165191;
        public static final int dialog_title_logo_left_margin = 2131165190;
        public static final int dialog_left_margin = 2131165184;
        public static final int dialog_top_margin = 2131165185;
        public static final int dialog_right_margin = 2131165186;
    }

    public static final class color {
        public static final int text_num_gray = 2131099649;
        public static final int transparent = 2131099648;

        public static final int dialog_title_blue = 0x7f060002;
        public static final int white = 0x7f060003;
        public static final int black = 0x7f060004;
        public static final int test = 0x7f060005;
        public static final int message = 0x7f060006;
    }

    public static final class string {
        public static final int app_name = 2131230725;
        public static final int vitamio_videoview_error_button = 2131230741;
        public static final int vitamio_videoview_error_text_unknown = 2131230740;
        public static final int fileName = 2131230743;
        public static final int downloading = 2131230744;
        public static final int errcode_success = 2131230745;
        public static final int errcode_cancel = 2131230746;
        public static final int errcode_deny = 2131230747;
        public static final int errcode_unknown = 2131230748;
        public static final int hello_world = 2131230733;
        public static final int share_dialog_title = 2131230728;
        public static final int attention = 0x7f080000;
        public static final int cancel = 0x7f080003;
        public static final int close = 0x7f080007;
        public static final int del_pic = 0x7f08000c;
        public static final int delete_all = 0x7f080001;
        public static final int hello = 0x7f080004;
        public static final int menu_settings = 0x7f08000e;
        public static final int ok = 0x7f080002;
        public static final int please_login = 0x7f080009;
        public static final int send = 0x7f080006;
        public static final int send_failed = 0x7f08000b;
        public static final int send_sucess = 0x7f08000a;
        public static final int title_activity_main = 0x7f08000f;
        public static final int vitamio_init_decoders = 0x7f080011;
        public static final int vitamio_name = 0x7f080010;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f080013;
        public static final int vitamio_videoview_error_title = 0x7f080012;
        public static final int mediacontroller_play_pause = 0x7f080016;
    }

    public static final class array {
        public static final int ourIndustry = 2131361794;
        public static final int ourAdvantage = 2131361795;
        public static final int ourServicer = 2131361796;
        public static final int ourPhone = 2131361797;
        public static final int mail = 2131361798;
        public static final int sure = 2131361799;
        public static final int cancel = 2131361800;
        public static final int send = 2131361801;
        public static final int onlineQuestion = 2131361802;
        public static final int downloading = 2131361803;
        public static final int nodownload = 2131361805;
        public static final int sorry = 2131361804;
        public static final int askSuccess = 2131361807;
        public static final int askFail = 2131361806;
        public static final int lastPage = 2131361808;
        public static final int phone = 2131361792;
        public static final int ask = 2131361793;
    }

    public static final class id {
        public static final int main_viewFlipper_figure = 2131427395;
        public static final int main_relativelayout_outPhone = 2131427403;
        public static final int surface_view = 2131427460;
        public static final int btnClose = 2131427439;
        public static final int figureall_imageView_back = 2131427388;
        public static final int carrier_linearlayout_more = 2131427345;
        public static final int etEdit = 2131427448;
        public static final int sinaSendBtn = 2131427453;
        public static final int btnSend = 2131427440;
        public static final int ll_text_limit_unit = 2131427443;
        public static final int searchitem_relativelayout_icon = 2131427432;
        public static final int tv_text_limit = 2131427444;
        public static final int ivDelPic = 2131427447;
        public static final int search_linearLayout_title = 2131427428;
        public static final int searchitem_textview_length = 2131427433;
        public static final int sinaContentEt = 2131427454;
        public static final int figureall_relativelayout_head = 2131427387;
        public static final int sinaFreeLenTv = 2131427455;
        public static final int ivImage = 2131427446;
        public static final int flPic = 2131427445;
        public static final int llImage = 2131427441;
        public static final int sinabind = 2131427456;
        public static final int poisearch_bmapView = 2131427422;
        public static final int rlTitle = 2131427438;
        public static final int rlTotal = 2131427442;
        public static final int imageview = 2131427328;
        public static final int activity_first_imageView_china = 2131427330;
        public static final int main_linearLayout_carrier = 2131427398;
        public static final int activity_first_imageview_logo = 2131427329;
        public static final int searchitem_linearlayout_icon = 2131427434;
        public static final int activity_first_imageView_english = 2131427331;
        public static final int activity_first_imageView_japan = 2131427332;
        public static final int activity_first_imageView_corea = 2131427333;
        public static final int mediacontroller_seekbar = 2131427414;
        public static final int myImageView = 2131427334;
        public static final int ask_editText_phone = 2131427335;
        public static final int ask_editText_ask = 2131427336;
        public static final int ask_textView_size = 2131427337;
        public static final int base_linearlayout_all = 2131427338;
        public static final int carrier_linearlayout_all = 2131427339;
        public static final int carrier_progressBar_font = 2131427340;
        public static final int carrier_imageView_showPicture_font = 2131427341;
        public static final int carrier_imageView2 = 2131427342;
        public static final int carrier_relativeLayout_all = 2131427343;
        public static final int carrier_imageView_showMore = 2131427344;
        public static final int carrier_textView_message_font = 2131427346;
        public static final int carrierall_viewflipper_figure = 2131427347;
        public static final int carrierall_relativeLayout_image_font = 2131427348;
        public static final int carrierall_progressBar_font = 2131427349;
        public static final int carrierall_imageView_showPicture_font = 2131427350;
        public static final int carrierall_imageView_oneBrackgroud_font = 2131427351;
        public static final int carrierall_linearlayout_text_font = 2131427352;
        public static final int carrierall_textView_title_font = 2131427353;
        public static final int carrierall_textView_message_font = 2131427354;
        public static final int carrierall_relativeLayout_image_middle = 2131427355;
        public static final int carrierall_progressBar_middle = 2131427356;
        public static final int carrierall_imageView_showPicture_middle = 2131427357;
        public static final int carrierall_imageView_oneBrackgroud_middle = 2131427358;
        public static final int carrierall_linearlayout_text_middle = 2131427359;
        public static final int carrierall_textView_title_middle = 2131427360;
        public static final int carrierall_textView_message_middle = 2131427361;
        public static final int carrierall_relativeLayout_image_next = 2131427362;
        public static final int carrierall_progressBar_next = 2131427363;
        public static final int carrierall_imageView_showPicture_next = 2131427364;
        public static final int carrierall_imageView_oneBrackgroud_next = 2131427365;
        public static final int carrierall_linearlayout_text_next = 2131427366;
        public static final int carrierall_textView_title_next = 2131427367;
        public static final int carrierall_textView_message_next = 2131427368;
        public static final int head_relativelayout_all = 2131427369;
        public static final int carrierlist_progressBar1 = 2131427370;
        public static final int carrierlist_imageView_showPicture = 2131427371;
        public static final int data_textView_name = 2131427372;
        public static final int data_textView_des = 2131427373;
        public static final int data_webView1 = 2131427374;
        public static final int data_linearlayout_waiting = 2131427375;
        public static final int download_linearlayout = 2131427376;
        public static final int download_imageView_download = 2131427377;
        public static final int download_imageView_change = 2131427378;
        public static final int download_listView1 = 2131427379;
        public static final int figureall_viewflipper_figure = 2131427380;
        public static final int figureall_progressBar_font = 2131427381;
        public static final int figureall_imageView_showPicture_font = 2131427382;
        public static final int figureall_progressBar_middle = 2131427383;
        public static final int figureall_imageView_showPicture_middle = 2131427384;
        public static final int figureall_progressBar_next = 2131427385;
        public static final int figureall_imageView_showPicture_next = 2131427386;
        public static final int figurefigure_imageView_showPicture = 2131427389;
        public static final int figurefigure_textView_pictureMessage = 2131427390;
        public static final int head_textView_title = 2131427392;
        public static final int head_imageView_back = 2131427391;
        public static final int head_imageView_do = 2131427393;
        public static final int head_textView_page = 2131427394;
        public static final int main_viewFlipper_carrier = 2131427397;
        public static final int main_relativelayout_ourAdvantage = 2131427401;
        public static final int main_relativelayout_ourIndustry = 2131427400;
        public static final int main_relativelayout_outServicer = 2131427402;
        public static final int main_linearLayout_figure = 2131427396;
        public static final int main_imageview_first = 2131427404;
        public static final int main_linearlayout_icons = 2131427399;
        public static final int maincarrier_progressBar1 = 2131427405;
        public static final int maincarrier_imageView_showPicture = 2131427406;
        public static final int maincarrier_textView_pictureMessage = 2131427407;
        public static final int mainfigure_relativelayout_all = 2131427408;
        public static final int mainfigure_imageView_showPicture = 2131427409;
        public static final int mainfigure_progressBar1 = 2131427410;
        public static final int mediacontroller_play_pause = 2131427411;
        public static final int mediacontroller_time_current = 2131427412;
        public static final int mediacontroller_time_total = 2131427413;
        public static final int mediacontroller_file_name = 2131427415;
        public static final int ourservice_imageView_showPicture = 2131427417;
        public static final int ourservice_textView_message = 2131427418;
        public static final int phone_textView_title = 2131427419;
        public static final int phonechlid_textView_name = 2131427420;
        public static final int phonechlid_textView_phone = 2131427421;
        public static final int popview_textView1 = 2131427423;
        public static final int question_textView_name = 2131427424;
        public static final int question_webView1 = 2131427425;
        public static final int question_linearlayout_waiting = 2131427426;
        public static final int questionadapteritem_textView_name = 2131427427;
        public static final int search_edittext_enter = 2131427429;
        public static final int search_imageview_search = 2131427430;
        public static final int search_listview = 2131427431;
        public static final int searchitem_textview_name = 2131427435;
        public static final int searchitem_textview_location = 2131427436;
        public static final int tj_imageView_do = 2131427437;
        public static final int tj_textView_title = 2131427416;
        public static final int comment_linearlayout = 2131427450;
        public static final int shownotice_textView_size = 2131427449;
        public static final int sinaBackBtn = 2131427451;
        public static final int titleHeaderTv = 2131427452;
        public static final int update_textview_title = 2131427458;
        public static final int update_imageView_icon = 2131427457;
        public static final int updatingbar_progressBar1 = 2131427459;
    }

    public static final class drawable {
        public static final int loading = 2130837546;

        public static final int adanvatageitem = 2130837504;
        public static final int alreadychang = 2130837505;
        public static final int arrow = 2130837506;
        public static final int back = 2130837507;
        public static final int backs = 2130837508;
        public static final int bg = 2130837509;
        public static final int bg_btn = 2130837510;
        public static final int bg_content = 2130837511;
        public static final int bg_delwords = 2130837512;
        public static final int bg_delwords_nor = 2130837513;
        public static final int bg_delwords_sel = 2130837514;
        public static final int bg_title = 2130837515;
        public static final int black = 2130837516;
        public static final int carriertitle = 2130837517;
        public static final int change = 2130837518;
        public static final int chinese = 2130837519;
        public static final int cityfigurelist1 = 2130837520;
        public static final int close_normal = 2130837521;
        public static final int close_press = 2130837522;
        public static final int close_selector = 2130837523;
        public static final int contactus = 2130837524;
        public static final int corea = 2130837525;
        public static final int del_pic = 2130837526;
        public static final int dialog_bg = 2130837527;
        public static final int dota = 2130837528;
        public static final int download = 2130837529;
        public static final int download2 = 2130837530;
        public static final int english = 2130837531;
        public static final int go = 2130837532;
        public static final int head = 2130837533;
        public static final int header_bg = 2130837534;
        public static final int hello = 2130837535;
        public static final int ic_action_search = 2130837536;
        public static final int ic_launcher = 2130837537;
        public static final int icon = 2130837538;
        public static final int icon_ask = 2130837539;
        public static final int icon_delwords = 2130837540;
        public static final int image_background = 2130837541;
        public static final int japan = 2130837542;
        public static final int launch = 2130837543;
        public static final int listbg = 2130837544;
        public static final int listbk = 2130837545;
        public static final int login_bg = 2130837547;
        public static final int logo = 2130837548;
        public static final int mapicon = 2130837549;
        public static final int mediacontroller_bg = 2130837550;
        public static final int mediacontroller_pause01 = 2130837551;
        public static final int mediacontroller_pause02 = 2130837552;
        public static final int mediacontroller_pause_button = 2130837553;
        public static final int mediacontroller_play01 = 2130837554;
        public static final int mediacontroller_play02 = 2130837555;
        public static final int mediacontroller_play_button = 2130837556;
        public static final int mediacontroller_seekbar = 2130837557;
        public static final int mediacontroller_seekbar01 = 2130837558;
        public static final int mediacontroller_seekbar02 = 2130837559;
        public static final int mediacontroller_seekbar_thumb = 2130837560;
        public static final int myservice = 2130837561;
        public static final int ouradantage = 2130837562;
        public static final int ourindustry = 2130837563;
        public static final int ourphone = 2130837564;
        public static final int ourservice = 2130837565;
        public static final int page00 = 2130837566;
        public static final int page01 = 2130837567;
        public static final int pop = 2130837568;
        public static final int progress_wait = 2130837569;
        public static final int prompt = 2130837570;
        public static final int questionbkblack = 2130837571;
        public static final int questionitem = 2130837572;
        public static final int questionsitem = 2130837573;
        public static final int questonbgwhite = 2130837574;
        public static final int right = 2130837575;
        public static final int searchicon = 2130837576;
        public static final int share = 2130837577;
        public static final int submit = 2130837578;
        public static final int tagbg = 2130837579;
        public static final int title_logo = 2130837580;
        public static final int vi_font = 2130837581;
        public static final int vi_wait = 2130837582;
    }

    public static final class anim {
        public static final int hightolow = 2130968576;
        public static final int in_from_left = 2130968577;
        public static final int in_from_right = 2130968578;
        public static final int out_to_left = 2130968579;
        public static final int out_to_right = 2130968580;
        public static final int push_left_in = 2130968581;
        public static final int push_left_out = 2130968582;
        public static final int push_right_in = 2130968583;
        public static final int push_right_out = 2130968584;
    }

    public static final class raw {
        public static final int libarm = 2131034112;
    }

    public static final class layout {
        public static final int activity_first = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int ask = 2130903042;
        public static final int base = 2130903043;
        public static final int carrier = 2130903044;
        public static final int carrierall = 2130903045;
        public static final int carrierlist = 2130903046;
        public static final int data = 2130903047;
        public static final int download = 2130903048;
        public static final int figureall = 2130903049;
        public static final int figurefigure = 2130903050;
        public static final int head = 2130903051;
        public static final int main = 2130903052;
        public static final int maincarrier = 2130903053;
        public static final int mainfigure = 2130903054;
        public static final int mediacontroller = 2130903055;
        public static final int myservicers = 2130903056;
        public static final int ourservice = 2130903057;
        public static final int phone = 2130903058;
        public static final int phonechild = 2130903059;
        public static final int poisearch = 2130903060;
        public static final int popview = 2130903061;
        public static final int question = 2130903062;
        public static final int questionadapteritem = 2130903063;
        public static final int search = 2130903064;
        public static final int searchitem = 2130903065;
        public static final int secondactivity = 2130903066;
        public static final int serviceitem = 2130903067;
        public static final int servicers = 2130903068;
        public static final int shownotice = 2130903070;
        public static final int tj = 2130903072;
        public static final int update = 2130903073;
        public static final int videoview = 2130903074;
        public static final int sina_share = 2130903071;

        public static final int share_mblog_view = 2130903069;
    }

    public static final class style {
        public static final int AppTheme = 2131296257;
        public static final int ContentOverlay = 2131296256;
        public static final int MediaController_SeekBar = 2131296258;
        public static final int MediaController_Text = 2131296259;
    }
}
