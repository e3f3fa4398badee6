/*
 * Turns taps on the world map into actions, using the bone name that LevelMapActor.hit stored in
 * hitTarget. touchDown tints the pressed feature's slot grey. touchUp restores all the tints and
 * then, in scaleMode 1 when the camera is not dragging, posts the matching dialog or toast
 * Runnable to the UI thread. Level gates compare userInfo.level with config thresholds. The map's
 * open flags stop a second dialog from opening while one is up.
 */
package garteto.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.dialogs.ConstructionPanel;
import garteto.game.BoardManager;
import garteto.game.SoundManager;
import garteto.game.UserDataManager;

class MapTouchListener extends InputListener
{
	final LevelMapActor map;

	MapTouchListener(LevelMapActor map)
	{
		this.map = map;
	}

	@Override
	public boolean touchDown(InputEvent event, float xA, float yA, int pointer, int button)
	{
		// Each check tests the stored bone name, not the touch coordinates, which this listener
		// never reads.
		if (map.hitTarget.equals("port-bounds"))
		{
			map.state.findSlot("port").getColor().set(Color.GRAY);
		}
		
		if (map.hitTarget.equals("almanac-bounds"))
		{
			map.state.findSlot("almanac").getColor().set(Color.GRAY);
		}
		
		if (map.hitTarget.equals("town-bounds"))
		{
			// The town panel is hidden while the town is pressed and shown again in touchUp.
			map.townPanel.setVisible(false);

			map.state.findSlot("town").getColor().set(Color.GRAY);
		}
		
		if (map.hitTarget.equals("temple-bounds"))
		{
			map.state.findSlot("temple").getColor().set(Color.GRAY);
		}
		
		if (map.hitTarget.equals("nile-bounds"))
		{
			map.state.findSlot("nile").getColor().set(Color.GRAY);
		}
		
		// Returning true makes scene2d send the matching touchUp to this listener, which restores
		// the tints.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float xA, float yA, int pointer, int button)
	{
		// Every tint is reset whatever was hit, so a press that slides away still ends white.
		map.state.findSlot("port").getColor().set(Color.WHITE);
		map.state.findSlot("almanac").getColor().set(Color.WHITE);
		map.state.findSlot("town").getColor().set(Color.WHITE);
		map.state.findSlot("temple").getColor().set(Color.WHITE);
		map.state.findSlot("nile").getColor().set(Color.WHITE);

		map.townPanel.setVisible(true);

		// The drag check keeps a pan that began on a feature from opening it.
		if (GameState.scaleMode == 1 && !GameStage.instance.gameCamera.isDragging())
		{
			if (map.hitTarget.equals("port-bounds"))
			{
				SoundManager.getInstance().playSound("portSelect", false);

				// With a board count of zero, a toast is shown instead. Otherwise, if no
				// construction panel exists, a Runnable showing the wait dialog is posted, the
				// panel is shown on this thread, and then a Runnable hiding the wait dialog is
				// posted.
				if (BoardManager.getInstance().count != 0)
				{
					if (ConstructionPanel.instance == null)
					{
						BirdGame.getInstance().runOnUi(new ResumeGameTask(this));

						(new ConstructionPanel(null)).show();

						BirdGame.getInstance().runOnUi(new ReloadGameTask(this));
					}
				}
				else
				{
					BirdGame.getInstance().runOnUi(new ShowPortToast(this));
				}
			}

			if (map.hitTarget.equals("almanac-bounds"))
			{
				// The almanac is gated on the same level that updateLocks uses in mode 1, so the
				// "-on" picture and this gate agree.
				if (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.showCreaturesInfoLevel)
				{
					map.hideEye();

					if (!map.almanacOpen)
					{
						map.almanacOpen = true;
						BirdGame.getInstance().runOnUi(new ShowAlmanacDialog(this));
					}
				}
				else
				{
					BirdGame.getInstance().runOnUi(new ShowAlmanacLockedToast(this));
				}
			}

			if (map.hitTarget.equals("temple-bounds"))
			{
				if (!map.templeOpen)
				{
					map.templeOpen = true;
					BirdGame.getInstance().runOnUi(new ShowTempleDialog(this));
				}
			}

			// Racing has no tint in touchDown. It shares dialogOpen with the nile, so while either
			// dialog is open, taps on both are ignored.
			if (map.hitTarget.equals("racing-bounds"))
			{
				if (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.racingRecoverLevel)
				{
					if (!map.dialogOpen)
					{
						map.dialogOpen = true;
						BirdGame.getInstance().runOnUi(new ShowRacingDialog(this));
					}
				}
				else
				{
					BirdGame.getInstance().runOnUi(new ShowRacingLockedToast(this));
				}
			}

			if (map.hitTarget.equals("town-bounds"))
			{
				if (!map.townOpen)
				{
					map.townOpen = true;
					BirdGame.getInstance().runOnUi(new ShowTownDialog(this));
				}
			}

			if (map.hitTarget.equals("nile-bounds"))
			{
				if (UserDataManager.getInstance().userInfo.level >= UserDataManager.getInstance().userInfo.config.nileRecoverLevel)
				{
					if (!map.dialogOpen)
					{
						map.dialogOpen = true;
						BirdGame.getInstance().runOnUi(new ShowNileDialog(this));
					}
				}
				else
				{
					BirdGame.getInstance().runOnUi(new ShowNileLockedToast(this));
				}
			}

			// hitTarget is cleared only in this branch; in other modes it keeps the last bone
			// name.
			map.hitTarget = "";
		}
	}
}
