/*
 * Drives an install-state view for a locally installed app bean and keeps that view registered for
 * the bean's package without the caller managing listeners. bindItem first calls releaseResources,
 * then stores the bean, appends the view to the registry's per-package listener list and pushes
 * the current bind state through onStateBtnChanged. releaseResources undoes the registration only
 * while the initialized flag is set. An uninstall click goes through a root check whose tip
 * message and task come from subclasses. Progress and click-view hooks are no-ops here.
 */
package com.pp.assistant.view.state;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lib.common.bean.BaseBean;
import com.lib.common.tool.ToastUtil;
import com.lib.shell.RootManager;
import com.pp.assistant.PPApplication;
import com.pp.assistant.R;
import com.pp.assistant.bean.resource.app.BaseLocalAppBean;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.manager.AppBindRegistry;
import com.pp.assistant.manager.AppBindRegistry.BindListener;
import com.pp.assistant.manager.task.PackageTask;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.view.download.PPProgressTextView;

import java.util.ArrayList;

/**
 * 继承本类，无需自行注册和注销监听
 * 步骤:
 * viewHolder.bindItem(obj)
 * viewHolder.releaseResources()
 */
public abstract class PPPMStateView extends PPBaseStateView implements BindListener{

	/**
	 * 构造函数
	 * @param context
	 */
	public PPPMStateView(Context context)
	{
		this(context, null);
	}
    
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public PPPMStateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 在主线程中执行与包名相关的任务
	 */
	static void postUninstall(PPPMStateView view, String packageName)
	{
		// Hands the view and package name to an UninstallRunnable, which runs through
		// PPApplication.runOnUiThread instead of inline.
		PPApplication.runOnUiThread(new UninstallRunnable(view, packageName));
	}
	
	@Override
	public final void releaseResources() {
	    // The flag makes repeated calls harmless. Because bindItem calls this before replacing
	    // itemBean, getBindPackageName still returns the old package, so a recycled view leaves
	    // its previous package's list.
	    if (initialized) {
	        AppBindRegistry.removeListener(getBindPackageName(), this);
	        initialized = false;
	    }
	}

	@Override
	protected void onUninstallClick()
	{
        // A null or empty tip skips the root checks and queues the normal task directly.
        String tipMessage = getRootTipMessage();
        if (!TextUtils.isEmpty(tipMessage)) {
            // Three outcomes follow: no root gives a toast, granted root queues the task, and
            // available but ungranted root opens an authorization dialog.
            if (!RootManager.rooted) {
                ToastUtil.showToast(R.string.pp_root_error_jailbreak_failed);
            } else if (RootManager.isRootAvailable()) {
                // 已获取root权限，直接执行任务
                PackageManager.getInstance().addTask(getNormalPkgTask());
            } else {
                String title = PPApplication.getAppContext().getString(R.string.pp_text_root_tips);
                // The cast needs ppFragment's current context to be a FragmentActivity; any other
                // context throws ClassCastException.
                DialogHelper.showDialog((FragmentActivity) ppFragment.getCurrContext(), title, tipMessage, R.string.pp_text_root_cancel, R.string.pp_text_authorator,
                        new RootAuthButtonListener(this));
            }
        } else {
            // 无包名时直接执行任务
            PackageManager.getInstance().addTask(getNormalPkgTask());
        }
	}
	
	/**
	 * Records the choice made in the root authorization dialog, after the click.
	 */
	final void logRootClick(String clickTarget) {
		// The log work is posted through PPApplication.post with the clicked target, not run
		// during the click.
		PPApplication.post(new RootDialogClickLogTask(this, clickTarget));
	}

	/**
	 * @return the root dialog's message, or null when the task needs no root step
	 */
	protected abstract String getRootTipMessage();
    
	protected abstract PackageTask getNormalPkgTask();
	
	
	@Override
	protected final void bindViews()
	{
		// not necessary
	}
	

    /**
	 * 获取当前状态的绑定的应用名
	 */
	@Override
	protected String getBindResName()
	{
		// Each getBind* accessor casts itemBean to BaseLocalAppBean, so binding any other bean
		// type throws ClassCastException. In bindItem that happens first at getBindPackageName.
		return ((BaseLocalAppBean)itemBean).name;
	}
	
	/**
	 * 获取当前状态的绑定的包名
	 */
	@Override
	protected String getBindPackageName()
	{
		return ((BaseLocalAppBean)itemBean).packageName;
	}
	
	/**
	 * 获取当前状态的绑定的VersionCode
	 */
	@Override
	protected int getBindVersionCode()
	{
		return ((BaseLocalAppBean)itemBean).versionCode;
	}
	
	/**
	 * 获取当前状态的绑定的VersionName
	 */
	@Override
	protected String getBindVersionName()
	{
		return ((BaseLocalAppBean)itemBean).versionName;
	}
	
	/**
	 * 设置BundleExtra
	 */
	@Override
	protected void setBundleExtra(Bundle bundle)
	{
		// not necessary
	}
	

	
	/**
	 * 获取stateTextView
	 */
	@Override
	public PPProgressTextView getTvStateView()
	{
		// not necessary
		return null;
	}
	
	/**
	 * 设置stateTextView
	 */
	@Override
	protected void bindProgressView(PPProgressTextView stateTextView)
	{
		// not necessary
	}
	
	/**
	 * 获取点击按钮事件的的View
	 */
	@Override
	protected View getClickView()
	{
		// not necessary
		return null;
	}
	
	/**
	 * 设置itemBean
	 */
	@Override
	public final void bindItem(BaseBean bean)
	{
        // This must come before itemBean is reassigned, or removal would look up the new package
        // instead of the old one.
        releaseResources();
        
		itemBean = bean;
        // 注册状态变化的监听
        final AppBindRegistry registry = AppBindRegistry.getInstance();
        final String packageName = getBindPackageName();
        if (this != null) {
            // The cast assumes the registry stores ArrayList values under each package name.
            ArrayList<BindListener> list = (ArrayList<BindListener>) registry.listenerMap.get(packageName);
            if (list == null) {
                // A missing list is created on first bind for that package and stored so later
                // binds append to it.
                list = new ArrayList(5);
                registry.listenerMap.put(packageName, list);
            }
            list.add(this);
            // Sending the current registry state at once lets the view show its status before any
            // change callback arrives.
            onStateBtnChanged(registry.getBindState(packageName, -1L));
        }
		// Set last, so releaseResources only unregisters once registration has finished.
		initialized = true;
	}
}
