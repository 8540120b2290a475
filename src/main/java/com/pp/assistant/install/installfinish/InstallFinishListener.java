/*
 * Callback interface through which listeners learn that an install has finished.
 */
package com.pp.assistant.install.installfinish;

public interface InstallFinishListener {
    /**
     * 通知监听者安装完成事件
     */
    void onInstallEvent();
}
