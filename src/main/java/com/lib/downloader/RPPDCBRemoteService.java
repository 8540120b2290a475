package com.lib.downloader;

/**
 * RPPDCBMainService for the app's second process: the same events, fed to that process's
 * TaskStore.
 */
public class RPPDCBRemoteService extends RPPDCBMainService {
}
