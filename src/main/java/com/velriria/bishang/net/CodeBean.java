/*
 * Declares CodeBean as an empty class with no fields or methods.
 */
package com.velriria.bishang.net;

public class CodeBean {
}
