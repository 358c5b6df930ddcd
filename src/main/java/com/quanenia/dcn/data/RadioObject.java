package com.quanenia.dcn.data;

/**
 * Class representing radio object
 */
public class RadioObject {
}
