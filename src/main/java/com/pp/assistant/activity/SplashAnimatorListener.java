package com.pp.assistant.activity;

public class SplashAnimatorListener {
}
