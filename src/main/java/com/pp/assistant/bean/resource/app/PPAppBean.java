/*
 * Base app bean for list data, adding size, icon, download counts, category, tracking URLs, corner
 * marks and A/B fields to the remote app identity. Parcel support writes a subset of these after
 * BaseRemoteAppBean's fields, and CREATOR rebuilds plain instances. getSizeText strikes through
 * the full size when the package manager has an update for uniqueId that is pending or can be
 * applied as a patch; otherwise it falls back to getDownloadCountText, which subclasses override.
 * getCpModel caches a code derived from the four tracking URLs and the fourth dUrl parameter.
 */
package com.pp.assistant.bean.resource.app;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.util.SizeFormatter;
import com.pp.assistant.bean.resource.op.AppOpInfoBean;
import com.pp.assistant.manager.handler.AppStateHandler;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * 此类是pp中app列表类解析基类
 */
public class PPAppBean extends BaseRemoteAppBean implements Parcelable {

	private static final long serialVersionUID = -940451215039508489L;
	
	/**
	 * 客户端本地默认产生的模块id
	 * 非网络数据
	 */
	public int localModuleId = -1;

    /** 大小 */
    public long size;
    
    /** 大小，带单位, 用于显示  */
    public String sizeStr;
    /** 图标地址  */
    @SerializedName(value = "iconUrl")
    public String iconUrl;
    /**layer icon (多层图标 )*/
    public String iconLayerUrl;

    /** 下载量 */
    @SerializedName(value = "downloads")
    public int dCount;
    
    /** 下载量，带单位，用于显示 */
    public String dCountStr;

    /** 安全状态 */
    @SerializedName(value = "safeStatus")
    public int safeStateFlag;
    /** v下载量 */
    @SerializedName(value = "vDownloads")
    public int vDCount;

    /** 分类ID*/
    @SerializedName(value = "categoryId")
    public int categoryId;

    /**
     * 标志位，判断是否被反馈过，true反馈过，false没有反馈过
     */
	public boolean feedbacked;
	
	/**
	 * 排序，服务器指定排序的位置
	 */
	public int listorder = 0;
	
	/**
	 * 版本ID
	 */
	public int versionId;
	
	/**
	 * 排序位置是否被设置过
	 */
	public boolean postionSet;
	
	/**
	 * 专题应用id
	 */
	public int topicId;
	
	public int statType;
	
	/**
	 * V url
	 * */
    @SerializedName(value="vurl")
    public String vurl;
    /**
     * c url
     * */
    @SerializedName(value="curl")
    public String curl;
    /**
     * dfurl
     * */
    @SerializedName(value="durl")
    public String dfUrl;

	/**
	 * 唯一会话id
	 */
	public long sessionId;
	/**
	 * i url
	 * */
    @SerializedName(value="iurl")
    public String iurl;
    /**
     * 是否已经发送了i url
     * */
    public boolean isSendedIUrl;
    
    /**
     * 是否已经发送了v url
     * */
    public boolean isSendedVUrl;
    
    /**角标相关*/
    public int cornerMark;
	public String cornerMarkLabel;
	public String cornerMarkColor;
	/**是否收藏*/
    @SerializedName(value = "isFavor")
	public boolean isFavor;

    public boolean isSelected;
    /**
     * Cache for getCpModel; a null or empty value means the code has not been derived yet.
     */
    public String cpModel;
    /**上报接口之需要反馈的参数*/
    public String feedbackParameter;
    public String abTestModel="";
	@SerializedName("abTestNames")
    public String[] abTestNames;

    public String abTestValue;
	public boolean abtest;

	private int adFlag;
	
	/**
	  *  app运营扩展信息
	  */
	public AppOpInfoBean appOpExtInfo;
	
    /**
     * Only primitives, strings and a boolean array are written, with no file descriptors, so the
     * content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void readFromParcel(Parcel source) {
        // Mirrors writeToParcel: parent fields, then size through listorder, then both flags as
        // one boolean array, then the four tracking URLs and feedbackParameter.
        super.readFromParcel(source);
        size = source.readLong();
        sizeStr = source.readString();
        iconUrl = source.readString();
        dCount = source.readInt();
        safeStateFlag = source.readInt();
        vDCount = source.readInt();
        topicId = source.readInt();
        listorder = source.readInt();
        // The array must have length 2 to match what writeBooleanArray wrote, because Parcel
        // rejects a length mismatch.
        boolean[] booleans = new boolean[2];
        source.readBooleanArray(booleans);
        feedbacked = booleans[0];
        postionSet = booleans[1];

        vurl = source.readString();
        curl = source.readString();
        dfUrl = source.readString();
        iurl = source.readString();
        feedbackParameter = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(size);
        dest.writeString(sizeStr);
        dest.writeString(iconUrl);
        dest.writeInt(dCount);
        dest.writeInt(safeStateFlag);
        dest.writeInt(vDCount);
        dest.writeInt(topicId);
        dest.writeInt(listorder);
        // Packs both flags into one array; readFromParcel unpacks index 0 as feedbacked and index
        // 1 as postionSet.
        dest.writeBooleanArray(new boolean[] { feedbacked, postionSet });

        dest.writeString(vurl);
        dest.writeString(curl);
        dest.writeString(dfUrl);
        dest.writeString(iurl);
        dest.writeString(feedbackParameter);
    }

    /**
     * Always creates a plain PPAppBean, so a subclass needs its own CREATOR to keep its type and
     * extra fields across a parcel.
     */
    public static final Parcelable.Creator<PPAppBean> CREATOR = new Parcelable.Creator<PPAppBean>() {

        @Override
        public PPAppBean createFromParcel(Parcel source) {
            PPAppBean temp = new PPAppBean();
            temp.readFromParcel(source);
            return temp;
        }

        @Override
        public PPAppBean[] newArray(int size) {
            return new PPAppBean[size];
        }
    };

    @Override
    public String toString() {
        // Includes the parent's resource id, name and type alongside the size and count fields.
        StringBuilder sb = new StringBuilder();
        sb.append("PPAppBean [size=").append(size).append(", sizeStr=")
                .append(sizeStr).append(", iconUrl=").append(iconUrl)
                .append(", dCount=").append(dCount).append(", safeStateFlag=")
                .append(safeStateFlag).append(", vDCount=").append(vDCount)
                .append(", id=").append(resId)
                .append(", name=").append(resName)
                .append(", resIdresourceType=").append(resType).append(", listorder=").append(listorder).append("]");
        return sb.toString();
    }
    
    /**
     * 
     * 获取 app的大小 和下载数 显示
     */
    public CharSequence getSizeText(){

    	Resources res = PPApplication.getAppResources(PPApplication.getAppContext());
    	// sizeStr must be non-null here. The strike-through covers sizeStr.length() characters
    	// from index 0, so the formatted label must begin with sizeStr for only the size to be
    	// struck.
    	int normalPriceEndIndex = sizeStr.length();
    	UpdateAppBean updateBean = PackageManager.getInstance().getUpdateAppBean(uniqueId);
    	if(updateBean != null)
    	{
    		RPPDTaskInfo taskInfo = TaskStore.getInstance().findTask(uniqueId);
    		// A pending update takes priority over a patch: the size is struck through, and the
    		// update label is colored from its first occurrence to the end of the text.
    		if(AppStateHandler.isUpdatePending(uniqueId)) {
    			String update = res.getString(R.string.pp_text_update);
    			String sizeText = res.getString(R.string.pp_label_app_text, sizeStr, update);
    			int markerIndex = sizeText.indexOf(update);
    			SpannableString sizeOriginalPriceStyleSpan = new SpannableString(sizeText);
    			sizeOriginalPriceStyleSpan.setSpan(new StrikethroughSpan(), 0, normalPriceEndIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			sizeOriginalPriceStyleSpan.setSpan(new ForegroundColorSpan(res.getColor(R.color.pp_common_color_c3c)),
    					markerIndex, sizeText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			return sizeOriginalPriceStyleSpan;
    		}else if(updateBean.hasIncrementalUpdate && (taskInfo == null || taskInfo.isPatchUpdate())){
    			// patchSize is scaled by 1024 before formatting; for example, 2048 is passed to
    			// SizeFormatter as 2097152.
    			String updateTipText = SizeFormatter.formatSize(PPApplication.getAppContext(),updateBean.patchSize * 1024, false);
    			String sizeText = res.getString(R.string.pp_label_app_text,sizeStr, updateTipText);
    			int markerIndex = sizeText.indexOf(updateTipText);
    			SpannableString sizeOriginalPriceStyleSpan = new SpannableString(sizeText);
    			// Spans are set only when the formatted patch size is found in the label;
    			// otherwise the label is returned without styling.
    			if(markerIndex != -1) {
    				sizeOriginalPriceStyleSpan.setSpan(new StrikethroughSpan(), 0, normalPriceEndIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    				sizeOriginalPriceStyleSpan.setSpan(new ForegroundColorSpan(res.getColor(R.color.pp_common_color_c3c)),
    						markerIndex, sizeText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    			}
    			return sizeOriginalPriceStyleSpan;
    		}
    	}
    	// Reached when there is no update, or when an update exists but is neither pending nor
    	// usable as a patch.
    	return getDownloadCountText();
    }
    
    /**
     * Formats dCountStr and sizeStr into the download-count string; the recommend-set subclass
     * overrides this to drop the size for some types.
     */
    protected String getDownloadCountText(){
    	return String.format(PPApplication.getAppContext().getString(R.string.pp_text_download_count), this.dCountStr, this.sizeStr);
    }
    
    /**
     * Plain beans never show a corner mark (-1); ListAppBean overrides this with its gift- and
     * cornerMark-driven choice.
     */
    public int getCornerMarkType()
	{
		return -1;
	}
    @Override
    public ByteStringPair getRandomUrl(){
    	// Chooses evenly between the icon URL (tag 2) and the download URL (tag 1), and returns
    	// the chosen one even if it is null.
    	int which = RandomUtil.getRandom().nextInt(2);
    	switch(which){
    	case 0:
    		return new ByteStringPair((byte)2,iconUrl);
    	case 1:
    		return new ByteStringPair((byte)1,dUrl);
    	}
    	return null;
    }
    
    public final boolean hasAllSourceUrls(){
    	// All four tracking URLs must be non-empty; a single null or empty one gives false.
    	if(TextUtils.isEmpty(vurl)||TextUtils.isEmpty(curl)||TextUtils.isEmpty(dfUrl)||TextUtils.isEmpty(iurl)){
    		return false;
    	}
    	return true;
    }
    
    /***
     * "-1" 默认值
     * "0" 表示vurl、curl、durl、iurl都存在
     * "1" 表示durl第4个参数为正整数
     */
    public final String getCpModel(){
    	// Once cpModel is non-empty it is returned unchanged, so the derivation runs only until a
    	// value is stored; assigning cpModel directly bypasses the derivation.
    	if(!TextUtils.isEmpty(cpModel)){
    		return cpModel;
    	}
    	// The dUrl check runs last so that "1" overrides both "0" and "-1". For example, all four
    	// URLs set and a fourth dUrl parameter of 5 gives "1"; a missing iurl and a parameter of 0
    	// gives "-1".
    	if(hasAllSourceUrls()){
    		cpModel = "0";
    	}else{
    		cpModel = "-1";
    	}
    	if(hasPositiveDurlParam()){
    		cpModel = "1";
    	}
    	return cpModel;
    }
    
    /***
     * durl解析出来的第4个参数为大于0的整数时返回true
     */
    public final boolean hasPositiveDurlParam(){
    	// Parses dUrl and tests index 3, the fourth parameter. Fewer than four parameters, an
    	// empty value, or a value of zero or below gives false, and any exception from parsing or
    	// from Integer.parseInt is caught and turned into false; for example, "7" gives true and
    	// "abc" gives false.
    	if(!TextUtils.isEmpty(dUrl)){
    		try{
	    		String[] urlParams = RPPDTaskInfo.parseDurlParams(dUrl);
	    		int positionOfDurlParam = 3;
	    		if(urlParams.length<=positionOfDurlParam){
	    			return false;
	    		}
	    		String itemAt3 = urlParams[3];
	    		if(TextUtils.isEmpty(itemAt3)){
	    			return false;
	    		}
	    		int itemValue = Integer.parseInt(itemAt3);
	    		if(itemValue>0){
	    			return true;
	    		}
    		}catch (Exception e) {
				return false;
			}
    	}
    	return false;
    }    
}
