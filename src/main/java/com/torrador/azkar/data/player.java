/*
 * Groups the playback calls play, pause, stop, next and previous, each given a zekr id and a file
 * path.
 */
package com.torrador.azkar.data;

public class player {



    public void play(int zekrid, String path){



    }

    public void pause(int zekrid, String path){



    }

    public void stop(int zekrid, String path){



    }

    public void Next(int zekrid, String path){



    }
    public void prev(int zekrid, String path){



    }






}
