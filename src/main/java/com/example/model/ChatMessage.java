package com.example.model;

// One message of the feedback conversation: the user's own (type 0) or a developer reply (type 1).
public class ChatMessage {
    public String content;
    public String time;
    public int type;
    public boolean read;
    public long timestamp;
}
