/*
 * Converts the lamp app's settings between model objects and JSON text with fastjson: day/night
 * timing, colour entries, group id lists, gateways and alarm schedules. Writers and parsers come
 * in pairs that share key names, so a key string must change on both sides together. Schedules
 * exist in two key schemes, long keys (schedulesToJson) and short keys (schedulesToJsonLegacy).
 * parseSchedulesLegacy inspects the text and routes long-key data to parseSchedulesWithGroup.
 * Parsers return an empty container or default bean for null or empty input rather than null, and
 * SparseArray results keep only the last entry for a repeated id.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LampDataJson {

    /**
     * Null gives an empty object, not null. Sunset values go under the "day..." keys and sunrise
     * values under the "night..." keys. parseDayNight reads them back with the same pairing, so
     * both methods must be changed together.
     */
    public static JSONObject dayNightToJson(DayNightBean dayNight) {
        JSONObject obj = new JSONObject();
        if (dayNight == null)
            return obj;
        obj.put("dayStartHours", dayNight.sunsetHour);
        obj.put("dayStartMinute", dayNight.sunsetMinute);
        obj.put("dayDurTime", dayNight.sunsetDuration);
        obj.put("nightStartHours", dayNight.sunriseHour);
        obj.put("nightStartMinute", dayNight.sunriseMinute);
        obj.put("nightDurTime", dayNight.sunriseDuration);
        obj.put("DayisOpen", dayNight.sunsetEnabled);
        obj.put("nightisOpen", dayNight.sunriseEnabled);
        return obj;
    }

    /**
     * Returns an empty string, not "[]", for null or empty input. Null values are skipped, so the
     * array can be shorter than the SparseArray. Entries come out in ascending key order, because
     * that is how SparseArray iterates.
     */
    public static String colorsToJson(SparseArray<ColorEntry> lightColorInfo) {
        if (lightColorInfo == null)
            return "";
        if (lightColorInfo.size() == 0)
            return "";
        JSONArray all = new JSONArray();


        for (int i = 0; i < lightColorInfo.size(); i++) {
            ColorEntry ce = lightColorInfo.valueAt(i);
            JSONObject colorValue = new JSONObject();
            if (ce == null)
                continue;
            colorValue.put("color_id", ce.colorNumber);
            colorValue.put("color_name", ce.colorName);
            colorValue.put("color_values", ce.colorValues);
            colorValue.put("color_time", ce.colorTime);
            all.add(colorValue);
        }

        return all.toJSONString();
    }

    /**
     * Writes the stored values, not the keys, as [{"id":n},...]. For an array built by parseIds
     * the key and value are equal, so a round trip keeps every id. Null or empty input gives an
     * empty string.
     */
    public static String idsToJson(SparseArray<Integer> mAllGroupIds) {
        if (mAllGroupIds == null)
            return "";
        if (mAllGroupIds.size() == 0)
            return "";
        JSONArray all = new JSONArray();
        for (int i = 0; i < mAllGroupIds.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("id", mAllGroupIds.valueAt(i));
            all.add(obj);
        }
        return all.toString();
    }

    /**
     * Null or empty text gives a freshly constructed bean with its default fields, and missing
     * integer keys read as 0 through getIntValue.
     */
    public static DayNightBean parseDayNight(String dayNightJson) {
        DayNightBean dnb = new DayNightBean();
        if (TextUtils.isEmpty(dayNightJson)) {
            return dnb;
        }
        JSONObject jsonObject = JSON.parseObject(dayNightJson);
        dnb.sunsetHour = jsonObject.getIntValue("dayStartHours");
        dnb.sunsetMinute = jsonObject.getIntValue("dayStartMinute");
        dnb.sunsetDuration = jsonObject.getIntValue("dayDurTime");
        dnb.sunriseHour = jsonObject.getIntValue("nightStartHours");
        dnb.sunriseMinute = jsonObject.getIntValue("nightStartMinute");
        dnb.sunriseDuration = jsonObject.getIntValue("nightDurTime");
        dnb.sunsetEnabled = jsonObject.getBoolean("DayisOpen");
        dnb.sunriseEnabled = jsonObject.getBoolean("nightisOpen");
        return dnb;
    }

    /**
     * Each id is used as both key and value. Duplicate ids therefore collapse into one entry, and
     * the result iterates in ascending id order whatever the order in the text.
     */
    public static SparseArray<Integer> parseIds(String json_group_id) {
        SparseArray<Integer> result = new SparseArray<>();
        if (TextUtils.isEmpty(json_group_id))
            return result;
        JSONArray jsonArray = JSON.parseArray(json_group_id);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            int id = obj.getIntValue("id");
            result.put(id, id);
        }
        return result;
    }

    /**
     * Text containing "gatewayId" anywhere yields an empty map without being parsed. Gateways are
     * keyed by gateway_net_id, so a repeated net id keeps only the last entry.
     */
    public static Map<String, GatewayInfo> parseGateways(String json_gate) {
        HashMap<String, GatewayInfo> result = new HashMap<>();
        if (TextUtils.isEmpty(json_gate))
            return result;
        if (json_gate.contains("gatewayId"))
            return result;
        JSONArray jsonArray = JSON.parseArray(json_gate);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            GatewayInfo gatewayInfo = new GatewayInfo();
            gatewayInfo.createTime = obj.getIntValue("gate_create_time");
            gatewayInfo.gateMeshId = obj.getIntValue("gateway_mesh_id");
            gatewayInfo.gateNetId = obj.getString("gateway_net_id");
            result.put(gatewayInfo.gateNetId, gatewayInfo);
        }

        return result;
    }

    /**
     * Reads the long-key schedule format written by schedulesToJson; desc is not read here.
     */
    public static SparseArray<AlarmInfo> parseSchedulesWithGroup(String json_schedule) {
        SparseArray<AlarmInfo> result = new SparseArray<>();
        if (TextUtils.isEmpty(json_schedule))
            return result;
        // The "[{" test is a cheap text check: input without an object inside an array, such as
        // "[]", returns empty before any parsing.
        if (!json_schedule.contains("[{"))
            return result;
        JSONArray jsonArray = JSON.parseArray(json_schedule);
        for (int i = 0; i < jsonArray.size(); i++) {
            AlarmInfo alarmInfo = new AlarmInfo();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            alarmInfo.id = jsonObject.getIntValue("id");
            alarmInfo.hour = jsonObject.getIntValue("hour");
            alarmInfo.minute = jsonObject.getIntValue("Min");
            alarmInfo.enabled = jsonObject.getBoolean("status");
            alarmInfo.repeatDays = jsonObject.getIntValue("Dur");
            try {
                // The "year" key carries brightness, mirroring schedulesToJson, and a missing key
                // reads as 0.
                alarmInfo.brightness = jsonObject.getIntValue("year");
            } catch (NullPointerException e) {
                alarmInfo.brightness = 0;
            }

            alarmInfo.mode = jsonObject.getIntValue("mode");
            // during is seconds after midnight: hour 7 and minute 30 give 7*3600 + 30*60 = 27000.
            alarmInfo.during = alarmInfo.hour * 3600 + alarmInfo.minute * 60;
            alarmInfo.month = jsonObject.getIntValue("Mon");
            alarmInfo.day = jsonObject.getIntValue("day");
            alarmInfo.group = jsonObject.getIntValue("GroId");
            // Entries are keyed by id, so a later entry with the same id replaces an earlier one.
            result.put(alarmInfo.id, alarmInfo);
        }
        return result;
    }

    public static SparseArray<AlarmInfo> parseSchedulesLegacy(String json_schedule) {
        Log.i("MeshLampData", "空数据");
        SparseArray<AlarmInfo> result = new SparseArray<>();
        if (TextUtils.isEmpty(json_schedule))
            return result;
        if (!json_schedule.contains("[{"))
            return result;
        Log.i("MeshLampData", json_schedule + "1...1");
        // Any occurrence of "GroId" marks the long-key format written by schedulesToJson and hands
        // the whole text to parseSchedulesWithGroup. Otherwise the short keys of
        // schedulesToJsonLegacy are read below.
        if (json_schedule.contains("GroId"))
            return parseSchedulesWithGroup(json_schedule);
        JSONArray jsonArray = JSON.parseArray(json_schedule);
        for (int i = 0; i < jsonArray.size(); i++) {
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.hour = -1;
            alarmInfo.minute = -1;
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            alarmInfo.id = jsonObject.getIntValue("Id");
            alarmInfo.hour = jsonObject.getIntValue("H");
            alarmInfo.minute = jsonObject.getIntValue("Mi");
            alarmInfo.enabled = jsonObject.getBoolean("S");
            alarmInfo.repeatDays = jsonObject.getIntValue("W");
            alarmInfo.mode = jsonObject.getIntValue("MD");
            alarmInfo.month = jsonObject.getIntValue("M");
            try {
                // a missing "Y" unboxes null and throws
                alarmInfo.brightness = jsonObject.getInteger("Y");
            } catch (NullPointerException e) {
                alarmInfo.brightness = 0;
            }
            alarmInfo.day = jsonObject.getIntValue("D");
            // Uses the same seconds-after-midnight formula as the long-key parser.
            alarmInfo.during = alarmInfo.hour * 3600 + alarmInfo.minute * 60;
            alarmInfo.group = jsonObject.getIntValue("GD");
            result.put(alarmInfo.id, alarmInfo);
        }
        return result;
    }

    /**
     * Keeps array order and duplicates, unlike parseIds, which sorts and merges them. It reads the
     * [{"id":n}] shape written by idListToJson and idsToJson.
     */
    public static List<Integer> parseIdList(String json_have_id) {
        List<Integer> result = new ArrayList<>();
        if (TextUtils.isEmpty(json_have_id))
            return result;
        JSONArray jsonArray = JSON.parseArray(json_have_id);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            int id = obj.getIntValue("id");
            result.add(id);
        }
        return result;
    }

    /**
     * Null or empty input gives an empty JSONArray, whereas the string writers return "". The keys
     * are the long scheme read by parseSchedulesWithGroup and parseScheduleList: brightness is
     * stored under "year", month under "Mon" and repeat days under "Dur".
     */
    public static JSONArray schedulesToJson(SparseArray<AlarmInfo> scheduleInfo) {
        if (scheduleInfo == null)
            return new JSONArray();
        if (scheduleInfo.size() == 0)
            return new JSONArray();
        JSONArray all = new JSONArray();
        for (int i = 0; i < scheduleInfo.size(); i++) {
            AlarmInfo alarmInfo = scheduleInfo.valueAt(i);
            JSONObject alarm = new JSONObject();
            alarm.put("id", alarmInfo.id);
            alarm.put("hour", alarmInfo.hour);
            alarm.put("Min", alarmInfo.minute);
            alarm.put("status", alarmInfo.enabled);
            alarm.put("Dur", alarmInfo.repeatDays);
            // desc is written here, and among the parsers only parseScheduleList reads it back.
            alarm.put("desc", alarmInfo.desc);
            alarm.put("mode", alarmInfo.mode);
            alarm.put("GroId", alarmInfo.group);
            alarm.put("year", alarmInfo.brightness);
            alarm.put("Mon", alarmInfo.month);
            alarm.put("day", alarmInfo.day);
            all.add(alarm);
        }
        return all;
    }

    /**
     * Null array elements are skipped. Entries are keyed by color_id, so a repeated id keeps the
     * last one.
     */
    public static SparseArray<ColorEntry> parseColors(String json_color) {
        SparseArray<ColorEntry> result = new SparseArray<>();
        if (TextUtils.isEmpty(json_color))
            return result;
        JSONArray jsonArray = JSON.parseArray(json_color);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject == null)
                continue;
            ColorEntry ce = new ColorEntry();
            ce.colorNumber = jsonObject.getIntValue("color_id");
            ce.colorName = jsonObject.getString("color_name");
            ce.colorValues = jsonObject.getIntValue("color_values");
            ce.colorTime = jsonObject.getLongValue("color_time");
            result.put(ce.colorNumber, ce);
        }
        return result;
    }

    /**
     * Short-key counterpart of schedulesToJson, read by parseSchedulesLegacy. desc has no short
     * key and is dropped.
     */
    public static JSONArray schedulesToJsonLegacy(SparseArray<AlarmInfo> scheduleInfo) {
        if (scheduleInfo == null)
            return new JSONArray();
        if (scheduleInfo.size() == 0)
            return new JSONArray();
        JSONArray all = new JSONArray();
        for (int i = 0; i < scheduleInfo.size(); i++) {
            AlarmInfo alarmInfo = scheduleInfo.valueAt(i);
            JSONObject alarm = new JSONObject();
            alarm.put("Id", alarmInfo.id);
            alarm.put("H", alarmInfo.hour);
            alarm.put("Mi", alarmInfo.minute);
            alarm.put("S", alarmInfo.enabled);
            alarm.put("W", alarmInfo.repeatDays);
            alarm.put("MD", alarmInfo.mode);
            alarm.put("GD", alarmInfo.group);
            alarm.put("M", alarmInfo.month);
            alarm.put("D", alarmInfo.day);
            alarm.put("Y", alarmInfo.brightness);
            all.add(alarm);
        }
        return all;
    }

    /**
     * Unlike the other schedule parsers it has no "[{" check and reads desc. It leaves group at
     * its default, and leaves month and day at their defaults for repeating alarms.
     */
    public static SparseArray<AlarmInfo> parseScheduleList(String json_schedule) {
        SparseArray<AlarmInfo> result = new SparseArray<>();
        if (TextUtils.isEmpty(json_schedule))
            return result;
        JSONArray jsonArray = JSON.parseArray(json_schedule);
        for (int i = 0; i < jsonArray.size(); i++) {
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.hour = -1;
            alarmInfo.minute = -1;
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            alarmInfo.id = jsonObject.getIntValue("id");
            alarmInfo.hour = jsonObject.getIntValue("hour");
            alarmInfo.minute = jsonObject.getIntValue("Min");
            alarmInfo.enabled = jsonObject.getBoolean("status");
            alarmInfo.repeatDays = jsonObject.getIntValue("Dur");
            alarmInfo.desc = jsonObject.getString("desc");
            try {
                // a missing "year" unboxes null and throws
                alarmInfo.brightness = jsonObject.getInteger("year");
            } catch (NullPointerException e) {
                alarmInfo.brightness = 0;
            }
            // one-time alarms are switched off unless they fall on today
            if (alarmInfo.repeatDays == 0) {
                alarmInfo.month = jsonObject.getIntValue("Mon");
                alarmInfo.day = jsonObject.getIntValue("day");
                // Calendar.MONTH counts from 0, hence the +1 to compare with a 1-based stored
                // month. Example: on 5 March (MONTH 2), an alarm with Mon 3 and day 5 keeps its
                // stored status, while day 6 or Mon 4 disables it.
                if (alarmInfo.month != Calendar.getInstance().get(Calendar.MONTH) + 1) {
                    alarmInfo.enabled = false;
                } else if (alarmInfo.day != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                    alarmInfo.enabled = false;
                }
            }
            alarmInfo.during = alarmInfo.hour * 3600 + alarmInfo.minute * 60;
            alarmInfo.mode = jsonObject.getIntValue("mode");
            result.put(alarmInfo.id, alarmInfo);
        }

        return result;
    }

    /**
     * A null or empty list gives "", not "[]". Otherwise the list is written in order, duplicates
     * included, as [{"id":n},...].
     */
    public static String idListToJson(List<Integer> listGroupId) {
        if (listGroupId == null)
            return "";
        if (listGroupId.size() == 0)
            return "";
        JSONArray all = new JSONArray();
        for (int i = 0; i < listGroupId.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("id", listGroupId.get(i));
            all.add(obj);
        }
        return all.toString();
    }
}
