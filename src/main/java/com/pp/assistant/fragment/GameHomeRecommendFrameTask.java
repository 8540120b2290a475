package com.pp.assistant.fragment;

public class GameHomeRecommendFrameTask {
}
