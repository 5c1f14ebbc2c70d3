/*
 * Holds one peer's id and a property map; updateProperties refreshes the map, and the getters read
 * from it by key.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RoomUser {
    public HashMap<String, Object> properties;
    public String peerId;

    RoomUser(String peerId, HashMap<String, Object> properties) {
        this.peerId = peerId;
        this.properties = properties;
    }

    /**
     * Only overwrites keys already present, so an update with name and extra changes name and
     * ignores extra.
     */
    public void updateProperties(HashMap<String, Object> properties) {
        Iterator it = properties.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it.next();
            if (!this.properties.containsKey(entry.getKey())) {
                continue;
            }
            this.properties.put(entry.getKey(), entry.getValue());
        }
    }

    public String getName() {
        return (String)properties.get("name");
    }

    /**
     * The role value is stringified and trimmed, so " 3" and 3 both give 3. A missing role throws
     * NullPointerException.
     */
    public int getRole() {
        Log.i("RTCRoomUser","getRole1: "+properties);
        Log.i("RTCRoomUser","getRole3: "+properties.get("role"));
        return Integer.valueOf(properties.get("role").toString().trim());
    }
}
