package com.xyz.map;

public final class R {

    public static final class anim {
        public static final int animation = 2131034122;
        public static final int control_appear = 2131034123;
        public static final int control_vanish = 2131034124;
        public static final int push_left_in = 2131034129;
        public static final int push_left_out = 2131034130;
        public static final int push_right_in = 2131034131;
        public static final int push_right_out = 2131034132;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623942;
        public static final int AppTheme = 2131623943;
        public static final int Anima = 2131623939;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131427388;
        public static final int activity_vertical_margin = 2131427389;
    }

    public static final class string {
        public static final int hello_world = 2131558706;
        public static final int app_name = 2131558434;
        public static final int action_settings = 2131558431;
    }

    public static final class drawable {
        public static final int p9 = 2130837963;
        public static final int p7 = 2130837961;
        public static final int search_history = 2130838004;
        public static final int p5 = 2130837959;
        public static final int p3 = 2130837957;
        public static final int img_menglaixiang = 2130837776;
        public static final int road = 2130837997;
        public static final int icon_street_layer = 2130837758;
        public static final int p1 = 2130837954;
        public static final int location = 2130837888;
        public static final int person_normal = 2130837966;
        public static final int img_fengzhiyu = 2130837768;
        public static final int img_liuti = 2130837774;
        public static final int img_zixingche_4 = 2130837791;
        public static final int search = 2130838002;
        public static final int img_rujiajiudian = 2130837778;
        public static final int img_qifugongyuan = 2130837777;
        public static final int img_zuanshigong = 2130837793;
        public static final int person_selected = 2130837967;
        public static final int img_zixingche_1 = 2130837788;
        public static final int btn_poi_route_press = 2130837601;
        public static final int img_zixingche_2 = 2130837789;
        public static final int img_jieqingdao = 2130837772;
        public static final int back_normal = 2130837571;
        public static final int bus_normal = 2130837604;
        public static final int img_xishoujian = 2130837785;
        public static final int img_taohualing = 2130837780;
        public static final int backgrangd_11 = 2130837575;
        public static final int hangpai = 2130837742;
        public static final int img_taohuadao = 2130837779;
        public static final int p4 = 2130837958;
        public static final int img_tingche_3 = 2130837783;
        public static final int park = 2130837965;
        public static final int map_shangjia = 2130837912;
        public static final int car_normal = 2130837610;
        public static final int map_jiejing = 2130837908;
        public static final int company = 2130837613;
        public static final int img_guojiwenhua = 2130837770;
        public static final int nav_menu_press = 2130837939;
        public static final int img_guojijiudian = 2130837769;
        public static final int img_yinyue = 2130837786;
        public static final int zhushu = 2130838216;
        public static final int map_xishoujian = 2130837915;
        public static final int img_zhongyangluzhou = 2130837787;
        public static final int icon_zoom_out = 2130837761;
        public static final int xiaotu = 2130838189;
        public static final int section_title_bg = 2130838006;
        public static final int search_background = 2130838003;
        public static final int jiudian = 2130837808;
        public static final int img_kuailehuijiudian = 2130837773;
        public static final int map_hangpai = 2130837907;
        public static final int marker_selected = 2130837919;
        public static final int p10 = 2130837955;
        public static final int img_jiayuanjiudian = 2130837771;
        public static final int img_zixingche_5 = 2130837792;
        public static final int des_to = 2130837625;
        public static final int p8 = 2130837962;
        public static final int map_b = 2130837905;
        public static final int img_zixingche_3 = 2130837790;
        public static final int backgrang_13 = 2130837574;
        public static final int tingche = 2130838028;
        public static final int share = 2130838008;
        public static final int banjia_dianhua = 2130837578;
        public static final int arrow_right = 2130837566;
        public static final int icon_more_search_bar = 2130837756;
        public static final int back = 2130837569;
        public static final int icon_sg_search = 2130837757;
        public static final int search_history_add = 2130838005;
        public static final int icon_map_normal = 2130837755;
        public static final int img_meilinggong = 2130837775;
        public static final int map_loupan = 2130837911;
        public static final int you_map_1 = 2130838202;
        public static final int hangpai_333 = 2130837744;
        public static final int map_backgrond = 2130837906;
        public static final int caa_huifu_bg = 2130837608;
        public static final int dingwei_111 = 2130837628;
        public static final int home = 2130837746;
        public static final int exchange_selected = 2130837697;
        public static final int you_dongtai_2 = 2130838199;
        public static final int map_xuexiao = 2130837916;
        public static final int p2 = 2130837956;
        public static final int you_zixingche = 2130838208;
        public static final int car_selected = 2130837611;
        public static final int dingweibiao = 2130837629;
        public static final int you_my_1 = 2130838204;
        public static final int map_zixingche = 2130837917;
        public static final int img_tingche_4 = 2130837784;
        public static final int img_tingche_2 = 2130837782;
        public static final int you_life_2 = 2130838201;
        public static final int jingdian = 2130837805;
        public static final int icon_zoom_in = 2130837760;
        public static final int img_tingche_1 = 2130837781;
        public static final int marker_poi_center = 2130837918;
        public static final int ic_launcher = 2130837754;
        public static final int you_my_2 = 2130838205;
        public static final int you_dongtai_1 = 2130838198;
        public static final int bus_selected = 2130837605;
        public static final int you_cesuo = 2130838197;
        public static final int jiejing_1 = 2130837803;
        public static final int hangpai_1 = 2130837743;
        public static final int backgrangd_12 = 2130837576;
        public static final int exchange_normal = 2130837696;
        public static final int map_xiaotu = 2130837914;
        public static final int map_jiudian = 2130837910;
        public static final int map_tingche = 2130837913;
        public static final int icon_street_layer_press = 2130837759;
        public static final int p6 = 2130837960;
        public static final int personal_dynamic_delete = 2130837976;
        public static final int loc_from = 2130837887;
        public static final int jiejing = 2130837802;
        public static final int map_jingdian = 2130837909;
        public static final int road_back = 2130837998;
        public static final int you_life_1 = 2130838200;
        public static final int you_map_2 = 2130838203;
    }

    public static final class layout {
        public static final int map_search_activity = 2130968785;
        public static final int activity_main = 2130968647;
        public static final int activity_detail = 2130968612;
        public static final int activity_search = 2130968670;
        public static final int tencent_map = 2130968836;
        public static final int popup = 2130968818;
        public static final int tencent_map_1 = 2130968837;
        public static final int panarama_activity = 2130968798;
        public static final int marker = 2130968786;
        public static final int activity_road_plan = 2130968669;
        public static final int panarama_fragment = 2130968799;
        public static final int pop_list = 2130968816;
        public static final int pop_list_item = 2130968817;
        public static final int marker_pop = 2130968787;
        public static final int search_history_list_item = 2130968824;
        public static final int search_history_list_footer = 2130968823;
    }

    public static final class menu {
        public static final int main = 2131689472;
    }

    public static final class id {
        public static final int tv_name_activity_detail = 2131361956;
        public static final int tv_title_marker_pop = 2131362862;
        public static final int img_jiudian = 2131362953;
        public static final int img_123 = 2131362860;
        public static final int img_hunan = 2131363025;
        public static final int loupan = 2131362960;
        public static final int img_minuse = 2131363024;
        public static final int layout_search_activity_search = 2131362340;
        public static final int img_pic = 2131361966;
        public static final int et_to_activity_road_plan = 2131362333;
        public static final int go_back_layout_map_search = 2131362857;
        public static final int img_exchange_activity_road_plan = 2131362335;
        public static final int img_zixingche = 2131362957;
        public static final int img_stree = 2131363017;
        public static final int img_cesuo = 2131362959;
        public static final int qwttt = 2131362948;
        public static final int popup = 2131363020;
        public static final int map_hangpai = 2131363018;
        public static final int grid_item_tv = 2131362946;
        public static final int img_add_search_history_list_item = 2131362981;
        public static final int list_activity_road_plan = 2131362338;
        public static final int layout_content_activity_detail = 2131361964;
        public static final int frame_layout = 2131363014;
        public static final int panorama_view = 2131362884;
        public static final int change_layout_activity_detail = 2131361954;
        public static final int img_tingche = 2131362951;
        public static final int back_img = 2131362885;
        public static final int loading = 2131362240;
        public static final int img_car_activity_road_plan = 2131362328;
        public static final int tv_address_activity_detail = 2131361959;
        public static final int img_history_search_history_list_item = 2131362978;
        public static final int go_back_layout_activity_detail = 2131361953;
        public static final int tv_content_activity_detail = 2131361965;
        public static final int jingdian = 2131362954;
        public static final int img_street123 = 2131363019;
        public static final int jiudian = 2131362952;
        public static final int et_from_activity_road_plan = 2131362331;
        public static final int xuexiao = 2131362962;
        public static final int layout_street_activity_detail = 2131361960;
        public static final int layout_to_activity_road_plan = 2131362332;
        public static final int tv_title_marker_popyu = 2131362863;
        public static final int list_activity_search = 2131362342;
        public static final int img_jingdian = 2131362955;
        public static final int layout_footer_search_history_list_item = 2131362982;
        public static final int action_settings = 2131363136;
        public static final int img_bus_activity_road_plan = 2131362327;
        public static final int tingche = 2131362950;
        public static final int img_icon_activity_detail = 2131361955;
        public static final int layout_from_activity_road_plan = 2131362330;
        public static final int layout_back_activity_road_plan = 2131362326;
        public static final int tv_address_search_history_list_item = 2131362980;
        public static final int layout_company_activity_road_plan = 2131362337;
        public static final int open = 2131362947;
        public static final int map_jiejing = 2131363016;
        public static final int img_cesuo98 = 2131362961;
        public static final int webView = 2131362858;
        public static final int img_street = 2131362949;
        public static final int cesuo = 2131362958;
        public static final int img_person_activity_road_plan = 2131362329;
        public static final int pop_grid = 2131362945;
        public static final int img_cesuo125 = 2131362963;
        public static final int img_zhushu = 2131363026;
        public static final int tv_content_search_history_list_item = 2131362979;
        public static final int shangjia = 2131362964;
        public static final int marker_title = 2131362859;
        public static final int img_cesuo12 = 2131362965;
        public static final int img_plus = 2131363023;
        public static final int panorama_view_activity_detail = 2131361961;
        public static final int zhushu = 2131362956;
        public static final int tv_search_activity_search = 2131362341;
        public static final int layout_marker_pop = 2131362861;
        public static final int tv_goto_street_activity_detail = 2131361963;
        public static final int layout_road_activity_detail = 2131361957;
        public static final int et_search_activity_search = 2131362339;
        public static final int layout_share_activity_detail = 2131361958;
        public static final int img_loc = 2131363022;
        public static final int img_street445 = 2131363021;
        public static final int layout_exchange_activity_road_plan = 2131362334;
        public static final int layout_goto_street_activity_detail = 2131361962;
        public static final int layout_home_activity_road_plan = 2131362336;
        public static final int map = 2131363015;
    }
}
