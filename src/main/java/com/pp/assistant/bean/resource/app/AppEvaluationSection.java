package com.pp.assistant.bean.resource.app;

import com.lib.common.bean.BaseBean;

/**
 * One paragraph of an app's editorial evaluation.
 */
public class AppEvaluationSection extends BaseBean {
}
