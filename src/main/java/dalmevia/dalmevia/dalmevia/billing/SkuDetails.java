/*
 * Holds one product listing parsed from a JSON string, keeping its id, type, price, title and
 * description plus the raw text. Parsing happens once in the constructor and the getters return
 * the stored values.
 */
package dalmevia.dalmevia.dalmevia.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String sku;
    String type;
    String price;
    String title;
    String description;

    String originalJson;

    /**
     * Delegates to the two-argument constructor with "inapp" as the item type.
     */
    public SkuDetails(String jsonSkuDetails) {
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) {
        originalJson = jsonSkuDetails;

        JSONObject o = null;
        try {
            o = new JSONObject(originalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // optString returns an empty string for any missing key, so a listing without "price"
        // yields "" rather than null.
        sku = o.optString("productId");
        type = o.optString("type");
        // Price is stored as the JSON's text value, not as a number.
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + originalJson;
    }
}
