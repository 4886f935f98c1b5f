package garteto.common;

import java.text.SimpleDateFormat;

/**
 * Date formats of the session service's answers, e.g. "2012-03-31 18:05:00".
 */
public class DateFormats {
    
    /**
     * HH is the 24-hour clock, so 6 pm is 18.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
