package com.teltelin.model;

/**
 * The server's answer to a status update: a success code ("200" or "-1") and its message.
 */
public class SuccessModel {

    private String success;
    private String msg;

    public String getSuccess() { return success; }

    public String getMsg() { return msg; }
}
