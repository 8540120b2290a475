package com.pp.assistant.stat;

/**
 * The log config of StatisticsManager: the same store and sender as the app's, with its files in
 * a folder of their own under files/stat/.
 */
public class StatConfig extends StatFactory {

    public StatConfig() {
        super();
        if (this.dirPath != null) {
            this.dirPath = this.dirPath + "sys" + "/";
        }
    }
}
