/*
 * Extends the app bean with list display data such as description, category, rating, update notes
 * and game fields, and parcels a subset of them after the parent's fields. Its helpers derive
 * display state from those fields: whether the game is special, whether it can be preordered, and
 * which corner mark to show. resolveUpdateText queries the package manager, task store and app
 * state handler by uniqueId to decide whether update text replaces the caller's text.
 */
package com.pp.assistant.bean.resource.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lib.downloader.callback.TaskStore;
import com.lib.downloader.info.RPPDTaskInfo;
import com.pp.assistant.manager.handler.AppStateHandler;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

/**
 * 此类为列表app解析bean，通常列表类实体都继承于此类
 * 
 */
public class ListAppBean extends PPAppBean {
	
	private static final long serialVersionUID = 4860518731821052827L;
	
	@Deprecated
	public int appId = -1;
    
	/**
	 * 标示是否是游戏预订  true 游戏预订
	 */
	public boolean isGameOrderMode = true;
	
	/** 应用简介 */
    public String appDesc;

	/** 分类名称*/
	public String categoryName;

	/** 所属父id */
	public int belongId;
    
    /** 更新时间 */
    public long updateTime;
    
    /** 评论数 */
    public int commentCount;
    
    /** 用户评分 */
    @SerializedName(value = "score")
    public float rating;
    
    /** 版本简介*/
    @SerializedName(value = "verDesc")
    public String updateDesc;
    
    /** 热门 */
    @SerializedName(value = "hotLevel")
    public int popFlag;

	/** 推荐 */
    @SerializedName(value = "editorRecommend")
    public String recommend;

	public String eightRecommend;
    
    /** 安全相关 已检测 如果不为0则已经检测理应获取安全相关数据*/
    @SerializedName(value = "checkStatus")
    public int detectFlag;

	public String gameType;
	public String gameSubject;
	public String gameFeatures;

    
	/**
	 * 是否来自推荐流程
	 */
	public boolean isFromRecommendProcess;

	/**
	 * 触发此app的id
	 */
	public int triggerAppId = -1;

	public boolean isOverTurn;

	public String gameField1;

	public String gameField2;

	public String gameField3;

	public String gameRecWords;

	public String gameOpenTestDate;

	public long gameOrderTotal;

	/**
	 * Package status code: isGameOrderable accepts 2 or 3, and isPkgStatusReady accepts 1 or 2.
	 */
	public int pkgStatus;

	/** 礼包标志 */
	public int giftFlag;

	public String statPage;

	public String statPosion;

    /**
     * 此bean是否是特殊游戏的依据
     * gameField3 
     * 为1 表示是特殊游戏
     */
    public final boolean isSpecialGame(){
    	// The emptiness check keeps trim from running on null, and trim lets a value such as " 1 "
    	// count as special.
    	return !(TextUtils.isEmpty(gameField3))&&gameField3.trim().equals("1");
    }
    
    /**
     * 是否可以做游戏预约
     */
    public final boolean isGameOrderable(){
    	// Requires both order mode and a package status of 2 or 3; status 2 also counts as ready
    	// in isPkgStatusReady.
    	if(isGameOrderMode&&(pkgStatus == 2 || pkgStatus == 3))
    			return true;
    	return false;
    }
   
	public int percent;

	/**
     * 获取 更新的显示文字
     * @param originTex
     */
    public final CharSequence resolveUpdateText(String originTex) {
    	// Starts from the caller's text and swaps in the update bean's size text only when an
    	// update is known for uniqueId.
    	CharSequence result = originTex;
        /**
         * 有增量更新且没有在下载全量包，或处于更新状态时，显示更新包的文字
         */
        UpdateAppBean updateBean = PackageManager.getInstance().getUpdateAppBean(uniqueId);
        if(updateBean!=null){
        	RPPDTaskInfo taskInfo = TaskStore.getInstance().findTask(uniqueId);
	        // By Java precedence this reads (incremental update and (no task or a patch task)) or
	        // update pending. A pending update therefore switches the text even when no
	        // incremental patch exists.
	        if (updateBean.hasIncrementalUpdate && (taskInfo == null || taskInfo.isPatchUpdate()) || AppStateHandler.isUpdatePending(uniqueId)) {
	        		result = updateBean.getUpdateSizeText();
	        }
        }
        return result;
    }

	/**
	 * 获取角标类型
	 * @return 返回-1时，代表不显示角标
	 */
	@Override
	public final int getCornerMarkType(){
		// A gift flag of 1 forces mark 2 and takes priority over cornerMark. Otherwise cornerMark
		// values 1 to 3 pass through and anything else gives -1, meaning no mark.
		int newCornerMark = -1;
		if (giftFlag == 1) newCornerMark = 2;

		if (newCornerMark == -1){
			switch (cornerMark){
				case 1: newCornerMark = 1; break;
				case 2: newCornerMark = 2; break;
				case 3: newCornerMark = 3; break;
				default: newCornerMark = -1; break;
			}
		}
		return newCornerMark;
	}

	public final boolean isPkgStatusReady(){
		return pkgStatus == 1 || pkgStatus == 2;
	}
	
    @Override
    public void readFromParcel(Parcel source) {
        // Reads the parent's fields first, then follows the exact sequence writeToParcel writes.
        // If the two lists fall out of step field for field, later values land in the wrong
        // fields.
        super.readFromParcel(source);
        categoryId = source.readInt();
        categoryName = source .readString();
        updateTime = source.readLong();
        commentCount = source.readInt();
        rating = source.readFloat();
        versionId = source.readInt();
        appDesc = source.readString();
        updateDesc = source.readString();
        popFlag = source.readInt();
        recommend=  source.readString();
        eightRecommend = source.readString();
        detectFlag = source.readInt();
    	gameType = source.readString();
    	gameSubject = source.readString();
    	gameFeatures = source.readString();
    	gameField1 = source.readString();
    	gameField2 = source.readString();
    }
    
    @Override
    public String toString() {
        // Lists only category, rating, version and text fields, not game or status fields.
        return "ListAppBean [categoryId=" + categoryId + ", categoryName="
                + categoryName + ", updateTime=" + updateTime
                + ", commentCount=" + commentCount + ", rating=" + rating
                + ", versionId=" + versionId + ", appDesc=" + appDesc
                + ", updateDesc=" + updateDesc + ", popFlag=" + popFlag
                + ",recommend=" + recommend + ", eightRecommend="
                + eightRecommend + ", detectFlag="
                + detectFlag + "]";
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror readFromParcel exactly.
        super.writeToParcel(dest, flags);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeLong(updateTime);
        dest.writeInt(commentCount);
        dest.writeFloat(rating);
        dest.writeInt(versionId);
        dest.writeString(appDesc);
        dest.writeString(updateDesc);
        dest.writeInt(popFlag);
        dest.writeString(recommend);
        dest.writeString(eightRecommend);
        dest.writeInt(detectFlag);
        dest.writeString(gameType);
        dest.writeString(gameSubject);
        dest.writeString(gameFeatures);
        dest.writeString(gameField1);
        dest.writeString(gameField2);
    }

    /**
     * Rebuilds a ListAppBean through readFromParcel; a subclass such as AdAppBean declares its own
     * CREATOR so that its own type is created.
     */
    public static final Parcelable.Creator<ListAppBean> CREATOR = new Parcelable.Creator<ListAppBean>() {
        @Override
        public ListAppBean createFromParcel(Parcel source) {
            ListAppBean appBean = new ListAppBean();
            appBean.readFromParcel(source);
            return appBean;
        }

        @Override
        public ListAppBean[] newArray(int size) {
            return new ListAppBean[size];
        }
    };
}
