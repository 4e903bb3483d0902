package com.ew.intl.util.net;

/**
 * HTTP 请求方式.
 */
public enum RequestMethod {
    GET, POST, PUT
}
