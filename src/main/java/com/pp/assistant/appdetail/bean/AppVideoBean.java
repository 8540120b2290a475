package com.pp.assistant.appdetail.bean;

/**
 * The video at the top of an app's detail page: its cover and the address of the video.
 */
public class AppVideoBean {
    public String thumbnailUrl;
    public String videoUrl;
    public String title;
}
