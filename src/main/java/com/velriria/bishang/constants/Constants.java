/*
 * Holds app-wide shared ints: an image count and two task-mode codes.
 */
package com.velriria.bishang.constants;

public class Constants {
    public static int CIRCLE_IMAGE_SIZE = 3;

    public static  int PUBLISHTASK = 1; //发布招人任务
    public static  int DOTASK  = 2; //做任务
}
