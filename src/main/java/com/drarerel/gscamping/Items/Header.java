package com.drarerel.gscamping.Items;

/**
 * Group header of the suggestion list: an icon and a title. Instances are map keys, equal by icon
 * and title, so results cached for one search screen fit the next one's headers.
 */
public class Header {
    private final int resourceId;
    private final String text;

    public Header(int resourceId, String text) {
        this.resourceId = resourceId;
        this.text = text;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Header && ((Header) o).resourceId == resourceId && ((Header) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        return 31 * resourceId + text.hashCode();
    }
}
