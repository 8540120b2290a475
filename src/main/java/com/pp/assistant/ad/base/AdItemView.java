package com.pp.assistant.ad.base;

import android.view.View;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.fragment.base.FragmentHost;

import java.util.List;

/**
 * 广告视图接口
 * 
 */
public interface AdItemView {
    /** 将获取到的广告应用或者广告位数据绑定到广告视图上 */
    void bindData(FragmentHost fragment, BaseBean bean);

    /** 当列表中获取到其广告位数据时，将此广告位视图与其对应的子视图数据列表绑定*/
    @Deprecated
    void bindDataList(FragmentHost fragment, List<? extends BaseBean> list);

    /** 回收广告视图 */
    void recycle();

    /** 获取广告视图对应的fragment页面 */
    FragmentHost getFragment();

    /** 获取广告视图本身 */
    View getView();

    /** 设置广告视图在列表中的位置，为列表上报广告位或应用曝光时使用 */
    void setPosition(int position);

    /** 将AdItemView添加到外部的容器中 */
    void setContentView(View childView);
    
}
