/*
 * An empty class with no fields, so any payload mapped onto it keeps no data.
 */
package com.velriria.bishang.bean;

public class UploadFileResultBean {
}
