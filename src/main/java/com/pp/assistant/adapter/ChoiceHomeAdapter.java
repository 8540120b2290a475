package com.pp.assistant.adapter;

public class ChoiceHomeAdapter {
}
