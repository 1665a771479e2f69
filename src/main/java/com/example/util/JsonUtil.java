package com.example.util;

import com.example.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The feedback conversation as JSON: the replies the server sends and the history kept in CHATDATA.txt.
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The developer replies the server sends: an array of {"content", "time", "timestamp"}. Each one is a reply
     * (type 1) the user hasn't read yet.
     */
    public static List<ChatMessage> parseMessage(String data) {
        List<ChatMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                message.content = object.optString("content");
                message.time = object.optString("time");
                message.timestamp = object.optLong("timestamp");
                message.type = 1;
                message.read = false;
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The history as toJson wrote it. */
    public static List<ChatMessage> parseMessages(String data) {
        List<ChatMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChatMessage message = new ChatMessage();
                message.content = object.optString("content");
                message.time = object.optString("time");
                message.type = object.optInt("type");
                message.read = object.optBoolean("read");
                message.timestamp = object.optLong("timestamp");
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static JSONArray toJson(List<ChatMessage> list) {
        JSONArray array = new JSONArray();
        try {
            for (ChatMessage message : list) {
                JSONObject object = new JSONObject();
                object.put("content", message.content);
                object.put("time", message.time);
                object.put("type", message.type);
                object.put("read", message.read);
                object.put("timestamp", message.timestamp);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
