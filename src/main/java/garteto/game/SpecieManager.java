/*
 * Holds the species list as a lazy singleton: load sends a report request, and the callback chain
 * later calls parseSpecies on the UI thread to fill the list and set loaded. hideSpecie and
 * refreshSpecie find entries by numeric id and act on their locked state.
 */
package garteto.game;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.config.Parrot;
import garteto.report.CreatureApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecieManager {
    public boolean busy = false;
    public static boolean loaded = false; //has it loaded for sure
    public ArrayList species;
    private static SpecieManager instance;

    private Parrot lastSpecie;

    private SpecieManager() {
    }

    public static SpecieManager getInstance() {
        if (instance == null) {
            instance = new SpecieManager();
        }
        return instance;
    }

    public void load() {
        requestSpecies();
    }

    private void requestSpecies() {
        CreatureApi.getSpecieInfos(new SpecieLoadCallback(this));
    }

    void parseSpecies(JSONObject jObject) throws JSONException {
        // Each parse replaces the list outright, so a reload drops earlier entries.
        species = new ArrayList();
        JSONArray jArray = jObject.getJSONArray("specie_infos");
        for (int i = 0; i < jArray.length(); i++) {
            lastSpecie = new Parrot((JSONObject) jArray.get(i));
            species.add(lastSpecie);
        }
        // Set only after every entry parses; an exception midway leaves a partial list with loaded
        // untouched.
        loaded = true;
    }

    public void hideSpecie(String specie_id) {
        if (loaded) {
            for (int p = 0; p < species.size(); p++) {
                // The id is parsed on each pass, so a non-numeric string throws
                // NumberFormatException; with an empty list it is never parsed.
                if ((((Parrot) species.get(p)).getParrotId() == Integer.parseInt(specie_id))) {
                    ((Parrot) species.get(p)).setLocked(false);
                }
            }
        }
    }

    public void refreshSpecie(String specie_id) {
        if (species != null) {
            for (int p = 0; p < species.size(); p++) {
                if ((((Parrot) species.get(p)).getParrotId() == Integer.parseInt(specie_id))) {
                    // The grid refreshes once per locked match, so duplicate ids trigger repeated
                    // refreshes.
                    if (((Parrot) species.get(p)).isLocked()) {
                        GameStage.instance.gameCamera.grid.refresh();
                    }
                }
            }
        }
    }
}
