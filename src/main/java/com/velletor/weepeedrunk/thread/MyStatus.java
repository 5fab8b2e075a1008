package com.velletor.weepeedrunk.thread;

/**
 * Progress steps shown as messages in a task's progress dialog.
 */
public enum MyStatus
{
    /**
     * Computing state
     */
    COMPUTING,
    /**
     * Finished state
     */
    FINISHED;    
}
