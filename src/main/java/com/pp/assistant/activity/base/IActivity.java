package com.pp.assistant.activity.base;

public class IActivity {
}
