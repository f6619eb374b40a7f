/*
 * Scans text for http and https URLs with one regex and returns every match in order, with its
 * text and its start and end offsets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {
    public static final Pattern URL_PATTERN = Pattern.compile(
            "(https?)://" +
                    "[-A-Za-z0-9+&@$()'*#/%?=~_|!:,.;]+" +
                    "[-A-Za-z0-9+&@$()'*#/%?=~_|!:,.;]");


    public static ArrayList<UrlMatch> findUrls(String input) {
        ArrayList<UrlMatch> result = new ArrayList<UrlMatch>();

        Matcher matcher = URL_PATTERN.matcher(input);
        while (matcher.find()) {
            UrlMatch item = new UrlMatch();
            item.url = matcher.group(0);
            item.start = matcher.start();
            // end is exclusive, so input.substring(start, end) equals url.
            item.end = matcher.end();
            result.add(item);
        }

        return result;
    }

    public static class UrlMatch {
        public String url;
        public int start;
        public int end;

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }

        public String getUrl() {
            return url;
        }
    }

}
