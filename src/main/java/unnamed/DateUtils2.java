/*
 * Static date helpers that use the default time zone and two shared formatters: one computes the
 * epoch milliseconds of a day's last second, and the others read today's date parts or print a
 * timestamp as year-month-day.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2{


    public static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat dateTimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static long endOfDayTime(int year,int month,int day) {
        long timeStamp = 0L;
        try {
            // Month and day are not zero-padded, and the parse gives 23:59:59 local time on that
            // day; on a ParseException the method returns 0.
            Date date = dateTimeFormat.parse(year + "-" + month + "-" +day + " 23:59:59");
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;

    }

    public static int getDayOfMonth() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.DAY_OF_MONTH); //获取天
    }

    public static int getMonth() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.MONTH)+1; //获取月份，1表示1月
    }

    public static int getYear() {
        Calendar now = Calendar.getInstance();
        return  now.get(Calendar.YEAR); //获取年
    }


    public static long getTodayEndTime() {
        return endOfDayTime(getYear(),getMonth(),getDayOfMonth());
    }

    public static String formatDate(long timestamp){
        return dateFormat.format(timestamp);
    }

}
