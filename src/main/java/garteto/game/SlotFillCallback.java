/*
 * A timer callback that adds one bot to a PrayPanel on each tick. While the list from the panel's
 * resetColor holds fewer than 5 entries, the first bot not in behaviour 3 is taken from
 * BotManager's list, sent toward the panel and added to it. Once there are 5, the object returned
 * by sortChildren is stopped and removed from the game's updates.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.items.ItemActor2;
import garteto.items.PrayPanel;
import garteto.creature.Animal;
import garteto.util.Timer;

class SlotFillCallback
    implements garteto.util.TimerCallback
{

    final BotManager botManager;
    private final ItemActor2 target;

    SlotFillCallback(BotManager botmanager, ItemActor2 itemactor2)
    {
        botManager = botmanager;
        target = itemactor2;
    }

    @Override
    public void onTimerEnd(Timer timer)
    {
        if (((PrayPanel)target).resetColor().size() < 5)
        {
            if (botManager.bots.size() > 0)
            {
                int i = 0;
                // skip bots that are already busy (behaviour 3)
                do
                {
                    // The loop stops at the first bot whose behaviour is not 3, or at the end of
                    // the list when every bot is busy.
                    if (i >= botManager.bots.size() || ((Animal)botManager.bots.get(i)).getBehavior() != 3)
                    {
                        break;
                    }
                    i++;
                } while (true);
                // When every bot is busy this tick adds no bot and changes nothing.
                if (i < botManager.bots.size())
                {
                    Animal animal = (Animal)botManager.bots.remove(i);
                    animal.startEscape(target);
                    ((PrayPanel)target).addDecoration(animal);
                }
            }
        } else
        {
            ((PrayPanel)target).sortChildren().stop();
            BirdGame.getInstance().removeUpdateable(((PrayPanel)target).sortChildren());
        }
    }
}
