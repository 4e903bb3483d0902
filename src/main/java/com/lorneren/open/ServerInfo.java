package com.lorneren.open;

/**
 * The game server a channel reports for the current account. This channel reports none.
 */
public class ServerInfo {
}
