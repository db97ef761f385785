package com.teltelin.model;

import java.util.List;

/**
 * The server's user list: a success code ("200" or an error), its message and the users.
 */
public class UserListModel {

    private String success;
    private String msg;
    private List<Flower> Table;

    public String getSuccess() { return success; }

    public String getMsg() { return msg; }

    public List<Flower> getTable() { return Table; }
}
