package com.renvevik.gcm.data;

import com.renvevik.gcm.api.model.AttendanceInsertResponse;
import com.renvevik.gcm.api.model.AttendanceListResponse;
import com.renvevik.gcm.api.model.AttendanceStamp;
import com.renvevik.gcm.api.model.InsertedStamp;
import com.renvevik.gcm.data.model.PassengerInfo;
import com.renvevik.gcm.data.model.ScheduleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;

/**
 * JSON 응답을 모델 객체에 채워 넣는 파서.
 * <p>
 * Each key of the JSON object is written to the model member of the same name: the setter
 * {@code set<Key>(value)} when the model has one, otherwise the field {@code <key>} (or
 * {@code m<Key>}), in the model's class or its superclasses. Values are converted to the member's
 * type (String, int, long, double, boolean; "Y", "true", "1" and "on" count as true). Keys the
 * model lacks are skipped.
 */
public class JsonModelParser {

    /** The key of the stamp array in the attendance list and insert replies. */
    public static final String KEY_STAMP_LIST = "stampList";

    /** The key of the schedule array in the booking data. */
    public static final String KEY_SCHEDULES = "schedules";

    private JsonModelParser() {
    }

    /**
     * JSON 문자열을 모델에 채운다.
     *
     * @return false when the text is empty or not a JSON object
     */
    public static boolean parse(String json, Object target) {
        JSONObject object = toObject(json);
        return object != null && parse(object, target);
    }

    /**
     * JSON 객체를 모델에 채운다.
     *
     * @return false when the object or the model is null
     */
    public static boolean parse(JSONObject json, Object target) {
        if (json == null || target == null) {
            return false;
        }

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof JSONArray || value instanceof JSONObject) {
                continue;
            }
            assign(target, key, value == JSONObject.NULL ? null : value);
        }
        return true;
    }

    /**
     * 출석 목록 응답: resultCode, today, status and the stamps under {@link #KEY_STAMP_LIST}.
     */
    public static boolean parseAttendanceList(String json, AttendanceListResponse response, List<AttendanceStamp> stamps) {
        return parseWithList(json, response, KEY_STAMP_LIST, stamps, AttendanceStamp.class);
    }

    /**
     * 출석 등록 응답: resultCode and the inserted stamps under {@link #KEY_STAMP_LIST}.
     */
    public static boolean parseAttendanceInsert(String json, AttendanceInsertResponse response, List<InsertedStamp> stamps) {
        return parseWithList(json, response, KEY_STAMP_LIST, stamps, InsertedStamp.class);
    }

    /**
     * 예매 정보: the passenger counts and types, and the legs under {@link #KEY_SCHEDULES}.
     */
    public static boolean parse(String json, PassengerInfo info, List<ScheduleItem> schedules) {
        return parseWithList(json, info, KEY_SCHEDULES, schedules, ScheduleItem.class);
    }

    private static <T> boolean parseWithList(String json, Object target, String listKey, List<T> list, Class<T> itemType) {
        JSONObject object = toObject(json);
        if (object == null || !parse(object, target)) {
            return false;
        }

        JSONArray array = object.optJSONArray(listKey);
        if (array != null && list != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                if (itemJson == null) {
                    continue;
                }
                T item = newInstance(itemType);
                parse(itemJson, item);
                list.add(item);
            }
        }
        return true;
    }

    private static JSONObject toObject(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no-arg constructor needed: " + type.getName(), e);
        }
    }

    private static void assign(Object target, String key, Object value) {
        if (key.length() == 0) {
            return;
        }
        String capitalized = Character.toUpperCase(key.charAt(0)) + key.substring(1);

        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals("set" + capitalized) && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    Object converted = convert(value, method.getParameterTypes()[0]);
                    if (converted != NO_VALUE) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target, converted);
                            return;
                        } catch (Exception e) {
                            // the field below is tried next
                        }
                    }
                }
            }
        }

        Field field = findField(target.getClass(), key);
        if (field == null) {
            field = findField(target.getClass(), "m" + capitalized);
        }
        if (field != null) {
            Object converted = convert(value, field.getType());
            if (converted != NO_VALUE) {
                try {
                    field.setAccessible(true);
                    field.set(target, converted);
                } catch (IllegalAccessException e) {
                    // left unset
                }
            }
        }
    }

    private static Field findField(Class<?> start, String name) {
        for (Class<?> type = start; type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    return field;
                }
                return null;
            } catch (NoSuchFieldException e) {
                // the superclass is tried next
            }
        }
        return null;
    }

    private static final Object NO_VALUE = new Object();

    /** The value in the member's type, or NO_VALUE when it does not fit. */
    private static Object convert(Object value, Class<?> type) {
        if (type == String.class || type == CharSequence.class || type == Object.class) {
            return value == null ? null : String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            if (value == null) {
                return type == Boolean.class ? null : Boolean.FALSE;
            }
            String text = String.valueOf(value).trim();
            return "Y".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text)
                    || "1".equals(text) || "on".equalsIgnoreCase(text);
        }
        if (value == null) {
            return type.isPrimitive() ? NO_VALUE : null;
        }
        try {
            if (type == int.class || type == Integer.class) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
            }
            if (type == long.class || type == Long.class) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
            }
            if (type == double.class || type == Double.class) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
            }
            if (type == float.class || type == Float.class) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
            }
        } catch (NumberFormatException e) {
            return NO_VALUE;
        }
        return NO_VALUE;
    }
}
