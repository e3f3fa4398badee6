/*
 * Reads tutorial XML with SAX and builds step objects for the TutorialManager. Each tutorial-step
 * element becomes a SlotData that is registered at once. Each tutorial-action element becomes a
 * TextEntry added to the most recently opened step, so actions must follow a step.
 */
package garteto.tutorial;

import java.util.ArrayList;

import garteto.config.SlotData;
import garteto.config.TextEntry;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TutorialParser extends DefaultHandler
{
    private SlotData currentStep;
    private TutorialManager listener;
    
    public TutorialParser(final TutorialManager listener) {
        this.listener = listener;
    }
    
    @Override
    public void startElement(final String s, final String s2, final String str, final Attributes attributes) {
        // Elements are matched by local name, and others are ignored. The four numeric attributes
        // must be present integers, or Integer.valueOf throws.
        if (s2.equals("tutorial-step")) {
            (this.currentStep = new SlotData()).startIndex = Integer.valueOf(attributes.getValue("level_start"));
            this.currentStep.endIndex = Integer.valueOf(attributes.getValue("level_end"));
            this.currentStep.selectedIndex = Integer.valueOf(attributes.getValue("creature_id"));
            this.currentStep.hoverIndex = Integer.valueOf(attributes.getValue("item_id"));
            this.currentStep.title = attributes.getValue("tutorial_text");
            this.currentStep.subtitle = attributes.getValue("complete_step");
            // This optional attribute, like hint below, is assigned only when present; otherwise
            // the object's own default stays.
            if (attributes.getValue("change_substate") != null) {
                this.currentStep.iconName = attributes.getValue("change_substate");
            }
            this.currentStep.items = new ArrayList<TextEntry>();
            this.listener.addStep(this.currentStep);
        }
        else if (s2.equals("tutorial-action")) {
            final TextEntry e = new TextEntry();
            e.key = attributes.getValue("state");
            e.value = attributes.getValue("substate");
            e.label = attributes.getValue("highlight");
            if (attributes.getValue("hint") != null) {
                e.hint = attributes.getValue("hint");
            }
            this.currentStep.items.add(e);
        }
    }
}
