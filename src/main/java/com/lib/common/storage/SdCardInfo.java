/*
 * Holds one storage volume's path, its sizes as strings, and a nullable flag separating extended
 * from built-in cards; toString prints all five.
 */
package com.lib.common.storage;

public final class SdCardInfo
{
    public String availableSize;
    public Boolean extendsSd;
    public String path;
    public String totalSize;
    public String usedSize;

    @Override
    public final String toString() {
        return "SdCardInfo [path=" + this.path + ", totalSize=" + this.totalSize + ", usedSize=" + this.usedSize + ", availableSize=" + this.availableSize + ", isExtendsSD=" + this.extendsSd + "]";
    }
}
