/*
 * Shows queued text messages one at a time in a label on a ScreenStage, fading each out and in
 * with tweens, and runs a numeric countdown driven by a repeating Timer. Messages enter through
 * enqueueMessage and showNext takes the head of the queue. For simple messages the MessageCallback
 * and HideCallback chain calls showNext again once the text has been held, so busy stays true
 * until the queue is empty. Countdown state (countdown, paused, timer) is shared with
 * BubbleTimerListener and CountdownCallback, which read and change these package-private fields
 * directly.
 */
package garteto.bubble;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.stage.ScreenStage;
import garteto.util.Timer;
import garteto.util.TimerCallback;
import aurelienribon.tweenengine.Tween;

public class Bubble extends Group {

    private ScreenStage stage;
    private Label label;
    /**
     * Peak scale of the countdown pulse in CountdownCallback, and the width multiplier for
     * rightCenter placement.
     */
    float scaleFactor = 1.5f;
    /**
     * True from the moment showNext takes a message until it finds the queue empty; while true,
     * new messages only wait in the queue.
     */
    private Boolean busy = false;
    /**
     * Set once a countdown message reaches the front of the queue; before that, timer ticks only
     * lower countdown, and after it each tick shows the number.
     */
    Boolean paused = false;
    private ArrayList queue = new ArrayList();
    Message2 current;
    public EventListener onFinished;
    int countdown;

    private TimerCallback listener = new BubbleTimerListener(this);
    Timer timer;

    public Bubble( ScreenStage stage ) {
        this.stage = stage;
        this.label = new Label("", GameStage.instance.uiSkin, "font-40", "white");
        this.stage.addActor(this);
        this.timer = new Timer(1f, true, listener);
        BirdGame.getInstance().addUpdateable(this.timer);
        // The timer is registered for updates at once but paused, so it ticks only after a
        // countdown message restarts it.
        this.timer.pause();
        this.addActor(this.label);
    }

    public void enqueue( String value, String style, String kind, String align ) {
        this.enqueueMessage(value, style, kind, align, 2f);
    }

    /**
     * Here the scale argument becomes the message's scale, which MessageCallback uses as the pause
     * that keeps the text visible.
     */
    public void showText( String value, String style, float scale ) {
        this.enqueueMessage(value, style, "simple", "center", scale);
    }

    public void enqueueMessage( String value, String style, String kind, String align, float scale ) {
        Message2 m = new Message2();
        m.value = value;
        m.style = style;
        m.kind = kind;
        m.scale = scale;
        m.align = align;
        // A countdown of 1 or less is dropped without being queued, and a value that is not an
        // integer makes Integer.valueOf throw NumberFormatException; otherwise the timer starts
        // now, even if other messages are still ahead in the queue.
        if(m.kind.equals("dountdown")) {
            if(Integer.valueOf(m.value) <= 1) {
                return;
            }

            this.paused = false;
            this.countdown = Integer.valueOf(m.value);
            this.timer.reset();
            this.timer.resume();
        }
        this.queue.add(m);
        // When a message is already showing, the new one waits for HideCallback or the countdown's
        // end to call showNext.
        if(!this.busy) {
            this.showNext();
        }
    }

    /**
     * Removes the queue's head before acting on it, so each message is shown once; kinds other
     * than the two below are dequeued without starting any animation.
     */
    final void showNext() {
        if(this.queue.size() > 0) {
            this.busy = true;
            this.current = (Message2)this.queue.get(0);
            this.queue.remove(0);
            // A countdown message is not animated here: setting paused hands the display over to
            // BubbleTimerListener, which shows each number on the following ticks.
            if(this.current.kind.equals("dountdown")) {
                this.paused = true;
            } else if(this.current.kind.equals("simple")) {
                this.playSimple();
            }

        } else {
            // With nothing left, the bubble is tweened to 0 on tween type 4 and marked idle, so
            // the next enqueue shows at once.
            Tween.to(this, 4, 0.3f).target( 0f).start(BirdGame.getInstance().stage);
            this.busy = false;
        }
    }

    private void playSimple() {
        // Tweens out first; MessageCallback swaps in the new text only when this 0.3 second tween
        // completes.
        Tween.to(this, 4, 0.3f).target( 0f).start(BirdGame.getInstance().stage).setCallback(new MessageCallback(this));
    }

    /**
     * Styles other than lucky, doctor and janda leave the label's current font in place.
     */
    public void setFontStyle( String style ) {
        if(style.equals("lucky")) {
            this.label.getStyle().font = GameStage.instance.uiSkin.getFont("font-40");
        } else if(style.equals("doctor")) {
            this.label.getStyle().font = GameStage.instance.uiSkin.getFont("font-25");
        } else if(style.equals("janda")) {
            this.label.getStyle().font = GameStage.instance.uiSkin.getFont("font-13");
        }

    }

    /**
     * Reads style and alignment from current, so current must already be set by showNext.
     */
    final void showText( String value ) {
        this.setFontStyle(this.current.style);
        this.label.setText(value);
        this.positionBubble(this.current.align);
    }

    /**
     * For rightCenter with a stage width of 800, a label width of 100 and scaleFactor 1.5, x is
     * 800 - 150 = 650; any other align value leaves size and position unchanged.
     */
    private void positionBubble( String align ) {
        if(align.equals("center")) {
            this.setWidth(this.label.getMinWidth());
            this.setHeight(this.label.getMinHeight());
            this.setX(this.stage.getWidth() / 2.0F - this.getWidth() / 2.0F);
            this.setY(this.stage.getHeight() / 2.0F - this.getHeight() / 2.0F);
            this.setOriginX(this.getWidth() / 2.0F);
            this.setOriginY(this.getHeight() / 2.0F);
        } else if(align.equals("rightCenter")) {
            this.setWidth(this.label.getWidth());
            this.setHeight(this.label.getHeight());
            this.setX(this.stage.getWidth() - this.getWidth() * this.scaleFactor);
            this.setY(this.stage.getHeight() / 2.0F - this.getHeight() / 2.0F);
            this.setOriginX(this.getWidth() / 2.0F);
            this.setOriginY(this.getHeight() / 2.0F);
        }

    }

    public void unregisterTimer() {
        if(this.timer != null) {
            BirdGame.getInstance().removeUpdateable(this.timer);
        }

    }
}
