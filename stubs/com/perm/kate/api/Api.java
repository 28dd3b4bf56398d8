// Stand-in for the VK API client (the VK service is not rebuilt): it keeps each wall post in memory
// on its owner's wall and logs it.
package com.perm.kate.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Api {
    private static final Map<Long, List<String>> walls = new HashMap<Long, List<String>>();
    private final String accessToken;

    public Api(String accessToken, String apiId) {
        this.accessToken = accessToken;
    }

    public long createWallPost(long ownerId, String text, Collection<String> attachments, String services,
                               boolean friendsOnly, boolean fromGroup, boolean signed, String lat, String lon,
                               Long publishDate, long postId, String captchaKey, String captchaSid) {
        if (accessToken == null || accessToken.isEmpty()) throw new IllegalStateException("no access token");
        synchronized (walls) {
            List<String> wall = walls.get(ownerId);
            if (wall == null) walls.put(ownerId, wall = new ArrayList<String>());
            wall.add(text);
            Log.i("Api", "wall " + ownerId + " post " + wall.size() + ": " + text);
            return wall.size();
        }
    }
}
