/*
 * Defines integer operation codes for requests as named constants, along with base values for two
 * numbered groups and three TYPE_ load modes. No logic lives here; the numbers mean something only
 * when compared by value, so two names with the same number cannot be told apart with ==. The list
 * is ordered by name rather than by value, which scatters related codes such as the 5120-5147
 * group across it, so check a new value against every existing one before adding it. Only two
 * values have two names each: 5168 and 5200, each once as a base and once as a request.
 */
package com.dorvinia.lizhifm;

/**
 * Every interface field is implicitly public static final, so the written modifiers change
 * nothing. Each field is a compile-time constant that javac copies into the classes that use it,
 * so changing a number means rebuilding those classes too.
 */
public interface LZCommonOp {
    /**
     * 5200 (0x1450) equals REQUEST_COMMENT_NOTIFYS, and the next three codes follow it as base + 1
     * to + 3: REQUEST_FANS_NOTIFYS 5201, REQUEST_LIKE_NOTIFYS 5202 and REQUEST_NEW_MESSAGE_NOTIFY
     * 5203.
     */
    public static final int BASE_MESSAGE_OP = 5200;
    /**
     * 5168 (0x1430) is shared with ONLINE_SERVICE_KNOWLEDGE_OP; ONLINE_SERVICE is base + 1 (5169),
     * SEND_ONLINE_SERVICE_EVALUATION is base + 2 (5170) and ONLINE_SERVICE_HASE_SERVICE is base +
     * 3 (5171).
     */
    public static final int BASE_ONLINE_SERVICE_OP = 5168;
    public static final int ONLINE_SERVICE = 5169;
    public static final int ONLINE_SERVICE_HASE_SERVICE = 5171;
    /**
     * Same number as BASE_ONLINE_SERVICE_OP, so a switch that lists both as case labels does not
     * compile, and a received 5168 matches either name.
     */
    public static final int ONLINE_SERVICE_KNOWLEDGE_OP = 5168;
    public static final int REQUEST_ADD_ALBUM_PROGRAM = 63;
    public static final int REQUEST_ADD_FAVORITES = 42;
    public static final int REQUEST_ADD_FRIEND = 85;
    public static final int REQUEST_ADD_REMOVE_BLACKLIST = 86;
    public static final int REQUEST_ANIM_EFFECT_PAKS = 769;
    public static final int REQUEST_APP_CONFIG = 17;
    /**
     * Part of the 5632-5649 group (0x1600-0x1611), where all 18 values are taken by the play-list,
     * voice and SEARCH_TAG_KEYWORD_LIST codes.
     */
    public static final int REQUEST_ASSOCIATIVE_PLAY_LISTS = 5636;
    /**
     * 320, 322 and 323 are taken in this group; 321 is not used by any name in this list.
     */
    public static final int REQUEST_ASYNC_UPLOAD = 320;
    public static final int REQUEST_AUDIO_RADIO_CONTRIBUTED = 69;
    public static final int REQUEST_BAN_SNS_USER = 213;
    public static final int REQUEST_BIND_EMAIL = 15;
    /**
     * 98 to 101 are consecutive: REQUEST_BIND_PHONE_NUMBER, REQUEST_USER_TARGET_INFO,
     * REQUEST_MANAGER_USER and REQUEST_UPLOAD_AUTH.
     */
    public static final int REQUEST_BIND_PHONE_NUMBER = 98;
    public static final int REQUEST_BIND_PLATFORM = 147;
    public static final int REQUEST_BUILD_ORDER = 260;
    public static final int REQUEST_BUY = 257;
    /**
     * Codes 544-550 (0x220-0x226) run without a gap through seven names, from this one to
     * REQUEST_MY_CALL.
     */
    public static final int REQUEST_CALL_ADMISSION = 544;
    public static final int REQUEST_CAN_PUBLIC_RADIO = 65;
    /**
     * Codes 15 to 21 are consecutive: REQUEST_BIND_EMAIL, this one, REQUEST_APP_CONFIG,
     * REQUEST_SET_PWD, REQUEST_CHECK_APPS, REQUEST_H5_PARAMS and REQUEST_SERVER_CONFIG.
     */
    public static final int REQUEST_CDN_HOST_LIST = 16;
    public static final int REQUEST_CHANGE_PASSWORD = 81;
    /**
     * One of ten codes filling 1536-1545 (0x600-0x609); above them, 1546-1551 and 1553 are unused,
     * while 1552 and 1554-1559 are taken.
     */
    public static final int REQUEST_CHANGE_QUN_MEMBER_ROLE = 1538;
    public static final int REQUEST_CHANGE_USERINFO = 82;
    public static final int REQUEST_CHECKVERSION = 10;
    public static final int REQUEST_CHECK_APPS = 19;
    public static final int REQUEST_CHECK_SMS_CODE = 28;
    public static final int REQUEST_CLOSE_LIVE = 375;
    public static final int REQUEST_COIN_PRODUCTS = 266;
    public static final int REQUEST_COLLECTED_PROGRAMS = 59;
    public static final int REQUEST_COLLECT_PROGRAM = 58;
    public static final int REQUEST_COMMENTS = 211;
    public static final int REQUEST_COMMENT_CONVERSATION = 215;
    /**
     * Equal to BASE_MESSAGE_OP (5200), so code that receives 5200 cannot tell which of the two
     * names was meant.
     */
    public static final int REQUEST_COMMENT_NOTIFYS = 5200;
    public static final int REQUEST_COMPLETE_UPDATE = 46;
    /**
     * Lies in the 5120-5147 group (0x1400-0x141B), where 5139 and 5141-5145 are the only unused
     * values.
     */
    public static final int REQUEST_COMPLEX_SEARCH = 5136;
    public static final int REQUEST_CONTRIBUTION = 66;
    public static final int REQUEST_CREATE_QUN = 1536;
    public static final int REQUEST_CREATE_RADIO = 37;
    public static final int REQUEST_DAILY_PROGRAMS = 78;
    public static final int REQUEST_DELETE_GALLERY_IMAGE = 96;
    public static final int REQUEST_DELETE_TREND = 5124;
    public static final int REQUEST_DELETE_TREND_MESSAGE = 5135;
    public static final int REQUEST_DELETE_VOICE = 5647;
    public static final int REQUEST_ENABLE_LIVE_CALL = 546;
    public static final int REQUEST_EXIT_SNS = 219;
    public static final int REQUEST_FANS_NOTIFYS = 5201;
    public static final int REQUEST_FEED = 216;
    public static final int REQUEST_FEEDBACK = 8;
    public static final int REQUEST_FOLLOW_USER = 5133;
    public static final int REQUEST_FORGETPWD = 3;
    public static final int REQUEST_GENDER_INTERESTED_TAGS = 5745;
    public static final int REQUEST_GENERAL_COMMENT = 155;
    public static final int REQUEST_GENERAL_COMMENTS = 148;
    public static final int REQUEST_GENERAL_COMMENT_REMOVE = 5146;
    public static final int REQUEST_GET_CAN_SEND_MSG_RELATION = 5754;
    public static final int REQUEST_GET_CHAT_EXTENDED_FUNCTIONS = 1556;
    public static final int REQUEST_GET_CONVERSATION_LIST_ACTIVITY = 1555;
    public static final int REQUEST_GET_FOLLOW_USERS_DOING_THING = 1554;
    public static final int REQUEST_GET_JOINED_QUNS = 1541;
    public static final int REQUEST_GET_LAB_ENTRANCE_LIST = 5759;
    public static final int REQUEST_GET_PERSONAL_SOCIAL_SETTINGS = 1558;
    public static final int REQUEST_GET_QUN_INFO = 1537;
    public static final int REQUEST_GET_QUN_MANAGERS = 1545;
    public static final int REQUEST_GET_RONGYUN_TOKEN = 1542;
    public static final int REQUEST_GET_SOCIAL_ENTRANCE_LIST = 1557;
    public static final int REQUEST_GET_USER_CREATED_QUNS = 1544;
    public static final int REQUEST_GET_USER_INFO_FOR_QUN = 1543;
    public static final int REQUEST_GROUP_DATA = 55;
    public static final int REQUEST_GROUP_INFO = 54;
    /**
     * 289 sits next to REQUEST_RECOMMEND_RADIOS (288); the pair is 0x120 and 0x121.
     */
    public static final int REQUEST_GROUP_JSON_DATA = 289;
    public static final int REQUEST_H5_PARAMS = 20;
    public static final int REQUEST_H5_VERIFY_SIGN = 771;
    public static final int REQUEST_HANDLE_USER_CALL = 549;
    public static final int REQUEST_HIDE_RADIO = 72;
    public static final int REQUEST_HIDE_RECOMMEND_DATA = 435;
    public static final int REQUEST_HITS_TRADE = 265;
    public static final int REQUEST_JOINED_SNS_LIST = 217;
    public static final int REQUEST_JOIN_OR_EXIT_QUN = 1539;
    public static final int REQUEST_JOIN_SNS = 218;
    public static final int REQUEST_KEYWORDS = 60;
    public static final int REQUEST_LABELS = 75;
    /**
     * Codes 144 to 164 (0x90-0xA4) are all used, 21 names with no gap, so a new code here needs a
     * value outside that span.
     */
    public static final int REQUEST_LAUD = 145;
    public static final int REQUEST_LBS_DATAS = 833;
    /**
     * 832 (0x340), REQUEST_LBS_DATAS 833 and REQUEST_SPLASH_AD_CONTENT 834 form a run of three.
     */
    public static final int REQUEST_LBS_PAGE = 832;
    public static final int REQUEST_LIKE_NOTIFYS = 5202;
    public static final int REQUEST_LIKE_TREND = 5130;
    public static final int REQUEST_LIVES = 370;
    /**
     * Lowest of 368-383 (0x170-0x17F), a span of sixteen codes with every value taken; 384 and 385
     * are free, while 386-388 are taken.
     */
    public static final int REQUEST_LIVES_DATA = 368;
    public static final int REQUEST_LIVE_COMMENTS = 160;
    public static final int REQUEST_LIVE_MEDIAS = 371;
    public static final int REQUEST_LIVE_MEDIA_CARDS = 377;
    public static final int REQUEST_LIVE_OPERATION_ACTIVITIES = 379;
    /**
     * 4608 (0x1200) opens the 4608-4615 run, eight consecutive codes ending at
     * REQUEST_SEND_LIVE_COMMENT.
     */
    public static final int REQUEST_LIVE_SIMILAR_LIVE_CARD = 4608;
    public static final int REQUEST_LIVE_TRADE_RECORDS = 376;
    public static final int REQUEST_LIVE_USER_INFO = 4614;
    public static final int REQUEST_LOGOUT = 9;
    public static final int REQUEST_MAILSTATE = 4;
    public static final int REQUEST_MANAGER_PLAY_LIST = 5633;
    public static final int REQUEST_MANAGER_PLAY_LIST_DATA = 5637;
    public static final int REQUEST_MANAGER_USER = 100;
    public static final int REQUEST_MANAGE_PROP = 153;
    public static final int REQUEST_MINI_PROP_RANKS = 164;
    public static final int REQUEST_MOMENT = 353;
    public static final int REQUEST_MOMENTS = 352;
    public static final int REQUEST_MY_CALL = 550;
    public static final int REQUEST_MY_LATEST_PK_INFO = 4610;
    public static final int REQUEST_MY_LIVES = 372;
    public static final int REQUEST_NEARBY_DATAS = 437;
    public static final int REQUEST_NEARBY_RADIOS = 74;
    public static final int REQUEST_NET_STATE_REPORT = 13;
    public static final int REQUEST_NEW_MESSAGE_NOTIFY = 5203;
    public static final int REQUEST_OPEN_LIVE = 374;
    public static final int REQUEST_OPEN_LIVE_ROOM = 378;
    /**
     * 208 (0xD0) starts 208-220, thirteen consecutive codes, each one taken, ending at
     * REQUEST_RECOMMENDED_SNS.
     */
    public static final int REQUEST_OPEN_SNS = 208;
    public static final int REQUEST_ORDER_QUERY = 261;
    public static final int REQUEST_PAGE = 53;
    public static final int REQUEST_PHONE_NUM_STATE = 26;
    public static final int REQUEST_PK_INVITE = 382;
    public static final int REQUEST_PK_OPERATION = 383;
    public static final int REQUEST_PK_USERS = 380;
    public static final int REQUEST_PLATFORM_USERS = 84;
    public static final int REQUEST_PLAY_LIST_DATA = 5638;
    public static final int REQUEST_PLAY_LIST_INFO = 5634;
    public static final int REQUEST_PREVIEW_IMAGE = 1552;
    public static final int REQUEST_PRODUCTS = 262;
    public static final int REQUEST_PROGRAM_ASSOCIATIVES = 5639;
    public static final int REQUEST_PROGRAM_BARRAGE = 150;
    public static final int REQUEST_PROGRAM_IMAGE_TEXT = 61;
    public static final int REQUEST_PROGRAM_INFO = 57;
    /**
     * 432 (0x1B0) starts 432-438, seven codes all in use, ending at REQUEST_TAG_DATA.
     */
    public static final int REQUEST_PROGRAM_TAG_RESOURCE = 432;
    public static final int REQUEST_PROMO_IMAGE_DIALOG = 5140;
    public static final int REQUEST_PROP = 156;
    public static final int REQUEST_PROPS = 151;
    public static final int REQUEST_PROP_FANS_OFFER_CASTS = 161;
    public static final int REQUEST_PROP_FANS_OFFER_RANKS = 159;
    public static final int REQUEST_PROP_GUIDE_RES = 157;
    public static final int REQUEST_PROP_RADIO_RANK = 158;
    public static final int REQUEST_PROP_RANK_TABS = 163;
    public static final int REQUEST_PUB_LIVE = 373;
    public static final int REQUEST_QUERY_THIRD_UPLOAD_RESULT = 323;
    public static final int REQUEST_RADIO_FANS = 52;
    public static final int REQUEST_RADIO_PROP_RANK_DETAIL = 162;
    /**
     * Codes 256-266 (0x100-0x10A) are all used except 258 and 259.
     */
    public static final int REQUEST_RECHARGE = 256;
    public static final int REQUEST_RECOMMENDED_SNS = 220;
    public static final int REQUEST_RECOMMEND_LIVE_MEDIA_CARDS = 4611;
    public static final int REQUEST_RECOMMEND_RADIOS = 288;
    /**
     * 0 is also the default value of any int field or array slot, so an int that was never
     * assigned reads as this code.
     */
    public static final int REQUEST_REGISTER = 0;
    public static final int REQUEST_RELATED_USERLIST = 5132;
    public static final int REQUEST_REMOVE_CONTRIBUTION = 67;
    public static final int REQUEST_REMOVE_FEED = 212;
    public static final int REQUEST_REMOVE_GENERAL_COMMENT = 149;
    public static final int REQUEST_REMOVE_MOMENT = 354;
    public static final int REQUEST_REMOVE_MOMENT_COMMENT = 355;
    public static final int REQUEST_REMOVE_PROGRAM = 39;
    public static final int REQUEST_REMOVE_TREND_COMMENT = 5129;
    public static final int REQUEST_REPORT_CLIENT_INFO = 12;
    public static final int REQUEST_REPORT_THIRD_AD_DATA = 388;
    public static final int REQUEST_REQUEST_REPORT_ACTION = 56;
    /**
     * 768-771 (0x300-0x303) are four consecutive codes: this one, REQUEST_ANIM_EFFECT_PAKS,
     * REQUEST_UPDATE_PUSH_TOKEN and REQUEST_H5_VERIFY_SIGN.
     */
    public static final int REQUEST_RESULT_PARSE = 768;
    public static final int REQUEST_SEARCH = 36;
    public static final int REQUEST_SEARCH_RELATIONS_USER = 5138;
    public static final int REQUEST_SEARCH_TAG_KEYWORD_LIST = 5632;
    public static final int REQUEST_SEARCH_USER_VOICE = 5648;
    public static final int REQUEST_SEND_LIVE_COMMENT = 4615;
    public static final int REQUEST_SEND_MESSAGE = 192;
    public static final int REQUEST_SEND_SMS_CODE = 27;
    public static final int REQUEST_SEND_TREND = 5123;
    public static final int REQUEST_SEND_TREND_MSG = 5128;
    public static final int REQUEST_SERVER_CONFIG = 21;
    public static final int REQUEST_SET_MY_LIVE_MODE = 4612;
    public static final int REQUEST_SET_PWD = 18;
    public static final int REQUEST_SET_TOP_FEED = 214;
    public static final int REQUEST_SHARE_REPORT = 144;
    public static final int REQUEST_SIMILARITY_RADIO = 64;
    public static final int REQUEST_SIMILAR_PROGRAMS = 77;
    public static final int REQUEST_SIMILAR_VOICES = 5643;
    public static final int REQUEST_SMART_RECOMMEND_DATAS = 434;
    public static final int REQUEST_SMART_RECOMMEND_INTERESTS = 436;
    public static final int REQUEST_SMART_RECOMMEND_RADIOS = 71;
    public static final int REQUEST_SMART_SEARCH = 79;
    public static final int REQUEST_SNS_INFO = 209;
    public static final int REQUEST_SNS_PAGE = 210;
    public static final int REQUEST_SPLASH_AD_CONTENT = 834;
    public static final int REQUEST_START_APP_DATA = 386;
    public static final int REQUEST_SYNC_CALL = 548;
    public static final int REQUEST_SYNC_LIVES = 369;
    public static final int REQUEST_SYNC_LIVE_COMMENTS = 4609;
    public static final int REQUEST_SYNC_PLAY_LISTS = 5640;
    public static final int REQUEST_SYNC_PROGRAMS = 47;
    public static final int REQUEST_SYNC_PROP_PROPERTY = 154;
    public static final int REQUEST_SYNC_RADIOS = 70;
    public static final int REQUEST_SYNC_TRENDS = 5121;
    public static final int REQUEST_SYNC_VOICES = 5645;
    /**
     * 512 (0x200) has no neighbour in this list; 511 and 513 are unused.
     */
    public static final int REQUEST_TABLE_CELL_ITEMS = 512;
    /**
     * 51 starts a run of 22 codes, 51-72, with no gap; 73 is unused, and then 74-89 continue the
     * run.
     */
    public static final int REQUEST_TAGS = 51;
    public static final int REQUEST_TAG_DATA = 438;
    public static final int REQUEST_THIRD_AD_DATA = 387;
    public static final int REQUEST_TOPRADIO = 32;
    public static final int REQUEST_TRADE = 264;
    public static final int REQUEST_TRADE_VOICE = 5649;
    public static final int REQUEST_TRANSACTION_RECORDS = 263;
    public static final int REQUEST_TREND_COMMENTS = 5126;
    public static final int REQUEST_TREND_LIKE_USERS = 5127;
    public static final int REQUEST_TREND_MESSAGES = 5125;
    /**
     * 5120 (0x1400) is the lowest code of the 5120-5147 group.
     */
    public static final int REQUEST_TREND_TIME_LINE = 5120;
    public static final int REQUEST_UNLAUD = 146;
    public static final int REQUEST_UPDATE_ALBUM = 62;
    public static final int REQUEST_UPDATE_CALL = 545;
    public static final int REQUEST_UPDATE_MYRADIO = 45;
    public static final int REQUEST_UPDATE_PERSONAL_SOCIAL_SETTINGS = 1559;
    public static final int REQUEST_UPDATE_PROGRAM_IMAGE_TEXT = 68;
    public static final int REQUEST_UPDATE_PROGRAM_PROPERTY = 433;
    public static final int REQUEST_UPDATE_PUSH_TOKEN = 770;
    public static final int REQUEST_UPDATE_QUN_INFO = 1540;
    public static final int REQUEST_UPDATE_USER_RELATION = 5147;
    public static final int REQUEST_UPDATE_VOICE_PROPERTY = 5646;
    public static final int REQUEST_UPLOAD_ACTIVITY_VOICE = 322;
    public static final int REQUEST_UPLOAD_AUTH = 101;
    public static final int REQUEST_UPLOAD_CHUNK = 41;
    public static final int REQUEST_UPLOAD_GALLERY_IMAGE = 89;
    public static final int REQUEST_UPLOAD_PROGRAM = 40;
    public static final int REQUEST_USERINFO = 80;
    public static final int REQUEST_USER_CALL_LIST = 547;
    public static final int REQUEST_USER_GROUP_DATA = 88;
    public static final int REQUEST_USER_LATEST_LIVE = 4613;
    /**
     * Codes above 5649 are sparse: only 5745, 5753, 5754 and 5759 are used.
     */
    public static final int REQUEST_USER_LIST_FROM_ID_LIST = 5753;
    public static final int REQUEST_USER_PLAY_LISTS = 5635;
    public static final int REQUEST_USER_PLUS_INFO = 5131;
    public static final int REQUEST_USER_PROPS = 152;
    public static final int REQUEST_USER_RELATION = 87;
    public static final int REQUEST_USER_RELATIONS = 5137;
    public static final int REQUEST_USER_SHOW_STATUS_LIST = 5134;
    public static final int REQUEST_USER_SUBCRIBE = 83;
    public static final int REQUEST_USER_SWITCH_PK = 381;
    public static final int REQUEST_USER_TARGET_INFO = 99;
    public static final int REQUEST_USER_TREND = 5122;
    public static final int REQUEST_USER_VOICELIST = 5644;
    public static final int REQUEST_VOICE_INFO = 5641;
    public static final int REQUEST_VOICE_PLAYLIST_GUIDE = 5642;
    public static final int REQUEST_WE_MEDIA_AD = 76;
    public static final int REUQEST_RESOURCES = 6;
    public static final int SEND_ONLINE_SERVICE_EVALUATION = 5170;
    /**
     * The TYPE_ values form a separate set from the request codes but share their number range: 3
     * is both TYPE_FRESH_ADN_LOAD_ALL and REQUEST_FORGETPWD, so a TYPE_ value compared with
     * request codes would match one.
     */
    public static final int TYPE_FRESH = 1;
    /**
     * 3 equals TYPE_FRESH | TYPE_LOAD_MORE (1 | 2); a bit test such as (mode & TYPE_LOAD_MORE) !=
     * 0 is true for both 2 and 3, while == tells them apart.
     */
    public static final int TYPE_FRESH_ADN_LOAD_ALL = 3;
    public static final int TYPE_LOAD_MORE = 2;
}
