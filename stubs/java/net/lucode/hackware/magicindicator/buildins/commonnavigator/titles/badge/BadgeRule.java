// Stand-in for MagicIndicator's BadgeRule: a badge's position as an anchor plus an offset in pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Fixed once built here; MagicIndicator's BadgeRule has setters for anchor and offset.
 */
public class BadgeRule {
    final BadgeAnchor anchor;
    final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }
}
