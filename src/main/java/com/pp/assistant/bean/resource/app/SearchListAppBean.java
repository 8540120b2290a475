/*
 * App entry in search results, parsed by Gson. It adds thumbnails, sub-category keywords, nested
 * recommendations and design-award data to ListAppBean, and overrides getRandomUrl to draw one URL
 * from the icon, the download link or the thumbnails.
 */
package com.pp.assistant.bean.resource.app;

import com.google.gson.annotations.SerializedName;
import com.lib.common.bean.ByteStringPair;
import com.lib.statistics.RandomUtil;
import com.pp.assistant.home.designaward.bean.AwardBaseInfo;

import java.util.List;
import java.util.Random;

public class SearchListAppBean extends ListAppBean {
    private static final long serialVersionUID = -687659832868899268L;


	public List<String> thumbnailList;


	public List<SearchSubCate> subCategories;

	public String screenshots;
	public List<SearchListAppBean> recommends;

	public SearchFlowBean subscription;
	
	/**
	 * 作品基本信息
	 */
	@SerializedName("awardBasicInfo")
	public AwardBaseInfo awardBaseInfo;

	
	/**
	 * 搜索结果中的系列子应用
	 */
	public class SearchSubCate {
		public int secKeywordId;
		public String classifyKeyword;
		public int parentCategoryId;
		public int categoryId;
		public String categoryName;
	}


    public int useSmRec;

    @SerializedName("official")
    public int isOfficial;

    @SerializedName("ssSuffix")
    public String screenshotsFix;

    @Override
    public ByteStringPair getRandomUrl() {
        Random random = RandomUtil.getRandom();
        // The starting case is 0 to 2. Cases 0 and 1 break only when their URL is non-null and
        // otherwise fall into the next case, while case 2 always breaks. So index 1 with a null
        // dUrl and no thumbnails yields null even when iconUrl is set, and a thumbnail pick is
        // tagged 2 like the icon.
        int index = random.nextInt(3);
        ByteStringPair randomUrl = null;
        // 所选地址为空时继续尝试下一种地址
        switch (index) {
            case 0: {
                if (iconUrl != null) {
                    randomUrl = new ByteStringPair((byte) 2, iconUrl);
                    break;
                }
            }
            case 1: {
                if (dUrl != null) {
                    randomUrl = new ByteStringPair((byte) 1, dUrl);
                    break;
                }
            }
            case 2: {
                if ((thumbnailList != null) && (!thumbnailList.isEmpty())) {
                    randomUrl = new ByteStringPair((byte) 2, thumbnailList.get(random.nextInt(thumbnailList.size())));
                }
                break;
            }
        }
        return randomUrl;
    }
}
