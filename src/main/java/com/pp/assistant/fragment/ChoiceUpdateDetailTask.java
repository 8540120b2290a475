package com.pp.assistant.fragment;

public class ChoiceUpdateDetailTask {
}
