package com.pp.assistant;

public class FrameInfo {
}
