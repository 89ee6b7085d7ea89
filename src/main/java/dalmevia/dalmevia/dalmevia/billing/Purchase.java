/*
 * Wraps one purchase record given as a JSON string, parsing it once in the constructor into plain
 * fields while keeping the raw JSON, item type and signature as passed. The getters only return
 * those stored values, so later changes to the source data are never reflected. Keys absent from
 * the JSON give org.json's empty defaults: an empty string for text, 0 for purchaseTime and
 * purchaseState.
 */
package dalmevia.dalmevia.dalmevia.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    String itemType;
    String orderid;
    String packagename;
    String productid;
    long purchasetime;
    int purchasestate;
    String delopverpayload;
    String ptoken;

    /**
     * Raw input kept unchanged so getOriginalJson and toString return exactly the text that was
     * parsed.
     */
    String originalJson;
    String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) {
        this.itemType = itemType;
        originalJson = jsonPurchaseInfo;

        JSONObject o = null;
        try {
            o = new JSONObject(originalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        orderid = o.optString("orderId");
        packagename = o.optString("packageName");
        productid = o.optString("productId");
        purchasetime = o.optLong("purchaseTime");
        purchasestate = o.optInt("purchaseState");
        delopverpayload = o.optString("developerPayload");
        // Reads "token" first and falls back to "purchaseToken" only when "token" is missing, e.g.
        // {"purchaseToken":"abc"} gives "abc", and neither key gives "".
        ptoken = o.optString("token", o.optString("purchaseToken"));

        this.signature = signature;
    }


    public String getDeveloperPayload() {
        return delopverpayload;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderid;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packagename;
    }

    public int getPurchaseState() {
        return purchasestate;
    }

    public long getPurchaseTime() {
        return purchasetime;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() { return productid; }

    public String getToken() {
        return ptoken;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
