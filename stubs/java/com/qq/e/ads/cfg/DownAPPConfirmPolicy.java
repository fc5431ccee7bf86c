// Stand-in for the GDT ads SDK's DownAPPConfirmPolicy: whether a download ad asks before downloading.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
