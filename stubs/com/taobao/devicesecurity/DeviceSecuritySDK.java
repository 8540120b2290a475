package com.taobao.devicesecurity;

/**
 * Plain stand-in for the device security SDK's entry (the maker's SDK, on no registry): only the
 * type that its UMID callback adapter names; it offers no device token.
 */
public class DeviceSecuritySDK {
}
