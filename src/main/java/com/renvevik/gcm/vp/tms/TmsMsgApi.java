package com.renvevik.gcm.vp.tms;

import android.content.Context;
import android.os.Build;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to the push (TMS) server: device registration, login/logout of the customer,
 * the push/location/notification/marketing flags, the language, and the message box. Each call
 * posts through the SDK's APIManager; on code "000" the local SDK state follows the call, then the
 * caller's callback (may be null) gets the code and the answer on APIManager's thread.
 */
public class TmsMsgApi implements ITMSConsts {

	private final Context mContext;
	private final APIManager mApiManager;

	public TmsMsgApi(Context context) {
		mContext = context.getApplicationContext();
		mApiManager = new APIManager(mContext);
	}

	public TMS getTMSInstance() {
		return TMS.getInstance(mContext);
	}

	/** Registers the device (its push token) and gets its flags. */
	public void deviceCert(APIManager.APICallback cb) {
		String token = DataKeyUtil.getDBKey(mContext, DB_GCM_TOKEN);
		JSONObject params = new JSONObject();
		try {
			params.put("token", StringUtil.isEmpty(token) ? NO_TOKEN : token);
			params.put("os", "A");
			params.put("osVer", Build.VERSION.RELEASE);
			params.put("sdkVer", TMS_VERSION);
			String custId = TMSUtil.getCustId(mContext);
			if (!StringUtil.isEmpty(custId)) params.put("custId", custId);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		send(API_DEVICE_CERT, params, cb, null);
	}

	/** Logs the customer in; the id is kept as the SDK's customer id. */
	public void login(final String custId, JSONObject userData, APIManager.APICallback cb) {
		JSONObject params = new JSONObject();
		try {
			params.put("custId", custId);
			if (userData != null) params.put("userData", userData);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		send(API_LOGIN, params, cb, new Runnable() {
			@Override
			public void run() {
				DataKeyUtil.setDBKey(mContext, DB_CUST_ID, custId);
				DataKeyUtil.setDBKey(mContext, DB_LOGINED_STATE, FLAG_Y);
			}
		});
	}

	public void logout(APIManager.APICallback cb) {
		send(API_LOGOUT, new JSONObject(), cb, new Runnable() {
			@Override
			public void run() {
				DataKeyUtil.setDBKey(mContext, DB_CUST_ID, "");
				DataKeyUtil.setDBKey(mContext, DB_LOGINED_STATE, FLAG_N);
			}
		});
	}

	/** Push reception and location consent, "Y" or "N" (deviceCert answers pushAgreed, locationAgreed). */
	public void setConfig(String msgFlag, String locationFlag, APIManager.APICallback cb) {
		JSONObject params = new JSONObject();
		try {
			params.put("msgFlag", msgFlag);
			params.put("locationFlag", locationFlag);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		send(API_SET_CONFIG, params, cb, null);
	}

	/** Whether pushes show as notifications. */
	public void setConfigNoti(boolean on, APIManager.APICallback cb) {
		setFlag("notiFlag", DB_NOTI_FLAG, on, cb);
	}

	public void setConfigMkt(boolean on, APIManager.APICallback cb) {
		setFlag("mktFlag", DB_MKT_FLAG, on, cb);
	}

	private void setFlag(String name, final String dbKey, boolean on, APIManager.APICallback cb) {
		final String flag = on ? FLAG_Y : FLAG_N;
		JSONObject params = new JSONObject();
		try {
			params.put(name, flag);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		send(API_SET_CONFIG, params, cb, new Runnable() {
			@Override
			public void run() {
				DataKeyUtil.setDBKey(mContext, dbKey, flag);
			}
		});
	}

	/** The app language's index. */
	public void sendLanSet(int language, APIManager.APICallback cb) {
		final String lang = String.valueOf(language);
		JSONObject params = new JSONObject();
		try {
			params.put("lang", lang);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		send(API_SET_LAN, params, cb, new Runnable() {
			@Override
			public void run() {
				DataKeyUtil.setDBKey(mContext, DB_LANGUAGE, lang);
			}
		});
	}

	/** The device's messages, newest first, in "msgs"; they are also stored in the SDK's DB. */
	public void newMsg(final APIManager.APICallback cb) {
		JSONObject params = new JSONObject();
		try {
			String custId = TMSUtil.getCustId(mContext);
			if (!StringUtil.isEmpty(custId)) params.put("custId", custId);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		mApiManager.call(API_NEW_MSG, params, new APIManager.APICallback() {
			@Override
			public void response(String code, JSONObject json) {
				if (CODE_SUCCESS.equals(code) && json != null) {
					JSONArray msgs = json.optJSONArray("msgs");
					for (int i = 0; msgs != null && i < msgs.length(); i++) {
						JSONObject o = msgs.optJSONObject(i);
						if (o == null || StringUtil.isEmpty(o.optString("msgId"))) continue;
						Msg msg = new Msg();
						msg.msgId = o.optString("msgId");
						msg.pushTitle = o.optString("pushTitle");
						msg.msgText = o.optString("msgText");
						msg.appLink = o.optString("appLink");
						msg.readYn = o.optString("readYn", FLAG_N);
						msg.delYn = FLAG_N;
						msg.msgGrpCd = "999999";
						msg.expireDate = "0";
						TMSDB.getInstance(mContext).insertMsg(msg);
					}
				}
				if (cb != null) cb.response(code, json);
			}
		});
	}

	/** Marks the message read on the server and in the SDK's DB. */
	public void readMsg(final String msgId, APIManager.APICallback cb) {
		JSONObject params = new JSONObject();
		try {
			params.put("msgId", msgId);
		} catch (JSONException e) {
			// put with a non-null key does not throw
		}
		send(API_READ_MSG, params, cb, new Runnable() {
			@Override
			public void run() {
				TMSDB.getInstance(mContext).updateReadMsg(msgId);
			}
		});
	}

	private void send(String api, JSONObject params, final APIManager.APICallback cb, final Runnable onSuccess) {
		mApiManager.call(api, params, new APIManager.APICallback() {
			@Override
			public void response(String code, JSONObject json) {
				if (onSuccess != null && CODE_SUCCESS.equals(code)) onSuccess.run();
				if (cb != null) cb.response(code, json);
			}
		});
	}
}
