package com.pp.assistant.adapter;

public class InfoFlowAdapter {
}
