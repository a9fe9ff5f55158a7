// Stand-in for the SuperAwesome SDK's loaded ad (tv.superawesome.lib.samodelspace.saad.SAAd): t is its creative, c() its JSON.
package tv.superawesome.lib.samodelspace.saad;

import org.json.JSONException;
import org.json.JSONObject;

public class SAAd {
    public final int placementId;
    public final SACreative t = new SACreative();

    public SAAd(int placementId) {
        this.placementId = placementId;
        t.b = placementId;
    }

    public JSONObject c() {
        try {
            return new JSONObject().put("placementId", placementId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
