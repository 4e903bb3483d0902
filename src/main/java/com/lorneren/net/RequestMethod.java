/*
 * Lists the HTTP verbs a request can name; any other verb has no value here.
 */
package com.lorneren.net;

public enum RequestMethod {
    GET,
    POST,
    PUT
}
