/*
 * Lets the Universal Tween Engine read and write an Actor's properties, chosen by an integer tween
 * type. getValues copies the current values into the array and returns how many slots it filled.
 * setValues writes the interpolated values back in the same slot order. Both switches must keep
 * the same type-to-property mapping and slot count, or a tween would land in the wrong property.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.Actor;
import aurelienribon.tweenengine.TweenAccessor;

public class ActorAccessor implements TweenAccessor<Actor> {

	/**
	 * Type 5 fills three slots (r, g, b). Types 1, 3 and 8 fill two, and the rest fill one. An
	 * unknown type trips the assertion when assertions are enabled and otherwise returns -1.
	 */
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case 3:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;
			case 1:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;
			case 6:				
				returnValues[0] = target.getX();				
				return 1;
			case 7:			
				returnValues[0] = target.getY();	
				return 1;
			case 2:			
				returnValues[0] = target.getRotation();			
				return 1;
			case 4:				
				returnValues[0] = target.getColor().a;			
				return 1;
			case 5:
				returnValues[0] = target.getColor().r;
				returnValues[1] = target.getColor().g;
				returnValues[2] = target.getColor().b;
				return 3;
			case 8:
				returnValues[0] = target.getWidth();
				returnValues[1] = target.getHeight();
				return 2;
			default:				
				assert false;
				return -1;
		}
	}

	
	/**
	 * Alpha and colour are written straight into the Color object that getColor returns, so they
	 * take effect without a setter. An unknown type changes nothing, apart from the assertion when
	 * assertions are on.
	 */
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 3:				
				target.setScaleX(newValues[0]);
				target.setScaleY(newValues[1]);
				break;
			case 1:				
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				break;
			case 6:				
				target.setX(newValues[0]);			
				break;
			case 7:				
				target.setY(newValues[0]);			
				break;
			case 2:
				target.setRotation(newValues[0]);
				break;
			case 4:				
				target.getColor().a = newValues[0];				
				break;
			case 5:
				target.getColor().r = newValues[0];
				target.getColor().g = newValues[1];
				target.getColor().b = newValues[2];
				break;
			case 8:
				target.setWidth(newValues[0]);
				target.setHeight(newValues[1]);
				break;
			default:
				assert false;
				break;
		}
	}
}
