/*
 * Gson model for a payload whose data holds one plan of three TabConfig layouts, keyed design,
 * discovery and def, plus a list of rules, each with a style and start and end values.
 */
package com.lib.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PlanConfig {
	@SerializedName("data")
	public DataBean data;

	public class DataBean {
		@SerializedName("plan")
		public PlanBean plan;

		@SerializedName("rule")
		public List<RuleBean> rules;
	}

	public class RuleBean {
		@SerializedName("style")
		public String style;

		@SerializedName("start")
		public long start;

		@SerializedName("end")
		public long end;
	}

	public class PlanBean {
		@SerializedName("design")
		public TabConfig designPlan;
		
		@SerializedName("discovery")
		public TabConfig discoveryPlan;

		@SerializedName("def")
		public TabConfig defaultPlan;
	}
}
