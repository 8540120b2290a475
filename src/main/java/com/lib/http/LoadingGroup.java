/*
 * Batches several requests into one. Each added child gets this group as its parent, and the
 * group's id is the MD5 of the children's ids joined in insertion order. The group always reports
 * itself as a batch, and never as a main or list request.
 */
package com.lib.http;

import com.lib.common.tool.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP请求数据载体组合
 */
public final class LoadingGroup extends LoadingInfo {

	public boolean allowCache;

	public boolean preLoad = false;

	public List<LoadingItem> children;
	private boolean hasMainChild = false;

	public LoadingGroup(String reqAction, String tag) {
		super(reqAction, tag);
		children = new ArrayList<LoadingItem>();
	}

	@Override
	public final LoadingItem getChild(int index) {
		if (children.size() > index && index >= 0) {
			return children.get(index);
		}
		return null;
	}
	
	/**
	 * Setting the parent makes the child take its frame index, loading type and id class name from
	 * this group. Add children before the first getUniqueId call, because the id is cached.
	 */
	public final void addChild(LoadingInfo item){
		if (item.isMainRequest && !hasMainChild) {
			hasMainChild = true;
		}
		item.parent = this;
		children.add(item);
	}

	@Override
	public final String getUniqueId() {
		// An empty group falls back to the single-request id, which is stored in the same cached
		// field.
		if(children.size() == 0){
			return super.getUniqueId();
		}
		if (uniqueId != null) {
			return uniqueId;
		}
		synchronized (this) {
			if (uniqueId != null) {
				return uniqueId;
			}
			StringBuffer keyStr = new StringBuffer();
			for (int i = 0; i < children.size(); i++) {
				keyStr.append(((LoadingInfo) children.get(i)).getUniqueId());
			}
			uniqueId = CryptoUtil.md5HexOfString(keyStr.toString());
			return uniqueId;
		}
	}

	@Override
	public final boolean isGroup() {
		return true;
	}

	@Override
	public final int getChildCount() {
		return children.size();
	}

	@Override
	public final boolean isAllowCache() {
		return allowCache;
	}

	@Override
	public final boolean isBatch() {
		return true;
	}
	
	@Override
	public final boolean isMainRequest(){
	    return false;
	}
	
	@Override
	public final boolean isListRequest(){
        return false;
    }

	@Override
	public final boolean isPreLoad() {
		return this.preLoad;
	}
	
	/**
	 * Throws IndexOutOfBoundsException on an empty group, unlike getChild, which returns null for
	 * any out-of-range index.
	 */
	public final LoadingItem getFirstChild(){
		return children.get(0);
	}
}
