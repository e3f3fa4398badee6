/*
 * Pair of gene values read from JSON; both keys are required, or the constructor throws
 * JSONException.
 */
package garteto.config;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneData
{
    public int gene1;
    public int gene2;
    
    public GeneData(final JSONObject jsonObject) throws JSONException {
        this.gene1 = jsonObject.getInt("gene1");
        this.gene2 = jsonObject.getInt("gene2");
    }
}
