/*
 * Shared string keys, kept in one interface so every caller uses identical spellings.
 */
package com.galtefen.basemoudle.base;

public interface SPContanstans {

    String SHI_OLD_TIME = "SHI_OLD_TIME";
    String SHI_NUM = "SHI_NUM";
    String SP_DIALOG_UPLOAD = "SP_DIALOG_UPLOAD";
    String SP_NO_PERMISSION = "SP_NO_PERMISSION";
    String SP_ONPAUSETIME = "SP_ONPAUSETIME";
}
