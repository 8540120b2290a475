package com.pp.assistant.bean.resource.app;

/**
 * An app of the user's download record, which the record list can check in edit mode.
 */
public class DRecordAppBean extends ListAppBean {

    private static final long serialVersionUID = 1L;

    /**
     * Whether the row is checked in edit mode.
     */
    public boolean isChecked;
}
