// Stand-in for the Brightcove Player SDK's closed-caption chooser (com.brightcove.player.controller.BrightcoveClosedCaptioningController). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries only the radio
// listener that app/dispatch calls.
package com.brightcove.player.controller;

public class BrightcoveClosedCaptioningController {
    /** The radio button id of the track the user checked in the chooser (-1: none). */
    public int checkedTrackId = -1;

    /** The chooser's radio group changed: the checked track is kept. */
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        checkedTrackId = checkedId;
    }
}
