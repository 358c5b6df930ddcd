package com.quanenia.dcn.data;

/**
 * One programme of a live channel's schedule (previous, now or next in LiveResponce).
 */
public class ScheduleLive {
}
