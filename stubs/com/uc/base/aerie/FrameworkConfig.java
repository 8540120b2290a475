package com.uc.base.aerie;

import com.uc.base.aerie.log.Logger;

import java.util.Properties;

/**
 * Plain stand-in for the Aerie module framework's configuration (the maker's framework, on no
 * registry): the log delegate, the debug properties and the options of its Android hooks.
 */
public class FrameworkConfig {
    public Logger logger;
    public Properties properties = new Properties();
    public Object androidHackOptions;
}
