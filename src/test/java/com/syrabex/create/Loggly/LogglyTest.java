package com.syrabex.create.Loggly;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class LogglyTest {

    @Test
    public void timestampReadsYearMonthDayAndTheHourOfTheDay() throws Exception {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        iso.setLenient(false);
        long now = System.currentTimeMillis();
        String stamp = Loggly.getTimestamp();
        // The stamp reads back as the time it was taken (the clock's own date and hour).
        assertEquals("timestamp " + stamp, now / 1000, iso.parse(stamp).getTime() / 1000, 2);
    }
}
