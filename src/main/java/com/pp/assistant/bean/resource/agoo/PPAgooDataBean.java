/*
 * Push message bean carrying a typed payload, module routing data, validity and quiet-time
 * windows, and a bitmask choosing where the message is shown. The is-methods each test one bit of
 * shownPosition against the SHOW_TYPE constants. Beyond the superclass's data, only msgType and
 * the two legal times cross a Parcel, written and read in the same order.
 */
package com.pp.assistant.bean.resource.agoo;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.BaseBean;
import com.pp.assistant.bean.resource.BaseRemoteResBean;

public class PPAgooDataBean<T extends BaseBean> extends BaseRemoteResBean {

	private static final long serialVersionUID = 6566754203010694842L;

	public long anticlutterEndTime;

	public int backPage;

	/**
	 * 推送消息所属模块
	 */
	public int belongModule;

	/**
	 * Each constant is a single bit, so several display channels can be combined in shownPosition.
	 */
	public final static int SHOW_TYPE_NORMAL_NOTIF = (1 << 0);
	public final static int SHOW_TYPE_HEADS_UP_NOTIF = (1 << 1);
	public final static int SHOW_TYPE_DIALOG = (1 << 2);
	public final static int SHOW_TYPE_LOCK_SCREEN = (1 << 3);

	/**
	 * 消息类型
	 */
	public int msgType;

	public long anticlutterStartTime;

	public T tpData;

	public boolean isTransform = false;

	public long localTime;

	public String moduleData;

	/**
	 * 合法时间有效结束时间
	 */
	public long legalTimeEnd;

	/**
	 * 合法时间有效开始时间
	 */
	public long legalTimeStart;

	/**
	 * 显示渠道，二进制右边起第一位为1显示在通知
	 */
	@SerializedName("shownPosition") public int shownPosition = 1;

	/**
	 * Returns an empty string rather than null.
	 */
	public final CharSequence getDescription() {
		return "";
	}

	/**
	 * With the default shownPosition of 1 only this check is true; for 5, that is 1 and 4, this
	 * and isDialog are true and isLockScreen is false.
	 */
	public final boolean isNormalNotif() {
		return (shownPosition & SHOW_TYPE_NORMAL_NOTIF) ==
				SHOW_TYPE_NORMAL_NOTIF;
	}

	public final boolean isDialog() {
		return (shownPosition & SHOW_TYPE_DIALOG) ==
				SHOW_TYPE_DIALOG;
	}

	public final boolean isLockScreen() {
		return (shownPosition & SHOW_TYPE_LOCK_SCREEN) ==
				SHOW_TYPE_LOCK_SCREEN;
	}

	/**
	 * Other fields, such as tpData and the anticlutter times, are not parcelled and keep their
	 * defaults.
	 */
	public void readFromParcel(Parcel parcel) {
		super.readFromParcel(parcel);
		this.msgType = parcel.readInt();
		this.legalTimeStart = parcel.readLong();
		this.legalTimeEnd = parcel.readLong();
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer("PPAgooDataBean{");
		sb.append("msgType=").append(msgType);
		sb.append(", legalTimeStart=").append(legalTimeStart);
		sb.append(", legalTimeEnd=").append(legalTimeEnd);
		sb.append(", anticlutterStartTime=").append(anticlutterStartTime);
		sb.append(", anticlutterEndTime=").append(anticlutterEndTime);
		sb.append(", tpData=").append(tpData);
		sb.append(", belongModule=").append(belongModule);
		sb.append(", moduleData='").append(moduleData).append('\'');
		sb.append(", backPage=").append(backPage);
		sb.append(", shownPosition=").append(shownPosition);
		sb.append(", isTransform=").append(isTransform);
		sb.append(", localTime=").append(localTime);
		sb.append("} ");
		return sb.toString();
	}

	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeInt(this.msgType);
		parcel.writeLong(this.legalTimeStart);
		parcel.writeLong(this.legalTimeEnd);
	}
}
