package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Takes the words out of a dictation result ({"ws":[{"cw":[{"w":"..."}]}, ...]}): the first
 * candidate of each word, joined.
 */
public class SpeechTextFilter {
    public static String filter(String json) {
        StringBuilder text = new StringBuilder();
        JSONArray words = JSON.parseObject(json).getJSONArray("ws");
        for (int i = 0; i < words.size(); i++) {
            JSONObject word = words.getJSONObject(i).getJSONArray("cw").getJSONObject(0);
            text.append(word.getString("w"));
        }
        return text.toString();
    }
}
