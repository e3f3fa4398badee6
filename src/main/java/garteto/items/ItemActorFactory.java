/*
 * Picks an actor class by item type: racing items get TimedItemActor, shuffle items
 * RoomRewardButton, chat items CooldownRewardButton, and any other type plain ItemActor.
 */
package garteto.items;

import garteto.stage.GameStage;
import garteto.config.GameItem;

public class ItemActorFactory {
	
	public static ItemActor create(GameStage gs, GameItem item){
		// item.type must be non-null, since equals is called on it.
		if(item.type.equals(GameItem.CATEGORY_RACING))
        {
            return new TimedItemActor(gs, item);
        }
        else if(item.type.equals(GameItem.CATEGORY_SHUFFLE))
        {
            return new RoomRewardButton(gs, item);
        }
        else if(item.type.equals(GameItem.CATEGORY_CHAT))
        {
            return new CooldownRewardButton(gs, item);
        }
        else
        {
            return new ItemActor(gs, item);
        }
	}
}
