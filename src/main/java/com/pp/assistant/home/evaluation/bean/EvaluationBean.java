package com.pp.assistant.home.evaluation.bean;

public class EvaluationBean {
}
