/*
 * Describes one advertisement entry read from a server JSON object, together with the icon and
 * image bitmaps that are attached afterwards. The JSON constructor fills every text and number
 * field, but the bitmaps never come from JSON: they stay null until setImage or setIcon is called
 * with a decoded picture. Only ad_id is mandatory; every other key falls back to an empty string,
 * zero or "none" when absent.
 */
package garteto.config;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo
{
    public int adId;
    private Bitmap imageBitmap;
    public String imageUrl;
    private Bitmap iconBitmap;
    public String iconUrl;
    public String actionUrl;
    public String title;
    public String description;
    public String packageName;
    public int fullscreenCount;
    public int probability;
    public String rewardType;
    public int rewardValue;
    /** Promo ads: the level that shows them, and "none" when they are not watched for. */
    public int requiredLevel;
    public String observeType = "none";
    
    public AdInfo() {
    }
    
    /**
     * Throws JSONException when ad_id is missing or not a number, before any other field is read.
     */
    public AdInfo(final JSONObject jsonObject) throws JSONException {
        this.adId = jsonObject.getInt("ad_id");
        this.probability = jsonObject.optInt("probability");
        this.iconUrl = jsonObject.optString("icon_url");
        this.imageUrl = jsonObject.optString("image_url");
        this.actionUrl = jsonObject.optString("action_url");
        this.title = jsonObject.optString("title");
        this.description = jsonObject.optString("description");
        this.packageName = jsonObject.optString("package_name");
        this.fullscreenCount = jsonObject.optInt("fullscreen_count", 0);
        this.rewardType = jsonObject.optString("reward_type", "none");
        this.rewardValue = jsonObject.optInt("reward_value", 0);
        this.requiredLevel = jsonObject.optInt("required_level", 0);
        this.observeType = jsonObject.optString("observe_type", "none");
    }
    
    public void setImage(final Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
    
    public void setIcon(final Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }
    
    /**
     * Returns null until setImage has been called.
     */
    public Bitmap getImage() {
        return this.imageBitmap;
    }
}
