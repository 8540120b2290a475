package com.pp.assistant.adapter;

public class CategoryAdapter2 {
}
