/*
 * Keeps one process-wide History of banner actions, which every caller reaches through
 * getHistory(). Each action becomes a text line filed under the banner's local id and is also
 * written to the debug log.
 */
package mobi.drasatix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.drasatix.log.AdsLog;

public class Ads {

    private static final History history = new History();

    public static History getHistory() {
        return history;
    }

    /**
     * The actions of each banner, kept in the order they happened and logged as they come.
     */
    public static class History {
        private final Map<String, List<String>> actions = new HashMap<String, List<String>>();

        public void addBannerAction(String localId, String source, String action) {
            addBannerAction(localId, source, action, null);
        }

        /**
         * Synchronized because the plain HashMap and its lists are shared by all callers. The
         * three-argument form delegates here, so it takes the same lock.
         */
        public synchronized void addBannerAction(String localId, String source, String action, String details) {
            String entry = details == null ? source + ": " + action : source + ": " + action + ": " + details;
            List<String> list = actions.get(localId);
            if (list == null) actions.put(localId, list = new ArrayList<String>());
            list.add(entry);
            AdsLog.d("History", localId + " " + entry);
        }
    }
}
