/*
 * Holds a snapshot of device build properties as strings and renders them as one key:value line
 * per property. Every field starts as an empty string, but the constructor overwrites all 25 from
 * its arguments, so passing null leaves a field null and toString then prints it as the text null.
 */
package com.lib.common.bean;

public final class BuildProperties
{
    public String buildDisplayId = "";
    public String buildFingerprint = "";
    public String buildHiddenVer = "";
    public String buildId = "";
    public String buildVersionCodename = "";
    public String buildVersionRelease = "";
    public String buildVersionSdk = "";
    public String gsmVersionBaseband = "";
    public String hardware = "";
    public String linuxVersion = "";
    public String linuxVersionDate = "";
    public String productBoard = "";
    public String productBrand = "";
    public String productBrandReplace = "";
    public String productCpuAbi = "";
    public String productCpuAbi2 = "";
    public String productDevice = "";
    public String productManufacturer = "";
    public String productModel = "";
    public String productModelReplace = "";
    public String productName = "";
    public String productRealModel = "";
    public String serialNo = "";
    public String boardPlatform = "";
    public String mediatekPlatform = "";                 //联发科平台

    /**
     * The parameters follow their own order, which matches neither the field declarations nor
     * toString; since all 25 are Strings, the compiler cannot catch two swapped arguments, so
     * callers must match positions exactly, for example linuxVersion is the 15th argument,
     * buildFingerprint the 14th and mediatekPlatform the 23rd.
     */
    public BuildProperties(String buildId, String buildDisplayId, String productModel, String buildVersionRelease, String buildVersionSdk, String productManufacturer, String productBrand, String productName, String productCpuAbi, String productCpuAbi2, String productDevice, String productBoard, String buildVersionCodename, String buildFingerprint, String linuxVersion, String gsmVersionBaseband, String serialNo, String productRealModel, String boardPlatform, String hardware, String linuxVersionDate, String buildHiddenVer, String mediatekPlatform, String productBrandReplace, String productModelReplace)
    {
        this.buildId = buildId;
        this.buildDisplayId = buildDisplayId;
        this.productModel = productModel;
        this.buildVersionRelease = buildVersionRelease;
        this.buildVersionSdk = buildVersionSdk;
        this.productManufacturer = productManufacturer;
        this.productBrand = productBrand;
        this.productName = productName;
        this.productCpuAbi = productCpuAbi;
        this.productCpuAbi2 = productCpuAbi2;
        this.productDevice = productDevice;
        this.productBoard = productBoard;
        this.buildVersionCodename = buildVersionCodename;
        this.buildFingerprint = buildFingerprint;
        this.linuxVersion = linuxVersion;
        this.gsmVersionBaseband = gsmVersionBaseband;
        this.serialNo = serialNo;
        this.productRealModel = productRealModel;
        this.boardPlatform = boardPlatform;
        this.hardware = hardware;
        this.linuxVersionDate = linuxVersionDate;
        this.buildHiddenVer = buildHiddenVer;
        this.mediatekPlatform = mediatekPlatform;
        this.productBrandReplace = productBrandReplace;
        this.productModelReplace = productModelReplace;
    }

    /**
     * Each line is a key, a colon, the value and the platform line separator, so the output ends
     * with a trailing separator; for example, a buildId of A1 makes the first line ro_build_id:A1
     * followed by the separator.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The separator is looked up again through System.getProperty for every line; on Android
        // it is a single newline.
        builder.append("ro_build_id:" + this.buildId + System.getProperty("line.separator"));
        builder.append("ro_build_display_id:" + this.buildDisplayId + System.getProperty("line.separator"));
        builder.append("ro_product_model:" + this.productModel + System.getProperty("line.separator"));
        builder.append("ro_build_version_release:" + this.buildVersionRelease + System.getProperty("line.separator"));
        builder.append("ro_build_version_sdk:" + this.buildVersionSdk + System.getProperty("line.separator"));
        builder.append("ro_product_manufacturer:" + this.productManufacturer + System.getProperty("line.separator"));
        builder.append("ro_product_brand:" + this.productBrand + System.getProperty("line.separator"));
        builder.append("ro_product_name:" + this.productName + System.getProperty("line.separator"));
        builder.append("ro_product_cpu_abi:" + this.productCpuAbi + System.getProperty("line.separator"));
        builder.append("ro_product_cpu_abi2:" + this.productCpuAbi2 + System.getProperty("line.separator"));
        builder.append("ro_product_device:" + this.productDevice + System.getProperty("line.separator"));
        builder.append("ro_product_board:" + this.productBoard + System.getProperty("line.separator"));
        // Fingerprint is written before codename here, the reverse of their order in the
        // constructor's arguments.
        builder.append("ro_build_fingerprint:" + this.buildFingerprint + System.getProperty("line.separator"));
        builder.append("ro_build_version_codename:" + this.buildVersionCodename + System.getProperty("line.separator"));
        // Unlike most keys, this one, linux_version_date and linux_version carry no ro_ prefix.
        builder.append("gsm_version_baseband:" + this.gsmVersionBaseband + System.getProperty("line.separator"));
        builder.append("ro_serialno:" + this.serialNo + System.getProperty("line.separator"));
        builder.append("ro_product_real_model:" + this.productRealModel + System.getProperty("line.separator"));
        builder.append("ro_board_platform:" + this.boardPlatform + System.getProperty("line.separator"));
        builder.append("ro_hardware:" + this.hardware + System.getProperty("line.separator"));
        builder.append("linux_version_date:" + this.linuxVersionDate + System.getProperty("line.separator"));
        builder.append("ro_build_hidden_ver:" + this.buildHiddenVer + System.getProperty("line.separator"));
        builder.append("ro_mediatek_platform:" + this.mediatekPlatform + System.getProperty("line.separator"));
        builder.append("ro_product_brand_replace:" + this.productBrandReplace + System.getProperty("line.separator"));
        builder.append("ro_product_model_replace:" + this.productModelReplace + System.getProperty("line.separator"));
        // linux_version comes last even though its argument sits mid-list in the constructor, so
        // parsing this text by line position must follow this order rather than the constructor's.
        builder.append("linux_version:" + this.linuxVersion + System.getProperty("line.separator"));
        return builder.toString();
    }
}
