package com.pp.assistant.home.evaluation;

public class EvaluationAdapter {
}
