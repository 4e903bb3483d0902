package com.lorneren.open;

/**
 * Options of an account bind request. This channel binds nothing.
 */
public class BindConfig {
}
