package com.pp.assistant.bean.resource.infoflow;

import java.io.Serializable;

/**
 * Extra data of an info flow item; kept with the item when it is serialized.
 */
public class ComicEx implements Serializable {
    private static final long serialVersionUID = 1L;
}
