/*
 * String keys whose values equal their own names, shared as interface constants.
 */
package com.galtefen.basemoudle.constants;

public interface SPContanstans {
    String USER_INFO = "USER_INFO";

    String SP_NO_PERMISSION = "SP_NO_PERMISSION";
    String SP_ONPAUSETIME = "SP_ONPAUSETIME";

    String ORDER_CODE = "ORDER_CODE";
}
