package com.pp.assistant.fragment;

public class ChoicePromptLogTask {
}
