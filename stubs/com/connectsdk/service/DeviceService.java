// Stand-in for the cast SDK's device service: the kinds of pairing a device may ask for.
package com.connectsdk.service;

public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE }
}
