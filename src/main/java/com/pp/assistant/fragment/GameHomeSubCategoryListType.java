package com.pp.assistant.fragment;

public class GameHomeSubCategoryListType {
}
