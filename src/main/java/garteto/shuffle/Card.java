/*
 * A card actor that shows its back until a face image and label are attached. setState then
 * switches it between three looks: face up and selected (0), face down (1), or face up, flipped
 * and with a rotating glow (any other value). CardTouchListener reads flipped and selected to
 * decide what a tap does.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.stage.GameStage;
import garteto.config.Reward2;

public class Card extends Group{
	CardHolder cardState;
	private Label label;
	private Image faceImage;
	private Image backImage;
	private Image frontImage;
	private Image glow;
	Reward2 model;
	boolean flipped;
	boolean selected;

	public Card(int width, int height){
		this.setSize(width, height);
		// The origin is centred so that rotation and scaling turn around the middle of the card.
		this.setOrigin(getWidth()/2, getHeight()/2);

		// The glow is centred on the card, whatever its own size.
		glow = new SpinningImage2(this, GameStage.instance.uiSkin, "shuffle/glow");
		glow.setOrigin(glow.getWidth()/2, glow.getHeight()/2);
		glow.setX(-glow.getWidth()/2 + getWidth()/2);
		glow.setY(-glow.getHeight()/2 + getHeight()/2);
		
		backImage = new Image(GameStage.instance.uiSkin.getDrawable("shuffle/cardBack"));
		frontImage = new Image(GameStage.instance.uiSkin.getDrawable("shuffle/cardFace"));
		frontImage.setSize(width, height);
		backImage.setSize(width, height);
		this.addActor(backImage);
		flipped = false;
	}
	
	public Image getBack(){
		return backImage;
	}
	
	public void attach(Image quickView, Label lab, boolean rewardCard){
		// If either argument is null, the card keeps its previous attachments. Until both exist,
		// setState does nothing.
		if(quickView==null || lab==null)
			return;
		
		faceImage = quickView;
		label = lab;
		label.setTouchable(Touchable.disabled);
		if(rewardCard){
			// Centres the image using its scaled size. For example, on a card 200 wide, an image
			// 100 wide at scale 0.8 gets x = 100 - 40 = 60.
			faceImage.setX(getWidth()/2-quickView.getWidth()*quickView.getScaleX()/2);
			faceImage.setY(getHeight()/2-quickView.getHeight()*quickView.getScaleY()/2);
			label.setX(getWidth()/2-lab.getWidth()/2);
			// The label's top edge is placed at the card's vertical centre.
			label.setY(getHeight()/2 - lab.getHeight());
		}
	}
	
	public void setState(int state){
		if(faceImage==null || label==null)
			return;
		
		// Adding an actor again only reorders it, so later additions draw on top.
		if(state==0){
			backImage.remove();
			addActor(frontImage);
			addActor(faceImage);
			addActor(label);
			selected = true;
			flipped = false;
		} else if(state==1){
			frontImage.remove();
			faceImage.remove();
			label.remove();
			addActor(backImage);
			selected = false;
			flipped = false;
		} else {
			backImage.remove();
			// The glow is added before the front, so it draws behind the card face.
			addActor(glow);
			addActor(frontImage);
			addActor(faceImage);
			addActor(label);
			selected = false;
			flipped = true;
		}
	}
}
