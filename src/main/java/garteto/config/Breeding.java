/*
 * Plain record of one breeding pair and its timer, filled field by field from the user_breed array
 * when a cage is fully parsed.
 */
package garteto.config;

public class Breeding
{
    public int id;
    public boolean completed;
    public int upIdFather;
    public int upIdMother;
    public int remainBreedSeconds;
    public int breedPeriod;
    public int userItemId;
    public int childParrotId;
    public boolean fromEmbed;
    
    public Breeding() {
        this.id = 0;
        this.userItemId = 0;
    }
}
