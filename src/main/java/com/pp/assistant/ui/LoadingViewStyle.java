package com.pp.assistant.ui;

public class LoadingViewStyle {
}
