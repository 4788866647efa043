package com.torrador.net.simonvt.menudrawer;

/** The side of the screen the menu comes from. */
public enum Position {
    LEFT,
    RIGHT
}
