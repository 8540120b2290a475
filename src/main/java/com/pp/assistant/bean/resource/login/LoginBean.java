package com.pp.assistant.bean.resource.login;

import java.io.Serializable;

/**
 * The signed-in user as web pages see it: the token their requests are made with.
 */
public class LoginBean implements Serializable {
    private static final long serialVersionUID = -3524981604287362512L;

    public String useToken;
}
