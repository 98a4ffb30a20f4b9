/*
 * Holds a flat table of int request codes, grouped loosely by feature, plus three list-loading
 * modes, and gives every subclass a shared way to build the protocol-buffer header. The constants
 * carry no behaviour of their own. getPbHead is the only method, and it asks PBHelper for a head
 * inside block tracing. Values are declared out of numeric order, so the whole class has to be
 * read to see which codes are taken.
 */
package com.dorvinia.lizhifm.network.scene.clientpackets;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseClientPacket;
import com.dorvinia.lizhifm.network.PBHelper;
import com.dorvinia.lizhifm.protocol.LZModelsPtlbuf;

@Deprecated
public abstract class ITClientPacket extends ITBaseClientPacket {

    /**
     * Each value is public static final int with a constant initializer, so it is inlined into the
     * classes that read it at compile time, and a changed number reaches callers only after they
     * are rebuilt.
     */
    public static final int REQUEST_CHECKVERSION = 10;//检测更新
    public static final int REQUEST_REPORT_CLIENT_INFO = 12;
    public static final int REQUEST_FEEDBACK = 8;//用户建议
    public static final int REQUEST_LOGOUT = 9;//退出登录
    public static final int REQUEST_FORGETPWD = 3;//忘记密码
    /**
     * Among the small codes, 3, 4, 6, 8, 9, 10, 12, 13, 15 through 21, 26 through 28, 32, 36, 37
     * and onward are taken. Values such as 5, 7, 11, 14 and 22 through 25 have no constant in this
     * class.
     */
    public static final int REQUEST_MAILSTATE = 4;
    public static final int REUQEST_RESOURCES = 6;//请求资源
    public static final int REQUEST_BIND_EMAIL = 15;//绑定email
    public static final int REQUEST_CDN_HOST_LIST = 16;//获取cdn备用服务器列表
    public static final int REQUEST_APP_CONFIG = 17;//请求APP配置信息
    public static final int REQUEST_CHECK_APPS = 19;//扫描应用列表
    public static final int REQUEST_H5_PARAMS = 20;//请求h5页面参数
    public static final int REQUEST_SERVER_CONFIG = 21;//服务端公共配置信息
    public static final int REQUEST_SET_PWD = 18;//设置密码
    public static final int REQUEST_PHONE_NUM_STATE = 26;//判断该手机号码是否是新用户
    public static final int REQUEST_SEND_SMS_CODE = 27;//请求下发短信验证码
    public static final int REQUEST_CHECK_SMS_CODE = 28;//校验短信验证码
    public static final int REQUEST_TOPRADIO = 32;//pc电台排行榜
    public static final int REQUEST_CREATE_RADIO = 37;//创建电台
    public static final int REQUEST_REMOVE_PROGRAM = 39;//删除节目
    public static final int REQUEST_UPLOAD_PROGRAM = 40;//上传节目内容
    public static final int REQUEST_UPLOAD_CHUNK = 41;//分片上传
    public static final int REQUEST_ADD_FAVORITES = 42;//增加到收藏
    public static final int REQUEST_UPDATE_MYRADIO = 45;//修改用户电台
    public static final int REQUEST_COMPLETE_UPDATE = 46;//此接口用于更新完成之后，通知服务更新完完成
    public static final int REQUEST_SYNC_PROGRAMS = 47;//同步节目列表
    public static final int REQUEST_PAGE = 53;//看过，关注等请求
    /**
     * REQUEST_TAGS (51) is declared after REQUEST_PAGE (53), so the order of declaration says
     * nothing about the order of values.
     */
    public static final int REQUEST_TAGS = 51;//请求标签列表

    /**
     * Every value from 51 to 72 has a constant, spread between here and REQUEST_HIDE_RADIO. 73 has
     * none, and 74 appears only near the end of the class as REQUEST_NEARBY_RADIOS.
     */
    public static final int REQUEST_RADIO_FANS = 52;//请求电台看过人，关注人的简单信息

    public static final int REQUEST_GROUP_INFO = 54;
    public static final int REQUEST_GROUP_DATA = 55;//请求粉丝，登记，自定义分组接口
    public static final int REQUEST_REQUEST_REPORT_ACTION = 56;//电台举报
    public static final int REQUEST_PROGRAM_INFO = 57;//节目信息
    public static final int REQUEST_COLLECT_PROGRAM = 58;//收看节目
    public static final int REQUEST_COLLECTED_PROGRAMS = 59;//收看节目列表
    public static final int REQUEST_KEYWORDS = 60;//搜索关键字列表

    public static final int REQUEST_PROGRAM_IMAGE_TEXT = 61;//获取图文数据
    public static final int REQUEST_UPDATE_ALBUM = 62;//更新图文介绍
    public static final int REQUEST_ADD_ALBUM_PROGRAM = 63;//上传图文

    public static final int REQUEST_SIMILARITY_RADIO = 64;//相似电台

    public static final int REQUEST_CAN_PUBLIC_RADIO = 65;//判断是否能群发节目

    public static final int REQUEST_CONTRIBUTION = 66;//捐赠
    public static final int REQUEST_REMOVE_CONTRIBUTION = 67;//撤销捐赠

    public static final int REQUEST_UPDATE_PROGRAM_IMAGE_TEXT = 68;//修改图文

    public static final int REQUEST_AUDIO_RADIO_CONTRIBUTED = 69;//被捐赠电台音频电台

    public static final int REQUEST_SYNC_RADIOS = 70;//同步创建的电台
    public static final int REQUEST_SMART_RECOMMEND_RADIOS = 71;//智能推荐接口
    public static final int REQUEST_HIDE_RADIO = 72;//隐藏频道
    /**
     * 75 through 89 continue without a break, and the run then goes on to 96, 98, 99, 100 and 101,
     * with no constant for 90 to 95 or 97.
     */
    public static final int REQUEST_LABELS = 75;//标签扩展接口
    public static final int REQUEST_WE_MEDIA_AD = 76;//自媒体业务信息

    public static final int REQUEST_SIMILAR_PROGRAMS = 77;//请求节目相似接口
    public static final int REQUEST_DAILY_PROGRAMS = 78;//热门接口

    public static final int REQUEST_SMART_SEARCH = 79;//搜索-标签

    public static final int REQUEST_USERINFO = 80;//获取用户信息
    public static final int REQUEST_CHANGE_PASSWORD = 81;//修改密码
    public static final int REQUEST_CHANGE_USERINFO = 82;//更新用户信息
    public static final int REQUEST_USER_SUBCRIBE = 83;//请求用户关注频道
    public static final int REQUEST_PLATFORM_USERS = 84;//获取第三方平台好友是否有微信用户信息

    public static final int REQUEST_ADD_FRIEND = 85;//加好友
    public static final int REQUEST_ADD_REMOVE_BLACKLIST = 86;//加黑名单

    public static final int REQUEST_USER_RELATION = 87;//请求用户关系
    public static final int REQUEST_USER_GROUP_DATA = 88;//请求用户粉丝，登记，自定义分组接口

    public static final int REQUEST_UPLOAD_GALLERY_IMAGE = 89;//上传图片

    public static final int REQUEST_DELETE_GALLERY_IMAGE = 96;//删除用户图片集图片

    public static final int REQUEST_BIND_PHONE_NUMBER = 98;//绑定手机号码

    public static final int REQUEST_USER_TARGET_INFO = 99;//取目标用户信息
    public static final int REQUEST_MANAGER_USER = 100;//客户端管理的用户信息

    public static final int REQUEST_UPLOAD_AUTH = 101;//请求上传文件的授权

    /**
     * The values jump here into higher blocks, and 213 belongs with the 208 to 220 constants
     * declared further down, not with the small codes above it.
     */
    public static final int REQUEST_BAN_SNS_USER = 213;//禁言
    public static final int REQUEST_GET_USER_CREATED_QUNS = 1544;

    /**
     * The 256 to 266 block is split across the class: 260 to 266 are declared near here, while 256
     * and 257 appear much later as REQUEST_RECHARGE and REQUEST_BUY; 258 and 259 have no constant.
     */
    public static final int REQUEST_COIN_PRODUCTS = 266;//请求充值列表
    public static final int REQUEST_BUILD_ORDER = 260;//请求下单
    public static final int REQUEST_HITS_TRADE = 265;//购买礼物
    public static final int REQUEST_TRANSACTION_RECORDS = 263;//获取交易记录
    public static final int REQUEST_ORDER_QUERY = 261;//获取订单状态详细内容

    /**
     * 5133 belongs to the 5120 to 5140 block, whose other members are scattered through the rest
     * of the class; 5139 is the only value in that range without a constant.
     */
    public static final int REQUEST_FOLLOW_USER = 5133;

    public static final int REQUEST_USER_TREND = 5122;

    public static final int REQUEST_ASYNC_UPLOAD = 320;//异步上传一个活动声音到服务端
    public static final int REQUEST_QUERY_THIRD_UPLOAD_RESULT = 323;// 查询第三方上传活动声音的结果

    /**
     * 768 through 771 form their own run: 768 and 769 here, and 770 (REQUEST_UPDATE_PUSH_TOKEN)
     * and 771 (REQUEST_H5_VERIFY_SIGN) declared elsewhere.
     */
    public static final int REQUEST_RESULT_PARSE = 768;//解析结果
    public static final int REQUEST_ANIM_EFFECT_PAKS = 769;//动画特效包列表

    public static final int REQUEST_PRODUCTS = 262;//获取首页礼物列表

    public static final int REQUEST_USER_SHOW_STATUS_LIST = 5134;//用户动态列表 有动态才显示

    public static final int REQUEST_FEED = 216;//获取feed列表

    public static final int REQUEST_SEARCH_RELATIONS_USER = 5138;// 搜索用户

    public static final int REQUEST_PROGRAM_ASSOCIATIVES = 5639; //获取节目联想列表

    public static final int REQUEST_H5_VERIFY_SIGN = 771;//H5页面验签

    public static final int REQUEST_SIMILAR_VOICES = 5643;

    /**
     * 144 through 164 form an unbroken block, but its members are split between this stretch and
     * the tail of the class, for example 147 as REQUEST_BIND_PLATFORM and 163 as
     * REQUEST_PROP_RANK_TABS near the end.
     */
    public static final int REQUEST_GENERAL_COMMENTS = 148;

    public static final int REQUEST_LIVE_COMMENTS = 160;

    public static final int REQUEST_LAUD = 145;
    public static final int REQUEST_UNLAUD = 146;
    public static final int REQUEST_GENERAL_COMMENT = 155;
    public static final int REQUEST_PROP = 156;
    public static final int REQUEST_REMOVE_GENERAL_COMMENT = 149;

    public static final int REQUEST_PROGRAM_BARRAGE = 150;// 支持弹幕的声音弹幕消息接口

    public static final int REQUEST_SYNC_PROP_PROPERTY = 154;//同步个人有哪些道具
    public static final int REQUEST_MANAGE_PROP = 153;//使用、销毁道具
    public static final int REQUEST_PROPS = 151;//道具列表
    public static final int REQUEST_USER_PROPS = 152;//用户收到的道具列表

    public static final int REQUEST_PROP_GUIDE_RES = 157;//用户道具引导

    public static final int REQUEST_RADIO_PROP_RANK_DETAIL = 162;

    public static final int REQUEST_COMMENTS = 211;//评论列表



    public static final int REQUEST_GET_FOLLOW_USERS_DOING_THING = 1554;//我的关注更新
    public static final int REQUEST_PROP_RADIO_RANK = 158;//道具排行榜
    public static final int REQUEST_PROP_FANS_OFFER_RANKS = 159;//富豪榜

    public static final int REQUEST_REMOVE_FEED = 212;//删除个人照片和动态

    public static final int REQUEST_SNS_PAGE = 210;//请求圈子信息（包含子圈子）


    /**
     * 点击圈子进入详情页
     */
    public static final int REQUEST_OPEN_SNS = 208;//进入圈子头部


    public static final int REQUEST_PROP_FANS_OFFER_CASTS = 161;//有一个用户为指定电台送出道具列表

    //请求加入圈子
    public static final int REQUEST_JOIN_SNS = 218;//加入圈子
    //用户加入圈子的列表
    public static final int REQUEST_JOINED_SNS_LIST = 217;//已加入的圈子列表
    public static final int REQUEST_EXIT_SNS = 219;//退群、删除圈子


    public static final int REQUEST_TRADE = 264;//购买专辑、专辑节目、视频专辑、收费电台、付费节目

    public static final int REQUEST_RECOMMENDED_SNS = 220;//推荐圈子列表

    public static final int REQUEST_RECOMMEND_RADIOS = 288;//首页推荐、电台频道推荐列表

    public static final int REQUEST_GROUP_JSON_DATA = 289;

    /**
     * 512 is the only constant between 438 and 544.
     */
    public static final int REQUEST_TABLE_CELL_ITEMS = 512;//表格单元数据内容

    public static final int REQUEST_COMMENT_CONVERSATION = 215;//评论对话

    public static final int REQUEST_REPORT_THIRD_AD_DATA = 388;//上报第三方数据


    public static final int REQUEST_SET_TOP_FEED = 214;//设为置顶


    public static final int REQUEST_RECOMMEND_LIVE_MEDIA_CARDS = 4611;//电台推荐

    public static final int REQUEST_USER_PLUS_INFO = 5131;

    public static final int REQUEST_SHARE_REPORT = 144; //节目转发

    /**
     * 832, 833 and 834 are all defined, and 833 is declared after getPbHead.
     */
    public static final int REQUEST_LBS_PAGE = 832;

    public static final int REQUEST_SPLASH_AD_CONTENT = 834;//广告开屏图


    public static final int REQUEST_CREATE_QUN = 1536;//创建圈子
    /**
     * The TYPE_ constants share the int space with the request codes: TYPE_FRESH_ADN_LOAD_ALL and
     * REQUEST_FORGETPWD are both 3, so a method that takes a plain int cannot tell which kind it
     * was given.
     */
    public static final int TYPE_FRESH = 1;//刷新
    public static final int TYPE_LOAD_MORE = 2;//加载更多
    public static final int TYPE_FRESH_ADN_LOAD_ALL = 3;//刷新和加载更多


    public static final int REQUEST_DELETE_TREND = 5124;//删除电台动态

    public static final int REQUEST_TREND_LIKE_USERS = 5127;//获取电台给话题点过赞的用户列表

    public static final int REQUEST_SEARCH_TAG_KEYWORD_LIST = 5632;//搜索节目

    public static final int REQUEST_USER_PLAY_LISTS = 5635;//拉取用户创建的歌单列表

    public static final int REQUEST_DELETE_VOICE = 5647;//从歌单中删除声音

    public static final int REQUEST_SEARCH_USER_VOICE = 5648;//搜索用户的节目
    public static final int REQUEST_LIKE_TREND = 5130;//动态点赞

    public static final int REQUEST_GET_JOINED_QUNS = 1541;//获取用户已加入的圈子列表,不包含创建的
    public static final int REQUEST_COMPLEX_SEARCH = 5136;//搜索
    public static final int REQUEST_SYNC_PLAY_LISTS = 5640;//同步用户歌单
    public static final int REQUEST_TREND_MESSAGES = 5125;//获取动态下评论列表

    public static final int REQUEST_USER_RELATIONS = 5137;//搜索关注的人、粉丝
    public static final int REQUEST_TREND_COMMENTS = 5126;//获取动态的评论列表

    /**
     * Every value from 4608 to 4615 is taken, by constants spread between here and the tail of the
     * class.
     */
    public static final int REQUEST_LIVE_SIMILAR_LIVE_CARD = 4608;//获取直播间相似直播推荐
    public static final int REQUEST_MY_LATEST_PK_INFO = 4610;//获取用户最新PK数据

    public static final int REQUEST_DELETE_TREND_MESSAGE = 5135;//删除动态下的评论
    public static final int REQUEST_MY_LIVES = 372;//获取用户电台列表

    public static final int REQUEST_GET_SOCIAL_ENTRANCE_LIST = 1557;//获取社交入口配置信息
    public static final int REQUEST_GET_CHAT_EXTENDED_FUNCTIONS = 1556;//获取私聊更多功能列表

    public static final int REQUEST_UPDATE_VOICE_PROPERTY = 5646;//更新声音信息

    public static final int REQUEST_SYNC_TRENDS = 5121;//同步用户声圈动态的id

    public static final int REQUEST_TREND_TIME_LINE = 5120;//声圈动态列表

    public static final int REQUEST_USER_LATEST_LIVE = 4613;//用户最后电台信息

    public static final int REQUEST_UPDATE_PUSH_TOKEN = 770;//更新推送token

    public static final int REQUEST_SYNC_VOICES = 5645;//同步用户音频ID


    /**
     * Every value from 544 to 550 is defined: 544, 546, 547, 548 and 550 here and nearby, and 545
     * and 549 near the end of the class.
     */
    public static final int REQUEST_CALL_ADMISSION = 544;//连麦准入接口

    public static final int REQUEST_SYNC_CALL = 548;//同步电话
    public static final int REQUEST_USER_CALL_LIST = 547;//获取电台的发生用户连麦的用户列表

    /**
     * 352 through 355 are all defined around here; 320, 322 and 323 are the only codes just below
     * them.
     */
    public static final int REQUEST_MOMENTS = 352;//获取Moment

    public static final int REQUEST_MOMENT = 353;//创建Moment

    public static final int REQUEST_REMOVE_MOMENT = 354;//删除Moment
    /**
     * 368 through 383 has no break, with 386, 387 and 388 just after it, and these are spread over
     * this region and the block after getPbHead; 384 and 385 have no constant.
     */
    public static final int REQUEST_OPEN_LIVE_ROOM = 378;//开启直播间
    public static final int REQUEST_UPDATE_QUN_INFO = 1540;//更新圈信息
    public static final int REQUEST_REMOVE_MOMENT_COMMENT = 355;//删除Moment评论
    public static final int REQUEST_JOIN_OR_EXIT_QUN = 1539;//加入或者退出圈子
    public static final int REQUEST_SYNC_LIVES = 369;//同步直播


    public static final int REQUEST_MY_CALL = 550;//连麦配置接口


    public static final int REQUEST_BUY = 257;//购买声音

    public static final int REQUEST_USER_VOICELIST = 5644;//用户声音列表

    public static final int REQUEST_LIVES = 370;//获取直播电台列表


    public static final int REQUEST_TRADE_VOICE = 5649;

    //直播相关
    public static final int REQUEST_LIVES_DATA = 368;//直播间数据

    public static final int REQUEST_ENABLE_LIVE_CALL = 546;// 修改个人连麦配置

    public static final int REQUEST_PROMO_IMAGE_DIALOG = 5140;//公告栏

    public static final int REQUEST_USER_SWITCH_PK = 381;//跟换连麦用户

    public static final int REQUEST_PLAY_LIST_DATA = 5638;//获取歌单动态数据
    public static final int REQUEST_GET_CONVERSATION_LIST_ACTIVITY = 1555;//获取私信下的横幅(消息盒子提示消息)
    public static final int REQUEST_GET_QUN_INFO = 1537;

    public static final int REQUEST_CLOSE_LIVE = 375;//关闭直播电台


    /**
     * This is an instance method rather than a static one, so subclasses get it by inheritance and
     * may override it. The head is held in a local so that the tracer end with the same id as the
     * begin runs before the value is returned.
     */
    public LZModelsPtlbuf.head getPbHead() {
        BlockTracer2.begin(45111);
        LZModelsPtlbuf.head head = PBHelper.getPbHead();
        BlockTracer2.end(45111);
        return head;
    }


    /**
     * Declaring constants after the method does not change their meaning, since static final
     * fields with constant values can be used anywhere in the class whatever their position.
     */
    public static final int REQUEST_LBS_DATAS = 833;

    public static final int REQUEST_SEND_TREND_MSG = 5128;
    public static final int REQUEST_SEND_LIVE_COMMENT = 4615;

    public static final int REQUEST_SYNC_LIVE_COMMENTS = 4609;
    public static final int REQUEST_MANAGER_PLAY_LIST = 5633;
    public static final int REQUEST_LIVE_MEDIA_CARDS = 377;
    public static final int REQUEST_SET_MY_LIVE_MODE = 4612;
    public static final int REQUEST_PK_USERS = 380;
    public static final int REQUEST_LIVE_USER_INFO = 4614;
    public static final int REQUEST_OPEN_LIVE = 374;
    public static final int REQUEST_LIVE_OPERATION_ACTIVITIES = 379;
    public static final int REQUEST_PK_OPERATION = 383;
    public static final int REQUEST_LIVE_MEDIAS = 371;
    public static final int REQUEST_PLAY_LIST_INFO = 5634;
    public static final int REQUEST_LIVE_TRADE_RECORDS = 376;
    public static final int REQUEST_PUB_LIVE = 373;
    public static final int REQUEST_PK_INVITE = 382;
    public static final int REQUEST_VOICE_PLAYLIST_GUIDE = 5642;

    public static final int REQUEST_START_APP_DATA = 386;
    public static final int REQUEST_VOICE_INFO = 5641;

    /**
     * 5632 through 5649 are all defined, split between the middle of the class and this tail.
     */
    public static final int REQUEST_ASSOCIATIVE_PLAY_LISTS = 5636;
    public static final int REQUEST_BIND_PLATFORM = 147;
    public static final int REQUEST_CHANGE_QUN_MEMBER_ROLE = 1538;
    public static final int REQUEST_GET_PERSONAL_SOCIAL_SETTINGS = 1558;
    /**
     * 1536 to 1545 are all defined, then 1552 and 1554 to 1559; 1546 to 1551 and 1553 have no
     * constant.
     */
    public static final int REQUEST_GET_QUN_MANAGERS = 1545;
    public static final int REQUEST_GET_RONGYUN_TOKEN = 1542;
    public static final int REQUEST_GET_USER_INFO_FOR_QUN = 1543;
    public static final int REQUEST_HANDLE_USER_CALL = 549;
    /**
     * 432 through 438 are all defined, and every one of them is declared in this tail section.
     */
    public static final int REQUEST_HIDE_RECOMMEND_DATA = 435;
    public static final int REQUEST_MANAGER_PLAY_LIST_DATA = 5637;
    public static final int REQUEST_MINI_PROP_RANKS = 164;
    public static final int REQUEST_NEARBY_DATAS = 437;
    public static final int REQUEST_NEARBY_RADIOS = 74;
    public static final int REQUEST_NET_STATE_REPORT = 13;
    public static final int REQUEST_PREVIEW_IMAGE = 1552;
    public static final int REQUEST_PROGRAM_TAG_RESOURCE = 432;
    public static final int REQUEST_PROP_RANK_TABS = 163;
    public static final int REQUEST_RECHARGE = 256;
    public static final int REQUEST_RELATED_USERLIST = 5132;
    public static final int REQUEST_REMOVE_TREND_COMMENT = 5129;
    public static final int REQUEST_SEARCH = 36;
    public static final int REQUEST_SEND_MESSAGE = 192;
    public static final int REQUEST_SEND_TREND = 5123;
    public static final int REQUEST_SMART_RECOMMEND_DATAS = 434;
    public static final int REQUEST_SMART_RECOMMEND_INTERESTS = 436;
    public static final int REQUEST_SNS_INFO = 209;
    public static final int REQUEST_TAG_DATA = 438;
    public static final int REQUEST_THIRD_AD_DATA = 387;
    public static final int REQUEST_UPDATE_CALL = 545;
    public static final int REQUEST_UPDATE_PERSONAL_SOCIAL_SETTINGS = 1559;
    public static final int REQUEST_UPDATE_PROGRAM_PROPERTY = 433;
    /**
     * Completes the 320 range together with 320 and 323; 321 has no constant.
     */
    public static final int REQUEST_UPLOAD_ACTIVITY_VOICE = 322;
}
