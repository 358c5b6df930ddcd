package com.quanenia.dcn.data;

/**
 * One programme of the all-programmes list.
 */
public class AllProgramsResult {
}
