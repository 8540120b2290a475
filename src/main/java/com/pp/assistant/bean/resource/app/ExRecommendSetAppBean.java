/*
 * Describes one app inside a polymorphic app set: set metadata, nested apps of the same type, and
 * extra data of type T. It inherits the ad bean's parcel and random-URL behavior and changes only
 * two display texts. getDownloadCountText drops the size for recommend types 13 and 33.
 * getSizeText shows a colored participant count for recommend types 27 and 28.
 */
package com.pp.assistant.bean.resource.app;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 多态应用集中单个应用的实体对象 T 是额外特性字段的对象
 */
public class ExRecommendSetAppBean<T> extends AdAppBean {

	private static final long serialVersionUID = 7482353072892561345L;

	/**
	 * 应用集名字
	 */
	public String setName;

	/**
	 * 应用集简介
	 */
	public String desc;

	/**
	 * 应用集顶部icon
	 */
	public String appIconUrl;

	/**
	 * 应用集的应用个数
	 */
	@SerializedName("appNum")
	public int appNum;

	/**
	 * 标签ID
	 */
	@SerializedName("labelId")
	public int labelId;

	/**
	 * 内容的底部匹配值
	 */
	@SerializedName("matchValue")
	public String matchValue;

	/**
	 * 数据来源
	 */
	@SerializedName("dataSource")
	public int dataSource;

	/**
	 * 默认是否选择 1 选中
	 */
	@SerializedName("isDefaultCheck")
	public int isDefaultCheck;

	/**
	 * 对应应用样板
	 */
	public int appSetStyle;

	/**
	 * 多态样例描述
	 */
	@SerializedName("exData")
	public T exData;

	/**
	 * 应用集包含的应用集合
	 */
	@SerializedName("apps")
	public List<ExRecommendSetAppBean<T>> apps;

	/** 背景颜色 */
	@SerializedName("bgColor")
	public String bgColor;

	/** 上升率**/
	@SerializedName("risingrate")
	public float risingrate;

	/**
	 * 滑动方向
	 */
	public int listOrien;

	/**
	 * appset的moduleId
	 */
	public int moduleId;

	/**
	 * 是否曝光
	 */
	public boolean isExposured;

	public String gameDesc;
	public int gameId;
	public int itemIndex;
	/**
	 * Drives the count that getSizeText shows for recommend types 27 and 28.
	 */
	public int participantNum;// 参加人数;
	public boolean isOrderSuccess;

	/** 推荐类型 */
	public int recommendType;

	public int showOrder;

	@Override
	protected String getDownloadCountText(){

		// Recommend types 13 and 33 use the format without a size and pass only dCountStr; all
		// other types pass both the count and sizeStr.
		if(recommendType != 13
                && recommendType != 33)
		{
			return String.format(PPApplication.getAppContext().getString(R.string.pp_text_download_count), this.dCountStr, this.sizeStr);
		}
		else
		{
			return String.format(PPApplication.getAppContext().getString(R.string.pp_text_download_count_no_size), dCountStr);
		}
	}
	
	@Override
	public CharSequence getSizeText(){
		if (recommendType == 27){
			String s = null;
			if (participantNum < 10000){
				s = String.valueOf(participantNum);
			} else if (participantNum >= 10000){
				DecimalFormat df = new DecimalFormat("##0.0");
				float f = (float)participantNum / 10000;
				s = df.format(f);
				s = s + "\u4e07";
			}
			SpannableString str  =
					new SpannableString(new String(PPApplication.getAppContext().getString(R.string.pp_text_game_subscribe_order_count, s)));

			// Colors s.length() characters starting at index 2, so the color lines up with the
			// count only where the resource string places its placeholder at index 2.
			str.setSpan(new ForegroundColorSpan(PPApplication.getAppResources(PPApplication.getAppContext()).getColor(R.color.pp_common_color_c02)),
					2, 2+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return str;
		}else if (recommendType == 28){
			String s = null;
			if (participantNum < 10000){
				s = String.valueOf(participantNum);
			} else if (participantNum >= 10000){
				DecimalFormat df = new DecimalFormat("##0.0");
				float f = (float)participantNum / 10000;
				s = df.format(f);
				s = s + "\u4e07";
			}
			SpannableString str  =
					new SpannableString(new String(PPApplication.getAppContext().getString(R.string.pp_text_game_special_order_count, s)));

			// Same as the type-27 branch, but uses a different string resource and starts the
			// colored count at index 3.
			str.setSpan(new ForegroundColorSpan(PPApplication.getAppResources(PPApplication.getAppContext()).getColor(R.color.pp_common_color_c02)),
					3, 3+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return str;
		}
		// Every other recommend type uses the inherited size text, which may end in this class's
		// getDownloadCountText.
		return super.getSizeText();
	}
}
