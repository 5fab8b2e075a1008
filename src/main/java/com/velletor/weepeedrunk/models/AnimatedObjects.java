/*
 * Holds no fields or behaviour, and its constructor does nothing.
 */
package com.velletor.weepeedrunk.models;

public class AnimatedObjects {

    public AnimatedObjects () {
        
    }
}
