package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A personalization sequence from the sign-on config (e.g. the one onboarding runs, Id "Onboarding"):
 * {@code <Personalization Id="Onboarding"><Slide Name="teams" .../><Slide Name="players" .../></Personalization>}.
 */
public class Personalization {

    private final String id;
    private final ArrayList<Slide> slides = new ArrayList<>();

    public Personalization(Node node) {
        id = node.getAttributeWithName("Id");
        for (Node slide : node.getChildrenWithName("Slide")) {
            slides.add(new Slide(slide));
        }
    }

    /** The personalizations a sign-on config lists (none when it lists none). */
    public static List<Personalization> fromConfig(Node config) {
        List<Personalization> personalizations = new ArrayList<>();
        for (Node node : config.getChildrenWithName("Personalization")) {
            personalizations.add(new Personalization(node));
        }
        return personalizations;
    }

    public String getId() {
        return id;
    }

    public List<Slide> getSlides() {
        return slides;
    }

    /** The slide of that name; null when there is none. */
    public Slide getSlideByName(String name) {
        for (Slide slide : slides) {
            if (slide.getName().equals(name)) {
                return slide;
            }
        }
        return null;
    }
}
