package com.pp.assistant.topicdetail;

public class TopicDetailFragment {
}
