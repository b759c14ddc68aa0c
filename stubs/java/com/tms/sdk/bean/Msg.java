/*
 * Stand-in for the push SDK's (com.tms.sdk) stored message bean, which no registry serves: one
 * row of TMSDB's message table.
 */
package com.tms.sdk.bean;

public class Msg {
    public String msgId;
    public String readYn;
    public String delYn;
    public String msgGrpCd;
    public String expireDate;
    public String pushTitle;
    public String msgText;
    public String appLink;
}
