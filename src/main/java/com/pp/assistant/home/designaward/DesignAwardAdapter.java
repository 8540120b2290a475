package com.pp.assistant.home.designaward;

public class DesignAwardAdapter {
}
