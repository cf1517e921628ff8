/*
 * Defines one public string constant, UPDATE_MONEY, for code to share as a key.
 */
package com.velriria.bishang.ui.constants;

public class EventString {
    public static final String UPDATE_MONEY = "update_money";
}
