/*
 * Holds the per-process state of the module framework: the host application, its process and
 * package names, the config, debug flags read from the config properties, and the host class
 * loaders. The constructor fills the final fields and routes logging to the configured logger, and
 * `init()` then builds the repository, managers and loader. Until `init()` has run,
 * `findModuleInfo`, `registerListener` and `getModules` dereference null fields.
 */
package com.uc.base.aerie;

import android.app.Application;
import android.text.TextUtils;

import com.uc.base.aerie.log.Logger;

import java.util.List;

public class FrameworkContext {
	/**
	 * Messages sent through this logger before the constructor sets the shared delegate are
	 * dropped, because `PrefixedLogger` checks the delegate on every call.
	 */
	static final Logger LOG = LoggerFactory.createLogger("FrameworkContext");
	
	/**
	 * Each flag is read once, when the context is built. A missing key takes the default written
	 * here, so `framework`, `enableAndroidHack` and `androidHack` are on unless set to something
	 * other than "true".
	 */
	public static class DebugFlags {
		public final boolean frameworkDebug;
		public final boolean enableAndroidHack;
		public final boolean resolverDebug;
		public final boolean servicesDebug;
		public final boolean modulesDebug;
		public final boolean storageDebug;
		public final boolean loadApkDebug;
		public final boolean androidHackDebug;
		public final boolean androidServiceDebug;	
		
		DebugFlags(FrameworkContext host) {
			frameworkDebug = host.getBooleanProperty("com.uc.aerie.debug.framework", true);
			enableAndroidHack = host.getBooleanProperty("com.uc.aerie.debug.enableAndroidHack", true);
			resolverDebug = host.getBooleanProperty("com.uc.aerie.debug.resolver", false);
			servicesDebug = host.getBooleanProperty("com.uc.aerie.debug.services", false);
			modulesDebug = host.getBooleanProperty("com.uc.aerie.debug.modules", false);
			storageDebug = host.getBooleanProperty("com.uc.aerie.debug.storage", false);
			loadApkDebug = host.getBooleanProperty("com.uc.aerie.debug.loadapk", false);
			androidHackDebug = host.getBooleanProperty("com.uc.aerie.debug.androidHack", true);
			androidServiceDebug = host.getBooleanProperty("com.uc.aerie.debug.androidService", false);
		}
	}
	
	public final Application application;
	public final String processName;
	public final String packageName;
	public final FrameworkConfig config;
	public final DebugFlags debugFlags;
	public final ModuleContextProvider moduleContext;
	
	ServiceManager2 serviceManager;
	ModuleLoader moduleLoader;
	ProviderManager providerManager;
	ClassLoader hostClassLoader;
	ClassLoader parentClassLoader;
	ModuleManager moduleManager;
	ModuleRepository moduleRepository;
	
	FrameworkContext(Application application, FrameworkConfig config) {
		this.config = config;
		// Built after `config` is assigned, because `getBooleanProperty` reads
		// `config.properties`. It must also come before the debug checks below.
		this.debugFlags = new DebugFlags(this);
		// Set before the first `LOG` call, so the init messages below reach `config.logger`.
		PrefixedLogger.setDelegate(config.logger);
		this.application = application;
		this.processName = ProcessUtils.getProcessName(application);
		if(debugFlags.frameworkDebug) {
			LOG.i("Init host process name: " + this.processName);
		}
		this.packageName = application.getPackageName();
		if(debugFlags.frameworkDebug) {
			LOG.i("Init host package name: " + this.packageName);
		}
		this.hostClassLoader = getClass().getClassLoader();
		this.parentClassLoader = this.hostClassLoader.getParent();			
		this.moduleContext = new ModuleContextProvider(this);
		if(debugFlags.frameworkDebug) {
			LOG.i("Create FrameworkContext successful!");
		}
	}
	
	/**
	 * Returns an archive only when the repository has a descriptor whose package differs from the
	 * host's package; a class of the host itself gives null.
	 */
	public ModuleArchive findModuleInfo(String className, String hostPackage) {
		ModuleDescriptor desc = moduleRepository.findDescriptor(className, hostPackage);
		return desc != null && !TextUtils.equals(desc.packageName, application.getPackageName()) ? new ModuleInstance(this, desc) : null;
	}
	
	void init() {
		moduleRepository = new ModuleRepository(this); 
		this.moduleManager = new ModuleManager(this);
		this.serviceManager = new ServiceManager2(this);
		this.providerManager = new ProviderManager(this);
		this.moduleLoader = new ModuleLoader(this);
		this.moduleLoader.init();
		// Android hacks are installed last, after the loader is initialised, and only when the
		// `enableAndroidHack` flag is on.
		if(debugFlags.enableAndroidHack) {
			AndroidHacker.init(this, this.moduleContext.getModuleContext(), config.androidHackOptions);
		}
		if(debugFlags.frameworkDebug) {
			LOG.i("Init Framework complete!");
		}		
	}
	
	void registerListener(ModuleListener listener) {
		moduleManager.addListener(moduleContext.owner, listener);
	}	
	/**
	 * `Boolean.valueOf` accepts "true" in any case: "TRUE" gives true, "yes" gives false, and an
	 * absent key gives `defaultValue`.
	 */
	boolean getBooleanProperty(String key, boolean defaultValue) {
		String value = config.properties.getProperty(key);
		return value == null ? defaultValue : Boolean.valueOf(value);
	}	
	public List<Module> getModules() {
		return this.moduleLoader.getModules();
	}
}
