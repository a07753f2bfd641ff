/*
 * Holds compile-time constants for a client of a remote web backend: one string per server
 * endpoint, grouped by feature (news and housing, activities, travel, homemaking, shop, account
 * and profile, circle posts), plus a few int codes. The class has no state or methods, and callers
 * read the static fields directly. Every endpoint except HOST and SHOP_SHOU_YE spells out the same
 * full base address as its own literal rather than building on HOST, so moving to another server
 * means editing each string. Because these are static final fields set from literals, Java inlines
 * them into the classes that use them, so a change takes effect only once those callers are
 * recompiled.
 */
package com.drarazo.common;

/**
 * 各常量定义类
 *
 */
public class Constant {
	/** 主机地址 */
	public static final String HOST = "http://portal.example/mxh/index.php/";
	/** 海淘商城首页 */
	public static final String SHOP_SHOU_YE = "http://store.example/index.php/app";

	/** 查询新闻 */
	public static final String FIND_NEW = "http://203.0.113.10/mxh/wap.php/News/newest";
	/** 主题资讯 */
	public static final String FIND_NEWS_THEME = "http://203.0.113.10/mxh/wap.php/News/theme";
	/** 查询楼盘资讯 */
	public static final String FIND_HOUSE_NEWS_LIST = "http://203.0.113.10/mxh/wap.php/News/house";
	/** 生活资讯 */
	public static final String FIND_LIFE_NEW = "http://203.0.113.10/mxh/wap.php/News/life_news";
	/** 查询楼盘 */
	public static final String FIND_HOUSE_LIST = "http://203.0.113.10/mxh/wap.php/News/house_list";
	/** 查询楼盘详情 */
	public static final String FIND_HOUSE_DETAIL = "http://203.0.113.10/mxh/wap.php/News/house_detail";
	/** 查询楼盘详情--微楼书 */
	public static final String FIND_HOUSE_DETAIL_WEILOUSHU = "http://203.0.113.10/mxh/wap.php/News/house_broche";
	/** 查询楼盘详情--户型 */
	public static final String FIND_HOUSE_DETAIL_HUXING = "http://203.0.113.10/mxh/wap.php/News/house_type";
	/** 预约看房 */
	public static final String FIND_HOUSE_YUYUE = "http://203.0.113.10/mxh/wap.php/News/house_order";
	/** 查询周边学校列表 */
	public static final String FIND_EDU_LIST = "http://203.0.113.10/mxh/wap.php/News/school";
	/** 查询学校详情 */
	public static final String FIND_EDU_DETAIL = "http://203.0.113.10/mxh/wap.php/News/school_list";
	/** 评论列表 */
	public static final String NEWS_COMMENT_LIST = "http://203.0.113.10/mxh/wap.php/News/appraise_list";
	/** 提交评论 */
	public static final String NEWS_APPRAISE = "http://203.0.113.10/mxh/wap.php/News/add_appraise";
	/** 收藏-资讯详情 */
	public static final String NEWS_COLLECT = "http://203.0.113.10/mxh/wap.php/News/collect_news";
	/** 取消收藏-资讯详情 */
	public static final String NEWS_UNCOLLECT = "http://203.0.113.10/mxh/wap.php/News/cancel_news_collect";

	/** 活动列表 */
	public static final String LIFE_EVENT_NEW = "http://203.0.113.10/mxh/wap.php/activity/activity_list";
	/** 发布活动 */
	public static final String LIFE_EVENT_ADD = "http://203.0.113.10/mxh/wap.php/activity/add_activity";
	/** 我的活动 */
	public static final String LIFE_EVENT_MINE = "http://203.0.113.10/mxh/wap.php/activity/launch_activity";
	/** 已报名活动 */
	public static final String LIFE_EVENT_APPLY = "http://203.0.113.10/mxh/wap.php/activity/my_activity";
	/** 查询活动详情 */
	public static final String LIFE_EVENT_DETAIL = "http://203.0.113.10/mxh/wap.php/activity/activity_detail";
	/** 删除活动详情 */
	public static final String LIFE_DEL_EVENT_DETAIL = "http://203.0.113.10/mxh/wap.php/activity/del_activity";
	/** 活动详情-申报请求 */
	public static final String LIFE_APPLY_EVENT = "http://203.0.113.10/mxh/wap.php/activity/join_activity";
	/** 活动详情-查看报名列表请求 */
	public static final String LIFE_EVENT_CHECK_APPLY = "http://203.0.113.10/mxh/wap.php/activity/join_list";
	/** 活动详情-收藏请求 */
	public static final String LIFE_EVENT_COLLECT = "http://203.0.113.10/mxh/wap.php/activity/collect_activity";
	/** 活动详情-取消收藏请求 */
	public static final String LIFE_EVENT_UNCOLLECT = "http://203.0.113.10/mxh/wap.php/activity/cancel_activity_collect";
	/** 美汐圈列表-LIFE */
	public static final String LIFE_MEIXI = "http://203.0.113.10/mxh/wap.php/Meixiquan/msgList";
	/** 绕岛一天游-LIFE */
	public static final String LIFE_ONE_DAY_TRIP = "http://203.0.113.10/mxh/wap.php/play/day_trip";
	/** 行程规划-LIFE */
	public static final String LIFE_TRIP_PLAN = "http://203.0.113.10/mxh/wap.php/play/travel";
	/** 行程列表-LIFE */
	public static final String LIFE_TRIP_PLAN_LIST = "http://203.0.113.10/mxh/wap.php/play/travel_list";
	/** 自驾車-LIFE */
	public static final String LIFE_RIDE = "http://203.0.113.10/mxh/wap.php/play/ride";
	/** 交通攻略-LIFE */
	public static final String LIFE_TRAFFIC = "http://203.0.113.10/mxh/wap.php/play/traffic";
	/** 停车指南-LIFE */
	public static final String LIFE_STOP_CAR = "http://203.0.113.10/mxh/wap.php/play/park";
	/** 景点列表-MAP */
	public static final String LIFE_SCENIC = "http://203.0.113.10/mxh/wap.php/play/scenic_spots_list";
	/** 景点详情-MAP */
	public static final String LIFE_SCENIC_DETAIL = "http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail";
	/** 报修电话-LIFE */
	public static final String LIFE_PROPERTY_REPAIR_PHONE = "http://203.0.113.10/mxh/wap.php/Community/repair";

	/** 家政列表 */
	public static final String LIFE_YUYUE_LIST = "http://203.0.113.10/mxh/wap.php/activity/homemaking";
	/** 家政标题图片 */
	public static final String LIFE_YUYUE_TITLE_IMG = "http://203.0.113.10/mxh/wap.php/activity/homemaking_img";
	/** 家政详情 */
	public static final String LIFE_YUYE_DETAIL = "http://203.0.113.10/mxh/wap.php/activity/homemaking_detail";

	/** 吃喝玩乐幸福-网购商城 */
	public static final String LIFE_EAT_DRINK_PLAY_HAPPY = "http://203.0.113.10/mxh/wap.php/Shop/goodsList";
	/** 吃喝玩乐幸福-网购商城详情 */
	public static final String LIFE_EAT_DRINK_PLAY_HAPPY_SHOP = "http://203.0.113.10/mxh/wap.php/Shop/oneGoods";
	/** 吃喝玩乐幸福-网购商城-立即购买 */
	public static final String LIFE_EAT_DRINK_PLAY_HAPPY_ORDER = "http://203.0.113.10/mxh/wap.php/Shop/makeOrder";
	/** 商城首页 */
	public static final String LIFE_SHOP_LIST = "http://203.0.113.10/mxh/wap.php/Shop/ulife";
	/** 商城首页-收藏 */
	public static final String LIFE_SHOP_GOODS_DETAIL_COLLECT = "http://203.0.113.10/mxh/wap.php/play/collect_good";
	/** 商城首页-取消收藏 */
	public static final String LIFE_SHOP_GOODS_DETAIL_UNCOLLECT = "http://203.0.113.10/mxh/wap.php/play/cancel_good_collect";
	/** 用户动态 */
	public static final String LIFE_USER_DYNAMIC_DELETE = "http://203.0.113.10/mxh/wap.php/Meixiquan/other_trends";
	/** 删除说说 */
	public static final String PERSONAL_MY_DYNAMIC_DELETE = "http://203.0.113.10/mxh/wap.php/Meixiquan/delMsg";
	/** 删除回复 */
	public static final String LIFE_DELETE_REPLY = "http://203.0.113.10/mxh/wap.php/Meixiquan/delReply";
	/** 图片列表-LIFE */
	public static final String LIFE_WAN_ZHUNA_MEI_XI = "http://203.0.113.10/mxh/wap.php/play/play_img";

	/** 注册验证码请求 */
	public static final String LOGIN_REGISTER = "http://203.0.113.10/mxh/wap.php/User/get_code";
	/** 注册 */
	public static final String MXH_REGISTER = "http://203.0.113.10/mxh/wap.php/User/registerNewUser";
	/** 登录 */
	public static final String MXH_LOGIN = "http://203.0.113.10/mxh/wap.php/User/phoneLogin";
	/** 忘记密码 */
	public static final String MXH_MISS_PASSWD = "http://203.0.113.10/mxh/wap.php/User/modifyPassword";
	/** 获取默认城市 */
	public static final String PERSONAL_PROVINCE = "http://203.0.113.10/mxh/wap.php/User/getCity";
	/** 完善资料-修改头像 */
	public static final String PERSONAL_CHANGE_IMG = "http://203.0.113.10/mxh/wap.php/User/modifyHead";
	/** 完善资料-修改性别 */
	public static final String PERSONAL_CHANGE_SEX = "http://203.0.113.10/mxh/wap.php/User/modifySex";
	/** 完善资料-修改昵称 */
	public static final String PERSONAL_CHANGE_NAME = "http://203.0.113.10/mxh/wap.php/User/modifyName";
	/** 完善资料-获取个人信息 */
	public static final String PERSONAL_INFO = "http://203.0.113.10/mxh/wap.php/User/myInfo";
	/** 收货人列表 */
	public static final String PERSONAL_ADDRESS_LIST = "http://203.0.113.10/mxh/wap.php/User/myAddress";
	/** 收货人信息提交 */
	public static final String PERSONAL_COMMIT_ADDRESS = "http://203.0.113.10/mxh/wap.php/User/addAddress";
	/** 收货人删除 */
	public static final String PERSONAL_DELETE_ADDRESS = "http://203.0.113.10/mxh/wap.php/User/delAddress";
	/** 我的收藏 */
	public static final String PERSONAL_MY_COLLECT = "http://203.0.113.10/mxh/wap.php/activity/my_collect";
	/** 我的动态 */
	public static final String PERSONAL_MY_DYNAMIC = "http://203.0.113.10/mxh/wap.php/activity/my_trends";
	/** 我的订单 */
	public static final String PERSONAL_ORDER_LIST = "http://203.0.113.10/mxh/wap.php/Shop/orderList";
	/** 订单详情 */
	public static final String PERSONAL_ORDER_DETAIL = "http://203.0.113.10/mxh/wap.php/Shop/orderDetail";
	/** 我的点评 */
	public static final String PERSONAL_MY_COMMENT = "http://203.0.113.10/mxh/wap.php/activity/my_appraise";
	/** 美汐圈-详情 */
	public static final String LIFE_MEIXI_DETAIL = "http://203.0.113.10/mxh/wap.php/meixiquan/one_msg";
	/** 发表新的说说 */
	public static final String LIFE_SEND_MSG = "http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg";
	/** 回复说说 */
	public static final String LIFE_REPLY_MSG = "http://203.0.113.10/mxh/wap.php/Meixiquan/replyMsg";
	/** 赞说说 */
	public static final String LIFE_ZAN_MSG = "http://203.0.113.10/mxh/wap.php/Meixiquan/zanMsg";

	/**
	 * A standalone int compile-time constant kept apart from the module identifiers below; nothing
	 * in this class ties its value to them or to the endpoint strings, so it can change
	 * independently of both, but any caller comparing against it must be recompiled to see the new
	 * value.
	 */
	public static final int CODE = 10000;
	/** 各模块标识 */
	public static final int FIND = 1;
	/**
	 * The module identifiers run FIND=1, MAP=2, SHOP=3, LIFE=4, PERSONAL=5 and must stay distinct,
	 * since any comparison or switch over them would otherwise treat two modules as the same; MAP
	 * takes 2, right after FIND.
	 */
	public static final int MAP = 2;
	/**
	 * Value 3. No endpoint name above starts with SHOP or MAP: the shop URLs such as
	 * LIFE_SHOP_LIST and the map URLs such as LIFE_SCENIC carry the LIFE_ prefix, so these
	 * identifiers and the name prefixes are not one-to-one.
	 */
	public static final int SHOP = 3;
	/**
	 * Value 4; the LIFE_ prefix covers the widest spread of endpoints above, from activities and
	 * circle posts to travel, homemaking and shop, so a module check alone does not pick out one
	 * URL group.
	 */
	public static final int LIFE = 4;
	/**
	 * Value 5, the highest identifier; the PERSONAL_ endpoints cover profile, addresses,
	 * collections, orders and reviews, and any module added later needs a value outside 1 to 5 to
	 * stay distinct.
	 */
	public static final int PERSONAL = 5;
}
