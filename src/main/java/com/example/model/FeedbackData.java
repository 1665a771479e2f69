package com.example.model;

// One feedback as the form posts it (MainActivity.toJson writes each field under its server name).
public class FeedbackData {
    public String uid;
    public String feedbackType;
    public String content;
    public String email;
    public String phoneModel;
    public String androidVersion;
    public String country;
    public String operator;
    public String image;
    public String screenshot;
    public String productName;
    public String productVersion;
    public String productVersionCode;
}
