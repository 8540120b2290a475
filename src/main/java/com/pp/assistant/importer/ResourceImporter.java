package com.pp.assistant.importer;

/**
 * Handing a downloaded file on to another app.
 */
public final class ResourceImporter {

    /**
     * Told when the file was handed on.
     */
    public interface ImportCallback {
        void onImportSuccess();
    }
}
