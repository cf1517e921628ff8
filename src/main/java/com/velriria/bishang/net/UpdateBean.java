/*
 * Carries three public fields with no logic, read and written directly by callers.
 */
package com.velriria.bishang.net;

public class UpdateBean{

    public String sys_anurl;
    public float sys_anzuoupgrade;
    public String version_content;
}
