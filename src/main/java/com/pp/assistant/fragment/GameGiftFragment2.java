package com.pp.assistant.fragment;

public class GameGiftFragment2 {
}
