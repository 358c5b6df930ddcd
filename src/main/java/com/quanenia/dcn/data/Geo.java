package com.quanenia.dcn.data;

/**
 * The geo block of the settings reply.
 */
public class Geo {
}
