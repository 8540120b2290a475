package com.pp.assistant.data;

import java.io.Serializable;

/**
 * Settings of a discover tab page (reserved for the app's own pages).
 */
public class WebSettingData implements Serializable {
    private static final long serialVersionUID = 1L;
}
