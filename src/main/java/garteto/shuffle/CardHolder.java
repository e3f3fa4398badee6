/*
 * Holds one slot's widgets, album symbol, creature data and count, plus its locked and active
 * flags. ResetClickListener sets active to false on every slot.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.config.CardAlbum;
import garteto.creature.Creature;

class CardHolder {

    boolean locked = false;
    boolean active = true;
    Image topImage;
    Label topLabel;
    Image sideImage;
    Image frontImage;
    Image badge;
    Label leftLabel;
    Label timeLabel;
    Label frontLabel;
    Button backButton;
    CardAlbum symbol;
    Creature cardData;
    int count;
}
