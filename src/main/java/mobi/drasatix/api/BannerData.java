package mobi.drasatix.api;

import org.json.JSONObject;

/**
 * A banner to show: its local id, its id on the ad server, its click URL, the SDK that shows it
 * and that SDK's options.
 */
public class BannerData {
    public String localId;
    public String guid;
    public String url;
    public String sdk;
    public JSONObject sdkOptions;
}
