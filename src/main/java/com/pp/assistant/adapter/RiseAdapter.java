package com.pp.assistant.adapter;

public class RiseAdapter {
}
