package com.tms.sdk;

/**
 * Interface fields are implicitly public static final, and constant values are copied into the
 * classes that use them, so a changed value only takes effect in classes compiled again.
 */
public interface ITMSConsts {
	String	TMS_VERSION						= "3.0.7";

	String	AUTH_ENC_KEY					= "<AUTH_ENC_KEY>";
	String	DEFAULT_ENC_KEY					= "<DEFAULT_ENC_KEY>";

	/**
	 * The two job ids must differ, because JobScheduler replaces a pending job that has the same
	 * id.
	 */
	int		JOB_SCHEDULER_ID				= 0x1000;
	int		JOB_SCHEDULER_ID_NETWORK_CHANGED= 0x1001;
	/**
	 * 1000 * 1 = 1000; read as milliseconds, the unit JobScheduler takes, this is one second.
	 */
	long	JOB_SCHEDULER_INTERVAL			= 1000 * 1;

	/**
	 * Keys and names here are matched as exact strings, so any change of spelling or case stops
	 * matching data already stored or sent under the old name.
	 */
	String	KEY_MSG_TYPE					= "t"; // 메시지 타입
	String	KEY_MSG_ID						= "i"; // 메시지ID키

	String	PROTOCOL_TCP					= "T";
	String	PROTOCOL_SSL					= "S";

	/**
	 * TYPE_NEXT and FLAG_N share the value "N", so a value read back cannot tell which of the two
	 * was meant.
	 */
	String	TYPE_NEXT						= "N";
	String	TYPE_PREV						= "P";

	String	KEY_MSG							= "message";
	String	KEY_MSG_DATA					= "com.tms.sdk.MSG_DATA";

	String	FLAG_Y							= "Y";
	String	FLAG_N							= "N";

	// API 구분코드
	String	CODE_SUCCESS					= "000"; // 통신 성공
	/**
	 * Result codes are three-digit strings, so "000" keeps its leading zeros; compare them with
	 * equals, not as numbers.
	 */
	String	CODE_NULL_PARAM					= "100"; // 입력 값 누락
	String	CODE_WRONG_SIZE_PARAM			= "101"; // 입력 값 사이즈 틀림
	String	CODE_WRONG_PARAM				= "102"; // 입력 값 잘못됨
	String	CODE_DECRPYT_FAIL				= "103"; // 암복호화 실패
	String	CODE_PARSING_JSON_ERROR			= "104"; // JSON파싱실패
	String	CODE_WRONG_SESSION				= "105"; // 세션정보 틀림
	String	CODE_ENCRYPT_ERROR				= "106"; // 암호화실패
	String	CODE_API_INVALID				= "109"; // API명령어 틀림
	String	CODE_INNER_ERROR				= "200"; // 내부 에러
	String	CODE_EXTRA_ERROR				= "201"; // 그외 에러

	String	CODE_SESSION_EXPIRED			= "901"; // 세션 만료
	String	CODE_CONNECTION_ERROR			= "902"; // 연결 실패
	String	CODE_NOT_RESPONSE				= "903"; // 응답 없음
	String	CODE_URL_IS_NULL				= "904"; // URL 정보 없음
	String	CODE_PARAMS_IS_NULL				= "905"; // 전송 파라미터 에러
	String	CODE_LICENSE_PENDING			= "906"; // 라이센스가 만료예정
	String	CODE_LICENSE_EXPIRED			= "907"; // 라이센스가 만료됨

	//=============================== PREFERENCE KEY ====================================
	String	PREF_FILE_NAME					= "pref_tms";
	String	PREF_APP_USER_ID				= "pref_app_user_id";
	String	NO_TOKEN						= "noToken";
	String	KEY_APP_USER_ID					= "id";

	// ======================= DB KEY STATRT ===================================
	String	DB_GCM_TOKEN					= "registration_id";		// GCM토큰
	String	DB_ENC_KEY						= "enc_key";				// 암호화 KEY
	/**
	 * This is the same string, "app_key", as PRO_APP_KEY.
	 */
	String	DB_APP_KEY						= "app_key";				// APP아이디
	String	DB_APP_USER_ID					= "app_user_id";			// APP 사용자아이디
	String	DB_NOTI_CHANNEL_ID				= "noti_channel_id";		// Notification channel id
	// ======================= SERVER KEY START ===================================
	String	DB_SERVER_URL					= "server_url";				// 타겟팅서버 URL
	String	DB_MQTT_SERVER_TCP_URL			= "mqtt_server_tcp_url";	// MQTT TCP서버 URL
	String	DB_MQTT_SERVER_SSL_URL			= "mqtt_server_ssl_url";	// MQTT SSL서버 URL
	// ======================= SSL KEY START ===================================
	String	DB_SSL_SIGN_KEY					= "ssl_sign_key";			// 서명키
	String	DB_SSL_SIGN_PASS				= "ssl_sign_pass";			// 서명 패스워드
	// ======================= FLAG KEY START ===================================
	String	DB_MKT_FLAG						= "mkt_flag";				// 마케팅수신 동의 여부
	String	DB_NOTI_FLAG					= "noti_flag";				// 푸시별도노출 여부
	String	DB_RING_FLAG					= "ring_flag";				// 소리 여부
	String	DB_VIBE_FLAG					= "vibe_flag";				// 진동 여부
	String	DB_ALERT_FLAG					= "alert_flag";				// 메시지 수신 여부
	String	DB_PRIVATE_FLAG					= "private_flag";			// 개인정보 동의 여부
	String	DB_ONEDAY_LOG					= "oneday_log";				// one one day auto log
	String	DB_MAX_USER_MSG_ID				= "max_user_msg_id";		// 통계로그용 최대 메시지번호
	String	DB_YESTERDAY					= "yesterday";				// 통계로그용 현재 날짜
	String	DB_UUID							= "uuid";					// UUID
	String	DB_CUST_ID						= "cust_id";				// 고객번호
	String	DB_SDK_LOCK_FLAG				= "sdk_lock_flag";			// SDK 사용여부
	String	DB_ISPOPUP_ACTIVITY				= "ispopup_activity";		// 푸시팝업 사용여부
	String	DB_NOTIORPOPUP_SETTING			= "notiorpopup_setting";
	String	DB_MQTT_SERVER_CHECK			= "mqtt_server_check";		// MQTT 서버체크 여부
	String	DB_API_SERVER_CHECK				= "api_server_check";		// API 서버체크 여부
	String	DB_PRIVATE_PROTOCOL				= "private_protocol";		// 사설 프로토콜 사용여부
	String	DB_APP_KEY_CHECK				= "app_key_check";			// appkey 확인여부
	String	DB_LICENSE_FLAG					= "license_flag";			// 라이센스 체크 결과용
	String	DB_LICENSE_YESTERDAY			= "license_yesterday";		// 라이센스 체크 날짜용
	String	DB_API_LOG_FLAG					= "api_log_flag";			// API LOG 수집여부
	String	DB_PRIVATE_LOG_FLAG				= "private_log_flag";		// PRIVATE LOG 수집여부
	String	DB_LOGINED_STATE				= "logined_state";			// LOG인 상태
	// ======================= Device Cert START ===================================
	String  DEVICECERT_PROGRESS				= "devicecert_progress";
	String  DEVICECERT_FAIL					= "devicecert_fail";
	String  DEVICECERT_COMPLETE				= "devicecert_complete";
	String  DEVICECERT_PENDING				= "devicecert_pending";
    // =========================== DEVICE CERT PREFERENCE KEY =============================
    String PREF_DEVICECERT_STATUS   = "pref_devicecert_status";
	// =============================== 팝업 옵션용 DB ===================================
	String	DB_LANGUAGE						= "db_language";
	String	DB_LOGINED_CUST_ID				= "logined_cust_id";		// 로그인된 사용자 아이디
	// =============================== CUSTOM CONFIGURATION ===================================
	String	CONTENT_BACKGROUND_RES_ID		= "content_background_res_id";
	String	CONTENT_BACKGROUND_COLOR		= "content_background_color";
	String	CONTENT_TEXT_COLOR				= "content_text_color";
	String	CONTENT_TEXT_SIZE				= "content_text_size";
	/**
	 * These two keys keep a capital B, so "bottom_background_color" in lower case would not match.
	 */
	String	BOTTOM_BACKGROUND_RES_ID		= "bottom_Background_res_id";
	String	BOTTOM_BACKGROUND_COLOR			= "bottom_Background_color";
	String	BOTTOM_TEXT_BTN_COUNT			= "bottom_text_btn_count";
	String	BOTTOM_RICH_BTN_COUNT			= "bottom_rich_btn_count";
	String	BOTTOM_BTN_RES_ID				= "bottom_btn_res_id";
	String	BOTTOM_BTN_TEXT_NAME			= "bottom_btn_text_name";
	String	BOTTOM_BTN_TEXT_SIZE			= "bottom_btn_text_size";
	String	BOTTOM_BTN_TEXT_COLOR			= "bottom_btn_text_color";
	String	BOTTOM_BTN_TEXT_STATE			= "bottom_btn_text_state";
	String	BOTTOM_BTN_TEXT_CLICKLISTENER	= "bottom_btn_text_clickListener";
	String	BOTTOM_BTN_RICH_CLICKLISTENER	= "bottom_btn_rich_clickListener";
	String	TOP_BACKGROUND_RES_ID			= "top_background_res_id";
	String	TOP_BACKGROUND_COLOR			= "top_background_color";
	String	TOP_TITLE_TYEP					= "top_title_type";
	String	TOP_TITLE_IMAGE					= "image";
	String	TOP_TITLE_TEXT					= "text";
	String	TOP_TITLE_TEXT_COLOR			= "top_text_color";
	String	TOP_TITLE_SIZE					= "top_text_size";
	String	TOP_TITLE_TEXT_DATA				= "top_title_text_data";
	String	TOP_LAYOUT_FLAG					= "top_layout_flag";
	String	TOP_TITLE_RES_ID				= "top_title_res_id";
	String	POPUP_ACTIVITY					= "popup_activity";
	String	POPUP_BACKGROUND_RES_ID			= "popup_background_res_id";
	String	POPUP_BACKGROUND_COLOR			= "popup_background_color";
	
	int		TEXT_DEFAULT_SIZE				= 15;
	int		TITLE_TEXT_DEFAULT_SIZE			= 25;
	int		BUTTON_VIEW 					= 6;
	int		IMAGEVIEW 						= 5;

	// =============================== CUSTOM CONFIGURATION 팝업 ===================================
	String	WEB_LINK_RICH_TOUCHLISTENER 	= "web_link_rich_touchListener";
	// ======================= TMS PROPERTIES START ===============
	String	TMS_PROPERY_NAME				= "tms.properties";

	//필수 프로퍼티 정보
	String	PRO_APP_KEY						= "app_key";
	String	PRO_API_SERVER_URL				= "api_server_url";			// 고객정보업로드,로그 서버URL
	String	PRO_ENABLE_TMS_UUID				= "enable_TmsUUID";		    // TMS에서 생성한 UUID 사용 여부
	String	PRO_MQTT_FLAG					= "mqtt_flag";				// MQTT 사용여부
	// 가변 프로퍼티 정보
	String	PRO_SCREEN_WAKEUP_FLAG			= "screen_wakeup_flag";		//화면 깨우기 기능 사용 유무
	String	PRO_NOTI_GROUP_FLAG				= "noti_group_flag";		//Noti 그룹화여부
	String	PRO_MQTT_TIME_OUT_FLAG			= "mqtt_time_out_flag";		//mqtt 타임아웃 기능 여부
	String	PRO_MQTT_POLLING_FLAG			= "mqtt_polling_flag";		//mqtt polling interval 기능 여부
	String	PRO_MQTT_POLLING_INTERVAL		= "mqtt_polling_interval";		//mqtt polling interval
	String	PRO_NOTI_O_BADGE				= "noti_o_badge";			// Android O 버전 로컬푸시 뱃지 적용 Y/N
	String	PRO_DEBUG_FALG					= "debug_flag";				// 디버그 플래그
	String	PRO_BIG_TEXT_MODE				= "big_text_mode";			// 큰글 모드
	String	PRO_PUSH_POPUP_SHOWINT_FLAG		= "push_popup_showing_flag";		// 푸시팝업 등장 여부

	String	PRO_GCM_PROJECT_ID				= "gcm_project_id";			// GCM PROJECT ID
	String	PRO_MQTT_SERVER_URL_TCP			= "mqtt_server_url_tcp";	// MQTT TCP 서버 URL
	String	PRO_MQTT_SERVER_URL_SSL			= "mqtt_server_url_ssl";	// MQTT SSL 서버 URL
	String	PRO_MQTT_SERVER_KEEPALIVE		= "mqtt_server_keepalive";	// MQTT 접속을 유지시키기 위한 체크간 시간

	String	PRO_PUSH_RECEIVER_CLASS			= "push_receiver_class";	// 푸시수신 후 동작할 리시버 클래스
	String	PRO_PUSH_POPUP_ACTIVITY			= "push_popup_activity";
	String	XML_LAYOUT_TEXT_RES_ID			= "layout_text_res_id";
	String	XML_LAYOUT_RICH_RES_ID			= "layout_rich_res_id";
	String	XML_TEXT_BUTTON_TAG_NAME		= "xml_text_button_tag_name";
	String	XML_RICH_BUTTON_TAG_NAME		= "xml_rich_button_tag_name";
	String	XML_TEXT_BUTTON_TYPE			= "xml_text_button_type";
	String	XML_RICH_BUTTON_TYPE			= "xml_rich_button_type";
	String	XML_AND_DEFAULT_FLAG			= "xml_and_default_flag";
	String	PRO_PUSH_POPUP_SHOWING_TIME		= "push_popup_showing_time";
	String	PRO_DEBUG_TAG					= "debug_tag";				// 디버그 TAG
	/**
	 * A properties file must use this key exactly as spelled here, "debug_log_falg".
	 */
	String	PRO_DEBUG_LOG_FLAG				= "debug_log_falg";			// 디버그 로그 수집여부
	String	PRO_NOTI_RECEIVER_CLASS			= "noti_receiver_class";


	/**
	 * View type ids run from 1 to 8 across TEXTVIEW, LINEARLAYOUT, WEBVIEW, PROGRESSBAR,
	 * IMAGEVIEW, BUTTON_VIEW, IMAGE_BUTTON and RELATIVELAYOUT, and each must stay distinct from
	 * the rest.
	 */
	int     IMAGE_BUTTON                    = 0x7;
	// 액션 타입
	int		POST		 					= 0x1;
	int		GET								= 0x0;
	/**
	 * TEXTVIEW has the same value as POST, 1, so an int alone does not say whether it is an action
	 * type or a view type.
	 */
	int		TEXTVIEW 						= 0x1;
	int		LINEARLAYOUT 					= 0x2;
	int		WEBVIEW 						= 0x3;
	int		PROGRESSBAR 					= 0x4;
	int		RELATIVELAYOUT					= 0x8;

	// 최대기준시간
	long    EXPIRE_RETAINED_TIME            = 1000 * 60 * 30;
    // 기기 인증
    String	API_DEVICE_CERT					= "deviceCert.m";			// 기기인증 업로드
	//	=======================	New API List	=======================
	String	API_LOGIN						= "login.m";				// 로그인
	String	API_LOGOUT						= "logout.m";				// 로그아웃
	String	API_COLLECT_LOG					= "collectLog.m";
	String	API_NEW_MSG						= "newMsg.m";
	String	API_READ_MSG					= "readMsg.m";
	String	API_CLICK_MSG					= "clickMsg.m";
	String	API_SET_LAN						= "setLang.m";
	String	API_GET_LAN						= "getLang.m";
	String	API_SET_CONFIG					= "setConfig.m";
	String	API_GET_SIGNKEY					= "getSignKey.m";

	// =============================== JSON 파라미터 Key ===================================
	String	KEY_DATA						= "d";
	String	KEY_ENC_PARAM					= "data";
	/**
	 * KEY_API_DEFAULT and KEY_DATA are both "d", so both name the same JSON field.
	 */
	String	KEY_API_DEFAULT					= "d";
	String	KEY_API_CODE					= "code";
	String	KEY_API_MSG						= "msg";

	/**
	 * 0x0010 is 16.
	 */
	int		INTERVAL_COUNT_16				= 0x0010; // NetworkChanged 반응형 초기화용 카운트값

	String	ACTION_CHANGERECONNECT			= "MQTT.CHANGERECONNECT";
	String	ACTION_RECONNECT				= "MQTT.RECONNECT";
	String	ACTION_START					= "MQTT.START";
	String	ACTION_STOP						= "MQTT.STOP";
	String	ACTION_MQTT_BUNDLE				= "MQTT_BUNDLE";
	String	ACTION_POLLING					= "MQTT.POLLING";
	String	ACTION_FORCE_START				= "MQTT.FORCE_START"; // 강제 재시작
	/**
	 * These values must equal the platform's intent action strings exactly, or a receiver
	 * filtering on them never matches.
	 */
	String	ACTION_BOOT_COMPLETED			= "android.intent.action.BOOT_COMPLETED"; // 부트 완료
	String	ACTION_USER_PRESENT				= "android.intent.action.USER_PRESENT"; // 사용자가 진입함
	String	ACTION_POWER_CONNECTED			= "android.intent.action.ACTION_POWER_CONNECTED"; // 전원이 연결됨
	String	ACTION_POWER_DISCONNECTED		= "android.intent.action.ACTION_POWER_DISCONNECTED"; // 전원이 해제됨
	String	ACTION_RECEIVE					= "com.google.android.fcm.intent.RECEIVE";

	String  ACTION_ACTION_PACKAGE_RESTARTED = "android.intent.action.PACKAGE_RESTARTED";



	String  TMS_JS_NAME                     = "tms-sdk.js";

	// ****************** PUSH Notification Sync Recevier ****************************
	String  RECEIVER_PUSH                   = "com.tms.sdk.push";
	String  RECEIVER_CHANGE_POPUP           = "receiver_popup_change";
	String  KEY_NOTI_IMG                    = "notiImg";
	String  KEY_NOTI_TITLE                  = "notiTitle";
	String  KEY_NOTI_MSG                    = "notiMsg";
    String  KEY_SOUND                       = "sound";


	// ****************** WEBVIEW Display Status ****************************
	String  PREF_WEB_LINK_URL               = "pref_web_link_url"; // SDK 사용중 URL 접속 저장 상태
	String  PREF_CLICK_LIST                 = "click_list";
	String  PREF_READ_LIST                  = "read_list";
	String  PREF_ENC_KEY                    = "pref_enc_key";

	String  PRE_DOWNLOAD_SERVER_URL         = "download_server_url";
	// 폴링시간
	String	PREF_LAST_API_TIME 				= "pref_last_api_time";

	//	****************** 라이센스 대응 ****************************
    String LICENSE_PENDING          = "P";
    /**
     * License states are the single letters P, E and A, unlike the three-digit license result
     * codes 906 and 907, so the two sets are not interchangeable.
     */
    String LICENSE_EXPIRED          = "E";
    String LICENSE_ACTIVITY         = "A";

	// SDK Notification Sound set
	String PRO_NOTI_RECEIVER				= "noti_receiver";

}
